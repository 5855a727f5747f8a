/*
 * Process-wide counter object, kept in the singleton i, that turns the activity callbacks into
 * ON_START, ON_RESUME and ON_STOP events for its s_2 f.
 */
package androidx.lifecycle;

import android.os.Handler;

import app.fragments.RunnableDispatcher;
import compat.ServiceConnectionHolder;

public final class z_2 implements q_2 {
    
    public static final z_2 i = new z_2();
    public Handler e;
    public int a = 0;
    public int b = 0;
    public boolean c = true;
    public boolean d = true;
    public final s_2 f = new s_2(this);
    public final RunnableDispatcher g = new RunnableDispatcher(this, 15);
    public final ServiceConnectionHolder h = new ServiceConnectionHolder(this, 18);

    @Override // androidx.lifecycle.q_2
    public final s_2 g() {
        return f;
    }

    /**
     * Counts a resume; on 0→1 it either hands ON_RESUME to f when c marks it pending, or cancels
     * the g that onActivityPaused posted within the last 700 ms.
     */
    public final void b() {
        int count = this.b + 1;
        this.b = count;
        if (count == 1) {
            if (this.c) {
                this.f.d(k_2.ON_RESUME);
                this.c = false;
                return;
            }
            this.e.removeCallbacks(this.g);
        }
    }
}
