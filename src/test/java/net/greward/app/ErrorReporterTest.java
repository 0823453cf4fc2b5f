/*
 * Drives BreadcrumbLogger with fixed options and checks the JSON reports it posts, reading each
 * one back from the "SdkSentry" log lines that begin with POST. options() stores user settings and
 * device facts, reports() parses every posted body in log order, and crumb() with sorted()
 * flattens one breadcrumb into a single pipe-joined string, so each breadcrumb is checked with one
 * comparison. The tests cover stacked scopes, the level list given to the constructor, the
 * ten-entry trail, the cause chain, frame order, and how JsonUtils converts values.
 */
package net.greward.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Point;

import app.core.BreadcrumbLogger;
import app.core.JsonUtils;
import app.core.Logger;
import app.core.ParamMap;

import io.adjoe.sdk.y1_2$a;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The bundled error reporter: loggers, the report's JSON and its post. The reporting URL is a fixed
 * placeholder host, so the report is read from the post's log line, which holds the body sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ErrorReporterTest {
    /**
     * reports() cuts exactly this many characters off the front of a log message. If the logged
     * URL or wording changes, this prefix must change with it, or every test finds no reports.
     */
    private static final String POST = "HTTP POST https://prod.reporting.example/v1/frontend-error/sentry with JSON body ";

    /** The options the reporter's host hands in: stored user settings and device facts. */
    private static y1_2$a options() {
        // commit() writes synchronously, so both values are stored before the options object is
        // built around these preferences.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sdk", 0);
        // The values under "f" and "c" come back as the report's user id and username, read in the
        // first test as "user-1 ann".
        prefs.edit().putString("f", "user-1").putString("c", "ann").commit();
        y1_2$a options = new y1_2$a();
        options.val$a = new y1_2$a.Settings(prefs);
        options.val$f = Boolean.TRUE;
        // These come back in contexts.device as screen_resolution "1080x2340" and battery_level
        // 0.5.
        options.screenSize = new Point(1080, 2340);
        options.batteryLevel = 0.5;
        return options;
    }

    private static List<JSONObject> reports() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        // Only messages that start with POST become reports, and other lines under the tag are
        // skipped. An empty list therefore means nothing was posted.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkSentry")) {
            if (item.msg.startsWith(POST)) out.add(new JSONObject(item.msg.substring(POST.length())));
        }
        return out;
    }

    private static String crumb(JSONArray trail, int i) throws Exception {
        JSONObject c = trail.getJSONObject(i);
        // optString gives "" for a missing message, and a missing data object reaches sorted() as
        // null and prints as {}. A full result looks like
        // "default|ad.load|warn|slow|{placement=p2, slot=top}".
        return c.getString("type") + "|" + c.getString("category") + "|" + c.getString("level") + "|"
                + c.optString("message") + "|" + sorted(c.optJSONObject("data"));
    }

    private static Map<String, Object> sorted(JSONObject json) throws Exception {
        // A TreeMap orders the keys, so the printed form does not depend on the JSONObject's own
        // key order.
        Map<String, Object> map = new TreeMap<>();
        // A null object walks an empty iterator and yields an empty map.
        for (Iterator<String> keys = json == null ? Collections.emptyIterator() : json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    @Test
    public void scopedErrorPostsReportWithTrailTagsAndCauseChain() throws Exception {
        // The scopes stack: the later placement p2 replaces p1, and slot from the first scope is
        // kept. That is why both the tags and each crumb's data read {placement=p2, slot=top}.
        Logger log = new BreadcrumbLogger(options(), "error,warn")
                .withScope(new ParamMap().put("placement", "p1").put("slot", "top"))
                .withScope(new ParamMap().put("placement", "p2"));
        // The category is " Ad Load ", which the trail later shows as "ad.load": trimmed,
        // lower-cased and dotted.
        log.warn(" Ad Load ", "slow");
        // Only this error call posts; the warn call just adds a crumb, which is why exactly one
        // report is expected. The error crumb's message is "failed - " followed by the exception's
        // toString.
        log.errorException("Net Call", "failed", new IllegalStateException("outer", new IOException("inner")));

        List<JSONObject> reports = reports();
        assertEquals(1, reports.size());
        JSONObject r = reports.get(0);
        assertEquals("error", r.getString("level"));
        assertEquals("failed", r.getJSONObject("message").getString("formatted"));
        // The event id is 32 lower-case hex characters, and the timestamp is in seconds, allowed
        // to be within 5 of now.
        assertTrue(r.getString("event_id").matches("[0-9a-f]{32}"));
        assertEquals(System.currentTimeMillis() / 1000, r.getLong("timestamp"), 5);
        assertEquals("p2", r.getJSONObject("tags").getString("placement"));
        assertEquals("top", r.getJSONObject("tags").getString("slot"));
        JSONArray trail = r.getJSONObject("breadcrumbs").getJSONArray("values");
        assertEquals(2, trail.length());
        String data = "{placement=p2, slot=top}";
        assertEquals("default|ad.load|warn|slow|" + data, crumb(trail, 0));
        assertEquals("error|net.call|error|failed - java.lang.IllegalStateException: outer|" + data, crumb(trail, 1));

        // The chain starts with the outer exception and follows its cause. Each entry splits the
        // class into module (the package) and type (the simple name).
        JSONArray chain = r.getJSONObject("exception").getJSONArray("values");
        assertEquals(2, chain.length());
        assertEquals("java.lang IllegalStateException outer", chain.getJSONObject(0).getString("module") + " "
                + chain.getJSONObject(0).getString("type") + " " + chain.getJSONObject(0).getString("value"));
        assertEquals("java.io IOException inner", chain.getJSONObject(1).getString("module") + " "
                + chain.getJSONObject(1).getString("type") + " " + chain.getJSONObject(1).getString("value"));

        assertEquals("user-1 ann", r.getJSONObject("user").getString("id") + " " + r.getJSONObject("user").getString("username"));
        JSONObject contexts = r.getJSONObject("contexts");
        assertEquals("1080x2340", contexts.getJSONObject("device").getString("screen_resolution"));
        assertEquals(0.5, contexts.getJSONObject("device").getDouble("battery_level"), 0);
        assertEquals("Android", contexts.getJSONObject("os").getString("name"));
        assertTrue(contexts.getJSONObject("os").getBoolean("rooted"));
        // app_identifier is the test application's package name.
        assertEquals("net.greward.app", contexts.getJSONObject("app").getString("app_identifier"));
    }

    @Test
    public void levelsGateBreadcrumbsAndTheTrailKeepsTheLastTen() throws Exception {
        // An empty level list keeps no crumbs and posts nothing, even for an error.
        new BreadcrumbLogger(options(), "").error("net", "not reported");
        assertTrue(reports().isEmpty());

        BreadcrumbLogger log = new BreadcrumbLogger(options(), "debug,error");
        log.info("ui", "info is not a named level");
        log.warn("ui", "warn is not a named level");
        log.debug("ui", "JSONObject dumps are skipped");
        log.debug("ui", "d0");
        // Of the four calls above, only d0 is kept. info and warn are not in the level list, and
        // the message that mentions JSONObject is skipped.
        assertEquals(1, log.breadcrumbs.size());
        // Nine more debug calls plus the error make eleven crumbs. The trail keeps the newest ten,
        // so d0 drops out and d1 becomes the first entry.
        for (int i = 1; i <= 9; i++) log.debug("ui", "d" + i);
        log.error("net", "down");

        assertEquals(10, log.breadcrumbs.size());
        JSONArray trail = reports().get(0).getJSONObject("breadcrumbs").getJSONArray("values");
        assertEquals(10, trail.length());
        // A debug crumb has type "debug" but level "info", while an error crumb uses "error" for
        // both.
        assertEquals("debug|ui|info|d1|{}", crumb(trail, 0));
        assertEquals("error|net|error|down|{}", crumb(trail, 9));
    }

    @Test
    public void unimplementedCallIsReportedFatalWithoutException() throws Exception {
        // The scope's table=ads shows up both as a report tag and as the data of the single "sdk"
        // crumb.
        new BreadcrumbLogger(options(), "error").withScope(new ParamMap().put("table", "ads")).reportUnimplemented();

        JSONObject r = reports().get(0);
        assertEquals("fatal", r.getString("level"));
        assertEquals("Method DatabaseContentProvider.insert is not implemented", r.getJSONObject("message").getString("formatted"));
        assertFalse(r.has("exception"));
        assertEquals("ads", r.getJSONObject("tags").getString("table"));
        assertEquals("default|sdk|fatal|Method DatabaseContentProvider.insert is not implemented|{table=ads}",
                crumb(r.getJSONObject("breadcrumbs").getJSONArray("values"), 0));
    }

    @Test
    public void causeLoopEndsTheChainAndFramesRunFromOutermostCallToThrowSite() throws Exception {
        // Setting inner's cause back to outer makes a cycle. The chain stops at the first
        // exception it has already listed, so it holds two entries and does not loop.
        Exception inner = new Exception("inner");
        RuntimeException outer = new RuntimeException("outer", inner);
        inner.initCause(outer);
        new BreadcrumbLogger(options(), "error").errorException("net", "loop", outer);

        JSONArray chain = reports().get(0).getJSONObject("exception").getJSONArray("values");
        assertEquals(2, chain.length());
        JSONArray frames = chain.getJSONObject(0).getJSONObject("stacktrace").getJSONArray("frames");
        // There is one frame per stack element, in reverse Java order. The last frame is the throw
        // site, which is element 0 of getStackTrace().
        assertEquals(outer.getStackTrace().length, frames.length());
        JSONObject site = frames.getJSONObject(frames.length() - 1);
        assertEquals("causeLoopEndsTheChainAndFramesRunFromOutermostCallToThrowSite", site.getString("function"));
        assertEquals(getClass().getName(), site.getString("module"));
        assertEquals("ErrorReporterTest.java", site.getString("filename"));
        assertEquals(outer.getStackTrace()[0].getLineNumber(), site.getInt("lineno"));
        assertTrue(site.getBoolean("in_app"));
        // The first frame is the outermost runner call, in a "java" module and not in_app. The
        // throw site in this test class is in_app.
        assertTrue(frames.getJSONObject(0).getString("module").startsWith("java"));
        assertFalse(frames.getJSONObject(0).getBoolean("in_app"));
    }

    @Test
    public void onlyListsBecomeArraysAndOtherValuesKeepTheirType() throws Exception {
        Map<String, Object> nested = Collections.singletonMap("n", 2L);
        // Only the List becomes a JSONArray, and its nested map becomes an object. The Set is
        // stored unconverted, so it reads back as the string "[s]". The long and the boolean keep
        // their types.
        JSONObject json = JsonUtils.toJsonObject(Map.of("list", Arrays.asList(1, "x", nested),
                "set", Collections.singleton("s"), "map", nested, "flag", true));
        assertEquals("[1,\"x\",{\"n\":2}]", json.getJSONArray("list").toString());
        assertEquals("[s]", json.getString("set"));
        assertEquals(2L, json.getJSONObject("map").get("n"));
        assertEquals(Boolean.TRUE, json.get("flag"));
    }
}
