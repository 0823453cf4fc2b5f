// Stand-in for Firebase In-App Messaging's display: no messaging service here, so no message is shown.
package com.google.firebase.inappmessaging.display;

import android.app.Activity;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.model.InAppMessage;

public class FirebaseInAppMessagingDisplay {
    public static void a(FirebaseInAppMessagingDisplay display, Activity activity, InAppMessage message,
                         FirebaseInAppMessagingDisplayCallbacks callbacks) {
    }
}
