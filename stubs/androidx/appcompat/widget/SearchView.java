/*
 * Stand-in for AppCompat's SearchView (androidx.appcompat), on the platform's search view, with the R8 names
 * o (a suggestion clicked), p (a suggestion selected) and r (the query submitted).
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

public class SearchView extends android.widget.SearchView {
    public SearchView(Context context) {
        super(context);
    }

    /** onItemClicked: the suggestion at the position becomes the query and is submitted. */
    public boolean o(int position) {
        return takeSuggestion(position, true);
    }

    /** onItemSelected: the suggestion at the position is shown as the query. */
    public boolean p(int position) {
        return takeSuggestion(position, false);
    }

    /** onSubmitQuery. */
    public void r() {
        CharSequence query = getQuery();
        if (query != null && query.length() > 0) {
            setQuery(query, true);
        }
    }

    private boolean takeSuggestion(int position, boolean submit) {
        CursorAdapter adapter = getSuggestionsAdapter();
        Cursor cursor = adapter == null ? null : adapter.getCursor();
        if (cursor == null || !cursor.moveToPosition(position)) {
            return false;
        }
        setQuery(adapter.convertToString(cursor), submit);
        return true;
    }
}
