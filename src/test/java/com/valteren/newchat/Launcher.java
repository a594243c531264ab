/*
 * Robolectric test that walks the app from WelcomeActivity through every screen each one opens by
 * itself, drawing each screen into a PNG. StandIn.start runs before the first activity is built.
 * The loop then alternates three steps: save the current screen, let the main looper run two
 * seconds of clock, and build whatever activity the screen asked to start. It stops at the first
 * screen that starts nothing.
 */
package com.valteren.newchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valteren.newchat.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (mvn test -Dtest=Launcher): starts the stand-in servers, then the manifest's
 * launcher activity, follows the screens the app opens by itself and saves each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        StandIn.start();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int n = 1; screen != null; n++) {
            save(screen, n);
            // Advancing the paused main looper's clock by two seconds lets work that the screen
            // posted with a delay of up to two seconds run before the check for a started
            // activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The started intent is handed to buildActivity so the new screen receives its extras.
            // A null intent ends the loop.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity screen, int n) throws Exception {
        View view = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; with the configured
        // w360dp-h640dp-xhdpi (2x density) that is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The sequence number leads the name, so for example the third screen of HomeActivity
        // becomes "3-HomeActivity.png" and the files sort in visiting order.
        File file = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
        // Creates target/screens on the first save; later calls find it already there.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + n + ": " + screen.getClass().getName() + " -> " + file);
    }
}
