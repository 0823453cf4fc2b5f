// Stand-in for Firebase In-App Messaging's display callbacks: a failure is handed to the waiting task.
package com.google.firebase.inappmessaging.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;

public class DisplayCallbacksImpl {
    public static Object c(TaskCompletionSource source, Throwable error) {
        source.trySetException(error instanceof Exception ? (Exception) error : new RuntimeException(error));
        return null;
    }

    public static void e(DisplayCallbacksImpl callbacks) {
    }

    public static void f(DisplayCallbacksImpl callbacks, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason reason) {
    }
}
