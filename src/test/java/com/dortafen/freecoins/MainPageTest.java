/*
 * Puts a MainPageView on the running app's MainView and drives its two load buttons against a
 * GameServer: retry_button asks for ad type 1, retry_button2 for type 2. The tests check what
 * reached the server, the unit and order id logged under MobileAds, the toasts of a shown ad, and
 * the 41-second countdown that brings the buttons back.
 */
package com.dortafen.freecoins;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.freecoins.view.MainPageView;
import com.dortafen.freecoins.view.TemplateView;
import com.dortafen.soc.en.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The AdMob page, put on the running app's MainView as MainView puts its page. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    private GameServer server;
    private MainActivity activity;
    private MainPageView page;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startWithServer();
        activity = MainActivity.mainActivity;
        page = new MainPageView(activity, (short) 1);
        // MainView is the listener, so the page's clicks reach the running app.
        page.setListener(MainActivity.mainView);
        MainActivity.mainView.setLayout(page);
        // setLayout takes effect through the main looper, so the test waits until the page is
        // current.
        AppHost.waitFor("the AdMob page on screen", () -> MainActivity.currentLayout == page);
        ((TextView) page.findViewById(R.id.editTextNumber)).setText("7");
    }

    @After
    public void tearDown() {
        AppHost.stop(server);
    }

    private View view(int id) {
        return page.findViewById(id);
    }

    @Test
    public void tenSilversAdLoadsForTheOrderAndShowsWithReward() {
        view(R.id.retry_button).performClick();
        AppHost.waitFor("Show", () -> view(R.id.show_video_button).getVisibility() == View.VISIBLE);

        assertEquals("1", server.requests().get(0).get("adType"));
        assertTrue(AppHost.logged("MobileAds", "loadAd ca-app-pub-0000000000000000/1111111111 customData=ORD-7-1-1"));
        // Both load buttons stay hidden while an ad is waiting to be shown.
        assertEquals(View.INVISIBLE, view(R.id.retry_button).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.retry_button2).getVisibility());
        AppHost.waitForCountdown(page);

        view(R.id.show_video_button).performClick();
        AppHost.settle();
        assertTrue(ShadowToast.showedToast("onRewardedAdOpened"));
        assertTrue(ShadowToast.showedToast("onUserEarnedReward"));
        assertTrue(ShadowToast.showedToast("onRewardedAdClosed"));

        // idleFor moves the looper's clock ahead 41 seconds without real waiting, past the
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals("Again!!", ((TextView) view(R.id.timer)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.retry_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.retry_button2).getVisibility());
    }

    @Test
    public void anAdLeftUnshownIsOfferedAgainForTheNewOrder() {
        view(R.id.retry_button).performClick();
        AppHost.waitForCountdown(page);
        // The countdown runs out without the ad being shown, which hides Show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(View.INVISIBLE, view(R.id.show_video_button).getVisibility());

        view(R.id.retry_button).performClick();
        AppHost.waitFor("Show again", () -> view(R.id.show_video_button).getVisibility() == View.VISIBLE);
        view(R.id.show_video_button).performClick();
        AppHost.settle();
        // The second load makes order 2, and the ad kept from the first load is shown as ready
        // with the new order's data.
        assertTrue(AppHost.logged("MobileAds", "show ca-app-pub-0000000000000000/1111111111 ready=true customData=ORD-7-1-2"));
    }

    @Test
    public void oneSilverAdAsksForItsOwnTypeAndUnit() {
        view(R.id.retry_button2).performClick();
        AppHost.waitFor("Show", () -> view(R.id.show_video_button).getVisibility() == View.VISIBLE);
        assertEquals("2", server.requests().get(0).get("adType"));
        assertTrue(AppHost.logged("MobileAds", "loadAd ca-app-pub-0000000000000000/2222222222 customData=ORD-7-2-1"));
        // TemplateView's layout holds the second button as well.
        assertNotNull(new TemplateView(activity, (short) 0).findViewById(R.id.retry_button2));
    }
}
