/*
 * Handles exceptions for a coroutine context, registered under AirwaveClient.KEY, and passes them
 * on only on Android API 26 and 27, to the handler returned by Thread's
 * getUncaughtExceptionPreHandler. That method is found by reflection on first use and cached in a
 * volatile field. On other API levels, or when the method is missing, not public and static, or
 * returns no handler, the exception is not passed on.
 */
package app.crash;

import coroutines.ContextElement;
import coroutines.Context;
import coroutines.ExceptionHandler;

import android.os.Build;

import eventloop.AirwaveClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class CrashForwarder extends ContextElement implements ExceptionHandler {

    // Holds this until the lookup has run, then the cached Method or null
    private volatile Object _preHandler = this;

    public CrashForwarder() {
        super(AirwaveClient.KEY);
    }

    public void uncaughtException(Context track, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // The pre-handler is only looked up on API 26 and 27
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method preHandler = null;
            if (_preHandler != this) {
                preHandler = (Method) _preHandler;
            } else {
                try {
                    preHandler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    if (!Modifier.isPublic(preHandler.getModifiers())) {
                        preHandler = null;
                    } else if (!Modifier.isStatic(preHandler.getModifiers())) {
                        preHandler = null;
                    }
                } catch (Throwable throwable) {
                    preHandler = null;
                }
                // A failed lookup is cached as null, so it is not retried.
                _preHandler = preHandler;
            }

            Object received = null;
            if (preHandler != null) {
                // A null receiver is allowed because the method was checked to be static.
                received = preHandler.invoke(null);
            }

            Thread.UncaughtExceptionHandler handler = null;
            if (received instanceof Thread.UncaughtExceptionHandler) {
                handler = (Thread.UncaughtExceptionHandler) received;
            }

            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
