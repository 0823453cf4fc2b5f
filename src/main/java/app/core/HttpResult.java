/*
 * Immutable outcome of an HTTP call: the status code, the body text on success, and an
 * HttpException otherwise.
 */
package app.core;

import androidx.annotation.Nullable;

public final class HttpResult {
    public final int code;
    @Nullable
    public final String response;
    @Nullable
    public final HttpException errorResponse;

    public HttpResult(int code, @Nullable String response, @Nullable HttpException errorResponse) {
        this.code = code;
        this.response = response;
        this.errorResponse = errorResponse;
    }

    public final boolean isSuccess() {
        // Example: 204 counts as success, while 302 and the internal codes 701 and 702 do not.
        return code >= 200 && code < 300;
    }

    @Override
    public final String toString() {
        // The headers field is always printed as null.
        return "Result{" +
                "code=" + code +
                ", response='" + response + '\'' +
                ", errorResponse=" + errorResponse +
                ", headers=" + null +
                '}';
    }
}
