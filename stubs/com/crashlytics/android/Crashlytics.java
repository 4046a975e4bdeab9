// Stand-in for the Crashlytics kit (the real SDK is not served): once started by Fabric.with, it
// logs each uncaught exception under the tag "Crashlytics", sends nothing, and hands the crash on
// to the handler that was there before.
package com.crashlytics.android;

public class Crashlytics implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;

    public void start() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        android.util.Log.e("Crashlytics", "crash in thread " + thread.getName(), error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
