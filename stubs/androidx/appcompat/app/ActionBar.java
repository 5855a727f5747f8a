/*
 * Stand-in for AppCompat's ActionBar (androidx.appcompat): wraps the platform action bar, with the R8 name u0()
 * of getThemedContext().
 */
package androidx.appcompat.app;

import android.content.Context;

public class ActionBar {
    private final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** getThemedContext(). */
    public Context u0() {
        return bar.getThemedContext();
    }
}
