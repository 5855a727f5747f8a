package parcel;

import android.widget.AbsListView;

/**
 * Scrolling a list by pixels (AndroidX's ListViewCompat.scrollListBy).
 */
public final class ScrollOffsetHelper {
    private ScrollOffsetHelper() {
    }

    public static void scrollListBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }
}
