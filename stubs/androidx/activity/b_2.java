/*
 * Stand-in for an R8-merged runnable class (androidx.activity, R8 name b_2) that holds app lambdas by kind:
 * kind 4 stops the beacon scan of app.beacon.BluetoothScanFragment 6 s after it started, kind 6 scrolls the
 * cell screen's (app.screens.scan.SignalFragment) scroll view to its end. Their bodies come in with those
 * fragments (they build with app.fragments.RunnableDispatcher); until then a post of either does nothing.
 */
package androidx.activity;

public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
