/*
 * Test helpers that run MainActivity under Robolectric and drive it the way a device would. start
 * builds the activity, startWithSurface then fires the surface callbacks so MainView's loop runs,
 * and startWithServer points Common.HTTP_SERVER at a GameServer before starting, so the app's
 * first requests go there. The state involved lives in static fields of MainActivity, MainView,
 * World and Common, so every test must end with stop. waitFor and settle pump the main looper
 * between real sleeps, because replies come from other threads.
 */
package com.dortafen.freecoins;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.dortafen.freecoins.main.Common;
import com.dortafen.freecoins.main.HttpConnector;
import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.freecoins.main.MainView;
import com.dortafen.freecoins.main.World;
import com.dortafen.soc.en.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Does the device's part for the tests and the start: runs MainActivity and gives it a surface. */
public final class AppHost {
    private AppHost() {
    }

    /** Builds MainActivity through onResume, as the launcher starts it. */
    public static ActivityController<MainActivity> start() {
        // Reset because the field is static: pausing copies the running stage into it, as
        // MainViewTest shows, so a previous test could otherwise make this start begin at another
        // stage.
        MainActivity.logic_stage = MainView.STAGE_MAIN_PAGE;
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the app, creates MainView's surface and waits until the page MainView shows is on screen. */
    public static MainActivity startWithSurface() {
        MainActivity activity = start().get();
        createSurface();
        return activity;
    }

    /**
     * Gives MainView its surface, as the device does when the app shows and when it comes back, and
     * waits until a page is on screen.
     */
    public static void createSurface() {
        // Robolectric's fake holder never makes a surface on its own, so every callback MainView
        // registered is called by hand with MainView's own holder.
        for (SurfaceHolder.Callback callback : shadowOf(MainActivity.mainView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(MainActivity.mainView.getHolder());
        }
        waitFor("the page on screen", () -> MainActivity.currentLayout != null);
    }

    /** Starts the game server stand-in, points the app at it and starts the app with its surface. */
    public static GameServer startWithServer() throws Exception {
        GameServer server = new GameServer();
        Common.HTTP_SERVER = server.url();
        startWithSurface();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        // Each pass runs what is posted to the main looper, then sleeps 10 ms so other threads can
        // deliver replies; the loop ends early once the condition holds.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        // Checked once more after the deadline, so a condition that came true on the last pass
        // still passes.
        assertTrue("waited for " + what, condition.getAsBoolean());
    }

    /** Waits until the page's timer counts down. */
    public static void waitForCountdown(View page) {
        waitFor("the countdown", () -> ((TextView) page.findViewById(R.id.timer)).getText().toString()
                .startsWith("seconds remaining: "));
    }

    /** Runs the main looper for a while, so that what should not happen has had its time. */
    public static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    /** Whether a message under that log tag holds the text. */
    public static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Ends MainView's stage loop, which stops the connection, and gives the app a new one with no
     * replies waiting, so the next test starts clean.
     */
    public static void stop() {
        MainView.gStage = MainView.STAGE_QUIT;
        // The pause gives a running stage loop time to see STAGE_QUIT before the connection is
        // taken away.
        sleep(200);
        // Done here as well because without a surface the stage loop never ran and cannot stop the
        // connection itself; notifyMe wakes it so it sees the flag.
        World.httpConn.isRunning = false;
        World.httpConn.notifyMe();
        // With a new connector, no reply queued in the old one can reach the next test.
        World.httpConn = new HttpConnector();
        // Cleared so the next createSurface waits for a new page instead of seeing this test's
        // page.
        MainActivity.currentLayout = null;
    }

    public static void stop(GameServer server) {
        stop();
        server.stop();
    }

    /**
     * Turns InterruptedException into an unchecked one, so the helpers and the lambdas that call
     * them need no throws clause.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
