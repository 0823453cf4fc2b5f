/*
 * Covers main-screen checks that need the stub server or the package manager. These are the stored
 * integrity result, offers whose app was removed, how undefman.encodeHistory picks entries, and
 * the usage-access prompt with its restart. integrityOf reads the stub server's private user table
 * by reflection.
 */
package net.greward.app;

import static net.greward.app.CoinsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.earncashmoney.ui.MainActivity;
import com.app.earncashmoney.undefman;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;

import server.StubServer;

public class MainScreenTest extends AppTestSupport {
    /** What the server stored of the user's last integrity check. */
    static JSONObject integrityOf(String email) throws Exception {
        // The field names byEmail and integrity are read by reflection. If either is renamed, this
        // throws NoSuchFieldException, and an unknown email throws a NullPointerException.
        Field users = StubServer.class.getDeclaredField("byEmail");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(server)).get(email);
        Field integrity = user.getClass().getDeclaredField("integrity");
        integrity.setAccessible(true);
        return (JSONObject) integrity.get(user);
    }

    @Test
    public void theIntegrityCheckSavesTheFailedTokenRequest() throws Exception {
        // The test device has no integrity service, so the token request fails. The server stores
        // that failure with error true, what 0 and the error text as the token.
        signIn("integrity@example.com");
        JSONObject saved = integrityOf("integrity@example.com");
        assertTrue(saved.getBoolean("error"));
        assertEquals(0, saved.getInt("what"));
        assertTrue(saved.getString("token").contains("Integrity API is not available"));
    }

    @Test
    public void completedOffersWhoseAppIsGoneAreReportedUninstalled() {
        MainActivity main = CoinsTest.coinsScreen("gone@example.com");
        CoinsTest.playFirstCoin(main);
        CoinsTest.install(CoinsTest.GARDEN);
        // Moving the clock on 15 seconds after install lets the installed offer be seen and
        // completed before the app is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        pump(1000);
        shadowOf(main.getPackageManager()).removePackage(CoinsTest.GARDEN);
        // A fresh activity sees that the package is gone and reports the completed offer as
        // uninstalled, so it shows -3000 G.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump(1000);
        View row = HistoryTest.historyRow(again, "Word Garden");
        assertEquals("-3000 G", text(row, R.id.amount));
        assertEquals(again.getString(R.string.uninstalled), text(row, R.id.history_more_status));
    }

    @Test
    public void onlyEntriesWhoseAppIsGoneAreEncoded() throws Exception {
        CoinsTest.install("com.example.tilematch");
        JSONArray history = new JSONArray("[{id:1,pkg_name:'com.example.wordgarden'},{id:2,pkg_name:'com.example.tilematch'},"
                + "{id:3,pkg_name:'-'},{id:4}]");
        // Only entries whose pkg_name is set, is not "-" and is not installed are kept. Here
        // tilematch is installed, and ids 3 and 4 are skipped, which leaves [1].
        assertEquals("[1]", undefman.encodeHistory(RuntimeEnvironment.getApplication(), history).toString());
    }

    @Test
    public void theUsageAccessPromptOpensTheSettingsAndRestartsOnceAllowed() {
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is set to ignored, so the coins screen has to ask for it.
        shadowOf(ops).setMode("android:get_usage_stats", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Intent settings = new Intent("android.settings.USAGE_ACCESS_SETTINGS", Uri.fromParts("package", app.getPackageName(), null));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.android.settings";
        handler.activityInfo.name = "UsageAccess";
        // Registering a handler lets the settings intent resolve, so the positive button can start
        // it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, handler);

        // The coins screen asks for usage access two seconds after it opened.
        MainActivity main = CoinsTest.coinsScreen("usage@example.com");
        AlertDialog prompt = (AlertDialog) dialog();
        assertEquals(main.getString(R.string.usage_perm_ask_mess), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, so the settings start is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getAction(), shadowOf(main).getNextStartedActivity().getAction());

        // Switching the mode to allowed while the screen is up relaunches MainActivity in a new,
        // cleared task. That relaunch is the next recorded start after the settings screen.
        shadowOf(ops).setMode("android:get_usage_stats", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    }
}
