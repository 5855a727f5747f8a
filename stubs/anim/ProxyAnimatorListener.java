/*
 * Stand-in for the proxy listener of AndroidX AppCompat's ViewPropertyAnimatorCompatSet
 * (androidx.appcompat.view), under the name the app calls: it counts the ends of the set's animations
 * (the list TelephonyManagerEngine keeps in its animation mode) and marks the set stopped when all have ended.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

import fensavan.TelephonyManagerEngine;

public class ProxyAnimatorListener extends AnimatorListenerAdapter {
    public final TelephonyManagerEngine set;
    public int ended;

    public ProxyAnimatorListener(TelephonyManagerEngine set) {
        this.set = set;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (++ended == ((ArrayList) set.telephonyManager).size()) {
            ended = 0;
            set.running = false;
        }
    }
}
