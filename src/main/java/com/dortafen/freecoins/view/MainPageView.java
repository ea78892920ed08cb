/*
 * Screen where the player enters a role ID and asks for a rewarded video of one of two types, each
 * with its own request button. A click sends a request through World. logic(), polled on the loop
 * thread, reads the server reply and, on error code 0, stores the order ID and calls
 * requestRewardedAd. That method hides the request buttons, loads or reuses the ad for the current
 * type with the order ID as server-side verification data, and starts a 40-second countdown. The
 * show button appears once an ad is loaded, and the end of the countdown brings the request
 * buttons back.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.dortafen.freecoins.main.LayoutListener;
import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.freecoins.main.OTGLayOut;
import com.dortafen.freecoins.main.World;
import com.dortafen.soc.en.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class MainPageView extends OTGLayOut implements LayoutListener {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    private static final String AD_UNIT_ID2 = "ca-app-pub-0000000000000000/2222222222";
    private static final int GAME_OVER_REWARD = 1;
    private static final int AD_TYPE_10_SILVERS = 1;
    private static final int AD_TYPE_1_SILVERS = 2;
    /**
     * In seconds; createTimer turns this into 40000 ms.
     */
    private static final long COUNTER_TIME = 40;

    private int coinCount;
    private boolean gameOver;
    private boolean gamePaused;
    private TextView coinCountText;
    private Button retryButton;
    private CountDownTimer countDownTimer;
    private long timeRemaining;
    /**
     * Type 1 is loaded from AD_UNIT_ID into rewardedAd and type 2 from AD_UNIT_ID2 into
     * rewardedAd2, so a loaded ad of one type survives requests for the other.
     */
    private RewardedAd rewardedAd = null;
    private RewardedAd rewardedAd2 = null;
    private Button showVideoButton;
    private Button retryButton2;
    private EditText enterRoleIdEditText;
    private String playerID = "";
    private String orderID = "";
    /**
     * Set by requestAd before the server replies; every later step picks its ad by this value.
     */
    private int currentAdType = AD_TYPE_1_SILVERS;
    private RewardedAd currentRewardedAd = null;
    /**
     * True from loadAd until a load callback; it stops requestRewardedAd from starting a second
     * load.
     */
    boolean isLoading;

    public MainPageView(Context context, short id) {
        super(context, id);

        View view = inflate(context, R.layout.activity_main, null);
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

        retryButton = findViewById(R.id.retry_button);
        retryButton.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAd(AD_TYPE_10_SILVERS);
            }
        });

        showVideoButton = findViewById(R.id.show_video_button);
        showVideoButton.setVisibility(View.INVISIBLE);
        showVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardedVideo(AD_TYPE_10_SILVERS);
            }
        });

        retryButton2 = findViewById(R.id.retry_button2);
        retryButton2.setVisibility(View.VISIBLE);
        retryButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAd(AD_TYPE_1_SILVERS);
            }
        });
    }

    @Override
    public void drawLayout(Canvas canvas, int xOffset, int yOffset, Paint paint) {

    }

    /**
     * Uses the ad for currentAdType as it is when that ad is already loaded. Otherwise it creates
     * a fresh RewardedAd for that type's unit, replacing the stored one, attaches the order ID and
     * starts loading it.
     */
    private void loadRewardedAd() {
        currentRewardedAd = currentAdType == AD_TYPE_10_SILVERS ? rewardedAd : rewardedAd2;
        if (currentRewardedAd == null || !currentRewardedAd.isLoaded()) {
            String adUnitId = AD_UNIT_ID2;
            if (currentAdType == AD_TYPE_10_SILVERS) {
                adUnitId = AD_UNIT_ID;
                rewardedAd = new RewardedAd(MainActivity.mainContext, adUnitId);
            } else {
                rewardedAd2 = new RewardedAd(MainActivity.mainContext, adUnitId);
            }

            currentRewardedAd = currentAdType == AD_TYPE_10_SILVERS ? rewardedAd : rewardedAd2;

            // The custom data travels with the reward's server-side verification, tying the reward
            // to the order ID the game server returned.
            ServerSideVerificationOptions options =
                    new ServerSideVerificationOptions.Builder().setCustomData(orderID).build();
            currentRewardedAd.setServerSideVerificationOptions(options);

            isLoading = true;

            currentRewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

                @Override
                public void onRewardedAdLoaded() {
                    isLoading = false;
                    // A load that fails leaves the show button hidden; the request buttons come
                    // back only when the timer ends.
                    showVideoButton.setVisibility(View.VISIBLE);
                    Toast.makeText(MainActivity.mainContext, "onRewardedAdLoaded", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRewardedAdFailedToLoad(int adError) {
                    isLoading = false;
                    Toast.makeText(MainActivity.mainContext, "onRewardedAdFailedToLoad", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void addCoins(int coins) {
        coinCount += coins;
    }

    /**
     * Requires a non-empty role ID and shows a warning otherwise. Role ID 12345 with type 1 gives
     * "r=125&rSub=1&pid=12345&adType=1", and World appends the session.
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

        // The type is stored before sending because the reply carries only an order ID, and the ad
        // to load is picked by this field.
        currentAdType = adType;
        World.toSendRequest = String.format("r=125&rSub=1&pid=%s&adType=%s", playerID, adType);
        World.doSend(World.toSendRequest);
    }

    /**
     * Called from logic() after a successful reply; currentOrderID has already been replaced by
     * then.
     */
    public void requestRewardedAd() {
        currentRewardedAd = currentAdType == AD_TYPE_10_SILVERS ? rewardedAd : rewardedAd2;

        // The request buttons stay hidden until the timer finishes. The show button appears once
        // a load succeeds, or at once for an ad still loaded from an earlier request.
        retryButton.setVisibility(View.INVISIBLE);
        retryButton2.setVisibility(View.INVISIBLE);
        showVideoButton.setVisibility(View.INVISIBLE);

        // A load starts only when no ad exists, or the existing one is neither loaded nor loading.
        // An ad still loaded is kept and carries the new order ID.
        if (currentRewardedAd == null || (!currentRewardedAd.isLoaded() && !isLoading)) {
            loadRewardedAd();
        } else if (currentRewardedAd.isLoaded()) {
            currentRewardedAd.setServerSideVerificationOptions(
                    new ServerSideVerificationOptions.Builder().setCustomData(orderID).build());
            showVideoButton.setVisibility(View.VISIBLE);
        }
        // logic() runs on MainView's loop thread, so the timer is made on the UI thread.
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createTimer(COUNTER_TIME);
            }
        });
        gamePaused = false;
        gameOver = false;
    }

    /**
     * Cancels any running countdown so that only one updates the text. Ticks come every 50 ms, and
     * the shown seconds round up: 39950 ms shows 39 + 1 = 40, and 950 ms shows 1.
     */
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
                // Ending the countdown withdraws the show button even if an ad is loaded, so a new
                // request is needed to show it.
                counterTextView.setText("Again!!");
                showVideoButton.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.VISIBLE);
                retryButton2.setVisibility(View.VISIBLE);
                gameOver = true;
            }
        };
        countDownTimer.start();
    }

    /**
     * The argument is not used; the ad is chosen by currentAdType. When the ad is not loaded,
     * nothing is shown, and the show button is still hidden. The callbacks only show toasts.
     */
    private void showRewardedVideo(int adType) {
        showVideoButton.setVisibility(View.INVISIBLE);
        currentRewardedAd = currentAdType == AD_TYPE_10_SILVERS ? rewardedAd : rewardedAd2;
        if (currentRewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    Toast.makeText(MainActivity.mainContext, "onRewardedAdOpened", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRewardedAdClosed() {
                    Toast.makeText(MainActivity.mainContext, "onRewardedAdClosed", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Toast.makeText(MainActivity.mainContext, "onUserEarnedReward", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRewardedAdFailedToShow(int adError) {
                    Toast.makeText(MainActivity.mainContext, "onRewardedAdFailedToShow", Toast.LENGTH_SHORT).show();
                }
            };

            currentRewardedAd.show(MainActivity.mainActivity, adCallback);
        }
    }

    /**
     * The reply is one ignored byte, a 16-bit error code, then a string read with readUTF (2-byte
     * length plus modified UTF-8). On code 0 the string is the order ID; otherwise it is read and
     * dropped. A short reply throws EOFException, which is only printed. At most one reply is
     * handled per call.
     */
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
