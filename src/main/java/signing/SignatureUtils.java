/*
 * Writes the version code as a decimal header under name, replacing any earlier value, and returns
 * key unchanged.
 */
package signing;

import java.util.Map;

/**
 * Helpers for the signed header set.
 */
public final class SignatureUtils {

    /**
     * Puts the version code under name and hands back the key the caller signs with.
     */
    public static String putVersionCode(int versionCode, Map<String, String> headers, String name, String key) {
        headers.put(name, String.valueOf(versionCode));
        return key;
    }
}
