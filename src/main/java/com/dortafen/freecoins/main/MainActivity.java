/*
 * Sets up a portrait, full-screen activity that hosts a MainView. onCreate stores the activity,
 * display size and resources in static fields, starts the ad SDKs, then calls init(), which puts
 * MainView into the root ConstraintLayout and finally checks the phone-state permission. MainView
 * reads those statics and calls setCurrentLayout from its handler to stack an overlay layout above
 * itself. Touch and key events are passed on to MainView. onPause saves MainView.gStage into
 * logic_stage, which MainView reads back when its surface is created again.
 */
package com.dortafen.freecoins.main;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.dortafen.soc.en.R;
import com.dortafen.utility.AppInfo;
import com.dortafen.utility.BtteryInfo;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyConnectFlag;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends Activity {
    /**
     * Both are set to this activity in onCreate, before init() builds MainView, so code reached
     * from the MainView constructor can already read them.
     */
    public static Context mainContext;
    public static MainActivity mainActivity;
    public static AppInfo info;
    public static BtteryInfo bttInfo;
    /**
     * The window sizes are pixel values taken from the default display in onCreate; init() uses
     * width and height for mainLP, which sizes MainView and every overlay.
     */
    public static int windowWidth;
    public static int windowDPI;
    public static int windowHeight;
    public static PackageInfo activityPackageInfo;
    /**
     * Set to true only at the end of init(), once MainView has been added.
     */
    public static boolean isCreate;
    public static boolean islayoutDraw;

    /**
     * The root found by id in onCreate. mainLP is shared by every view added to it, and
     * currentLayout is the overlay that the next setCurrentLayout call removes.
     */
    public static ConstraintLayout mainLayout;
    public static ConstraintLayout.LayoutParams mainLP;
    public static OTGLayOut currentLayout;


    public static final int DIALOG_QUIT = 0;
    public static final int DIALOG_PAUSE = 1;
    public static final int DIALOG_RESET = 2;
    public static int statusBarHeight = 25;

    public static Resources res;

    public ProgressDialog loading_dialog;
    private static final String LOG_TEXT_KEY = "INAPP_BILLING";
    public static final int LOADING_CONNECT = 0;
    private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
    private static final int DIALOG_CANNOT_CONNECT_ID = 1;
    public static final int ADD_LOADING_DIALOG = 0;
    public static final int REMOVE_LOADING_DIALOG = 1;
    public static String waittingMessage= "Please wait while loading...";

    /**
     * Static, so once the first onResume clears it, it stays false for later instances of this
     * activity in the same process.
     */
    public static boolean firstResume = true;
    public static Thread uiThread;


    public static DisplayMetrics dm;
    private String mSku;
    private String mItemName;
    private String mPayloadContents = null;
    /**
     * The starting stage handed to MainView; its value 1 equals MainView.STAGE_MAIN_PAGE. onPause
     * copies MainView.gStage into it and MainView.surfaceCreated copies it back, so the stage
     * survives a surface rebuild.
     */
    public static int logic_stage = 1;
    public static MainView mainView;

    private static final String DB_INITIALIZED = "db_initialized";


    private Handler mHandler;
    private CatalogAdapter mCatalogAdapter;
    private String currentUser;
    public static InputMethodManager imm;
    /**
     * Key written into savedState by onRestart.
     */
    private static String HAS_START = "HasStart";

    private Bundle savedState;

    private static final float TARGET_HEAP_UTILIZATION = 0.75f;
    private static final int CWJ_HEAP_SIZE = 12*1024*1024;

    public static final String TAG = "FreeCoinsStore_MainActivity";
    private boolean isAppForeground = true;

    /**
     * Request code shared by checkReadPhoneStatePermission, showExplanation and
     * onRequestPermissionsResult; all three must use the same value.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1023;

    /**
     * Marks each CatalogEntry as MANAGED or UNMANAGED.
     */
    private enum Managed { MANAGED, UNMANAGED }

    public class MyPhoneStateListener extends PhoneStateListener {
        Context context;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
        }

    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static references are set before anything else, because init() and the MainView
        // constructor read mainActivity and mainContext.
        super.onCreate(savedInstanceState);
        info = new AppInfo(this);
        bttInfo = new BtteryInfo(this);
        mainActivity = this;
        mainContext = this;
        //setting screen orientation to portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        uiThread = Thread.currentThread();
        dm = new DisplayMetrics();
        // getMetrics fills dm in place; widthPixels and heightPixels are the pixel sizes of the
        // display in portrait.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        windowWidth = dm.widthPixels;
        windowHeight = dm.heightPixels;
        windowDPI = dm.densityDpi;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHandler = new Handler();

        // 全螢幕顯示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 主動設定 softkeyboard 啟動時的顯示方式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        try {
            // If the package lookup fails, activityPackageInfo stays null and onCreate carries on.
            activityPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The completion callback is empty, so nothing waits for ad initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // for Tapjoy sdk init
        Tapjoy.setDebugEnabled(true);
        Hashtable<String, Object> connectFlags = new Hashtable<>();
        connectFlags.put(TapjoyConnectFlag.ENABLE_LOGGING,"true");

        // The connect result is only logged, with success and failure both at error level.
        Tapjoy.connect(this, "YOUR_TAPJOY_SDK_KEY", connectFlags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                Log.e(TAG, "Tapjoy connect call success");
            }
            @Override
            public void onConnectFailure() {
                Log.e(TAG, "Tapjoy connect call failed");
            }
        });


        // setContentView must come before findViewById, and init() needs mainLayout to be non-null
        // before it calls addView.
        setContentView(R.layout.main_view);
        mainLayout = findViewById(R.id.constraint_layout);
        init();
        checkReadPhoneStatePermission();
    }

    /**
     * Does nothing when READ_PHONE_STATE is already granted. Both paths use request code
     * MY_PERMISSIONS_REQUEST_READ_PHONE_STATE, which onRequestPermissionsResult matches on.
     */
    public void checkReadPhoneStatePermission(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                showExplanation("Permission Needed", "Rationale",
                        Manifest.permission.READ_PHONE_STATE,
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

            } else {

                // No explanation needed, we can request the permission.

                requestPermission(Manifest.permission.READ_PHONE_STATE,
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        }
    }

    /**
     * The permission request is made only when the user taps OK. Dismissing the dialog any other
     * way skips the request until checkReadPhoneStatePermission runs again.
     */
    private void showExplanation(String title,
                                 String message,
                                 final String permission,
                                 final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                requestPermission(permission, permissionRequestCode);
                            }
                        });
        builder.create().show();
    }

    /**
     * The user's answer comes back through onRequestPermissionsResult with the same request code.
     */
    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permissionName}, permissionRequestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with Tapjoy.onActivityStop in onStop.
        Tapjoy.onActivityStart(this);

        // Collects manufacturer, model, product, OS release, screen size and roaming state as
        // strings. Numbers and booleans become strings by concatenation with an empty string.
        Map<String,String> param = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) MainActivity.mainContext.getSystemService(Context.TELEPHONY_SERVICE);
        param.put("Manufacturer", Build.MANUFACTURER);
        param.put("Model Name of Phone", Build.MODEL);
        param.put("Product Name of Phone", Build.PRODUCT);
        param.put("Android Version", Build.VERSION.RELEASE);
        param.put("Screen Width", windowWidth+"");
        param.put("Screen Height",windowHeight+"");
        param.put("Using Roaming", tm.isNetworkRoaming() + "");
    }


    @Override
    protected void onStop() {
        Tapjoy.onActivityStop(this);
        super.onStop();


        // Runs after super.onStop. The flag is cleared only when no foreground process with this
        // package's name is found.
        if (isAppOnForeground() == false) {
            isAppForeground = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 初始化*/

    public void init() {
        res = this.getResources();
        // Full-window params in pixels, shared by MainView and every overlay added in
        // setCurrentLayout.
        mainLP = new ConstraintLayout.LayoutParams(windowWidth, windowHeight);
        initChannel();
        // The MainView constructor makes logic_stage its gStage. The view is added to mainLayout
        // ahead of any overlay.
        mainView = new MainView(this, logic_stage);
        mainLayout.addView(mainView,mainLP);
        isCreate = true;
    }

    protected void initChannel(){
    }


    /** 将当前layout放置到MainView 的最上层*/
    public void setCurrentLayout(OTGLayOut layout) {
        // Index 1 puts the overlay directly above the first child of mainLayout.
        setCurrentLayout(layout,1);
    }
    /**
     * Removes the previous overlay only when mainLayout has more than one child, then inserts the
     * new one. For example, with children [MainView, A], calling setCurrentLayout(B) removes A and
     * inserts B at 1, giving [MainView, B]. A null layout only clears currentLayout, and index -1
     * appends at the top.
     */
    public void setCurrentLayout(OTGLayOut layout, int index) {
        if(mainLayout.getChildCount()>1){
            mainLayout.removeView(currentLayout);
        }
        currentLayout = layout;
        if (layout != null){
            if(index ==-1)
                mainLayout.addView(layout,mainLP);
            else
                mainLayout.addView(layout,index,mainLP);


        }
    }

    protected void onRestart() {
        super.onRestart();
        // Marks HAS_START false in savedState, but only when savedState is not null.
        if (savedState != null)
            savedState.putBoolean(HAS_START, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    // 事件 /手勢
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MainView sees every touch first. Its result is ignored, and the return value comes from
        // the superclass.
        if(mainView!=null)
            mainView.onTouchEvent(event);

        return super.onTouchEvent(event);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a MainView, any key opens the exit dialog.
        if(null==mainView){
            showExitGameDialog();
            return true;
        }
        // Back is consumed without action, and every other key goes to MainView. Because true is
        // always returned, the system never applies its default key handling, such as Back
        // finishing the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                mainView.onKeyDown(keyCode, event);
                break;
        }
        return true;
    }


    /**
     * Each call builds a new dialog and replaces the loading_dialog reference, so an earlier
     * dialog can no longer be dismissed through this field.
     */
    public void showProgressBar(){
        loading_dialog = new ProgressDialog(mainActivity);
        loading_dialog.setMessage("Loading...");
        loading_dialog.setIndeterminate(false);
        loading_dialog.setCancelable(true);
        loading_dialog.show();
    }

    /**
     * 产生对话框
     */
    protected Dialog onCreateDialog(int id) {

        // ADD_LOADING_DIALOG has the same value as LOADING_CONNECT. The framework caches the
        // dialog returned for each id from showDialog.
        switch(id) {
            // Built only the first time showDialog is called with this id, because the framework
            // reuses it afterwards. loading_dialog then points at that cached instance.
            case ADD_LOADING_DIALOG:
                loading_dialog = new ProgressDialog(this);
                loading_dialog.setMessage("Please wait while loading...");
                loading_dialog.setIndeterminate(false);
                loading_dialog.setCancelable(true);

                return loading_dialog;
            default:
                return null;

        }
    }

    boolean screenChanged;

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // onConfigurationChanged sets this flag to true.
        screenChanged = true;
    }

    public void onPause() {
        try {
            // Saves the current stage for MainView.surfaceCreated to restore. Any exception is
            // swallowed, so onPause still reaches super.onPause.
            if (mainView!=null)
                logic_stage = MainView.gStage;
        } catch (Exception e) {
        }

        super.onPause();
    }



    /**
     * OK sets gStage to STAGE_NO_CHANGE, finishes the activity and kills this process. The frame
     * thread therefore ends with the process, not through its STAGE_QUIT check. Cancel only
     * dismisses the dialog.
     */
    private void showExitGameDialog() {
        AlertDialog.Builder chooseBuilder = new AlertDialog.Builder(this);
        chooseBuilder.setTitle("Exit");
        chooseBuilder.setMessage("Exit Game!!");
        chooseBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        MainView.gStage = MainView.STAGE_NO_CHANGE;
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                });
        chooseBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        chooseBuilder.create().show();
    }

    /**
     * Returns true only when a running process whose name equals the package name has
     * IMPORTANCE_FOREGROUND. A null process list gives false, and a process with a suffixed name
     * such as package:remote never matches.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getCurrentUser() {
        return currentUser;
    }

    // 設定登入狀況
    public void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }


    /**
     * Returns the instance stored by the most recent onCreate, or null before the first one.
     */
    public static MainActivity getActivity() {
        return mainActivity;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // A cancelled request yields an empty grantResults array, which the length check
            // covers.
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // the result is not acted on
                }
                return;
            }
        }
    }




    /**
     * Holds an item sku, the string resource id of its label and its managed kind.
     */
    private static class CatalogEntry {

        public String sku;
        public int nameId;
        public Managed managed;

        public CatalogEntry(String sku, int nameId, Managed managed) {
            this.sku = sku;
            this.nameId = nameId;
            this.managed = managed;
        }
    }

    /**
     * Labels are resolved through context.getString in catalog order, so adapter position i
     * matches mCatalog[i].
     */
    private static class CatalogAdapter extends ArrayAdapter<String> {
        private CatalogEntry[] mCatalog;

        public CatalogAdapter(Context context, CatalogEntry[] catalog) {
            super(context, android.R.layout.simple_spinner_item);
            mCatalog = catalog;
            for (CatalogEntry element : catalog) {
                add(context.getString(element.nameId));
            }
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        public void setOwnedItems(Set<String> ownedItems) {
            // Only triggers a redraw through notifyDataSetChanged.
            notifyDataSetChanged();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Returns true for every valid position. A position past the end of mCatalog throws
            // ArrayIndexOutOfBoundsException on this lookup.
            CatalogEntry entry = mCatalog[position];
            return true;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View view = super.getDropDownView(position, convertView, parent);
            // Copies the enabled state onto each drop-down row so disabled rows look disabled.
            view.setEnabled(isEnabled(position));
            return view;
        }
    }

}
