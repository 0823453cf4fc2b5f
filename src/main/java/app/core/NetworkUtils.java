/*
 * Helpers for an HttpURLConnection exchange. applyHeaders copies a Request's headers onto the
 * connection, and writeBody sends its body as UTF-8, gzip-compressed when asked. readStream
 * collects a response stream into one string. Headers must be applied and the body written before
 * the response is read, because reading the response connects and then request properties can no
 * longer be set.
 */
package app.core;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class NetworkUtils {

    public static void writeBody(Request request, HttpURLConnection connection) throws IOException {
        // A null or empty body writes nothing and leaves doOutput unset, so the request goes out
        // without a body.
        if (!TextUtils.isEmpty(request.body)) {
            DataOutputStream wr = null;
            try {
                connection.setDoOutput(true);
                // The lookup uses the exact key "content-encoding", so with a HashMap a header
                // stored as "Content-Encoding" does not turn on compression.
                if ("gzip".equals(request.headers.get("content-encoding"))) {
                    wr = new DataOutputStream(new GZIPOutputStream(connection.getOutputStream()));
                } else {
                    wr = new DataOutputStream(connection.getOutputStream());
                }
                wr.write(request.body.getBytes(StandardCharsets.UTF_8));
                wr.flush();
                // Closed here too, so a failure to finish the body reaches the caller.
                wr.close();
            } finally {
                closeQuietly(wr);
            }
        }
    }

    public static void applyHeaders(@NonNull Request request, HttpURLConnection connection) {
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    public static String readStream(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }

        String answer;
        BufferedReader reader = null;
        try {
            StringBuilder text = new StringBuilder();
            // InputStreamReader without a charset decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            // readLine drops line terminators, so lines are joined with nothing between them;
            // "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            answer = text.toString();
        } finally {
            closeQuietly(reader);
            closeQuietly(stream);
        }
        return answer;
    }

    /**
     * A null argument is ignored, and only an IOException from close is caught and logged.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("AdjoeNetwork", "Unable to close the stream", e);
        }
    }

}
