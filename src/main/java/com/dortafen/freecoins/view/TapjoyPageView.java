/*
 * Same role-ID flow as the rewarded-ad page, but the video comes from a Tapjoy placement. The load
 * button sends one fixed ad type through World. logic() reads the server reply and, on error code
 * 0, stores the order ID and calls requestRewardedAd. That method makes the order ID the Tapjoy
 * user ID, requests the "RewardedVideo" placement and starts a 40-second countdown. The page
 * registers itself as placement and video listener, but only onContentReady acts, by swapping the
 * load button for the show button, whose click shows the placement's content.
 */
package com.dortafen.freecoins.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dortafen.freecoins.main.FreeCoinsCommon;
import com.dortafen.freecoins.main.LayoutListener;
import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.freecoins.main.OTGLayOut;
import com.dortafen.freecoins.main.World;
import com.dortafen.soc.en.R;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class TapjoyPageView extends OTGLayOut implements LayoutListener, TJPlacementVideoListener, TJPlacementListener {

    private static final int GAME_OVER_REWARD = 1;
    private static final long COUNTER_TIME = 40;

    private int coinCount;
    private boolean gameOver;
    private boolean gamePaused;
    private TextView coinCountText;
    private CountDownTimer countDownTimer = null;
    private long timeRemaining;
    private Button loadVideoButton;
    private Button showVideoButton;
    private EditText enterRoleIdEditText;
    private String playerID = "";
    private String orderID = "";
    boolean isLoading;
    private TJPlacement tjPlacement;

    public TapjoyPageView(Context context, short id) {
        super(context, id);

        View view = inflate(context, R.layout.activity_tapjoy, null);
        addView(view);

        enterRoleIdEditText = findViewById(R.id.editTextNumber);
        enterRoleIdEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        loadVideoButton = findViewById(R.id.load_ad_button);
        loadVideoButton.setVisibility(View.VISIBLE);
        loadVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAd(FreeCoinsCommon.AD_TYPE_SILVERS_TAPJOY);
            }
        });

        showVideoButton = findViewById(R.id.show_video_button);
        showVideoButton.setVisibility(View.INVISIBLE);
        showVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tjPlacement is assigned only in requestPlacement, and this button only becomes
                // visible through onContentReady, which follows such a request.
                tjPlacement.showContent();
            }
        });
    }

    @Override
    public void drawLayout(Canvas canvas, int xOffset, int yOffset, Paint paint) {

    }

    private void addCoins(int coins) {
        coinCount += coins;
    }

    /**
     * No ad type is stored; the server's reply always leads to the same placement request.
     */
    private void requestAd(int adType) {
        if (enterRoleIdEditText.getText().toString().isEmpty()) {
            Toast.makeText(MainActivity.mainContext, R.string.warn_enter_role_id, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (enterRoleIdEditText != null) {
            playerID = enterRoleIdEditText.getText().toString();
        }

        World.toSendRequest = String.format("r=125&rSub=1&pid=%s&adType=%s", playerID, adType);
        World.doSend(World.toSendRequest);
    }

    /**
     * The countdown starts even when requestPlacement returns early without an order ID.
     */
    public void requestRewardedAd() {
        requestPlacement();
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createTimer(COUNTER_TIME);
            }
        });

        gamePaused = false;
        gameOver = false;
    }

    private void createTimer(long time) {
        final TextView counterTextView = findViewById(R.id.timer);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeRemaining = ((millisUntilFinished / 1000) + 1);
                counterTextView.setText("seconds remaining: " + timeRemaining);
            }

            @Override
            public void onFinish() {
                // The load button comes back even if content was ready and not yet shown.
                counterTextView.setText("Again!!");
                showVideoButton.setVisibility(View.INVISIBLE);
                loadVideoButton.setVisibility(View.VISIBLE);
                gameOver = true;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void logic() {
        byte[] resp = World.getResponse();
        if (resp == null) {
            return;
        }
        DataInputStream dataInput = new DataInputStream(new ByteArrayInputStream(resp));
        try {
            dataInput.readByte();
            short errorCode = dataInput.readShort();
            if (errorCode == 0) {
                orderID = dataInput.readUTF();
                requestRewardedAd();
            } else {
                dataInput.readUTF();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void requestPlacement() {
        // No request is made before a successful reply has supplied an order ID.
        if (orderID.isEmpty()) {
            return;
        }
        // Each new order replaces the user ID, so content requested afterwards is tied to the
        // latest order.
        Tapjoy.setUserID(orderID);

        tjPlacement = Tapjoy.getPlacement("RewardedVideo", this);

        tjPlacement.setVideoListener(this);
        tjPlacement.requestContent();
    }

    @Override
    public void onContentReady(TJPlacement placement) {
        // The button swap is posted to the UI thread, the only thread allowed to change views.
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showVideoButton.setVisibility(View.VISIBLE);
                loadVideoButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onContentShow(TJPlacement placement) {

    }

    @Override
    public void onContentDismiss(TJPlacement placement) {

    }

    @Override
    public void onRequestSuccess(TJPlacement placement) {

    }

    /**
     * A failed request changes nothing, so the load button stays visible and the player can
     * request again.
     */
    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {

    }


    @Override
    public void onVideoStart(TJPlacement placement) {

    }

    @Override
    public void onVideoComplete(TJPlacement placement) {

    }

    @Override
    public void onVideoError(TJPlacement placement, String s) {

    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest actionRequest, String str) {

    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest actionRequest, String itemId, int quantity) {

    }

    @Override
    public void onClick(TJPlacement placement) {

    }

    @Override
    public void handleKey(int keyCode, int touchKey) {

    }

    @Override
    public void clean() {

    }

    @Override
    public String getActionText() {
        return null;
    }

    @Override
    public void processLayoutAction(OTGLayOut layout, int action) {

    }

    @Override
    public void processLayoutClose(OTGLayOut layout) {

    }
}
