/*
 * A single test chains the screens: the intent the splash starts is used to build MainActivity,
 * and every rendering goes through save. Theme choices reach the screens only through the shared
 * "settings" preferences, so each theme pass builds fresh activities.
 */
package org.syveza.inqilab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the system would, under Robolectric: the launcher (splash) into the main
 * screen, and the keyboard bound to a text field, typing "ami" and space. Saves a PNG of each
 * screen under target/screens (then each screen again in the light and the dark theme) and
 * prints the field. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws IOException {
        // setup() takes the activity through create, start, resume and a visible window before it
        // is drawn.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash.getWindow().getDecorView(), "splash");
        // Advancing the main looper two seconds lets the splash's posted steps run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Keys.idle();
        save(main.getWindow().getDecorView(), "main");

        Keys keys = new Keys();
        keys.type("ami ");
        keys.layout();
        save(keys.inputView, "keyboard");
        System.out.println("text field: " + keys.text());

        // Each screen in the light and the dark theme.
        for (String mode : new String[] {"light", "dark"}) {
            // commit writes before returning, so the activities built next read the new mode;
            // "onboarded" true keeps the onboarding overlay off the main screen.
            main.getSharedPreferences("settings", 0).edit().putString("theme_mode", mode).putBoolean("onboarded", true).commit();
            // A new activity each pass, since the theme is applied only in onCreate.
            save(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView(), "main-" + mode);
            save(Robolectric.buildActivity(SettingsActivity.class).setup().get().getWindow().getDecorView(), "settings-" + mode);
            save(Robolectric.buildActivity(GuideActivity.class).setup().get().getWindow().getDecorView(), "guide-" + mode);
            Keys themed = new Keys();
            themed.type("bhal");
            themed.layout();
            save(themed.inputView, "keyboard-" + mode);
        }
    }

    static void save(View view, String name) throws IOException {
        SCREENS.mkdirs();
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // yields a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }
}
