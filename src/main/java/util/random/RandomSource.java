package util.random;

import java.util.Random;

/**
 * Random source backed by a {@link Random} supplied by subclasses.
 */
public abstract class RandomSource extends RandomSourceBase {
    public RandomSource() {
    }

    /**
     * getRandom() is asked on every call, so a subclass may hand out a different Random per
     * thread.
     */
    @Override
    public final int nextInt() {
        return this.getRandom().nextInt();
    }

    public abstract Random getRandom();
}
