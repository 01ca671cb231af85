package com.zalveza.jiayubiology;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The app's Retrofit calls are async (OkHttp threads): runs the app's clock until done holds, 5 s at most. */
final class Await {
    static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }
}
