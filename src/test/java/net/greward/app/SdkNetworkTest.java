/*
 * Runs the bundled HttpClient and TaskExecutor against an in-process HTTPS server on the loopback
 * address. startServer makes a short-lived EC key pair with the JDK's keytool, builds one
 * SSLContext that both serves with that key and trusts it, and makes its socket factory the
 * default for HttpsURLConnection so the client accepts the server; stopServer puts the previous
 * factory back. Each request the server handles is recorded in seen, so tests check what went over
 * the wire as well as the HttpResult they got.
 */
package net.greward.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.CallableTask;
import app.core.TaskExecutor;
import app.core.HttpClient;
import app.core.HttpException;
import app.core.HttpResult;
import app.core.Request;
import app.core.ResultType;
import app.core.TaskType;

import callbacks.DefaultResultCallback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The bundled HTTP client and its executors, against a local HTTPS server (the client takes HTTPS
 * only) with a certificate made for this run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SdkNetworkTest {
    /**
     * Static because the keystore must outlive every test; it is created and deleted by hand in
     * the class hooks rather than run as a rule.
     */
    private static final TemporaryFolder tmp = new TemporaryFolder();
    private static HttpsServer server;
    private static SSLSocketFactory previousFactory;
    private static String base;
    /** Method, query, headers and body of each request the server got. */
    private static final BlockingQueue<String[]> seen = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        tmp.create();
        File store = new File(tmp.getRoot(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret")
                .redirectErrorStream(true).start();
        // A non-zero exit means keytool failed and the store file would be missing.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store.toPath())) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store is used as trust material, so a client on this context trusts exactly the
        // server's own self-signed certificate.
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", SdkNetworkTest::answer);
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        // The old default is kept for stopServer; connections opened after this use the new
        // factory.
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @AfterClass
    public static void stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
        tmp.delete();
    }

    private static void answer(HttpExchange ex) throws java.io.IOException {
        InputStream in = ex.getRequestBody();
        // The request body is unzipped only when Content-Encoding says gzip, so seen always
        // records the plain text.
        if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // The query is kept raw so its encoding can be checked as sent; the third slot records
        // only the X-Sdk header.
        seen.add(new String[] {ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("X-Sdk"), body});
        byte[] out;
        switch (ex.getRequestURI().getPath()) {
            case "/echo":
                // /echo answers "got " plus the body, gzipped and flagged so, which the client
                // must unzip to return text.
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(("got " + body).getBytes(StandardCharsets.UTF_8));
                }
                out = zipped.toByteArray();
                ex.getResponseHeaders().add("Content-Encoding", "gzip");
                ex.sendResponseHeaders(200, out.length);
                break;
            case "/file":
                out = new byte[40000];
                // /file sends 40000 bytes, each its index cast to byte, so byte 39999 is 63; the
                // fixed length gives the client a known total.
                for (int i = 0; i < out.length; i++) out[i] = (byte) i;
                ex.sendResponseHeaders(200, out.length);
                break;
            default:
                // Every other path answers 404 with a short text body.
                out = "no such item".getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(404, out.length);
        }
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Request post(String path, Map<String, String> headers, Map<String, String> params, String body) {
        Request request = new Request(base + path, "POST", headers, params);
        // Headers and params go in the constructor, while the body is set afterwards on its field.
        request.body = body;
        return request;
    }

    @Test
    public void requestSendsParamsHeadersAndGzipBodyAndUnzipsTheReply() throws Exception {
        seen.clear();
        // The lowercase content-encoding header makes the client gzip the body; answer unzips it,
        // so seen holds the plain JSON.
        HttpResult result = HttpClient.request(post("/echo", Map.of("X-Sdk", "7", "content-encoding", "gzip"),
                Map.of("q", "a b&c"), "{\"n\":1}"));

        assertEquals(200, result.code);
        assertTrue(result.isSuccess());
        assertEquals("got {\"n\":1}", result.response);
        assertNull(result.errorResponse);
        // The space in the parameter is sent as + and the ampersand as %26.
        assertArrayEquals(new String[] {"POST", "q=a+b%26c", "7", "{\"n\":1}"}, seen.poll());
        // Text beyond ASCII goes out as UTF-8.
        HttpClient.request(post("/echo", null, null, "{\"name\":\"Zo\u00eb \u20ac\"}"));
        assertEquals("{\"name\":\"Zo\u00eb \u20ac\"}", seen.poll()[3]);
    }

    @Test
    public void failuresComeBackAsResultsWithTheirCode() throws Exception {
        // A 404 gives no response text; errorResponse holds the body after an "Http Error: "
        // prefix, with the same code.
        HttpResult missing = HttpClient.request(post("/gone", null, null, null));
        assertEquals(404, missing.code);
        assertNull(missing.response);
        assertEquals("Http Error: no such item", missing.errorResponse.getMessage());
        assertEquals(404, missing.errorResponse.code);

        // Port 1 is never reached: a plain http URL is refused before connecting, giving 702 with
        // the refusal as cause.
        HttpResult plain = HttpClient.request(new Request("http://127.0.0.1:1/", "GET", null, null));
        assertEquals(702, plain.code);
        assertEquals("HTTP request failed", plain.errorResponse.getMessage());
        assertEquals("Only Https connection allowed or set allowHttp in the HttpRequest", plain.errorResponse.getCause().getMessage());

        // An ftp URL fails with 700 on the cause, whose message repeats the URL.
        HttpException noHost = (HttpException) HttpClient.request(new Request("ftp://host/x", "GET", null, null)).errorResponse.getCause();
        assertEquals(700, noHost.code);
        assertEquals("There is no HOST for the provided url: ftp://host/x", noHost.getMessage());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        // Two directory levels that do not yet exist, so download has to create them.
        File dir = new File(tmp.getRoot(), "new/dir");
        List<int[]> progress = new ArrayList<>();
        HttpResult result = HttpClient.download(new Request(base + "/file", "GET", null, null), dir.getPath(), "a.bin",
                (done, total) -> progress.add(new int[] {done, total}));

        assertEquals(200, result.code);
        byte[] data = Files.readAllBytes(new File(dir, "a.bin").toPath());
        assertEquals(40000, data.length);
        assertEquals((byte) 39999, data[39999]);
        // The last report is 40000 of 40000 and the first is smaller, so the body arrived in more
        // than one chunk.
        int[] last = progress.get(progress.size() - 1);
        assertArrayEquals(new int[] {40000, 40000}, last);
        assertTrue(progress.get(0)[0] < 40000);

        // A null progress listener is accepted.
        HttpResult missing = HttpClient.download(new Request(base + "/gone", "GET", null, null), dir.getPath(), "b.bin", null);
        assertEquals(404, missing.code);
        assertEquals("Http Error: no such item", missing.errorResponse.getMessage());
        // For download a plain http URL gives 701.
        assertEquals(701, HttpClient.download(new Request("http://127.0.0.1:1/", "GET", null, null), dir.getPath(), "c", null).code);
    }

    @Test
    public void requestAsyncSendsOnTheNetworkPool() throws Exception {
        seen.clear();
        HttpClient.requestAsync(post("/echo", Map.of("X-Sdk", "async"), null, "report"), new DefaultResultCallback());
        // poll waits up to 20 seconds because the request runs on a background pool; the null
        // query shows no params were added.
        assertArrayEquals(new String[] {"POST", null, "async", "report"}, seen.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void runTaskRunsOnOneExecutorAndDeliversOnTheOther() throws Exception {
        AtomicReference<String> ranOn = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        // The task records its thread, signals the latch, then throws, so the test sees both where
        // it ran and how its failure is delivered.
        TaskExecutor.getInstance().runTask(new CallableTask<String>(() -> {
            ranOn.set(Thread.currentThread().getName());
            ran.countDown();
            throw new IllegalStateException("boom");
        }), TaskType.NETWORK, TaskType.MAIN, new ResultType<String>() {});

        assertTrue(ran.await(10, TimeUnit.SECONDS));
        // Threads of the network pool carry an io-th- name prefix.
        assertTrue(ranOn.get().startsWith("io-th-"));
        // The outcome waits on the main looper until it runs.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        assertTrue(ShadowLog.getLogsForTag("LoggingFuture").isEmpty());
        // Running the looper delivers the failure, which appears under the LoggingFuture tag as
        // Task failed with the thrown exception.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.LogItem failure = ShadowLog.getLogsForTag("LoggingFuture").get(0);
        assertEquals("Task failed", failure.msg);
        assertEquals("boom", failure.throwable.getMessage());
    }
}
