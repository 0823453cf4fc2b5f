package headers;

import android.content.SharedPreferences;

import com.app.earncashmoney.undefman;

import java.util.Map;

/**
 * Header helpers shared by the signed requests.
 */
public final class HeaderUtils {

    /**
     * Completes the started "Bearer " builder with the stored token and puts it under authKey,
     * and the package name under pkgKey.
     */
    public static void putHeaders(SharedPreferences prefs, StringBuilder builder, Map<String, String> headers,
                                  String authKey, String pkgKey, String pkgName) {
        builder.append(undefman.getToken(prefs));
        headers.put(authKey, builder.toString());
        headers.put(pkgKey, pkgName);
    }
}
