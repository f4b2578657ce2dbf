/*
 * Switches the keyboard to translate mode from the tool row and checks that typed Bangla or
 * English is translated and can be inserted. Results arrive asynchronously, so the tests wait on
 * selectedCandidate with Keys.waitFor before reading statusText. The last test calls the result,
 * failure and loading callbacks directly to check that stale results are dropped and that each
 * notice shows.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.asset.DeferredAction;
import app.asset.LoadingStatusConsumer;
import app.asset.TaskCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Translation between Bangla and English through the translate mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslateTest {
    static Keys translateMode() {
        Keys keys = new Keys();
        Keys.find(keys.ime.toolRow, "অনুবাদ").performClick();
        // The tests treat selecting being true as translate mode being on, and its being false as
        // having left it.
        assertTrue(keys.ime.selecting);
        return keys;
    }

    @Test
    public void phoneticBanglaIsTranslatedToEnglishAndInserted() {
        Keys keys = translateMode();
        // Phonetic typing still composes Bangla, now in the composingText strip, while the
        // translation appears in statusText.
        keys.type("bhalo");
        assertEquals("ভালো", keys.ime.composingText.getText().toString());
        Keys.waitFor(() -> "good".equals(keys.ime.selectedCandidate));
        assertEquals("good", keys.ime.statusText.getText().toString());
        // Inserting commits the translation plus a space and keeps translate mode on for the next
        // word.
        Keys.find(keys.ime.composingBar, "বসান").performClick();
        assertEquals("good ", keys.text());
        assertTrue(keys.ime.selecting);
        keys.type("ami");
        // The লেখা বসান entry inserts the typed text itself, and বাতিল leaves translate mode.
        keys.pick("লেখা বসান");
        assertEquals("good আমি ", keys.text());
        keys.pick("বাতিল");
        assertFalse(keys.ime.selecting);
    }

    @Test
    public void englishIsTranslatedToBanglaWordByWordAndATapOnItInserts() {
        Keys keys = translateMode();
        keys.tap(keys.key(-5));
        keys.tap(keys.key(-5));
        keys.type("Freedom and love");
        // English is translated word by word, and a word with no translation, here "and", stays as
        // typed.
        Keys.waitFor(() -> "স্বাধীনতা and ভালোবাসা".equals(keys.ime.selectedCandidate));
        keys.ime.statusText.performClick();
        assertEquals("স্বাধীনতা and ভালোবাসা ", keys.text());
    }

    @Test
    public void staleResultsAreDroppedAndFailuresAndTheDownloadNoticeShow() {
        Keys keys = translateMode();
        keys.type("ami");
        Keys.waitFor(() -> keys.ime.selectedCandidate != null);
        // The result is cleared so the checks below can tell whether the stale callbacks set it
        // again.
        keys.ime.selectedCandidate = null;
        A1.h_2 holder = new A1.h_2(keys.ime, "তুমি", 13, false);
        // The holder names তুমি while the field composes ami, so the result "you" is stale and
        // must leave selectedCandidate null.
        new DeferredAction(holder, "তুমি", "you", 3).run();
        assertNull(keys.ime.selectedCandidate);
        // TaskCallback kind 1 must show the translation-failed text, and kind 0 the one-time
        // download notice.
        new TaskCallback(holder, 1).c(new Exception());
        Keys.idle();
        assertEquals("অনুবাদ ব্যর্থ হয়েছে", keys.ime.statusText.getText().toString());
        new TaskCallback(holder, 0).c(new Exception());
        Keys.idle();
        assertEquals("ভাষা মডেল ডাউনলোড করতে ইন্টারনেট দরকার (একবারই)", keys.ime.statusText.getText().toString());
        new LoadingStatusConsumer(keys.ime).accept(false);
        assertTrue(keys.ime.statusText.getText().toString().startsWith("প্রথমবার অনুবাদের ভাষা নামানো হচ্ছে"));
        keys.ime.statusText.setText("");
        keys.ime.selectedCandidate = "x";
        // With a result already shown, the loading notice must not overwrite statusText.
        new LoadingStatusConsumer(keys.ime).accept(false);
        assertEquals("", keys.ime.statusText.getText().toString());
    }
}
