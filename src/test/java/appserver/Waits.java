package appserver;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/** Test helpers: wait for work on other threads while the main looper runs; catch what a screen starts. */
public final class Waits {

    private Waits() {
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A ten-second cap; past it the test fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs the main-thread work queued so far each round, so callbacks posted from network
            // threads can make the condition true.
            shadowOf(getMainLooper()).idle();
            // A short sleep lets background threads make progress between checks.
            Thread.sleep(20);
        }
    }

    /**
     * The set-up the launcher screen (HomeActivity) and the app's start (AppInit.initNormal) do: the network
     * clients, and the server configuration as a previous start left it cached (the seeded api/configuration).
     */
    public static void appStarted() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String config = new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("src/test/resources/server/modules/api/configuration.json")), "UTF-8");
        // The same JSON is both cached and used to set up the config, so the two copies of the
        // server configuration agree.
        com.tencent.mmkv.MMKV.defaultMMKV().putString("CACHE_CONFIGURATION", config);
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.initServerConfig(new org.json.JSONObject(config).optJSONObject("data"), app);
        com.alveto.appfactnet.basic.AppfacNetSDK.init(app, true);
        com.fenralia.app.appfactory.dexapplication.AppInit.initNormal(app);
        com.fenralia.app.reslib.util.DataInvokeUtil.initLanmeLorApi(app);
    }

    /** The view shows whole in its window; a text view's words fit in it, not cut short. */
    public static boolean whole(android.view.View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        // A TextView whose layout is still null counts as not whole.
        android.text.Layout text = view instanceof android.widget.TextView ? ((android.widget.TextView) view).getLayout() : null;
        // The view must be shown, have nonzero width, and have a visible rect equal to its full
        // size. A TextView also needs no ellipsis on its last line, and its text must fit inside
        // the padding.
        return view.isShown() && view.getWidth() > 0 && view.getGlobalVisibleRect(rect) && rect.width() == view.getWidth() && rect.height() == view.getHeight()
                && (!(view instanceof android.widget.TextView) || text != null && text.getEllipsisCount(text.getLineCount() - 1) == 0
                && text.getHeight() <= view.getHeight() - ((android.widget.TextView) view).getCompoundPaddingTop() - ((android.widget.TextView) view).getCompoundPaddingBottom());
    }

    /** The view's top in its window. */
    public static int top(android.view.View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** The first visible text view under root showing this text, or null. */
    public static android.view.View find(android.view.View root, String text) {
        // An invisible or gone view ends the search in its subtree.
        if (root.getVisibility() != android.view.View.VISIBLE) return null;
        // Exact match, not contains: "Works" does not find "Works Office".
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // Depth-first in child order; the first match wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View v = find(group.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Runs a launcher with a plain activity as its context and returns the intent it started. */
    public static Intent started(Consumer<Activity> launch) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(from);
        // Null if launch started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The home's toolbar (HqySbToolBar) on a plain activity, built from a top_bar of the server's navigation. */
    public static com.fenralia.app.nav2.toolbar.HqySbToolBar toolbar(androidx.fragment.app.FragmentActivity home, String topBar) {
        com.fenralia.app.nav2.toolbar.HqySbToolBar bar = new com.fenralia.app.nav2.toolbar.HqySbToolBar(home);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        home.setContentView(bar, new android.view.ViewGroup.LayoutParams(-1, -2));
        // topBar is raw JSON, wrapped as the top_bar of a Navigate.
        bar.update(com.alibaba.fastjson.JSON.parseObject("{\"top_bar\":" + topBar + "}", com.fenralia.app.reslib.enums.Navigate.class), null, true);
        return bar;
    }
}
