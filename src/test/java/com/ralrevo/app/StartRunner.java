/*
 * Drives a whole session from start to finish. The local server is started first so the program's
 * requests have somewhere to go, and it is shut down in finally whatever fails. run advances the
 * main looper's clock and also sleeps the same time in real time, so both posted tasks and
 * background threads make progress. nextStarted polls through run until the current activity
 * starts another one. Each new activity is built from the intent it was started with, and show
 * numbers its screenshots through the shots counter in the order the screens appear.
 */
package com.ralrevo.app;

import static android.os.Looper.getMainLooper;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README, "Start"): runs the program in Robolectric's place of a device. It serves run/server on
 * port 8080, starts the Application and the launcher, accepts the privacy consent as a user would, follows each
 * activity the program opens, and for each screen prints the texts it shows and saves a screenshot in target/run/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private final File out = new File("target/run");
    /**
     * Counts the screenshots taken so far; show increments it before use, so file names start at
     * 01.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        out.mkdirs();
        AppServer server = new AppServer(new File("run/server"));
        server.start(8080);
        try {
            Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            run(3000);
            show(activity.getLocalClassName(), activity.getWindow().getDecorView());
            // getLatestDialog can be null, or can return a dialog already dismissed, so both
            // checks come before the consent is tapped.
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                show("consent dialog", consent.getWindow().getDecorView());
                tap(consent.findViewById(com.fenralia.app.appfactory.R.id.tv_i_known));
                System.out.println("> accepted the privacy consent");
                run(1000);
                show(activity.getLocalClassName() + " splash", activity.getWindow().getDecorView());
            }
            Intent next;
            // The loop ends when no further activity is started within 30 seconds of the last one.
            while ((next = nextStarted(activity, 30000)) != null) {
                // Builds the started activity from its own intent so its extras arrive; this
                // expects an explicit intent that names an Activity class.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                run(5000);
                show(activity.getLocalClassName(), activity.getWindow().getDecorView());
            }
        } finally {
            server.shutdown();
        }
    }

    /** Lets the program run for the given time: the main looper's tasks and the real threads' work. */
    private static void run(long millis) throws InterruptedException {
        // Works in 50 ms slices, so 3000 ms is 60 slices; a value that is not a multiple of 50
        // rounds up, so 60 ms gives two slices.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            run(50);
        }
        return null;
    }

    private void show(String screen, View root) throws Exception {
        System.out.println("== " + screen);
        printTexts(root);
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Each run of other characters becomes one hyphen, so a second shot named "consent dialog"
        // is saved as 02-consent-dialog.png.
        File png = new File(out, String.format("%02d-%s.png", ++shots, screen.replaceAll("[^A-Za-z0-9]+", "-")));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screenshot " + png);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
