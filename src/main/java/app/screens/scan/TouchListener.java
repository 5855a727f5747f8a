/*
 * Turns a vertical finger drag on one of three chart views into a height change. On press the y
 * position is kept; on release the distance dragged is written into the view for its next draw.
 * Every touch event, moves included, invalidates the view. Any kind other than 0 or 1 is treated
 * as 2.
 */
package app.screens.scan;

import android.view.MotionEvent;
import android.view.View;

import com.valrorio.fragmentcbrs.ChannelUseView;
import com.valrorio.fragmentcbrs.HandoverCombinedView;
import com.valrorio.fragmenthandover.ChannelUseView6;

/**
 * kind decides the target's type: 0 the CBRS ChannelUseView, 1 the CBRS HandoverCombinedView, 2
 * ChannelUseView6. A vertical drag (release y minus press y) changes the target's height on its
 * next draw. Every branch returns false, so the event is never consumed.
 */
public final class TouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;
    /**
     * This holds the press position for kind 0 only. Kinds 1 and 2 keep it in a field of the view
     * itself.
     */
    public float pressY;

    public TouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        switch (kind) {
            case 0: {
                ChannelUseView channelView = (ChannelUseView) target;
                if (action == MotionEvent.ACTION_DOWN) {
                    pressY = event.getY();
                } else if (action == MotionEvent.ACTION_UP) {
                    // Pressed at y 300 and released at 420 gives 120, a downward drag. Dragging
                    // upward gives a negative value.
                    channelView.heightOffset = event.getY() - pressY;
                }
                // The view is redrawn on every event, not only on release, so a pending change
                // shows as soon as it is stored.
                channelView.invalidate();
                return false;
            }
            case 1: {
                HandoverCombinedView handover = (HandoverCombinedView) target;
                if (action == MotionEvent.ACTION_DOWN) {
                    handover.zoomBase = event.getY();
                } else if (action == MotionEvent.ACTION_UP) {
                    handover.pendingHeightDelta = event.getY() - handover.zoomBase;
                }
                handover.invalidate();
                return false;
            }
            default: {
                ChannelUseView6 channelView = (ChannelUseView6) target;
                if (action == MotionEvent.ACTION_DOWN) {
                    channelView.dragOffset = event.getY();
                } else if (action == MotionEvent.ACTION_UP) {
                    channelView.pendingHeightDelta = event.getY() - channelView.dragOffset;
                }
                channelView.invalidate();
                return false;
            }
        }
    }
}
