/*
 * Stand-in for Play Services' ListenerHolder (com.google.android.gms:play-services-base), which R8 placed under
 * androidx.emoji2.text.f_2: a listener and the key it is registered under (c); a() lets the listener go.
 */
package androidx.emoji2.text;

public final class f_2 {
    private volatile Object listener;
    public final Object c;

    public f_2(Object listener, Object key) {
        this.listener = listener;
        this.c = key;
    }

    /** clear(). */
    public void a() {
        listener = null;
    }
}
