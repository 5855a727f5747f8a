package fensavan;

/**
 * What the navigation drawer's host is: the drawer hands its selections to it.
 */
public interface NavigationDrawerCallbacks {
}
