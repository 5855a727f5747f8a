package util.random.concurrent;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import util.random.RandomSource;

/**
 * Random source backed by the current thread's {@link ThreadLocalRandom}.
 */
public final class CurrentThreadRandomSource extends RandomSource {
    public CurrentThreadRandomSource() { }

    /**
     * ThreadLocalRandom.current() must be called on the thread that uses it; the returned instance
     * is not meant to be kept or passed to other threads.
     */
    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
