/*
 * Sends HTTP requests described by Request objects and turns each outcome into an HttpResult
 * instead of throwing. openConnection builds the URL with encoded query parameters and sets
 * timeouts. request and download then set the method and headers, write the body, connect, and
 * read either the response body or the error stream. Exceptions caught in request become code 702,
 * and those caught in download become 701. requestAsync runs request on the NETWORK executor
 * through TaskExecutor, with results delivered on MAIN.
 */
package app.core;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public final class HttpClient {

    public static URLConnection openConnection(Request request) throws IOException, HttpException {
        // Code 700 is thrown here; through request or download it is caught and reported as 702 or
        // 701.
        if (!request.url.startsWith("http")) {
            throw new HttpException("There is no HOST for the provided url: " + request.url, 700);
        }
        final StringBuilder url = new StringBuilder();
        url.append(request.url);

        if (!JsonUtils.isMapEmpty(request.params)) {
            boolean isFirst = true;
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                try {
                    // isFirst only turns false after a parameter is appended, so a parameter that
                    // fails to encode never consumes the "?".
                    if (isFirst) {
                        url.append("?");
                    } else {
                        url.append("&");
                    }
                    // Only values are encoded, e.g. {q: "a b"} gives "?q=a+b", and keys are
                    // written as they are.
                    url.append(String.format("%s=%s", param.getKey(), URLEncoder.encode(param.getValue(), "UTF-8")));
                    isFirst = false;
                } catch (UnsupportedEncodingException e) {
                    Log.e("SdkNetwork", "Unable to encode params");
                }
            }
        }
        final URLConnection connection = new URL(url.toString()).openConnection();
        //set timeouts
        connection.setConnectTimeout(60 * 1000);
        // Both timeouts are 60 seconds; download later shortens the connect timeout.
        connection.setReadTimeout(60 * 1000);
        connection.setDoInput(true);
        // Response caching is turned on or off per request through request.cacheable.
        connection.setUseCaches(request.cacheable);

        return connection;
    }

    public static void requestAsync(final Request request, final ResultCallback resultCallback) {
        try {
            final TaskExecutor executor = TaskExecutor.getInstance();
            final Callable<HttpResult> call = () -> request(request);
            final ResultType<HttpResult> resultType = new ResultType<HttpResult>() {
            };
            final TaskType runOn = TaskType.NETWORK;
            final TaskType deliverOn = TaskType.MAIN;
            final CallableTask<HttpResult> task = new CallableTask<>(call);
            // The task is submitted to the NETWORK executor, and runTask is also told to deliver
            // the result on MAIN.
            executor.executorFor(runOn).execute(() -> executor.runTask(task, runOn, deliverOn, resultType));
        } catch (Exception e) {
            // resultCallback.onError receives exceptions thrown while building or submitting the
            // task.
            resultCallback.onError(e);
        }
    }

    public static HttpResult request(Request request) throws IOException {
        HttpsURLConnection connection = null;
        try {
            final URLConnection urlConnection = HttpClient.openConnection(request);
            // A plain HTTP connection fails here; the catch below turns it into a 702 result.
            if (!(urlConnection instanceof HttpsURLConnection)) {
                throw new IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest");
            }
            connection = (HttpsURLConnection) urlConnection;
            // Method and headers are set before the body and connect(), because HttpURLConnection
            // rejects such changes once connected.
            connection.setRequestMethod(request.method);
            NetworkUtils.applyHeaders(request, connection);
            NetworkUtils.writeBody(request, connection);
            connection.connect();
            final int code = connection.getResponseCode();
            // Any 2xx code reads the body, gunzipping it if needed; other codes keep the error
            // stream's text inside an HttpException.
            if (code >= 200 && code < 300) {
                return new HttpResult(code, readBody(connection), null);
            } else {
                final String errorBody = NetworkUtils.readStream(connection.getErrorStream());
                final HttpException error = new HttpException("Http Error", errorBody, code);
                return new HttpResult(code, null, error);
            }
        } catch (Exception e) {
            // Every failure, including those from openConnection, becomes code 702 with the cause
            // wrapped.
            final HttpException httpException = new HttpException("HTTP request failed", e, 702);
            return new HttpResult(702, null, httpException);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static HttpResult download(Request request, String downloadPath, String fileName, @Nullable ProgressListener progressListener) throws IOException {
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The cast fails for non-HTTPS connections, and the catch below turns that into a 701
            // result.
            connection = (HttpsURLConnection) HttpClient.openConnection(request);
            connection.setRequestMethod(request.method);
            NetworkUtils.applyHeaders(request, connection);
            // Overrides the 60-second connect timeout from openConnection with one second; the
            // read timeout stays at 60 seconds.
            connection.setConnectTimeout(1000);
            NetworkUtils.writeBody(request, connection);
            connection.connect();
            final int responseCode = connection.getResponseCode();
            // Only exactly 200 writes a file; other 2xx codes such as 206 take the error branch.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                File downloadDirectory = new File(downloadPath);
                if (!downloadDirectory.exists()) {
                    downloadDirectory.mkdirs();
                }
                File outputFile = new File(downloadDirectory, fileName);
                fileOutputStream = new FileOutputStream(outputFile);

                is = connection.getInputStream();

                byte[] buffer = new byte[32 * 1024];
                int bytesRead;
                int totalBytesRead = 0;
                // getContentLength returns -1 when the length is unknown, and that value is passed
                // on to the listener.
                final int totalSize = connection.getContentLength();
                while ((bytesRead = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                    totalBytesRead += bytesRead;

                    if (progressListener != null) {
                        // Example with full 32 KiB reads of a 70000-byte body: progress goes
                        // 32768, 65536, 70000, each paired with 70000.
                        progressListener.onProgress(totalBytesRead, totalSize);
                    }
                }

                // One last call reports totalSize as done, and only if at least one byte arrived.
                if (progressListener != null && totalBytesRead > 0) {
                    progressListener.onProgress(totalSize, totalSize);
                }
                fileOutputStream.flush();
                // On success the file is the payload, so response stays null.
                return new HttpResult(responseCode, null, null);
            } else {
                final String errorBody = NetworkUtils.readStream(connection.getErrorStream());
                final HttpException error = new HttpException("Http Error", errorBody, responseCode);
                return new HttpResult(responseCode, null, error);
            }
        } catch (Exception e) {
            final HttpException httpException = new HttpException("Unable To Download a request", e, 701);
            return new HttpResult(701, null, httpException);
        } finally {
            // Streams are closed and the connection released on every path, including failures.
            NetworkUtils.closeQuietly(is);
            NetworkUtils.closeQuietly(fileOutputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static String readBody(HttpURLConnection conn) throws IOException {
        // gzip-encoded responses are wrapped in GZIPInputStream before being read as text.
        if ("gzip".equals(conn.getContentEncoding())) {
            return NetworkUtils.readStream(new GZIPInputStream(conn.getInputStream()));
        }
        return NetworkUtils.readStream(conn.getInputStream());
    }
}
