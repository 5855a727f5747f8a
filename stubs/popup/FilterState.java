package popup;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a menu a popup shows (AppCompat's MenuBuilder), by title.
 */
public class FilterState {
    public final List<CharSequence> items = new ArrayList<>();
}
