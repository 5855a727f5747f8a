/*
 * Stand-in for AndroidX Lifecycle's LifecycleOwner (androidx.lifecycle), under its R8 name: g() is its
 * lifecycle.
 */
package androidx.lifecycle;

public interface q_2 {
    s_2 g();
}
