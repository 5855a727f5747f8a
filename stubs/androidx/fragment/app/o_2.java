/*
 * Stand-in for AndroidX Fragment (androidx.fragment:fragment): the R8 name o_2 of the Fragment class, one type
 * family with androidx.fragment.app.Fragment.
 */
package androidx.fragment.app;

public class o_2 extends Fragment {
}
