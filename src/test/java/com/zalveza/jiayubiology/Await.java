/*
 * Polls done up to 250 times, each time sleeping 10 ms of wall time and moving the main looper
 * clock 100 ms, so about 2.5 s real and 25 s looper time; returns done's final value.
 */
package com.zalveza.jiayubiology;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the main looper, its clock moving on, until done holds (work on other threads: calls, cache, a server), a few seconds at most. */
final class Await {
    static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }
}
