// Stand-in for Firebase In-App Messaging's message stream: no messaging service here, so no message matches.
package com.google.firebase.inappmessaging.internal;

import j5.MessageFilter;
import xa.FailureSink;

public class InAppMessageStreamManager {
    public static Object o(InAppMessageStreamManager manager, String event) {
        return null;
    }

    public static void t(FailureSink sink, Exception error) {
    }

    public static boolean k(String event, MessageFilter filter) {
        return false;
    }
}
