/*
 * Stand-in for Kotlin's PlatformImplementations (kotlin-stdlib), under its R8 name: a is the platform's
 * implementations, b() its default random source (the current thread's ThreadLocalRandom).
 */
package P0;

import util.random.RandomSourceBase;
import util.random.concurrent.CurrentThreadRandomSource;

public class c_2 {
    public static final c_2 a = new c_2();

    public RandomSourceBase b() {
        return new CurrentThreadRandomSource();
    }
}
