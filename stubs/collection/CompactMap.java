package collection;

import java.util.HashMap;

/**
 * The map a Play Services client keeps its listener registrations in (AndroidX's SimpleArrayMap).
 */
public class CompactMap extends HashMap {
}
