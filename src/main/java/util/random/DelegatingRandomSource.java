/*
 * Passes every nextInt call straight to the shared static implementation source and keeps no state
 * of its own.
 */
package util.random;

import java.io.Serializable;

/**
 * Random source that forwards to {@link RandomSourceBase#implementation}.
 */
public final class DelegatingRandomSource extends RandomSourceBase implements Serializable {
    public DelegatingRandomSource(){
        super();
    }

    @Override
    public final int nextInt() {
        int value = implementation.nextInt();

        return value;
    }
}
