/*
 * Checks the suggestion bar for each input mode through the Keys helper: type() feeds keys, bar()
 * lists the candidates in their shown order, pick() taps one and text() reads the field. Tests
 * that change a preference call onStartInputView again, so the IME rereads its preferences before
 * the next word is typed. Learned choices, word pairs and the encrypted user dictionary are
 * checked across a restart by building a second Keys.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.asset.StringTableHolder;
import app.asset.ThemeManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The suggestion bar, spelling suggestions, learning and next-word suggestions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuggestionsTest {
    @Test
    public void phoneticBarShowsSpellingsTheWordSpaceCommitsAndTheTypedWord() {
        Keys keys = new Keys();
        keys.type("bhal");
        // For bhal the bar shows dictionary spellings first, then the live transliteration ভাল,
        // then the raw roman text last. The first spelling is drawn in the accent colour.
        assertEquals(Arrays.asList("ভালো", "ভালোবাসি", "ভালোবাসা", "ভাল", "bhal"), keys.bar());
        assertEquals(ThemeManager.accentColors[0], keys.suggestion("ভালো").getCurrentTextColor());
        // spelling suggestions never replace the typing by themselves
        assertEquals("ভাল", keys.text());
        // Picking a spelling replaces the composing word and appends one space.
        keys.pick("ভালো");
        assertEquals("ভালো ", keys.text());
        keys.type("desh");
        // Picking the raw roman entry commits the Latin letters unconverted.
        keys.pick("desh");
        assertEquals("ভালো desh ", keys.text());
    }

    @Test
    public void islamicPhrasesAreOfferedAndCommittedAsShown() {
        Keys keys = new Keys();
        // Phrases are offered from a prefix such as alham or jazak and committed whole, including
        // the inner space of a two-word phrase.
        keys.type("alham");
        keys.pick("আলহামদুলিল্লাহ");
        assertEquals("আলহামদুলিল্লাহ ", keys.text());
        keys.type("jazak");
        keys.pick("জাযাকাল্লাহু খাইরান");
        assertEquals("আলহামদুলিল্লাহ জাযাকাল্লাহু খাইরান ", keys.text());
    }

    @Test
    public void holdingTheMiddleWordOffersSpellingsAndTheChoiceIsLearned() {
        Keys keys = new Keys();
        keys.type("ki");
        assertEquals("কী", keys.text());
        // A long press on the middle suggestion opens the panel of more spellings for the roman
        // text ki. The chosen spelling's row holds three choices.
        assertTrue(keys.suggestion("কী").performLongClick());
        assertNotNull(Keys.find(keys.ime.panelHolder, "আরও শব্দ — ki"));
        TextView other = Keys.find(keys.ime.panelHolder, "কি");
        assertEquals(3, ((ViewGroup) other.getParent()).getChildCount());
        // Choosing কি replaces কী, commits it with a space and brings the keyboard back. It is
        // also learned, so typing ki afterwards composes কি directly.
        other.performClick();
        Keys.idle();
        assertEquals("কি ", keys.text());
        assertEquals(View.VISIBLE, keys.ime.keyboard.getVisibility());
        keys.type("ki");
        assertEquals("কি কি", keys.text());
    }

    @Test
    public void learnedWordPairsAreSuggestedNextUnlessSwitchedOff() {
        Keys keys = new Keys();
        // Typing "ami bhalo" twice teaches the pair, so after "ami " the bar offers only ভালো.
        keys.type("ami bhalo ami bhalo ami ");
        assertEquals(Arrays.asList("ভালো"), keys.bar());
        keys.pick("ভালো");
        assertTrue(keys.text().endsWith("আমি ভালো "));
        // With next_word off and the input restarted, the same "ami " must leave the bar empty.
        keys.ime.prefs.edit().putBoolean("next_word", false).apply();
        keys.ime.onStartInputView(keys.info, true);
        keys.type("ami ");
        assertTrue(keys.bar().isEmpty());
    }

    @Test
    public void englishSuggestsFromTheWordListLearnedWordsFirst() {
        Keys keys = new Keys();
        // Two globe taps reach English, going from phonetic to fixed to English.
        keys.tap(keys.key(-5));
        keys.tap(keys.key(-5));
        keys.type("Hel");
        // The typed text comes first, then word-list matches in the case the user typed.
        assertEquals(Arrays.asList("Hel", "Hello", "Help", "Helpful", "Held", "Hell"), keys.bar());
        // Finishing and committing Helium makes it a learned word, so it ranks ahead of the
        // word-list entries for hel.
        keys.type("ium ");
        keys.type("hel");
        assertEquals(Arrays.asList("hel", "helium", "hello", "help", "helpful", "held", "hell"), keys.bar());
        keys.pick("hello");
        assertEquals("Helium hello ", keys.text());
    }

    @Test
    public void fixedLayoutPredictsTheWordBeforeTheCursor() {
        Keys keys = new Keys();
        // One globe tap reaches the fixed layout, where a single letter already brings whole-word
        // predictions.
        keys.tap(keys.key(-5));
        keys.tap(keys.key("ক"));
        assertTrue(keys.bar().contains("কেমন"));
        keys.pick("কেমন");
        assertEquals("কেমন ", keys.text());
        keys.ime.prefs.edit().putBoolean("prediction", false).apply();
        keys.ime.onStartInputView(keys.info, true);
        keys.tap(keys.key("ক"));
        assertTrue(keys.bar().isEmpty());
    }

    @Test
    public void learnedWordsSurviveARestartStoredEncrypted() throws Exception {
        Keys keys = new Keys();
        keys.type("ki");
        keys.suggestion("কী").performLongClick();
        Keys.find(keys.ime.panelHolder, "কি").performClick();
        // Waits for the background save to complete so the file is on disk before it is read.
        keys.ime.dictionary.pendingSave.get();
        // Read as ISO-8859-1 so each byte maps to one char. The roman key ki must not appear in
        // the stored bytes.
        String stored = new String(Files.readAllBytes(StringTableHolder.fileFor(keys.ime, "user_dictionary").toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(stored.contains("ki"));
        // A second Keys loads the saved dictionary, and ki now composes as the learned কি.
        Keys restarted = new Keys();
        restarted.type("ki");
        assertEquals("কি", restarted.text());
    }

    @Test
    public void spellingSuggestionsCanBeSwitchedOff() {
        Keys keys = new Keys();
        keys.ime.prefs.edit().putBoolean("spell_suggest", false).apply();
        keys.ime.onStartInputView(keys.info, true);
        keys.type("bhal");
        // Without spelling suggestions only the transliteration and the raw text remain.
        assertEquals(Arrays.asList("ভাল", "bhal"), keys.bar());
    }
}
