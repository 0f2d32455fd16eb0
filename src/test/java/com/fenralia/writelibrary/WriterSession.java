package com.fenralia.writelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.function.Supplier;

import appserver.AppServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;

/**
 * Test support: the writer's server stand-in seeded from server/writer, and the writer opened as the app opens it,
 * through IWriteProviderImp.openWrite with the token and hosts the app hands over.
 */
public final class WriterSession {
    public static final String TOKEN = "writer-token-7";

    public final AppServer server;
    public final Activity host;
    /** The server address handed to the writer as its api, spider and vms host. */
    public final String serverUrl;

    public WriterSession() throws Exception {
        server = new AppServer(new File("src/test/resources/server/writer"));
        server.start(0); // the writer's hosts are handed over by openWrite, so any free port serves
        // The trailing slash is dropped so a host joined with a path gives no "//".
        serverUrl = server.url().replaceAll("/$", "");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The configuration must be cleared before open, or the writer keeps an earlier test's
        // token and hosts.
        freshProcess();
        // The first open hands over token and hosts; the intent it starts is consumed here.
        open(-1);
    }

    /** The writer keeps its configuration for the life of the process; each test starts as a new process. */
    private static void freshProcess() throws Exception {
        java.lang.reflect.Field config = com.talberio.config.AppConfigManager.class.getDeclaredField("appConfig");
        config.setAccessible(true);
        // null makes the next getInstance use build the configuration again from what openWrite
        // hands over.
        config.set(com.talberio.config.AppConfigManager.Companion.getInstance(), null);
    }

    /** Opens the writer at a position and returns the intent it started (null when none). */
    public Intent open(int position) {
        // All three hosts are the same server, so api, spider and vms requests are all recorded
        // together.
        new IWriteProviderImp().openWrite(host, position, TOKEN, "42", serverUrl, serverUrl, serverUrl, "#ffffff", "#0a78cd");
        // This takes the intent off the queue; a second call returns the next one, or null.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Idles the main looper until the condition holds (OkHttp and coroutines run on real threads). */
    public static <T> T await(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            // null and FALSE keep waiting. Any other value, TRUE included, ends the wait and is
            // returned.
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
        // Reached after 10 s without the condition.
        throw new AssertionError("timed out");
    }

    /** Lays the list out and taps its row at the position, once the row is there. */
    public static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Needs position + 1 items before the row can exist.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // RecyclerView makes view holders only in layout. Without an exact 1000 x 2000 px pass,
        // findViewHolderForAdapterPosition returns null. Rows below 2000 px get none.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        com.fenralia.app.appfactory.UserServerTestBase.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A finger's tap on the middle of the target (UserServerTestBase.tap). */
    public static void tap(android.view.View within, android.view.View target) {
        com.fenralia.app.appfactory.UserServerTestBase.tap(target);
    }

    /** Lays the list out and taps the view of its row at the position, once the row is there. */
    public static void tapInRow(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        tap(list, list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    /** The last request posted to the path, waiting for it. */
    public RecordedRequest posted(String path) {
        return await(() -> {
            RecordedRequest last = null;
            for (RecordedRequest r : server.posted()) {
                // The encoded path excludes the query string. The last matching request wins.
                if (r.getRequestUrl().encodedPath().equals(path)) last = r;
            }
            return last;
        });
    }

    /** The form fields of a posted request. */
    public static java.util.Map<String, String> form(RecordedRequest request) {
        // Sorted keys give stable printing. A repeated key keeps its last value.
        java.util.Map<String, String> map = new java.util.TreeMap<>();
        String text = request.getBody().clone().readUtf8();
        for (String part : text.split("&")) {
            int eq = part.indexOf('=');
            // Parts with no '=' are skipped, such as the single empty part of an empty body.
            if (eq < 0) continue;
            try {
                // Only the first '=' splits, so a decoded value may contain '='.
                map.put(java.net.URLDecoder.decode(part.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }

    public void close() throws Exception {
        server.shutdown();
    }
}
