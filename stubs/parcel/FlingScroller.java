package parcel;

import android.view.View;
import android.widget.ListView;

/**
 * Scrolls a list by itself while a touch holds near its edge (AndroidX's ListViewAutoScrollHelper); its frame
 * runnable reads these flags and the state's speed ramp.
 */
public class FlingScroller {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public final ScrollState state = new ScrollState();
    public final View target;
    public final ListView listView;

    public FlingScroller(ListView listView) {
        this.target = listView;
        this.listView = listView;
    }

    /** Whether the list can still scroll the way the state's speed points. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(state.velocityY);
        return direction != 0 && listView.canScrollList(direction);
    }
}
