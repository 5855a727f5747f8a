package drag;

import android.view.View;

/**
 * Drags and settles a child of a view group (AndroidX's ViewDragHelper): edgeSize is the width of the edge a
 * drag may start in, dragState 0 idle, 1 dragging, 2 settling.
 */
public class DragHelper {
    public int edgeSize;
    public int dragState;

    public DragHelper(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    /** Moves the child to the position; false when it is there already. */
    public boolean smoothSlideViewTo(View child, int left, int top) {
        int dx = left - child.getLeft();
        int dy = top - child.getTop();
        if (dx == 0 && dy == 0) {
            setDragState(0);
            return false;
        }
        setDragState(2);
        child.offsetLeftAndRight(dx);
        child.offsetTopAndBottom(dy);
        setDragState(0);
        return true;
    }

    public void setDragState(int state) {
        dragState = state;
    }
}
