/*
 * Handles the dialog button that asks for usage access. It closes the dialog, starts watching the
 * usage-stats app op for this package, and then opens the system usage access settings. When the
 * op later changes to allowed, the watcher unregisters itself and relaunches MainActivity in a
 * new, cleared task. If no settings screen resolves, a toast shows instead.
 */
package com.app.earncashmoney.ui;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import net.greward.app.R;

public class UsageAccessClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    private final AppOpsManager manager;

    public UsageAccessClickListener(MainActivity activity, AppOpsManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Restart MainActivity once usage access has been granted
        manager.startWatchingMode("android:get_usage_stats", activity.context.getPackageName(),
                new AppOpsManager.OnOpChangedListener() {
                    @Override
                    public void onOpChanged(String op, String packageName) {
                        // onOpChanged also fires for changes other than a grant, such as a revoke.
                        // The mode is therefore read again, and anything except MODE_ALLOWED
                        // returns early while the watcher keeps listening.
                        final int mode = manager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), activity.getPackageName());
                        if (mode != AppOpsManager.MODE_ALLOWED) {
                            return;
                        }
                        // Unregistering before the relaunch prevents a later change to the op from
                        // starting MainActivity a second time.
                        manager.stopWatchingMode(this);

                        Intent innerIntent = new Intent(activity, MainActivity.class);
                        // Combining NEW_TASK with CLEAR_TASK replaces the current task with a
                        // single fresh MainActivity instead of stacking a new one on top.
                        innerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.context.startActivity(innerIntent);
                    }
                });

        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        // On Android 10 (Q) and later, the intent carries this app's package URI. Earlier versions
        // get the plain settings action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        // resolveActivity returns null when no screen handles the action. Calling startActivity in
        // that case would throw ActivityNotFoundException, so a toast explains the request
        // instead.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, R.string.usage_perm_ask_mess, Toast.LENGTH_LONG).show();
        }
    }
}
