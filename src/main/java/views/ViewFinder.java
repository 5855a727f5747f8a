package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the views of a layout for its binding.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** The view with id under one of rootView's children, or null when it has none. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
