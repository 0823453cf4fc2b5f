// Stand-in for Firebase Messaging's intent service: no messaging service here.
package com.google.firebase.messaging;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class EnhancedIntentService {
    public static void a(EnhancedIntentService service, Intent intent, Task task) {
    }
}
