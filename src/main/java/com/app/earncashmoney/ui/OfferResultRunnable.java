/*
 * Reads success, status, message and an optional suggestion from a JSON reply and shows them in a
 * centered dialog that cannot be cancelled. The dialog's single button goes to ListErrorCallback
 * with code 5.
 */
package com.app.earncashmoney.ui;

import app.callbacks.ListErrorCallback;

import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import net.greward.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server reply into the title and message text of a MaterialDialog.
 */
public class OfferResultRunnable implements Runnable {

    /**
     * The activity supplies both the dialog's host and the context used for string resources.
     */
    private final MainActivity mainActivity;
    private final JSONObject response;

    public OfferResultRunnable(MainActivity activity, JSONObject response) {
        mainActivity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        TextAlignment alignment = TextAlignment.CENTER;

        try {
            // Only a success value of exactly 1 selects the "succeed" title; 0 or any other number
            // selects "notification". A missing or non-numeric field throws JSONException, which
            // ends run() without showing a dialog.
            boolean success = response.getInt("success") == 1;
            int status = response.getInt("status");
            String title;
            final String message;

            if (success) {
                title = mainActivity.context.getString(R.string.succeed);

            } else {
                title = mainActivity.context.getString(R.string.notification);
            }

            String text = response.getString("message");
            // Statuses 200, 201 and 202 leave the text unchanged. Any other status is appended to
            // it, so status 404 turns "Failed" into "Failed code: 404".
            if (!(status == 200 || status == 201 || status == 202)) {
                text = text.concat(" code: ".concat(String.valueOf(status)));
            }

            // When a suggestion is present, it is placed after a blank line. When the key is
            // absent, the message is the text alone.
            if (response.has("suggestion")) {
                message = text + "\n\n" + response.getString("suggestion");
            } else {
                message = text;
            }

            // Because setCancelable(false) is used, back presses and taps outside the dialog do
            // not close it, which leaves the positive button as the only way to close it.
            new MaterialDialog.Builder(mainActivity)
                    .setTitle(title, alignment)
                    .setMessage(message, alignment)
                    .setCancelable(false)
                    .setPositiveButton(mainActivity.context.getString(R.string.dismiss), R.drawable.ic_check_white_24dp, new ListErrorCallback(this, 5))
                    .build().show();
        } catch (JSONException je) {
        }
    }

}
