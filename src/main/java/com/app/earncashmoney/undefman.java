package com.app.earncashmoney;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.app.earncashmoney.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's shared helpers: server URLs, request signing, package checks and the device facts
 * sent with redeem requests.
 */
public final class undefman {

    public static final String TAG = "greward";

    /**
     * The server's base URL comes from the system property "greward.server", so a run can point
     * the app at any server.
     */
    public static String apiUrl(String name) {
        String base = System.getProperty("greward.server", "http://localhost:8080/");
        return base.endsWith("/") ? base.concat(name) : base.concat("/").concat(name);
    }

    public static DefaultRetryPolicy retryPolicy() {
        // No retries: a repeated redeem or report must not reach the server twice.
        return new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * URL-safe Base64 of the account, used in user keys such as "key_42".
     */
    public static String encode(String account) {
        return Base64.encodeToString(account.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Hex HMAC-SHA256 of the parts joined in order under key, or their plain SHA-256 when key is
     * null.
     */
    public static String createHash(byte[] key, String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) joined.append(part);
        byte[] data = joined.toString().getBytes(StandardCharsets.UTF_8);
        try {
            byte[] digest;
            if (key == null) {
                digest = MessageDigest.getInstance("SHA-256").digest(data);
            } else {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key, "HmacSHA256"));
                digest = mac.doFinal(data);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getToken(SharedPreferences prefs) {
        return prefs.getString("token", "");
    }

    /**
     * The device's credential next to the e-mail: the advertising id it signed in with.
     */
    public static String getPassword() {
        return MainActivity.advertisingId;
    }

    /**
     * "pkg2": the packages of offers started on this device (kept by CoinDialogFragment in the
     * "prefs" set list_pending_coins_pkgs), so they are not offered again.
     */
    public static Map<String, List<String>> getPackageLists(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Map<String, List<String>> lists = new HashMap<>();
        lists.put("pkg2", new ArrayList<>(prefs.getStringSet("list_pending_coins_pkgs", new HashSet<>())));
        return lists;
    }

    /**
     * The ids of the history entries whose app is no longer installed.
     */
    public static JSONArray encodeHistory(Context context, JSONArray history) {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < history.length(); i++) {
            JSONObject item = history.optJSONObject(i);
            if (item == null) continue;
            String pkg = item.optString("pkg_name", "-");
            if (!pkg.equals("-") && !pkg.equals("") && !isInstalled(context, pkg)) ids.put(item.optInt("id"));
        }
        return ids;
    }

    public static String formatDate(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * Opens the offer's app when it is installed, else its store page.
     */
    public static void openOffer(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            context.startActivity(intent);
        }
    }

    public static boolean isUsbDebugging(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    private static Intent batteryStatus(Context context) {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isPlugged(Context context) {
        Intent status = batteryStatus(context);
        return status != null && status.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public static int batteryPercentage(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) return -1;
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale <= 0 ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / scale;
    }

    /**
     * 1 when an su binary is on the device.
     */
    public static int getRb1(Context context) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            if (new File(dir + "su").exists()) return 1;
        }
        return 0;
    }

    /**
     * 1 when the build is test-signed or an emulator's.
     */
    public static int getRb2(Context context) {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
        return (Build.TAGS != null && Build.TAGS.contains("test-keys")) || emulator ? 1 : 0;
    }

    /**
     * SHA-256 over the package name, the signing certificate's digest and the request's random
     * number, so the server can tell the app's own builds.
     */
    public static String getAsha(Context context, String rnd) {
        String cert = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) cert = createHash(null, signatures[0].toCharsString());
        } catch (PackageManager.NameNotFoundException e) {
        }
        return createHash(null, context.getPackageName(), cert, rnd);
    }
}
