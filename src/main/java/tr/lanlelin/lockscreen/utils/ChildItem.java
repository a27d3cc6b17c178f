package tr.lanlelin.lockscreen.utils;

import android.text.Spanned;

/**
 * Data for one child row, whose title is styled text.
 */
public class ChildItem {
    public Spanned title;// titre ressource items
}
