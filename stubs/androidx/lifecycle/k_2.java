/*
 * Stand-in for AndroidX Lifecycle's Lifecycle.Event (androidx.lifecycle), under its R8 name.
 */
package androidx.lifecycle;

public enum k_2 {
    ON_START, ON_RESUME, ON_PAUSE, ON_STOP
}
