/*
 * Receives the cancellation of a Play services task and ignores it. The handler argument is not
 * stored.
 */
package com.app.earncashmoney.ui;

import com.google.android.gms.tasks.OnCanceledListener;

public class CancelLogger implements OnCanceledListener {

    public CancelLogger(NonceHandler nh) {

    }
    @Override
    public void onCanceled() {
    }
}
