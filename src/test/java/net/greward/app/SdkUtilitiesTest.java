/*
 * Five JUnit tests that share no state: each builds its own objects, calls one helper and checks
 * the result by identity or by equality. The job test sends tag strings through the factory and
 * checks that each job holds the very object the factory was given. The scheduler test reads the
 * name of the thread a callable ran on. The header test routes two calls through the interceptor
 * onto a channel that records headers. The cache and set tests trace eviction order and element
 * order with small inputs.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.util.collections.SetUtils;

import com.vungle.warren.VungleApiClient;

import f9.b0_2;
import f9.v0_2;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptors;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.reactivex.Single;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import jobs.AnalyticsJob;
import jobs.CacheJob;
import jobs.CleanupJob;
import jobs.DownloadJob;
import jobs.JobFactory;
import jobs.StartupJob;
import jobs.SyncJob;
import jobs.UnknownTagException;
import jobs.UploadJob;

import org.junit.Test;

import providers.Providers;
import rpc.HeaderClientInterceptor;
import util.regex.PatternCache;

/** Bundled SDK pieces that need no Android: job factory, schedulers, gRPC headers, regex cache, sets. */
public class SdkUtilitiesTest {
    @Test
    public void jobFactoryPicksTheJobByTagPrefix() throws Exception {
        q9.h settings = new q9.h();
        q9.d_2 database = new q9.d_2();
        VungleApiClient api = new VungleApiClient();
        g9.a_2 network = new g9.a_2();
        com.vungle.warren.c ads = new com.vungle.warren.c();
        j9.d_2 downloader = new j9.d_2();
        // Each assert below checks one job against one constructor argument with assertSame, so
        // passing two arguments in the wrong order fails there; b0_2.e goes in fifth and comes
        // back as the download job's api.
        JobFactory factory = new JobFactory(settings, database, api, network, b0_2.e, ads, new v0_2(), downloader);

        // b0_2.f is not among the factory's arguments, so the startup job gets its callback by
        // some other path; the tags "s9.i.init" and "s9.b.x" still resolve although they run past
        // "s9.i" and "s9.b".
        assertSame(b0_2.f, ((StartupJob) factory.createJob("s9.i.init")).callback);
        DownloadJob download = (DownloadJob) factory.createJob("s9.d");
        assertSame(ads, download.adManager);
        assertSame(b0_2.e, download.api);
        assertSame(api, ((CleanupJob) factory.createJob("s9.k")).apiClient);
        assertSame(database, ((CacheJob) factory.createJob("s9.c")).database);
        assertSame(network, ((AnalyticsJob) factory.createJob("analytics")).networkClient);
        assertSame(downloader, ((SyncJob) factory.createJob("j")).downloader);
        assertSame(settings, ((UploadJob) factory.createJob("s9.b.x")).settings);

        // Covers an unknown prefix, the empty string and null; fail(tag) only runs if createJob
        // returned instead of throwing.
        for (String tag : new String[] {"s9.z", "", null}) {
            try {
                factory.createJob(tag);
                fail(tag);
            } catch (UnknownTagException e) {
                // Null and "" get the same message, "Job tag is null", while "s9.z" gets "Unknown
                // Job Type s9.z".
                assertEquals(tag == null || tag.isEmpty() ? "Job tag is null" : "Unknown Job Type s9.z", e.getMessage());
            }
        }
    }

    @Test
    public void providersRunWorkOnRxJavasIoAndComputationThreads() throws Exception {
        // Each provider's call() returns the shared static scheduler and not a new one, so all
        // work sent through a provider lands on the same pool.
        assertSame(Providers.io, new Providers.SerializerProvider().call());
        assertSame(Providers.scheduler, new Providers.SchedulerProvider().call());
        // RxJava names its io threads RxCachedThreadScheduler-N and its computation threads
        // RxComputationThreadPool-N; blockingGet makes the test thread wait for the result.
        assertTrue(Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(Providers.io)
                .blockingGet().startsWith("RxCachedThreadScheduler"));
        assertTrue(Single.fromCallable(() -> Thread.currentThread().getName()).subscribeOn(Providers.scheduler)
                .blockingGet().startsWith("RxComputationThreadPool"));
    }

    @Test
    public void interceptorAddsItsHeadersToEveryCall() {
        Metadata.Key<String> apiKey = Metadata.Key.of("x-api-key", Metadata.ASCII_STRING_MARSHALLER);
        Metadata.Key<String> user = Metadata.Key.of("x-user", Metadata.ASCII_STRING_MARSHALLER);
        Metadata extra = new Metadata();
        extra.put(apiKey, "k1");
        List<Metadata> sent = new ArrayList<>();
        // Records the headers each call is started with, so the test sees what reaches the
        // transport after the interceptor has run.
        Channel transport = new Channel() {
            @Override
            public <Q, R> ClientCall<Q, R> newCall(MethodDescriptor<Q, R> method, CallOptions options) {
                return new ClientCall<Q, R>() {
                    @Override public void start(Listener<R> listener, Metadata headers) { sent.add(headers); }
                    @Override public void request(int n) {}
                    @Override public void cancel(String message, Throwable cause) {}
                    @Override public void halfClose() {}
                    @Override public void sendMessage(Q message) {}
                };
            }

            @Override
            public String authority() {
                return "local";
            }
        };
        // No message is ever sent, so these null-returning marshallers are never called; the
        // builder only needs them to be present.
        MethodDescriptor.Marshaller<String> text = new MethodDescriptor.Marshaller<String>() {
            @Override public InputStream stream(String value) { return null; }
            @Override public String parse(InputStream stream) { return null; }
        };
        MethodDescriptor<String, String> method = MethodDescriptor.<String, String>newBuilder()
                .setType(MethodDescriptor.MethodType.UNARY).setFullMethodName("svc/Call")
                .setRequestMarshaller(text).setResponseMarshaller(text).build();
        Channel channel = ClientInterceptors.intercept(transport, new HeaderClientInterceptor(extra));

        Metadata headers = new Metadata();
        headers.put(user, "u1");
        // The caller already sets x-api-key to k0, and the interceptor's extra headers also carry
        // x-api-key (k1).
        headers.put(apiKey, "k0");
        channel.newCall(method, CallOptions.DEFAULT).start(new ClientCall.Listener<String>() {}, headers);
        // A second call with empty headers gets only k1, so the interceptor adds its headers on
        // every call and carries nothing over from the first one.
        channel.newCall(method, CallOptions.DEFAULT).start(new ClientCall.Listener<String>() {}, new Metadata());

        assertEquals("u1", sent.get(0).get(user));
        // Both k0 and k1 are present, in that order, so the interceptor appends its value after
        // the caller's instead of replacing it.
        assertEquals(List.of("k0", "k1"), toList(sent.get(0).getAll(apiKey)));
        assertEquals(List.of("k1"), toList(sent.get(1).getAll(apiKey)));
    }

    /**
     * Metadata.getAll gives an Iterable, which has no value equality, so its values are copied
     * into a list that can be compared with List.of.
     */
    private static List<String> toList(Iterable<String> values) {
        List<String> out = new ArrayList<>();
        values.forEach(out::add);
        return out;
    }

    @Test
    public void patternCacheReusesAndDropsTheLeastRecentlyUsed() {
        // With capacity 2: a and b are cached, then a is read again and becomes the most recent,
        // so adding c evicts b, while a and c are still hits.
        PatternCache cache = new PatternCache(2);
        Pattern a = cache.getPattern("a+");
        Pattern b = cache.getPattern("b+");
        assertSame(a, cache.getPattern("a+"));
        Pattern c = cache.getPattern("c+");
        assertSame(a, cache.getPattern("a+"));
        assertSame(c, cache.getPattern("c+"));
        // b was evicted, so it is compiled again into a new object, and that insertion evicts a,
        // the least recent of a and c.
        assertNotSame(b, cache.getPattern("b+"));
        try {
            cache.getPattern("(");
            fail();
        } catch (PatternSyntaxException expected) {
            // The bad pattern throws while it is compiled and nothing is inserted, so the map
            // still holds two entries.
            assertEquals(2, cache.cache.map.size());
        }
    }

    @Test
    public void setPlusKeepsOrderDropsRepeatsAndLeavesInputs() {
        Set<Integer> set = new LinkedHashSet<>(List.of(3, 1));
        // The set's own order comes first, then new elements in argument order; 1 is already in
        // {3, 1}, so it is dropped.
        assertEquals(List.of(3, 1, 2, 4), new ArrayList<>(SetUtils.plus(set, List.of(2, 1, 4))));
        // A lambda Iterable that is not a Collection, to show that plus only iterates its
        // argument.
        Iterable<Integer> once = () -> List.of(5, 3).iterator();
        assertEquals(List.of(3, 1, 5), new ArrayList<>(SetUtils.plus(set, once)));
        // The input set is unchanged after both calls, so plus builds and returns a new set.
        assertEquals(List.of(3, 1), new ArrayList<>(set));
    }
}
