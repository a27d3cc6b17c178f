package tr.lanlelin.lockscreen.utils;

import android.widget.TextView;

/**
 * View holder that caches the title TextView of a child row.
 */
public class ChildHolder {
    TextView title;// titre Ressource TextView
}
