package util.random;

import java.util.Random;

// Per-thread initial values: a new Random for kind 0, otherwise false.
public final class ThreadLocalFactory extends ThreadLocal {
    public final int kind;

    public ThreadLocalFactory(int i) {
        super();

        kind = i;
    }

    /**
     * ThreadLocal calls this once per thread on its first get(); ThreadLocalRandomSource casts the
     * kind 0 value to Random.
     */
    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0: return new Random();
            default: return false;
        }
    }
}
