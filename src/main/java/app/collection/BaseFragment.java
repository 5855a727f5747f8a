/*
 * An abstract, empty subclass of t_2 that adds no members; ListConversions extends it.
 */
package app.collection;

import androidx.fragment.app.t_2;

public abstract class BaseFragment extends t_2 {
}
