// Stand-in for the Play Integrity client factory, under the app's names.
package app.integrity;

import android.content.Context;

public final class ClientProvider {
    private ClientProvider() {}

    /**
     * The context is ignored here, while the Play Integrity factory uses it to reach Play
     * services.
     */
    public static TaskClient create(Context context) {
        return new TaskClient();
    }
}
