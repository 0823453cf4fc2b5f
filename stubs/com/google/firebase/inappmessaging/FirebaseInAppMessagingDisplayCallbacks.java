// Stand-in for Firebase In-App Messaging's display callbacks.
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplayCallbacks {
    enum InAppMessagingErrorReason {
    }
}
