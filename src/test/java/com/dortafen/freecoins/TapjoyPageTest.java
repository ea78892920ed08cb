/*
 * Drives the TapjoyPageView the app shows first, typing a role id and pressing the load button
 * against a GameServer. The checks cover the request's pid and ad type 3, the order id passed to
 * Tapjoy, the buttons and countdown, and the cases of an empty role id, an error reply and a
 * connection that cannot be made.
 */
package com.dortafen.freecoins;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortafen.freecoins.main.Common;
import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.freecoins.main.World;
import com.dortafen.freecoins.view.TapjoyPageView;
import com.dortafen.soc.en.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Map;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TapjoyPageTest {
    private GameServer server;
    private TapjoyPageView page;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startWithServer();
        // After startWithServer the current page is the first one, expected to be a
        // TapjoyPageView; the cast fails otherwise.
        page = (TapjoyPageView) MainActivity.currentLayout;
    }

    @After
    public void tearDown() {
        AppHost.stop(server);
    }

    private View view(int id) {
        return page.findViewById(id);
    }

    private void load(String roleId) {
        ((TextView) view(R.id.editTextNumber)).setText(roleId);
        view(R.id.load_ad_button).performClick();
    }

    @Test
    public void roleIdLoadsAndPlaysTheTapjoyVideoForTheOrder() {
        load("4711");
        AppHost.waitFor("Show", () -> view(R.id.show_video_button).getVisibility() == View.VISIBLE);

        Map<String, String> request = server.requests().get(0);
        assertEquals("4711", request.get("pid"));
        assertEquals("3", request.get("adType"));
        // ORD-4711-3-1: role id 4711, ad type 3, first order at the server.
        assertTrue(AppHost.logged("Tapjoy", "setUserID ORD-4711-3-1"));
        assertEquals(View.INVISIBLE, view(R.id.load_ad_button).getVisibility());
        AppHost.waitForCountdown(page);

        view(R.id.show_video_button).performClick();
        assertTrue(AppHost.logged("Tapjoy", "showContent RewardedVideo for user ORD-4711-3-1"));

        // Advances the looper clock past the countdown without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals("Again!!", ((TextView) view(R.id.timer)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.load_ad_button).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.show_video_button).getVisibility());
    }

    @Test
    public void emptyRoleIdWarnsAndSendsNothing() {
        load("");
        AppHost.settle();
        assertEquals(page.getContext().getString(R.string.warn_enter_role_id), ShadowToast.getTextOfLatestToast());
        // The server saw no request at all, so the warning came before anything was sent.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void replyWithAnErrorCodeLoadsNothing() {
        load("12a");
        // Waits for the one request to be made and its reply taken from the connection, then
        // settles so that a load started from the reply would have time to show in the log.
        AppHost.waitFor("the reply taken", () -> server.requests().size() == 1 && !World.isConnBusy());
        AppHost.settle();
        assertFalse(AppHost.logged("Tapjoy", "requestContent"));
        assertEquals(View.VISIBLE, view(R.id.load_ad_button).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.show_video_button).getVisibility());
    }

    @Test
    public void failedConnectionLeavesThePageUsable() throws Exception {
        // Binding to port 0 and closing at once yields a port where nothing listens, so the
        // connection fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            Common.HTTP_SERVER = "https://localhost:" + closed.getLocalPort() + "/m/h?";
        }
        load("5");
        AppHost.waitFor("the error byte taken", () -> !World.isConnBusy());
        AppHost.settle();
        assertFalse(AppHost.logged("Tapjoy", "requestContent"));

        Common.HTTP_SERVER = server.url();
        // The role id typed earlier stays in the field, so pressing load again sends it to the
        // GameServer and must succeed.
        view(R.id.load_ad_button).performClick();
        AppHost.waitFor("Show", () -> view(R.id.show_video_button).getVisibility() == View.VISIBLE);
    }
}
