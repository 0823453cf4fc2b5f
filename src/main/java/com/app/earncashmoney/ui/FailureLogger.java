/*
 * Receives the exception of a failed Play services task and discards it. Neither the handler nor
 * the exception is stored or reported.
 */
package com.app.earncashmoney.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public class FailureLogger implements OnFailureListener {

    public FailureLogger(NonceHandler nh) {

    }

    @Override
    public void onFailure(@NonNull Exception e) {
    }
}
