/*
 * Runs a stage-based frame loop on its own thread and draws onto a SurfaceView. Each frame calls
 * logic(), which gives the key to the top layout first and then to the handler for the stage in
 * gStage, and afterwards paint(), which draws the stage and the layouts. Stage handlers and
 * layouts change stage through their return value: the next stage is in the low byte and a
 * parameter for INIT in the next byte. Layouts sit in layerStack, top last. Adding one posts a
 * message that has MainActivity show the top layout as an overlay on the UI thread.
 */
package com.dortafen.freecoins.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dortafen.freecoins.view.TapjoyPageView;

import java.util.Vector;

public class MainView extends SurfaceView implements
        SurfaceHolder.Callback, LayoutListener {
    public static int gAction;
    public static int flingDir;
    public static boolean isWaiting;
    public static MainActivity mainActivity;
    public static Context mainContext;
    public static boolean iswaitingShowCFR;
    public static int eventNextStage;
    private static int gKey;
    /**
     * Returned by layerLogic as the stage a layout asks for. doStage resets it to STAGE_NO_CHANGE
     * once that stage has been taken up.
     */
    public int layoutNextStage = 0;

    /**
     * STAGE_NO_CHANGE (0) means "stay"; MainThread's loop ends when gStage becomes STAGE_QUIT.
     */
    public static final int STAGE_NO_CHANGE = 0;
    public static final  int STAGE_MAIN_PAGE = 1;
    public static final  int STAGE_LOGO = 2;
    public static final int STAGE_LOADING = 3;
    static final int STAGE_ERROR = 255;
    public static final int STAGE_QUIT = 99;

    /**
     * The starting value is replaced by the constructor's stage and again in surfaceCreated by
     * MainActivity.logic_stage.
     */
    public static int gStage = STAGE_LOGO;

    public static final int STAGE_LOGIN_FORM = 5;
    public static final int STAGE_LOGIN = 6;
    public static final int STAGE_CONN_REGION_LOGIN = 7;
    public static final int STAGE_SERVER_LIST = 8;
    /**
     * misc contants
     */
    public final static String tag = "FreeCoinsStore_MainView";
    public static int skillFPSTime;

    /**
     * resources
     */
    public static Resources res;
    public static MainThread mainThread;
    /**
     * The loop thread of this view. surfaceCreated checks it so that only one loop runs at a time.
     */
    private MainThread loopThread;

    /**
     * constants
     */
    public final static int MERCENARY_PAGE_SIZE = 20;

    SurfaceHolder surfaceHolder;

    // check if the first touch event !
    public static boolean isPointerPressed;
    public static boolean isGetPhoneWaiting;
    public static boolean isRegionListLoadInLogin;

    /**
     * logo screen
     */
    private static final int LOGO_NUM = 8;

    /**
     * touched point (x, y)
     */
    public final static int FLING_UP = 1;
    public final static int FLING_DOWN = 2;
    public final static int FLING_LEFT = 3;
    public final static int FLING_RIGHT = 4;
    /**
     * The smallest horizontal travel, in pixels, that onFling accepts as a left or right fling.
     */
    public final static int MAJOR_MOVE = 30;
    public static float point_x = -1;
    public static float point_y = -1;
    private static final int DELAY_LOGO = 2000;
    TapjoyPageView tapjoyPageView;
    /**
     * Stack of OTGLayOut. lastElement is the top layout: it gets keys first and is drawn last.
     */
    private Vector layerStack = new Vector();


    /**
     * touch key identifier
     */
    private static int gPressingKey;

    public static final int HTTP_RESPONSE_WAITING = 199;
    public static final byte HTTP_RESPONSE_CODE_ERROR = -100;
    public static boolean isInitialize = true;
    public static byte searchType;
    public static int mercenaryPage;
    public static int Auto_Add_point;
    public static String Auto_tips = "";
    public static int Auto_type;
    public static int DEAD_TIP;

    /**
     * frame rate timer's parameter
     */
    public static final int SLEEP_TIME = 30;
    public static final int MIN_SLEEP = 0;
    /**
     * Action codes for doStage. INIT runs when a stage is entered, LOGIC and PAINT run every
     * frame, and CLEAN runs when the stage is left.
     */
    private static final int LOGIC = 2;
    private static final int CLEAN = 3;
    private static final int PAINT = 4;
    private static final int INIT = 1;
    /**
     * Set by lockCanvas in the loop and read by paint. It is null whenever the surface cannot be
     * locked.
     */
    Canvas canvas;

    public static long gTime;

    boolean run = false;
    Paint mPaint = null;
    private Bitmap gImg = null;
    boolean islogo1 = false;
    public int cursor = 0;
    public int counter = -1;
    boolean isRunning = false;
    private GestureDetector mGD;

    public MainView(Context context, int stage) {
        super(context);
        mainActivity = (MainActivity) context;
        this.setFocusable(true);
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        res = context.getResources();
        mPaint = new Paint();
        mainContext = context;
        gStage = stage;
        // Only horizontal flings count. For example, diffX = 50, vX = -800 and vY = 200 pass both
        // checks (50 > 30 and 800 > 200), and because vX is negative flingDir becomes FLING_LEFT.
        // Vertical or short moves return false.
        mGD = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent downEvent, MotionEvent upEvent,
                                   float vX, float vY) {

                if (downEvent != null && upEvent != null) {
                    int diffX = (int) (upEvent.getX() - downEvent.getX());

                    if (Math.abs(diffX) > MAJOR_MOVE && Math.abs(vX) > Math.abs(vY)) {
                        // left/right fling event
                        if (vX > 0)
                            // left to right
                            flingDir = FLING_RIGHT;
                        else
                            // right to left
                            flingDir = FLING_LEFT;
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }

        });
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Log.v(tag, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.v(tag, "surfaceCreated");
        gStage = MainActivity.logic_stage;
        // A MainThread starts unless this view's thread still runs, as it does when the surface is
        // created again after the app comes back from the background.
        if (loopThread == null || !loopThread.isAlive()) {
            loopThread = new MainThread(surfaceHolder);
            loopThread.start();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only logs here. The loop keeps running, lockCanvas returns null while no surface exists,
        // and paint() then returns without drawing.
        Log.v(tag, "surfaceDestroyed");
    }


    /**
     * Frame loop thread. It takes a Looper, runs INIT for the current stage, then loops until
     * gStage is STAGE_QUIT and shuts down afterwards.
     */
    class MainThread extends Thread {
        public SurfaceHolder surfaceHolder;

        public MainThread(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public void run() {

            // Gives this thread a Looper so Handlers created here during stage INIT have one.
            // The looper is told to quit when the frame loop ends, so Looper.loop below runs the
            // messages already due and returns, and the cleanup after it runs.
            Looper.prepare();

            // INIT runs on this thread before the first frame, so the first stage's layouts are
            // built here and not on the UI thread.
            doStage(gStage, INIT, 0);
            // The holder stays locked for the whole loop, so other code that synchronizes on it
            // waits until the loop ends.
            synchronized (surfaceHolder) {
                while (gStage != STAGE_QUIT) {


                    try {
                        logic();
                        canvas = surfaceHolder.lockCanvas();
                        long lStartTime = System.currentTimeMillis();
                        paint();
                        // Only paint time is counted, not logic or lockCanvas. For example, a 12
                        // ms paint gives an 18 ms sleep, while a 45 ms paint gives -15, which is
                        // raised to 0.
                        int sleepTime = (int) (SLEEP_TIME - (System.currentTimeMillis() - lStartTime));
                        if (sleepTime < MIN_SLEEP)
                            sleepTime = MIN_SLEEP;
                        sleep(sleepTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The canvas is posted in finally, so a paint that throws still releases
                        // the locked surface.
                        if (canvas != null)
                            // Tell system to render the Surface
                            try {
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                    }
                }

            }
            Looper.myLooper().quitSafely();
            Looper.loop();
            if(World.httpConn != null){
                World.httpConn.isRunning=false;
                World.httpConn.notifyMe();
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * gKey is read and cleared at once, so each key is handled in one frame only. For example, ret
     * 0x0203 runs CLEAN for the old stage, sets gStage to 3 (STAGE_LOADING) and runs INIT with 2.
     * Because the full ret is compared, 0x0101 while in stage 1 still re-enters stage 1.
     */
    public void logic() {
        int stage = gStage;
        int key = gKey;
        gKey = 0;

        int ret = doStage(stage, LOGIC, key);

        if (ret != STAGE_NO_CHANGE && ret != gStage) {
            doStage(gStage, CLEAN, 0);
            gStage = ret & 0xff;
            doStage(gStage, INIT, (ret >> 8) & 0xff);
        }

    }


    /**
     * Skips drawing when no canvas was locked. The stage draws first, then either the top layout
     * alone or, when it asks to show the layouts beneath it, every layout from bottom to top.
     */
    public void paint() {

        if (canvas == null)
            return;

        doStage(gStage, PAINT, 0);

        OTGLayOut layout = getFirstLayout();
        if (layout != null) {
            if (layout.isShowLastLayout()) {
                paintAllLayout(canvas);
            } else {
                layout.drawLayout(canvas, 0, 0, mPaint);
            }
        }
    }

    private int doMainPage(int action, int touchKey) {

        //init=>logic=>paint
        switch (action) {
            // Builds the main page, registers this view as its listener and puts it in place of
            // all stacked layouts through setLayout. INIT then falls through to the default break.
            case INIT:
                tapjoyPageView = new TapjoyPageView(mainActivity, OTGLayOut.TYPE_MAIN_PAGE_VIEW);
                tapjoyPageView.setListener(this);
                setLayout(tapjoyPageView);
            default:
                break;
        }

        return STAGE_NO_CHANGE;
    }

    boolean initOver = false;

    /**
     * INIT sets initOver, so the next LOGIC returns STAGE_MAIN_PAGE. Loading therefore lasts one
     * frame.
     */
    private int doGameLoading(int action, int touchKey) {

        switch (action) {
            case INIT:
                initOver = true;
                break;

            case LOGIC:
                if (initOver) {
                    // check the loading ok
                    if (initOver) {
                        return STAGE_MAIN_PAGE;
                    }
                }
                break;
            default:
                break;
        }
        return STAGE_NO_CHANGE;
    }

    public int doStage(int sceneID, int action, int touchKey) {
        int nextScene = STAGE_NO_CHANGE;
        // On LOGIC the top layout goes first. If it asks for a new stage, that stage is returned
        // at once without running the stage handler. Otherwise touchKey is cleared so the stage
        // handler doesn't see a key the layout already got.
        if (action == LOGIC) {
            if (getFirstLayout() != null) {
                nextScene = layerLogic(getFirstLayout(), touchKey, gPressingKey, -1, -1);
                gPressingKey = 0;
                if (nextScene != STAGE_NO_CHANGE) {
                    layoutNextStage = STAGE_NO_CHANGE;
                    return nextScene;
                }
                touchKey = 0;
            }
        }
        switch (sceneID) {
            // main_page
            case STAGE_MAIN_PAGE:
                nextScene = doMainPage(action, touchKey);
                break;
            // game loading
            case STAGE_LOADING:
                nextScene = doGameLoading(action, touchKey);
                break;
        }
        // Unknown scene ids return STAGE_NO_CHANGE.
        return nextScene;
    }

    // 取得MainView 的最上层Layout , 沒有則傳回 null
    public OTGLayOut getFirstLayout() {
        if (layerStack.isEmpty())
            return null;
        if (layerStack.lastElement() == null)
            return null;
        return (OTGLayOut) layerStack.lastElement();
    }

    // 將事件攔截
    public int layerLogic(OTGLayOut tempOTGLayout, int keyCode, int touchKey) {
        return layerLogic(tempOTGLayout, keyCode, touchKey, -1, -1);
    }

    /**
     * Runs the given layout's logic, then reads the top again, because that logic can push or
     * close layouts. The key goes to whichever layout is on top afterwards. doStage passes the
     * frame's key as keyCode and gPressingKey as touchKey.
     */
    public int layerLogic(OTGLayOut tempOTGLayout, int keyCode, int touchKey, float point_x, float point_y) {

        // check the layout
        if (tempOTGLayout == null)
            return STAGE_NO_CHANGE;

        // layout logic
        tempOTGLayout.logic();

        // check if layout is still available
        OTGLayOut dialogLayout = getFirstLayout();

        if (dialogLayout != null) {
            // if the next layout != null => let the next layout to recieve
            // event
            dialogLayout.handleKey(keyCode, touchKey);
        }
        return layoutNextStage;
    }

    /**
     * Reads the first byte when the array is non-empty, and returns 0 for any input.
     */
    public int handleResponse(byte[] response) {
        if (response != null && response.length > 0) {
            byte errorType = response[0];
        }
        return 0;
    }

    @Override
    public void processLayoutAction(OTGLayOut layout, int action) {
    }

    @Override
    public void processLayoutClose(OTGLayOut layout) {
    }

    // 將指定的 layout 加到 MainView ,並且將其置於 layer stack 的最上層

    public void addLayout(OTGLayOut tempOTGLayout) {
        if (tempOTGLayout == null)
            return;
        layerStack.addElement(tempOTGLayout);
        setViewHandler.sendEmptyMessage(tempOTGLayout.type);

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds MainView, which is the
     * UI thread in MainActivity.init. That lets addLayout, called from the loop thread, change
     * views safely through it.
     */
    public Handler setViewHandler = new Handler(){
        @Override
        public void handleMessage (Message msg) {

            OTGLayOut layout = getFirstLayout();
            if(layout==null)        return;
            mainActivity.setCurrentLayout(layout);

        }
    };

    /**
     * Pops every layout without calling clean, then pushes the new one and posts a message to show
     * it.
     */
    public void setLayout(OTGLayOut tempOTGLayout) {
        // 將現存的Layout都刪除
        while (!layerStack.isEmpty())
            closeLayout(false);
        addLayout(tempOTGLayout);
    }

    /**
     * Pops the top layout and calls clean only when asked. removeElement removes the first equal
     * entry, so if the same layout is stacked twice, the lower copy is the one removed.
     * MainActivity's overlay is not changed here.
     */
    public void closeLayout(boolean isClean) {
        if (layerStack.isEmpty())
            return;
        OTGLayOut tempOTGLayout = (OTGLayOut) layerStack.lastElement();
        if (tempOTGLayout == null)
            return;
        if (isClean)
            tempOTGLayout.clean();
        layerStack.removeElement(tempOTGLayout);
    }

    public void closeLayout() {
        closeLayout(false);
    }

    // 依layer stack 順序來畫所有 layout

    public void paintAllLayout(Canvas canvas) {
        // Draws from index 0 upward, so the top layout ends up over the others. Null entries are
        // skipped.
        for (int i = 0; i < layerStack.size(); i++) {
            OTGLayOut tempOTGLayout = (OTGLayOut) layerStack.elementAt(i);
            if (tempOTGLayout == null)
                continue;
            tempOTGLayout.drawLayout(canvas, 0, 0, mPaint);
        }
    }

}
