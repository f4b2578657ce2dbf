/*
 * Stands in for the host app in tests: it starts InqilabIME under Robolectric and binds it to an
 * EditText in a plain Activity. Helpers tap keys, read the suggestion bar, status line and field,
 * and run the main looper. A tap becomes MotionEvents sent to the keyboard view at the key's
 * laid-out bounds, so layout must run before any tap. Background work posts back to the main
 * looper, which is why helpers idle after input and waitFor polls against a wall-clock limit.
 */
package org.syveza.inqilab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.asset.Candidate;
import app.asset.UserDictionary;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The host's part for tests: InqilabIME bound to a text field, and fingers on its keys. */
final class Keys {
    final InqilabIME ime;
    final EditText field;
    /**
     * Filled in by the field's onCreateInputConnection and handed to the keyboard each time input
     * starts.
     */
    final EditorInfo info = new EditorInfo();
    final View inputView;

    Keys() {
        this(field -> { });
    }

    /** setup shapes the field (its input type, action) before the keyboard binds to it. */
    Keys(Consumer<EditText> setup) {
        // Clearing the shared dictionary instance means each Keys gets its own dictionary instead
        // of one left behind by a keyboard built earlier in the run.
        UserDictionary.instance = null;
        ime = Robolectric.buildService(InqilabIME.class).create().get();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity host = controller.get();
        field = new EditText(host);
        setup.accept(field);
        // The field is shaped before it enters the window and takes focus, so the editor info it
        // fills reflects the setup.
        host.setContentView(field);
        field.requestFocus();
        controller.windowFocusChanged(true);
        InputConnection connection = field.onCreateInputConnection(info);
        // Input starts on the connection before the input view is created and shown, the same
        // order the platform uses.
        ime.onCreateInputMethodInterface().startInput(connection, info);
        inputView = ime.onCreateInputView();
        ime.setInputView(inputView);
        ime.onStartInputView(info, false);
        layout();
        // The word list, the roman key table and the dictionary load in the background, and tests
        // must not type before all three are ready.
        waitFor(() -> app.asset.WordList.ready && !app.asset.ResourceLoader.romanKeys.isEmpty() && ime.dictionary.loaded);
    }

    void layout() {
        // The width is exactly 1080 px and the height at most 1600, so the view takes its own
        // height and key bounds become valid.
        inputView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        inputView.layout(0, 0, 1080, inputView.getMeasuredHeight());
    }

    /** The labels of the suggestion bar. */
    List<String> bar() {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < ime.strip.getChildCount(); i++) labels.add(((TextView) ime.strip.getChildAt(i)).getText().toString());
        return labels;
    }

    TextView suggestion(String label) {
        for (int i = 0; i < ime.strip.getChildCount(); i++) {
            TextView view = (TextView) ime.strip.getChildAt(i);
            if (view.getText().toString().equals(label)) return view;
        }
        throw new AssertionError("no suggestion " + label + " in " + bar());
    }

    /** Taps the suggestion with this label. */
    void pick(String label) {
        suggestion(label).performClick();
        idle();
    }

    /** The first view under root showing this text. */
    static TextView find(View root, String text) {
        // Searches depth-first, parent before children, and returns null when nothing matches so
        // tests can assert absence.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The status line's text, or "" while it is hidden. */
    String status() {
        // Returning an empty string while the line is hidden lets waitFor compare exact text
        // without seeing stale content.
        return ime.statusText.getVisibility() == View.VISIBLE ? ime.statusText.getText().toString() : "";
    }

    String text() {
        return field.getText().toString();
    }

    /**
     * Returns the first key in row order whose text matches; the thrown error makes a missing key
     * fail the test.
     */
    Candidate key(String label) {
        for (List<Candidate> row : ime.keyboard.keyRows) {
            for (Candidate key : row) if (label.equals(key.text)) return key;
        }
        throw new AssertionError("no key " + label);
    }

    Candidate key(int type) {
        for (List<Candidate> row : ime.keyboard.keyRows) {
            for (Candidate key : row) if (key.type == type) return key;
        }
        throw new AssertionError("no key of type " + type);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Events go straight to the keyboard's onTouchEvent rather than through dispatch, with
        // down time equal to event time. Recycling hands the event back to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        ime.keyboard.onTouchEvent(event);
        event.recycle();
    }

    void tap(Candidate key) {
        touch(MotionEvent.ACTION_DOWN, key.bounds.centerX(), key.bounds.centerY());
        touch(MotionEvent.ACTION_UP, key.bounds.centerX(), key.bounds.centerY());
        idle();
    }

    /** Taps the keys of each character (letters, digits, space as " "). */
    void type(String keys) {
        // Each character maps to the key with that label; a space maps to the key of type -3.
        for (char c : keys.toCharArray()) tap(c == ' ' ? key(-3) : key(String.valueOf(c)));
    }

    /** Holds the key down for the given time, then leaves the finger there. */
    void hold(Candidate key, long millis) {
        touch(MotionEvent.ACTION_DOWN, key.bounds.centerX(), key.bounds.centerY());
        // No up event is sent, so the caller must finish the gesture with touch.
        idleFor(millis);
    }

    /** Waits longer than a double tap, so the next tap of shift is a single one. */
    static void pause() {
        try {
            Thread.sleep(460);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void idleFor(long millis) {
        // Runs main-looper tasks due within the given virtual time, which is how long-press timers
        // get to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(BooleanSupplier condition) {
        // The limit is five seconds of real time, because the awaited work runs on other threads.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                // The short sleep gives background threads time to post their results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything posted along with the result that met the condition.
        idle();
    }
}
