/*
 * Abstract subclass of t_2 with only an empty no-argument constructor.
 */
package app.text;

import androidx.fragment.app.t_2;

public abstract class BaseTextFragment extends t_2 {
    public BaseTextFragment() {
    }
}
