/*
 * Base class for user-centre tests. Before each test it starts an AppServer on port 8080 seeded
 * from the user folder, runs the network and data setup, stores an empty user and resets Glide.
 * After each test it shuts the server down. Subclasses drive screens through static helpers that
 * lay the whole window out at 720 by 1280 pixels and dispatch real touch events. They read posts
 * back with posted and form, while waitFor and settle let requests on other threads finish before
 * assertions run.
 */
package com.fenralia.app.appfactory;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.io.File;
import java.util.concurrent.Callable;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The user centre's tests: the server stand-in seeded from {@code server/user}, and the request set-up the start runs
 * before a user reaches these screens (the splash's AppfacNetSDK.init, AppInit.initNormal's DataInvokeUtil.initVariable).
 */
public abstract class UserServerTestBase {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer(new File("src/test/resources/server/user"));
        server.start(8080);
        AppfacNetSDK.init(RuntimeEnvironment.getApplication(), true);
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        // the stored user and Glide's cache folder outlive a test's application: start signed out, Glide on this one
        com.fenralia.app.user.model.UserInfo.saveUserInfo("{}", RuntimeEnvironment.getApplication());
        // an earlier test's screen keeps the old Glide's request managers, and a reply landing late binds its rows through
        // them: end them as their screens are gone (a later load into their views then waits, paused, rather than
        // starting on the engine that tearDown shuts down)
        com.bumptech.glide.Glide old = org.robolectric.util.ReflectionHelpers.getStaticField(com.bumptech.glide.Glide.class, "glide");
        if (old != null) {
            // The managers list is copied first, since onDestroy may unregister a manager from
            // that same list while the loop runs.
            for (com.bumptech.glide.RequestManager m : new java.util.ArrayList<com.bumptech.glide.RequestManager>(org.robolectric.util.ReflectionHelpers.getField(old, "managers"))) {
                m.onDestroy();
                m.pauseAllRequests();
            }
        }
        // tearDown clears the singleton, so the next Glide use builds a new one on this test's
        // application.
        com.bumptech.glide.Glide.tearDown();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The last POST or PUT to a path, or null. */
    protected okhttp3.mockwebserver.RecordedRequest posted(String path) {
        okhttp3.mockwebserver.RecordedRequest found = null;
        for (okhttp3.mockwebserver.RecordedRequest r : server.posted()) {
            // Each match overwrites found, so the last matching request wins. encodedPath leaves
            // out the query, so a query string never stops a match.
            if (path.equals(r.getRequestUrl().encodedPath())) found = r;
        }
        return found;
    }

    /** The fields of a form POST. */
    protected static okhttp3.HttpUrl form(okhttp3.mockwebserver.RecordedRequest post) {
        // The body is cloned, so reading it leaves the recorded buffer intact for later reads. The
        // dummy URL prefix lets HttpUrl parse the url-encoded body as a query, e.g. a=1&b=x%20y
        // gives queryParameter of b as "x y".
        return okhttp3.HttpUrl.get("http://form/?" + post.getBody().clone().readUtf8());
    }

    /** Stores a signed-in user as login saves it (the server sends the mobile encrypted). */
    protected static void signIn() {
        // Tests match on the ids stored here, e.g. user_id 1001 in the points sign-in post.
        com.fenralia.app.user.model.UserInfo.saveUserInfo("{\"userid\":\"1001\",\"nickname\":\"Reader\","
                + "\"mobile\":\"D6RdFiqBVor+FKUqP0eV7Q==\",\"token\":\"tok-1001\",\"messageUserId\":\"chat-1001\",\"invitationCode\":\"RD1001\"}", RuntimeEnvironment.getApplication());
    }

    /** Taps the "我的" page's entry with this title (listed from api/other-interface) and gives the screen it starts. */
    protected static android.content.Intent openEntry(String title) throws Exception {
        com.fenralia.app.appfactory.activity.UserCeneterHomeActivity centre = org.robolectric.Robolectric.buildActivity(com.fenralia.app.appfactory.activity.UserCeneterHomeActivity.class).setup().get();
        android.view.View root = centre.getWindow().getDecorView();
        waitFor(() -> appserver.Waits.find(root, title) != null);
        // The tap goes to the title's parent, the entry row that holds the click, not the text
        // itself.
        tap((android.view.View) appserver.Waits.find(root, title).getParent());
        return shadowOf(centre).getNextStartedActivity();
    }

    /** Lays the screen out on a phone-sized window and taps the middle of the view as a finger does; it must have a size. */
    public static void tap(android.view.View target) {
        android.view.View root = layOut(target);
        // A hidden or unsized target fails here instead of sending the touch to whatever lies
        // under that point.
        org.junit.Assert.assertTrue("not on screen: " + target, target.isShown() && target.getWidth() > 0 && target.getHeight() > 0);
        float[] at = middle(target, root);
        float x = at[0], y = at[1];
        // Both events share down time t, and UP is stamped 50 ms later, short enough to count as a
        // tap rather than a long press.
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click to the main looper on ACTION_UP, so idling here runs it before
        // tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out and drags a finger up from the middle of the view by 400 px, then lifts it (a pull for more). */
    public static void pullUp(android.view.View target) {
        // Ten steps of -40 px move the finger 400 px upward.
        drag(target, -40);
    }

    /** Lays the screen out and drags a finger down from the middle of the view by 400 px, then lifts it (a pull to refresh). */
    public static void pullDown(android.view.View target) {
        drag(target, 40);
    }

    /** Drags a finger from the middle of the view in ten moves of {@code step} px each, then lifts it. */
    private static void drag(android.view.View target, int step) {
        android.view.View root = layOut(target);
        float[] at = middle(target, root);
        float x = at[0], y = at[1];
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move is 10 ms and step px further on, e.g. step 40 puts the fifth move at y+200
            // and t+50.
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        // UP comes 20 ms after the last move at t+100, at the full ten-step offset.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + step * 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The middle of the view, in the coordinates of the root it is laid out in. */
    private static float[] middle(android.view.View target, android.view.View root) {
        // Starts at the centre in the target's own coordinates, then adds each ancestor's offset
        // less its parent's scroll. E.g. a 100 by 40 view at left 20, top 300, directly in an
        // unscrolled root, gives (70, 320).
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        for (android.view.View v = target; v != root; v = (android.view.View) v.getParent()) {
            x += v.getLeft() - ((android.view.View) v.getParent()).getScrollX();
            y += v.getTop() - ((android.view.View) v.getParent()).getScrollY();
        }
        return new float[] {x, y};
    }

    /** Taps the row a list shows for this position as a finger does; the list shows it pressed this long before it takes the click. */
    public static void tapRow(android.widget.AdapterView<?> list, int position) {
        tap(shownRow(list, position));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
    }

    /** The row a list shows for this adapter position on the laid-out screen (null if it is scrolled away). */
    public static android.view.View shownRow(android.widget.AdapterView<?> list, int position) {
        layOut(list);
        // Children are counted from the first visible row, e.g. position 7 with first visible 5 is
        // child 2. A position outside the shown range gives an index getChildAt answers with null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static android.view.View layOut(android.view.View view) {
        android.view.View root = view.getRootView();
        // EXACTLY specs force a 720 by 1280 px window whatever the configured screen, and placing
        // it at the origin makes middle's result usable as touch coordinates.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** Lets requests already sent land (for checking that nothing was sent). */
    protected static void settle() throws Exception {
        // A request still in flight after 500 ms is not waited for.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (requests run on their own threads), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each idle. On timeout waitFor returns without failing,
        // leaving the caller's assertion to report.
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs work posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
