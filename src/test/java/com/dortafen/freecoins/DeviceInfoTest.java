/*
 * Checks what MainActivity gathers about the device at start: the list of installed apps in
 * MainActivity.info and the battery readings kept in BtteryInfo's static fields.
 */
package com.dortafen.freecoins;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.utility.BtteryInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own started activity.
     */
    private final MainActivity activity = AppHost.start().get();

    @Test
    public void appInfoListsTheAppsOwnPackageWithItsVersion() throws Exception {
        String version = null;
        // Scans the whole list; if the package appeared twice the last entry's version would be
        // kept, and if it is absent version stays null and the check fails.
        for (int i = 0; i < MainActivity.info.appinfoList.length(); i++) {
            JSONObject app = MainActivity.info.appinfoList.getJSONObject(i);
            if (app.getString("pname").equals("com.dortafen.soc.en")) {
                version = app.getString("ver");
            }
        }
        assertEquals("1.7.50", version);
    }

    private void sendBattery(int level, String technology) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology);
        activity.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to the activity's receivers before any
        // value is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryTakesTheFirstBroadcastOnly() {
        // The second broadcast differs in level and technology, so any of its values showing up
        // would mean it was not ignored.
        sendBattery(45, "Li-ion");
        sendBattery(10, "NiMH");
        assertEquals(45, BtteryInfo.batLevel);
        assertEquals(100, BtteryInfo.batScale);
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, BtteryInfo.batStatus);
        assertEquals(312, BtteryInfo.batTemp);
        assertEquals("Li-ion", BtteryInfo.batTechnology);
        assertNull(BtteryInfo.processor);
    }
}
