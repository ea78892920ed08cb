/*
 * Drives MainView by hand, calling logic, doStage, the layer methods and paintAllLayout directly.
 * Recorder layers write each call they get into the shared events list, so the order in which
 * MainView uses its layers can be compared with an expected list. Only two tests create a surface,
 * to check the running loop; tearDown's AppHost.stop resets the static stage and connection for
 * the next test.
 */
package com.dortafen.freecoins;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import com.dortafen.freecoins.main.HttpConnector;
import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.freecoins.main.MainView;
import com.dortafen.freecoins.main.OTGLayOut;
import com.dortafen.freecoins.main.World;
import com.dortafen.freecoins.view.TapjoyPageView;
import com.dortafen.freecoins.view.TemplateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainView's stages and layers, driven step by step: without a surface its own loop does not run. */
@RunWith(RobolectricTestRunner.class)
public class MainViewTest {
    /** MainView's LOGIC action. */
    private static final int LOGIC = 2;

    /**
     * Filled by every Recorder; as a field of the test it starts empty for each test.
     */
    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainView mainView;

    /** A layout that notes what MainView asks of it. */
    private class Recorder extends OTGLayOut {
        final String name;
        /**
         * Run from logic, letting a test change the layer stack while MainView is in the middle of
         * a step.
         */
        Runnable onLogic;

        Recorder(Context context, String name) {
            super(context, (short) 0);
            this.name = name;
        }

        public void clean() {
            events.add(name + " clean");
        }

        public void drawLayout(Canvas canvas, int x, int y, Paint paint) {
            events.add(name + " draw");
        }

        public void handleKey(int key, int action) {
            events.add(name + " key " + key);
        }

        public void logic() {
            events.add(name + " logic");
            if (onLogic != null) {
                onLogic.run();
            }
        }

        public String getActionText() {
            return null;
        }
    }

    @Before
    public void setUp() {
        controller = AppHost.start();
        mainView = MainActivity.mainView;
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    private Recorder recorder(String name) {
        return new Recorder(controller.get(), name);
    }

    @Test
    public void packedReturnEntersItsStageAndLoadingMovesOnToTheMainPage() {
        mainView.addLayout(new TemplateView(controller.get(), (short) 0));
        // The value puts 2 above the low eight bits and the stage below them; after one logic call
        // the stage is entered and the field is back to 0.
        mainView.layoutNextStage = (2 << 8) | MainView.STAGE_LOADING;
        mainView.logic();
        assertEquals(MainView.STAGE_LOADING, MainView.gStage);
        assertEquals(0, mainView.layoutNextStage);

        // In the loading stage the next logic call moves on to the main page, with a
        // TapjoyPageView as the first layer.
        mainView.logic();
        assertEquals(MainView.STAGE_MAIN_PAGE, MainView.gStage);
        assertTrue(mainView.getFirstLayout() instanceof TapjoyPageView);
    }

    @Test
    public void topLayoutGetsLogicThenTheKeyGoesToWhateverIsOnTop() {
        Recorder bottom = recorder("bottom");
        Recorder top = recorder("top");
        // Bottom's logic pushes top, so the key sent in the same step reaching top shows the key
        // is passed on after logic, to whatever layer is on top by then.
        bottom.onLogic = () -> mainView.addLayout(top);
        mainView.addLayout(bottom);
        mainView.doStage(MainView.gStage, LOGIC, 66);
        assertEquals(Arrays.asList("bottom logic", "top key 66"), events);
    }

    @Test
    public void layerStackAddsClosesReplacesAndPaintsBottomUp() {
        Recorder a = recorder("a");
        Recorder b = recorder("b");
        mainView.addLayout(a);
        mainView.addLayout(b);
        // A 1-by-1 bitmap is enough: the Recorders draw nothing, they only note the call.
        mainView.paintAllLayout(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        mainView.closeLayout(true);
        // Painting goes bottom up, and closeLayout(true) calls clean on the layer it removes.
        assertEquals(Arrays.asList("a draw", "b draw", "b clean"), events);
        assertSame(a, mainView.getFirstLayout());

        Recorder c = recorder("c");
        mainView.setLayout(c);
        // setLayout's change to the view tree is posted to the main looper, so the looper is idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(c, MainActivity.currentLayout);
        assertSame(c, MainActivity.mainLayout.getChildAt(1));
        mainView.closeLayout();
        assertNull(mainView.getFirstLayout());
    }

    @Test
    public void currentLayoutReplacesThePreviousOverlay() {
        MainActivity activity = controller.get();
        Recorder a = recorder("a");
        Recorder b = recorder("b");
        activity.setCurrentLayout(a);
        activity.setCurrentLayout(b);
        // Still two children: the second call replaced the first overlay rather than adding
        // another, and null removes it.
        assertEquals(2, MainActivity.mainLayout.getChildCount());
        assertSame(mainView, MainActivity.mainLayout.getChildAt(0));
        assertSame(b, MainActivity.mainLayout.getChildAt(1));
        activity.setCurrentLayout(null);
        assertEquals(1, MainActivity.mainLayout.getChildCount());
    }

    @Test
    public void surfaceMadeAgainKeepsTheRunningLoopAndItsPage() {
        AppHost.createSurface();
        OTGLayOut page = mainView.getFirstLayout();
        // A second surfaceCreated, as when the app comes back, must not start a new loop or a new
        // page.
        AppHost.createSurface();
        AppHost.settle();
        assertSame(page, mainView.getFirstLayout());
        assertSame(page, MainActivity.currentLayout);
    }

    @Test
    public void quitStageEndsTheLoopAndStopsTheConnection() {
        AppHost.createSurface();
        // Kept before quitting, because AppHost.stop later replaces World.httpConn.
        HttpConnector connection = World.httpConn;
        mainView.layoutNextStage = MainView.STAGE_QUIT;
        AppHost.waitFor("the connection stopped", () -> !connection.isRunning);
    }

    @Test
    public void pauseKeepsTheRunningStage() {
        MainView.gStage = MainView.STAGE_LOADING;
        controller.pause();
        // Pausing copies the running stage into logic_stage, which is why AppHost.start resets it.
        assertEquals(MainView.STAGE_LOADING, MainActivity.logic_stage);
    }
}
