/*
 * Stand-in for AndroidX Lifecycle's ReportFragment (androidx.lifecycle), under its R8 name: the headless
 * fragment an activity reports its lifecycle through; a is the process's initialization listener.
 */
package androidx.lifecycle;

import compat.ServiceConnectionHolder;

public class A_2 extends android.app.Fragment {
    public static int b;
    public ServiceConnectionHolder a;
}
