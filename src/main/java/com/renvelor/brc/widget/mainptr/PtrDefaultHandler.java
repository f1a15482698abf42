/*
 * Reports whether a pull may begin: true when there is no content or when canScrollVertically(-1)
 * says the content cannot scroll further up.
 */
package com.renvelor.brc.widget.mainptr;

import android.view.View;

/** The usual pull condition. */
public class PtrDefaultHandler {
    /** True when the content is scrolled to its top (or missing), so pulling down may refresh. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
