// Stand-in for Firebase In-App Messaging's impression store: it stores nothing.
package com.google.firebase.inappmessaging.internal;

import java.util.HashSet;

public class ImpressionStorageClient {
    public static Object f(ImpressionStorageClient client, HashSet campaignIds, k5.b impressions) {
        return null;
    }

    public static Object a(ImpressionStorageClient client, k5.a_2 impression, k5.b impressions) {
        return null;
    }

    public static void d(ImpressionStorageClient client, k5.b impressions) {
    }
}
