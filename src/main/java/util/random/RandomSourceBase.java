package util.random;

/**
 * Base of the random sources; {@link #implementation} is the platform-provided source
 * that {@link #delegating} forwards to.
 */
public abstract class RandomSourceBase {
    public static final DelegatingRandomSource delegating;
    public static final RandomSourceBase implementation;

    static {
        delegating = new DelegatingRandomSource();
        implementation = P0.c_2.a.b();
    }

    public RandomSourceBase() {
    }

    public abstract int nextInt();
}
