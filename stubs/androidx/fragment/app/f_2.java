/*
 * Stand-in for AppCompat's auto day/night manager (androidx.appcompat), which R8 placed under
 * androidx.fragment.app.f_2: h() is its onChange, run when the time or power-save setting it watches changes.
 */
package androidx.fragment.app;

public class f_2 {
    private final Runnable onChange;

    public f_2(Runnable onChange) {
        this.onChange = onChange;
    }

    public void h() {
        onChange.run();
    }
}
