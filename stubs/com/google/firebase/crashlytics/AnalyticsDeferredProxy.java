// Stand-in for Firebase Crashlytics' analytics proxy: no analytics service here, so events are dropped.
package com.google.firebase.crashlytics;

import android.os.Bundle;

public class AnalyticsDeferredProxy {
    public static void b(AnalyticsDeferredProxy proxy, String name, Bundle params) {
    }
}
