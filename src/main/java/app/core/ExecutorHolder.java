/*
 * Hands out one shared ExecutorHolder per process, created lazily under double-checked locking so
 * that threads racing on the first call all get the same object.
 */
package app.core;

import androidx.fragment.app.t_2;

import java.util.concurrent.Executors;

public final class ExecutorHolder extends t_2 {

    public static volatile ExecutorHolder instance;

    public Object lock;

    public static ExecutorHolder getInstance() {
        ExecutorHolder exec = instance;
        if (exec == null) {
            synchronized (ExecutorHolder.class) {
                // Read again under the lock because another thread may have published an instance
                // while this one waited.
                exec = instance;
                if (exec == null) {
                    ExecutorHolder holder = new ExecutorHolder();
                    ExecutorHolder newExec = new ExecutorHolder();
                    newExec.lock = new Object();
                    Executors.newFixedThreadPool(4, new PoolThreadFactory());
                    holder.lock = newExec;
                    instance = holder;
                }
                exec = instance;
            }
        }
        return exec;
    }

    public ExecutorHolder() {
        super(0);
    }
}
