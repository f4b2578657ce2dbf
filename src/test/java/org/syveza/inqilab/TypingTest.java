/*
 * Drives the IME's keyboard view through the Keys helper. Keys binds the view to a text field,
 * finds keys by label or by negative code, and sends taps, holds and raw touch events. Assertions
 * read the field text, romanBuffer and keyboard state such as mode, shift state and the popup. In
 * these tests the codes act as -1 shift, -2 delete, -3 space, -4 enter, -5 globe and -6 symbols.
 * Keys.pause and Keys.idle space out taps and run pending work.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import app.asset.Candidate;
import app.asset.InputMode;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Typing through the keyboard view's keys of the IME bound to a text field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TypingTest {
    @Test
    public void phoneticTypingComposesBanglaAndSpaceCommitsIt() {
        Keys keys = new Keys();
        keys.type("ami");
        assertEquals("আমি", keys.text());
        // The field shows Bangla while romanBuffer keeps the Latin keystrokes behind the composing
        // word.
        assertEquals("ami", keys.ime.romanBuffer.toString());
        keys.type(" ");
        assertEquals("আমি ", keys.text());
        // The danda key after a committed word is added straight after the space.
        keys.tap(keys.key("\u0964"));
        assertEquals("আমি ।", keys.text());
        // a second finger on t before the one on space lifts: the space still commits the word
        keys.type(" ami");
        Candidate space = keys.key(-3), t = keys.key("t");
        keys.touch(MotionEvent.ACTION_DOWN, space.bounds.centerX(), space.bounds.centerY());
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = space.bounds.centerX();
        at[0].y = space.bounds.centerY();
        at[1].x = t.bounds.centerX();
        at[1].y = t.bounds.centerY();
        // Builds a pointer-down for pointer index 1, shifted into the action bits, with two
        // pointers: pointer 0 still on space and pointer 1 on t.
        keys.ime.keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // When the t finger lifts, the text must show আমি committed by the space and ত starting a
        // new word.
        keys.touch(MotionEvent.ACTION_UP, t.bounds.centerX(), t.bounds.centerY());
        assertEquals("আমি । আমি ত", keys.text());
    }

    @Test
    public void fixedLayoutKeysAndTheKarKeySwitchesLetterSet() {
        Keys keys = new Keys();
        keys.tap(keys.key(-5));
        assertEquals(InputMode.BANGLA_FIXED, keys.ime.keyboard.getMode());
        keys.tap(keys.key("ক"));
        // The কার key switches the letter set, so the key found as খ types খ.
        keys.tap(keys.key("কার"));
        keys.tap(keys.key("খ"));
        assertEquals("কখ", keys.text());
        // one letter from the second set, then back to the first
        keys.key("ক");
        // ⌫ after a tapped completion deletes the space; the next letter joins the word
        keys.type(" ");
        // After the picked completion বই adds its space, delete removes only that space, so ও
        // joins to form বইও.
        keys.tap(keys.key("ব"));
        keys.pick("বই");
        keys.tap(keys.key(-2));
        keys.tap(keys.key("ও"));
        keys.type(" ");
        assertEquals("কখ বইও ", keys.text());
    }

    @Test
    public void englishShiftOnceDoubleTapCapsAndSentenceStart() {
        Keys keys = new Keys();
        keys.tap(keys.key(-5));
        keys.tap(keys.key(-5));
        assertEquals(InputMode.ENGLISH, keys.ime.keyboard.getMode());
        // a capital at the start of the field
        assertEquals(1, keys.ime.keyboard.getShiftState());
        // The one-shot capital from the field start is spent on H. The single shift tap that
        // follows makes only A upper case.
        keys.type("Hi");
        keys.tap(keys.key(-1));
        keys.type("A");
        keys.type("b");
        assertEquals("HiAb", keys.text());
        // The pause keeps the earlier shift tap from pairing with the next one, so the two taps
        // after it count as a double tap that locks capitals (state 2).
        Keys.pause();
        keys.tap(keys.key(-1));
        keys.tap(keys.key(-1));
        assertEquals(2, keys.ime.keyboard.getShiftState());
        keys.type("CD");
        assertEquals("HiAbCD", keys.text());
        Keys.pause();
        // One further tap after a pause leaves caps lock, and after a full stop and space the
        // shift state returns to 1 for the new sentence.
        keys.tap(keys.key(-1));
        keys.type(" ok");
        keys.tap(keys.key("."));
        keys.type(" ");
        assertEquals(1, keys.ime.keyboard.getShiftState());
    }

    @Test
    public void globeCyclesModesAndSymbolsReturnToTheModeBefore() {
        Keys keys = new Keys();
        assertEquals(InputMode.BANGLA_PHONETIC, keys.ime.keyboard.getMode());
        // Three globe taps cycle phonetic, fixed, English and back to phonetic.
        keys.tap(keys.key(-5));
        keys.tap(keys.key(-5));
        keys.tap(keys.key(-5));
        assertEquals(InputMode.BANGLA_PHONETIC, keys.ime.keyboard.getMode());
        keys.tap(keys.key(-5));
        keys.tap(keys.key(-6));
        assertEquals(InputMode.SYMBOLS, keys.ime.keyboard.getMode());
        // π sits on the =\< page. After a pause, ?123 goes back to the first symbol page, and ABC
        // returns to the mode active before symbols, the fixed layout.
        keys.tap(keys.key("=\\<"));
        keys.tap(keys.key("\u03c0"));
        Keys.pause();
        keys.tap(keys.key("?123"));
        keys.tap(keys.key("@"));
        assertEquals("π@", keys.text());
        keys.tap(keys.key("ABC"));
        assertEquals(InputMode.BANGLA_FIXED, keys.ime.keyboard.getMode());
        // a language chosen from held space commits the word being typed first
        keys.tap(keys.key(-5));
        // From fixed, two globe taps pass English and land on phonetic, so nodi composes নদি.
        keys.tap(keys.key(-5));
        keys.type("nodi");
        Candidate space = keys.key(-3);
        // Holding space for 1000 ms opens the language panel. Choosing English must commit নদি
        // before switching, so "ok" follows it directly.
        keys.hold(space, 1000);
        keys.touch(MotionEvent.ACTION_UP, space.bounds.centerX(), space.bounds.centerY());
        Keys.find(keys.ime.panelHolder, "English").performClick();
        keys.type("ok ");
        assertEquals("π@নদিok ", keys.text());
    }

    @Test
    public void heldKeyShowsItsAlternativesAndSlidingPicksOne() {
        Keys keys = new Keys();
        // Holding t for 500 ms opens its popup. popupRects gives each cell's area, and sliding to
        // cell 3 then lifting types ট and clears popupLabels.
        keys.hold(keys.key("t"), 500);
        assertArrayEquals(new String[] {"5", "ত", "থ", "ট", "ঠ", "ৎ"}, keys.ime.keyboard.popupLabels);
        ArrayList<android.graphics.RectF> cells = keys.ime.keyboard.popupRects;
        keys.touch(MotionEvent.ACTION_MOVE, cells.get(3).centerX(), cells.get(3).centerY());
        keys.touch(MotionEvent.ACTION_UP, cells.get(3).centerX(), cells.get(3).centerY());
        assertEquals("ট", keys.text());
        assertNull(keys.ime.keyboard.popupLabels);
        // held and lifted without sliding: the plain letter
        keys.hold(keys.key("k"), 500);
        Candidate k = keys.key("k");
        keys.touch(MotionEvent.ACTION_UP, k.bounds.centerX(), k.bounds.centerY());
        // Held k lifted in place must put plain k into romanBuffer.
        keys.idle();
        assertEquals("k", keys.ime.romanBuffer.toString());
    }

    @Test
    public void backspaceDeletesReopensTheLastWordAndRepeatsWhenHeld() {
        Keys keys = new Keys();
        keys.type("ami ");
        // Delete straight after a committed word removes the space and reopens the word for
        // composing, restoring its romanBuffer.
        keys.tap(keys.key(-2));
        assertEquals("আমি", keys.text());
        assertEquals("ami", keys.ime.romanBuffer.toString());
        keys.type(" ");
        assertEquals("আমি ", keys.text());
        // Text appended directly to the field is removed one char per tap. Holding delete for 700
        // ms must repeat, so the text ends shorter than one more deletion would leave it.
        keys.field.getText().append("abcdefgh");
        keys.field.setSelection(keys.field.length());
        keys.tap(keys.key(-2));
        assertEquals("আমি abcdefg", keys.text());
        Candidate delete = keys.key(-2);
        keys.hold(delete, 700);
        keys.touch(MotionEvent.ACTION_UP, delete.bounds.centerX(), delete.bounds.centerY());
        assertTrue(keys.text(), keys.text().length() < "আমি abcdef".length());
    }

    @Test
    public void swipeOnSpaceMovesTheCursor() {
        Keys keys = new Keys();
        keys.field.setText("abc");
        keys.field.setSelection(3);
        Candidate space = keys.key(-3);
        keys.touch(MotionEvent.ACTION_DOWN, space.bounds.centerX(), space.bounds.centerY());
        // A 40 px leftward drag on space moves the cursor from 3 to 2 here and leaves the text
        // unchanged.
        keys.touch(MotionEvent.ACTION_MOVE, space.bounds.centerX() - 40, space.bounds.centerY());
        keys.touch(MotionEvent.ACTION_UP, space.bounds.centerX() - 40, space.bounds.centerY());
        keys.idle();
        assertEquals(2, keys.field.getSelectionStart());
        assertEquals("abc", keys.text());
    }

    @Test
    public void doubleSpaceEndsTheSentence() {
        Keys keys = new Keys();
        keys.type("ami  ");
        // Two spaces after a word become a danda and one space.
        assertEquals("আমি। ", keys.text());
        keys.ime.prefs.edit().putBoolean("double_space", false).apply();
        // The setting is turned off through the first IME's prefs and is read by a second Keys, so
        // both use the same stored preferences.
        Keys plain = new Keys();
        plain.type("ami  ");
        assertEquals("আমি  ", plain.text());
    }

    @Test
    public void enterPerformsTheFieldsActionOrANewline() {
        // A one-element array lets the listener lambda record the action id.
        int[] action = {0};
        Keys send = new Keys(field -> {
            field.setSingleLine(true);
            field.setImeOptions(EditorInfo.IME_ACTION_SEND);
            field.setOnEditorActionListener((view, id, event) -> {
                action[0] = id;
                return true;
            });
        });
        // On a single-line field with IME_ACTION_SEND, enter runs that action through the
        // listener.
        send.tap(send.key(-4));
        assertEquals(EditorInfo.IME_ACTION_SEND, action[0]);
        Keys lines = new Keys(field -> field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE));
        lines.type("ami");
        // On a multi-line field, enter commits the composing word and then inserts a newline.
        lines.tap(lines.key(-4));
        assertEquals("আমি\n", lines.text());
    }
}
