/*
 * Checks MainActivity once started: the window setup, MainView in its layout, the permission
 * request and the connect log line, then how keys are handled with and without a MainView, the two
 * loading dialogs, and isAppOnForeground. Each test gets a fresh activity from the field
 * initializer.
 */
package com.dortafen.freecoins;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.soc.en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = AppHost.start().get();

    @Test
    public void startsPortraitFullScreenWithMainViewAndAsksForPhoneState() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // FLAG_FULLSCREEN is one bit among the window flags, so it is tested by masking.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup layout = activity.findViewById(R.id.constraint_layout);
        // MainView sits at index 0; overlay pages go above it at index 1, as MainViewTest checks.
        assertSame(MainActivity.mainView, layout.getChildAt(0));
        // Compared as a list, so the check fails if any other permission was asked for in the same
        // request.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream()
                .anyMatch(l -> l.msg.equals("Tapjoy connect call success")));
    }

    @Test
    public void withoutMainViewAKeyAsksToExit() {
        // With no MainView, the key goes to the exit dialog instead.
        MainActivity.mainView = null;
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        // The negative button closes the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Any key, not only back, brings up the dialog when there is no MainView; the positive
        // button then finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDoesNothingWhileMainViewExists() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // No dialog was made at all, not merely a hidden one, while MainView takes the key.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void bothWaysShowTheLoadingDialog() {
        activity.showProgressBar();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The second way must create its own dialog rather than reuse the one showProgressBar
        // showed.
        activity.showDialog(MainActivity.ADD_LOADING_DIALOG);
        assertNotSame(progress, activity.loading_dialog);
        assertTrue(activity.loading_dialog.isShowing());
    }

    @Test
    public void foregroundOnlyForTheAppsOwnForegroundProcess() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = activity.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The shadow is given one process, which the test then changes in place between checks.
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        assertTrue(activity.isAppOnForeground());

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        assertFalse(activity.isAppOnForeground());

        // The name must match the package exactly; a process of the same app with a suffix does
        // not count.
        process.processName = activity.getPackageName() + ":other";
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        assertFalse(activity.isAppOnForeground());
    }
}
