/*
 * Runs in one of two modes, chosen by the constructor. Built with the activity, it polls cell
 * info. In that mode pollTask is a TaskRunnable of type 0 that, once posted to the main-thread
 * handler, requests an update and reposts itself every pollIntervalMs until stop removes it. Built
 * with no arguments, the telephonyManager field holds a list of view animations instead, which
 * pause and resume cancel or start, guarded by the running flag.
 */
package fensavan;

import anim.ProxyAnimatorListener;
import compat.ViewAnimation;

import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.BaseInterpolator;

import com.valrorio.arubautilities.MainActivity;

import app.fragments.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class TelephonyManagerEngine {
    public Object callback;
    public long pollIntervalMs;
    public final Object pollTask;
    public boolean running;
    public Object handler;
    public final Object telephonyManager;

    /**
     * getSystemService("phone") returns the TelephonyManager, and requireNonNull makes
     * construction fail at once if there is none.
     */
    public TelephonyManagerEngine(final MainActivity context) {
        this.callback = new Period(this);
        this.pollIntervalMs = 2000L;
        this.pollTask = new TaskRunnable(this, 0, context);
        this.handler = new Handler(Looper.getMainLooper());
        Log.d("TelephonyManagerEngine", "telephony manager engine init");
        final Object systemService = context.getSystemService("phone");
        Objects.requireNonNull(systemService);
        this.telephonyManager = (TelephonyManager) systemService;

    }

    /**
     * pause and resume cast telephonyManager to a list, which fits the no-argument constructor. On
     * the activity-built engine that cast throws ClassCastException once the running check passes.
     * The running flag makes repeated calls no-ops.
     */
    public void pause() {
        if (!this.running) {
            return;
        }
        final Iterator iterator = ((ArrayList) this.telephonyManager).iterator();
        while (iterator.hasNext()) {
            ((ViewAnimation) iterator.next()).cancel();
        }
        this.running = false;
    }

    public void resume() {
        if (this.running) {
            return;
        }
        final Iterator iterator = ((ArrayList) this.telephonyManager).iterator();
        while (iterator.hasNext()) {
            final ViewAnimation animation = (ViewAnimation) iterator.next();
            // A negative interval, such as the -1 set by the no-argument constructor, keeps each
            // animation's own duration.
            if (this.pollIntervalMs >= 0L) {
                animation.setDuration(this.pollIntervalMs);
            }
            // The no-argument constructor leaves handler and callback null, so the interpolator
            // and listener steps run only if those fields are set later.
            final BaseInterpolator interpolator = (BaseInterpolator) this.callback;
            if (interpolator != null) {
                final View view = animation.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            if (this.handler != null) {
                animation.setListener((ProxyAnimatorListener) this.pollTask);
            }
            final View view2 = animation.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.running = true;
    }

    public void stop() {
        Log.d("TelephonyManagerEngine", "stop telephonyManager engine");
        this.running = false;
        // Any exception from the casts or the removal is logged instead of thrown.
        try {
            ((Handler) this.handler).removeCallbacks((TaskRunnable) this.pollTask);
        } catch (Exception ex) {
            Logger.logException("Exception stop TelephonyManager ", ex, "TelephonyManagerEngine");
        }
    }

    // animation set mode: the list field holds the view animations started by resume()
    public TelephonyManagerEngine() {
        this.pollIntervalMs = -1L;
        this.pollTask = new ProxyAnimatorListener(this);
        this.telephonyManager = new ArrayList<>();
    }
}
