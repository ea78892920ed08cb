/*
 * Runs the app against a GameServer, optionally loads an ad for a role id given as a system
 * property, then draws the whole window into a bitmap and writes it as a PNG. NATIVE graphics mode
 * is what lets the draw produce real pixels.
 */
package com.dortafen.freecoins;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dortafen.freecoins.main.MainActivity;
import com.dortafen.soc.en.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import gameserver.GameServer;

/**
 * The start (not part of the test run): FreeCoins in its host, Robolectric, against the game server
 * stand-in. With -DroleId=N it also types N and presses Load, as a player would.
 * It saves a picture of the screen to target/freecoins.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        GameServer server = AppHost.startWithServer();
        MainActivity activity = MainActivity.mainActivity;
        // An empty default means no -DroleId was given, so nothing is typed or loaded.
        String roleId = System.getProperty("roleId", "");
        if (!roleId.isEmpty()) {
            ((TextView) activity.findViewById(R.id.editTextNumber)).setText(roleId);
            activity.findViewById(R.id.load_ad_button).performClick();
            // The Show button turns visible only after the server's reply has been handled.
            AppHost.waitFor("Show", () -> activity.findViewById(R.id.show_video_button).getVisibility() == View.VISIBLE);
            AppHost.settle();
            System.out.println("game server received: " + server.requests());
        }
        View screen = activity.getWindow().getDecorView();
        // Sized to the decor view, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/freecoins.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
        AppHost.stop(server);
    }
}
