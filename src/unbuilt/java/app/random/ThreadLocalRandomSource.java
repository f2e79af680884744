/*
 * Supplies the calling thread's ThreadLocalRandom from a(), so each thread uses its own generator
 * and no lock is shared.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import ub.a_2;

public final class ThreadLocalRandomSource extends a_2 {
    @Override
    public final Random a() {
        ThreadLocalRandom threadLocalRandom = ThreadLocalRandom.current();
        qb.i.d(threadLocalRandom, "current(...)");
        return threadLocalRandom;
    }
}
