// Stand-in for the Play Integrity client: there are no Play services here, so every token request fails.
package app.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class TaskClient {
    /**
     * The request is never read and the task has already failed with status API_NOT_CONNECTED,
     * while Play Integrity would ask Play services and could complete with a token.
     */
    public Task<TokenResult> requestToken(TokenRequest request) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Integrity API is not available")));
    }
}
