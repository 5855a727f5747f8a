/*
 * Draws nextInt from a per-thread Random that the kind-0 ThreadLocalFactory creates lazily on each
 * thread's first access.
 */
package util.random;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomSource {
	public final ThreadLocalFactory storage;

	public ThreadLocalRandomSource() {
        super();
        storage = new ThreadLocalFactory(0);
    }

	@Override
	public final Random getRandom() { Object implStorage = storage.get();
		return (Random) implStorage; }
}
