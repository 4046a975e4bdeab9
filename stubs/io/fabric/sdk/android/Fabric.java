// Stand-in for the Fabric SDK's entry point (the real SDK is not served): the first call starts the
// kits it is given; later calls find it started and do nothing.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            for (Crashlytics kit : kits) {
                kit.start();
            }
        }
        return singleton;
    }
}
