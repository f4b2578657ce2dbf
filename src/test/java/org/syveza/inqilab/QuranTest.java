/*
 * Drives the Quran mode opened from the tool row. There a typed verse reference is normalised,
 * previewed in the status line and committed with a Bengali citation, and it can open a tafsir
 * panel. It also covers a reference typed inline in normal text and offered from the suggestion
 * bar. Lookups finish later, so tests wait for status text, views or the mode flag. The last test
 * calls parseVerseRef, DeferredAction and TafsirDialogTask directly to fix the parsing and lookup
 * rules.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.asset.DeferredAction;
import app.asset.InputMode;
import app.asset.TafsirDialogTask;
import app.asset.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Quran verses and tafsir, from the Quran button and inline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuranTest {
    /**
     * The expected text of verse 2:255 as the keyboard shows and commits it, shared by the preview
     * and the commit checks.
     */
    static final String VERSE_255 = "আল্লাহ, তিনি ছাড়া কোনো উপাস্য নেই; তিনি চিরঞ্জীব, সবকিছুর ধারক। তন্দ্রা ও নিদ্রা তাঁকে স্পর্শ করে না।";

    static Keys quranMode() {
        Keys keys = new Keys();
        Keys.find(keys.ime.toolRow, "কুরআন").performClick();
        assertTrue(keys.ime.symbolPanelActive);
        return keys;
    }

    @Test
    public void referencePreviewsAndEnterCommitsTheVerseWithItsCitation() {
        Keys keys = quranMode();
        keys.type("2.255");
        // A dot between surah and verse is shown as a colon.
        assertEquals("2:255", keys.ime.composingText.getText().toString());
        Keys.waitFor(() -> keys.status().equals(VERSE_255 + "\n(সূরা আল-বাকারা, আয়াত ২৫৫)"));
        // The key of type -4 commits the previewed verse, its citation in Bengali digits and a
        // newline. It then leaves the mode and goes back to phonetic typing.
        keys.tap(keys.key(-4));
        Keys.waitFor(() -> !keys.ime.symbolPanelActive);
        assertEquals(VERSE_255 + "\n(সূরা আল-বাকারা, আয়াত ২৫৫)\n", keys.text());
        assertEquals(InputMode.BANGLA_PHONETIC, keys.ime.keyboard.getMode());
        assertEquals(View.GONE, keys.ime.composingBar.getVisibility());
    }

    @Test
    public void aRangeCommitsEveryVerse() {
        Keys keys = quranMode();
        keys.type("112:3-4");
        // Each verse of a range is committed with its number in brackets, and the citation gives
        // the range.
        Keys.find(keys.ime.composingBar, "বসান").performClick();
        Keys.waitFor(() -> !keys.ime.symbolPanelActive);
        assertEquals("তিনি কাউকে জন্ম দেননি এবং তাঁকেও জন্ম দেওয়া হয়নি। (৩) এবং তাঁর সমতুল্য কেউ নেই। (৪)"
                + "\n(সূরা আল-ইখলাস, আয়াত ৩-৪)\n", keys.text());
    }

    @Test
    public void aMissingVerseSaysSoAndKeepsTheMode() {
        Keys keys = quranMode();
        // A dash is also read as the separator, giving 2:300, which the keyboard reports as
        // missing.
        keys.type("2-300");
        Keys.waitFor(() -> keys.status().equals("এই আয়াত নেই"));
        keys.tap(keys.key(-4));
        // Committing a missing verse inserts nothing: the message is added to the composing text
        // and the mode stays active.
        Keys.waitFor(() -> keys.ime.composingText.getText().toString().equals("2:300  — এই আয়াত নেই"));
        assertTrue(keys.ime.symbolPanelActive);
        assertEquals("", keys.text());
    }

    @Test
    public void backspaceOnAnEmptyReferenceOrCancelLeaves() {
        Keys keys = quranMode();
        keys.type("2");
        // The first delete removes the typed 2 and keeps the mode; only a delete on empty input
        // leaves.
        keys.tap(keys.key(-2));
        assertTrue(keys.ime.symbolPanelActive);
        keys.tap(keys.key(-2));
        assertFalse(keys.ime.symbolPanelActive);
        Keys again = quranMode();
        again.pick("বাতিল");
        assertFalse(again.ime.symbolPanelActive);
        // Leaving also clears the suggestion bar.
        assertTrue(again.bar().isEmpty());
    }

    @Test
    public void tafsirPanelFollowsPointersAndInserts() {
        Keys keys = quranMode();
        keys.type("2:256");
        keys.pick("তাফসীর");
        String title = "তাফসীর আহসানুল বায়ান — সূরা আল-বাকারা, আয়াত ২৫৬";
        Keys.waitFor(() -> Keys.find(keys.ime.panelHolder, title) != null);
        // The tafsir panel's first child holds the title and, at index 1, a ScrollView wrapping
        // the body text.
        TextView body = (TextView) ((ScrollView) ((android.view.ViewGroup) keys.ime.panelHolder.getChildAt(0)).getChildAt(1)).getChildAt(0);
        assertEquals("এটি আয়াতুল কুরসি, কুরআনের সবচেয়ে মর্যাদাপূর্ণ আয়াত।\nএতে আল্লাহর একত্ব, চিরঞ্জীবতা ও জ্ঞানের কথা বলা হয়েছে।", body.getText().toString());
        Keys.find(keys.ime.panelHolder, "বসান").performClick();
        // Inserting writes the title, a blank line, the body and a newline, then closes both the
        // panel and the mode.
        assertEquals(title + "\n\n" + body.getText() + "\n", keys.text());
        assertFalse(keys.ime.symbolPanelActive);
        assertEquals(View.GONE, keys.ime.panelHolder.getVisibility());
    }

    @Test
    public void aMissingTafsirShowsTheNotFoundText() {
        Keys keys = quranMode();
        keys.type("112:2");
        keys.pick("তাফসীর");
        Keys.waitFor(() -> Keys.find(keys.ime.panelHolder, "এই আয়াতের তাফসীর পাওয়া যায়নি।") != null);
        // When the body is the not-found message, no insert button is offered.
        assertNull(Keys.find(keys.ime.panelHolder, "বসান"));
    }

    @Test
    public void inlineReferenceOffersTheVerseAndReplacesTheReference() {
        Keys keys = new Keys();
        // ami quran is typed phonetically and converted to Bengali; after the key of type -6, 3:4
        // stays as typed.
        keys.type("ami quran ");
        keys.tap(keys.key(-6));
        keys.type("3:4 ");
        assertEquals("আমি কুরআন 3:4 ", keys.text());
        keys.pick("📖 আয়াত ৩:৪ বসান");
        Keys.waitFor(() -> keys.text().startsWith("আমি এর আগে"));
        assertEquals("আমি এর আগে মানুষের জন্য পথনির্দেশরূপে; আর তিনি ফুরকান নাযিল করেছেন।\n(সূরা আলে ইমরান, আয়াত ৪)\n", keys.text());
        // The bar empties once the verse is in.
        assertTrue(keys.bar().isEmpty());
    }

    @Test
    public void referenceParsingRules() {
        Keys keys = quranMode();
        String[][] cases = {{"2:255", "2:255"}, {"2:255-257", "2:255-257"}, {"2", null}, {"2:", null},
                {"0:1", null}, {"115:1", null}, {"2:0", null}, {"2:9-3", null}};
        for (String[] c : cases) {
            // Rewrites symbolInput in place so parseVerseRef reads each case without any typing.
            keys.ime.symbolInput.setLength(0);
            keys.ime.symbolInput.append(c[0]);
            assertEquals(c[0], c[1], keys.ime.parseVerseRef());
        }
        List<String> answers = new ArrayList<>();
        ValueCallback collect = answers::add;
        for (String reference : new String[] {"abc", "2", "2:x", "300:1", "112:১-২"}) {
            // Each DeferredAction runs on the spot and hands its result to the callback. The
            // result is null for letters, a surah alone, a non-numeric verse or surah 300, while a
            // range written in Bengali digits is accepted.
            new DeferredAction(collect, RuntimeEnvironment.getApplication(), reference).run();
        }
        assertEquals(5, answers.size());
        for (int i = 0; i < 4; i++) assertNull(answers.get(i));
        assertNotNull(answers.get(4));
        // A tafsir request for surah 115 still builds the panel, and its title shows the surah
        // number as given.
        new TafsirDialogTask(keys.ime, 115, 1, null, 0).run();
        assertNotNull(Keys.find(keys.ime.panelHolder, "তাফসীর আহসানুল বায়ান — সূরা 115, আয়াত ১"));
    }
}
