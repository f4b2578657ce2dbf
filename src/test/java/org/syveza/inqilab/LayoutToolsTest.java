/*
 * Covers the tools panel reached from the ⋯ button, the layout panel's height, hand and reset
 * controls, and the floating keyboard's drag handle. It also covers the language panel opened by
 * holding space. The screen is fixed at 400 by 900 dp so the floating keyboard has known bounds.
 * Each setting is checked through the view's layout params and the value written to preferences.
 * For some, a second Keys must read the setting back at start.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.asset.Candidate;
import app.asset.InputMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tools panel, the layout panel, one-handed and floating keyboards, the language panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp")
public class LayoutToolsTest {
    /**
     * Opens the tools panel and checks its title. It then clicks the parent of the labelled text,
     * the view the test treats as the clickable tile.
     */
    static void tool(Keys keys, String label) {
        Keys.find(keys.ime.toolRow, "⋯").performClick();
        assertNotNull(Keys.find(keys.ime.panelHolder, "আরও টুল"));
        ((View) Keys.find(keys.ime.panelHolder, label).getParent()).performClick();
        Keys.idle();
    }

    /**
     * Pops the next activity intent recorded by the shadow application, so successive calls see
     * the starts in order.
     */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void toolsPanelOpensEachTool() {
        Keys keys = new Keys();
        tool(keys, "কীবোর্ড বদলান");
        assertNotNull(Keys.find(keys.ime.panelHolder, "কীবোর্ড বাছাই"));
        tool(keys, "আকার");
        assertNotNull(Keys.find(keys.ime.panelHolder, "আকার ও ধরন"));
        tool(keys, "ভাসমান");
        // The floating tool writes its flag to preferences at once; the next call turns it off
        // again.
        assertTrue(keys.ime.prefs.getBoolean("floating", false));
        tool(keys, "ভাসমান বন্ধ");
        tool(keys, "সেটিংস");
        Intent settings = started();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Starting an activity from a context that is not an Activity, such as this input method
        // service, needs a new task.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        tool(keys, "গাইড");
        assertEquals(GuideActivity.class.getName(), started().getComponent().getClassName());
        // Launching the guide also closes the panel.
        assertEquals(View.GONE, keys.ime.panelHolder.getVisibility());
    }

    @Test
    public void layoutPanelSizesHandsAndResetApplyAtOnceAndPersist() {
        Keys keys = new Keys();
        keys.ime.showLayoutPanel();
        int normal = keys.ime.keyboard.getLayoutParams().height;
        Keys.find(keys.ime.panelHolder, "উঁচু").performClick();
        // One tap of the taller button sets the scale to 1.08 and grows the keyboard right away.
        assertEquals(1.08f, keys.ime.prefs.getFloat("height_scale", 0), 0.001f);
        assertTrue(keys.ime.keyboard.getLayoutParams().height > normal);
        // Ten more taps would pass the top, so the scale must stop at MAX_HEIGHT_SCALE. Twelve
        // taps down likewise stop at MIN_HEIGHT_SCALE.
        for (int i = 0; i < 10; i++) Keys.find(keys.ime.panelHolder, "উঁচু").performClick();
        assertEquals(InqilabIME.MAX_HEIGHT_SCALE, keys.ime.prefs.getFloat("height_scale", 0), 0.001f);
        for (int i = 0; i < 12; i++) Keys.find(keys.ime.panelHolder, "নিচু").performClick();
        assertEquals(InqilabIME.MIN_HEIGHT_SCALE, keys.ime.prefs.getFloat("height_scale", 0), 0.001f);
        // A one-handed mode gives the body a fixed positive width and pins it to a bottom corner.
        Keys.find(keys.ime.panelHolder, "বাম হাত").performClick();
        FrameLayout.LayoutParams body = (FrameLayout.LayoutParams) keys.ime.keyboardBody.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, body.gravity);
        assertTrue(body.width > 0);
        Keys.find(keys.ime.panelHolder, "ডান হাত").performClick();
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) keys.ime.keyboardBody.getLayoutParams()).gravity);
        // A fresh keyboard reads hand 2 from preferences and places the body on the right without
        // the panel being touched.
        Keys restarted = new Keys();
        assertEquals(2, restarted.ime.prefs.getInt("hand", 0));
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((FrameLayout.LayoutParams) restarted.ime.keyboardBody.getLayoutParams()).gravity);
        // Back on the first keyboard, two-handed mode restores a width of -1, which is
        // MATCH_PARENT.
        Keys.find(keys.ime.panelHolder, "দুই হাত").performClick();
        assertEquals(-1, ((FrameLayout.LayoutParams) keys.ime.keyboardBody.getLayoutParams()).width);
        // This unrelated preference is set before reset to show that reset leaves it alone.
        keys.ime.prefs.edit().putBoolean("vibration", true).apply();
        // Floating is turned on first, so reset has a flag to remove as well as a height to undo.
        Keys.find(keys.ime.panelHolder, "ভাসমান").performClick();
        Keys.find(keys.ime.panelHolder, "রিসেট").performClick();
        assertEquals(normal, keys.ime.keyboard.getLayoutParams().height);
        // the layout alone goes back to its defaults, and the rebuilt panel shows it
        assertTrue(keys.ime.prefs.getBoolean("vibration", false));
        assertFalse(keys.ime.prefs.contains("floating"));
        assertNotNull(Keys.find(keys.ime.panelHolder, "ভাসমান"));
    }

    @Test
    public void floatingKeyboardIsDraggedWithinTheWindowAndKeepsItsPlace() {
        Keys keys = new Keys();
        keys.ime.showLayoutPanel();
        Keys.find(keys.ime.panelHolder, "ভাসমান").performClick();
        assertNotNull(Keys.find(keys.ime.panelHolder, "ভাসমান বন্ধ"));
        assertEquals(View.VISIBLE, keys.ime.dragHandle.getVisibility());
        keys.ime.hideClipboardPanel();
        keys.layout();
        // A drag far past the corner must clamp the margins to the largest values that keep the
        // body inside rootView.
        drag(keys.ime.dragHandle, 0, 0, 5000, 5000);
        FrameLayout.LayoutParams body = (FrameLayout.LayoutParams) keys.ime.keyboardBody.getLayoutParams();
        // These limits are the window's size minus the body's size, read after the drag.
        int maxX = keys.ime.rootView.getWidth() - keys.ime.keyboardBody.getWidth();
        int maxY = keys.ime.rootView.getHeight() - keys.ime.keyboardBody.getHeight();
        // Makes sure the window leaves vertical room, so the clamp is not trivially zero.
        assertTrue(maxY > 100);
        assertEquals(maxX, body.leftMargin);
        assertEquals(maxY, body.topMargin);
        // Laid out again so the sizes reflect the new margins before the next drag.
        keys.layout();
        // Moving from 100,100 to 90,80 shifts the body by -10 and -20, so the stored position is
        // maxX - 10 and maxY - 20.
        drag(keys.ime.dragHandle, 100, 100, 90, 80);
        assertEquals(maxX - 10, keys.ime.prefs.getInt("float_x", -1));
        assertEquals(maxY - 20, keys.ime.prefs.getInt("float_y", -1));
        // A drag far to the left and up clamps at 0.
        drag(keys.ime.dragHandle, 0, 0, -5000, -5000);
        assertEquals(0, keys.ime.prefs.getInt("float_x", -1));
        // A position written straight to preferences becomes the body's left margin when a new
        // keyboard starts.
        keys.ime.prefs.edit().putInt("float_x", 33).apply();
        Keys restarted = new Keys();
        assertEquals(33, ((FrameLayout.LayoutParams) restarted.ime.keyboardBody.getLayoutParams()).leftMargin);
    }

    /**
     * Sends down, move and up to the handle through dispatchTouchEvent, all with one timestamp.
     * The move carries the whole offset, and the up repeats the end point so it adds no movement.
     */
    static void drag(View handle, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[][] points = {{fromX, fromY}, {toX, toY}, {toX, toY}};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], points[i][0], points[i][1], 0);
            handle.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void holdingSpaceOpensTheLanguagePanelButNotAfterASwipe() {
        Keys keys = new Keys();
        Candidate space = keys.key(-3);
        keys.touch(MotionEvent.ACTION_DOWN, space.bounds.centerX(), space.bounds.centerY());
        // Moving 40 px during the press makes it a swipe, so even after a second the language
        // panel must not open.
        keys.touch(MotionEvent.ACTION_MOVE, space.bounds.centerX() + 40, space.bounds.centerY());
        Keys.idleFor(1000);
        keys.touch(MotionEvent.ACTION_UP, space.bounds.centerX() + 40, space.bounds.centerY());
        assertNull(Keys.find(keys.ime.panelHolder, "কীবোর্ড বাছাই"));
        // A still hold of one second opens the panel, and releasing the finger must not type a
        // space.
        keys.hold(space, 1000);
        keys.touch(MotionEvent.ACTION_UP, space.bounds.centerX(), space.bounds.centerY());
        assertNotNull(Keys.find(keys.ime.panelHolder, "কীবোর্ড বাছাই"));
        assertEquals("", keys.text());
        // Choosing English switches the mode, closes the panel and stores the mode's name.
        Keys.find(keys.ime.panelHolder, "English").performClick();
        assertEquals(InputMode.ENGLISH, keys.ime.keyboard.getMode());
        assertEquals(View.GONE, keys.ime.panelHolder.getVisibility());
        assertEquals("ENGLISH", keys.ime.prefs.getString("mode", ""));
    }
}
