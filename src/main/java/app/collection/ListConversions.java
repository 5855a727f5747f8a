/*
 * Copies an ItemIterable into a list. It returns the shared EmptyList for no items, an immutable
 * singleton list for one item, and the filled ArrayList otherwise.
 */
package app.collection;

import kotlin.collections.EmptyList;
import app.checks.ExpressionChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class ListConversions extends BaseFragment {
    public static List toList(ItemIterable items) {
        ArrayList list = new ArrayList();
        List result = list;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            list.add(item);
        }

        int size = list.size();
        // For example, two items return the ArrayList itself, while one item is rewrapped as a
        // singletonList and checked as non-null.
        if (size != 0) {
            if (size == 1) {
                result = Collections.singletonList(list.get(0));
                ExpressionChecks.checkNotNull("singletonList(element)", result);
            }
        } else {
            result = EmptyList.INSTANCE;
        }

        return result;
    }
}
