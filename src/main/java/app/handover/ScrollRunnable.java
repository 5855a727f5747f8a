/*
 * Scroll actions posted for the handover fragment. Type 0 calls fullScroll with 66 on its
 * horizontal scroller, and any other type scrolls the log to the bottom. inner.target must be a
 * HandoverFragment.
 */
package app.handover;

import android.view.View;

import app.fragments.RunnableDispatcher;

public final class ScrollRunnable implements Runnable {

    public ScrollRunnable(RunnableDispatcher inner, int type) {
        this.type = type;
        this.inner = inner;
    }

    public final RunnableDispatcher inner;
    public final int type;

    @Override
    public final void run() {
        switch(type) {
            case 0: {
                ((HandoverFragment) inner.target).horizontalScroll.fullScroll(66);
                return;
            }
            default: {
                ((HandoverFragment) inner.target).logScroll.fullScroll(View.FOCUS_DOWN);
            }
        }
    }
}
