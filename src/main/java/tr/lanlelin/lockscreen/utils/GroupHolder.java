package tr.lanlelin.lockscreen.utils;

import android.widget.TextView;

/**
 * View holder that caches the title TextView of a group row.
 */
public class GroupHolder {
    TextView title; //titre ressource TextView
}
