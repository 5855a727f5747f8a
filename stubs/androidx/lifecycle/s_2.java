/*
 * Stand-in for AndroidX Lifecycle's LifecycleRegistry (androidx.lifecycle), under its R8 name: it keeps the last
 * lifecycle event its owner went through (d = handleLifecycleEvent).
 */
package androidx.lifecycle;

public class s_2 {
    private final q_2 owner;
    private k_2 lastEvent;

    public s_2(q_2 owner) {
        this.owner = owner;
    }

    public void d(k_2 event) {
        lastEvent = event;
    }
}
