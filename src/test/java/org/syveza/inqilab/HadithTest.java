/*
 * Drives the hadith mode of the keyboard: entering it from the tool row, typing a number to
 * preview a hadith in the status line, and switching books from the suggestion bar or by a typed
 * alias. It also covers word searches that fill the candidate list, and committing a hadith with a
 * Bengali citation. Lookups post their results back to the main looper, so tests wait on the
 * status text or view counts rather than idling once. The last tests call the lookup and search
 * tasks and the HadithBooks helpers directly to pin down limits, stale results, number normalising
 * and grade wording.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.asset.ApplyResultTask;
import app.asset.HadithBooks;
import app.asset.HadithLookupTask;
import app.asset.InputMode;
import app.asset.LookupRequest;
import app.asset.SearchTask;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Hadith by number, by book and by word search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HadithTest {
    /**
     * Opens hadith mode from the tool row and checks that the panel is open, so each test starts
     * from the same state.
     */
    static Keys hadithMode() {
        Keys keys = new Keys();
        Keys.find(keys.ime.toolRow, "হাদিস").performClick();
        assertTrue(keys.ime.panelOpen);
        return keys;
    }

    @Test
    public void numberPreviewsAndInsertCommitsWithTheCitation() {
        Keys keys = hadithMode();
        assertEquals(InputMode.SYMBOLS, keys.ime.keyboard.getMode());
        assertEquals(Arrays.asList("বসান", "বুখারী", "মুসলিম", "আবু দাউদ", "তিরমিযী", "নাসাঈ", "ইবনে মাজাহ", "মুয়াত্তা", "নববী", "বাতিল"), keys.bar());
        keys.type("19");
        // 19 has no hadith in the first book, so the status reports that. The key of type -2 then
        // removes the 9, and 1 gets a preview.
        Keys.waitFor(() -> keys.status().equals("বুখারী-এ এই নম্বরের হাদিস নেই"));
        keys.tap(keys.key(-2));
        Keys.waitFor(() -> keys.status().startsWith("সকল কাজ নিয়তের উপর নির্ভরশীল।\n"));
        // The composing bar shows the book's name, two spaces and the number as typed, in ASCII
        // digits.
        assertEquals("বুখারী  1", keys.ime.composingText.getText().toString());
        keys.tap(keys.key(-4));
        Keys.waitFor(() -> !keys.ime.panelOpen);
        // The committed text is the hadith, then the citation with the number in Bengali digits
        // and the grade, then a trailing newline. Leaving the mode also restores the phonetic
        // keyboard.
        assertEquals("সকল কাজ নিয়তের উপর নির্ভরশীল।\nপ্রত্যেক মানুষ তা-ই পাবে, যার সে নিয়ত করে।\n(সহিহ বুখারী, হাদিস ১, মান: সহিহ)\n", keys.text());
        assertEquals(InputMode.BANGLA_PHONETIC, keys.ime.keyboard.getMode());
    }

    @Test
    public void aSubNumberAndTheInsertSuggestion() {
        Keys keys = hadithMode();
        // A dotted sub-number is kept as typed and appears in Bengali digits in the citation, here
        // 12.3.
        keys.type("12.3");
        keys.pick("বসান");
        Keys.waitFor(() -> !keys.ime.panelOpen);
        assertTrue(keys.text(), keys.text().endsWith("(সহিহ বুখারী, হাদিস ১২.৩, মান: সহিহ)\n"));
    }

    @Test
    public void backspaceOnEmptyInputOrCancelLeaves() {
        Keys keys = hadithMode();
        // With nothing typed, the key of type -2 leaves the mode and hides the composing bar
        // instead of deleting anything.
        keys.tap(keys.key(-2));
        assertFalse(keys.ime.panelOpen);
        assertEquals(View.GONE, keys.ime.composingBar.getVisibility());
        Keys again = hadithMode();
        again.pick("বাতিল");
        assertFalse(again.ime.panelOpen);
    }

    @Test
    public void booksSwitchByTapOrByATypedAlias() {
        Keys keys = hadithMode();
        keys.pick("আবু দাউদ");
        assertEquals("abudawud", keys.ime.currentHadithBook.id);
        // After ABC the letter keys spell a book alias, and the typed muslim selects that book.
        // The key of type -6 then gives back the keys used for 12.
        keys.tap(keys.key("ABC"));
        keys.type("muslim ");
        keys.tap(keys.key(-6));
        keys.type("12");
        assertEquals("muslim", keys.ime.currentHadithBook.id);
        assertEquals("12", keys.ime.parseNumberInput());
        Keys.waitFor(() -> keys.status().startsWith("মুসলিম সে-ই"));
    }

    @Test
    public void wordSearchListsMatchesAndATapSelectsOne() {
        Keys keys = hadithMode();
        keys.tap(keys.key("ABC"));
        keys.type("namaj");
        // A romanised word search yields exactly one match here. Each candidate reads as the book,
        // the number in Bengali digits, a colon and the text.
        Keys.waitFor(() -> keys.ime.candidateList.getChildCount() == 1);
        TextView found = (TextView) keys.ime.candidateList.getChildAt(0);
        assertEquals("বুখারী ৩: নামাজ কায়েম করো, কারণ নামাজ দ্বীনের খুঁটি।", found.getText().toString());
        found.performClick();
        // Picking a match loads its number into the input, which then previews that hadith.
        assertEquals("3", keys.ime.parseNumberInput());
        Keys.waitFor(() -> keys.status().startsWith("নামাজ কায়েম করো"));
    }

    @Test
    public void searchLimitsAndStaleResults() {
        Keys keys = hadithMode();
        // Runs the search on the test thread with the current suggestionIndex, so its result
        // counts as current and is posted to the main looper.
        new SearchTask(keys.ime, null, "রোজা", keys.ime.suggestionIndex).run();
        Keys.idle();
        ArrayList<String> found = new ArrayList<>();
        for (int i = 0; i < keys.ime.candidateList.getChildCount(); i++) {
            found.add(((TextView) keys.ime.candidateList.getChildAt(i)).getText().toString().split(":")[0]);
        }
        // Each row's text before the colon is its book and number; five matches across books come
        // back in this order.
        assertEquals(Arrays.asList("বুখারী ২", "বুখারী ৬", "নাসাঈ ১", "ইবনে মাজাহ ১", "নববী ২"), found);
        String snippet = ((TextView) keys.ime.candidateList.getChildAt(4)).getText().toString();
        // Snippets are cut to 90 chars and end with an ellipsis, giving 91 chars after the
        // book-and-number prefix.
        assertEquals(90 + 1, snippet.substring("নববী ২: ".length()).length());
        assertTrue(snippet.endsWith("…"));
        // too short a query finds nothing; a result for an older request is dropped
        new SearchTask(keys.ime, null, "র", keys.ime.suggestionIndex).run();
        Keys.idle();
        assertEquals(0, keys.ime.candidateList.getChildCount());
        ArrayList<LookupRequest> stale = new ArrayList<>();
        stale.add(new LookupRequest(HadithBooks.BOOKS[0], "1", "x"));
        // A result tagged with an older suggestionIndex is ignored, so the list stays empty.
        new ApplyResultTask(keys.ime, keys.ime.suggestionIndex - 1, stale, 0).run();
        assertEquals(0, keys.ime.candidateList.getChildCount());
    }

    @Test
    public void numberKeysAndNormalisingRules() {
        Keys keys = hadithMode();
        // Bengali digits are converted to ASCII and surrounding spaces are trimmed. A non-number,
        // or a number the book lacks, gives null.
        assertEquals("12.3", HadithBooks.findHadith(keys.ime, HadithBooks.BOOKS[0], "১২.৩")[0]);
        assertEquals("1", HadithBooks.findHadith(keys.ime, HadithBooks.BOOKS[0], " 1 ")[0]);
        assertNull(HadithBooks.findHadith(keys.ime, HadithBooks.BOOKS[0], "x"));
        assertNull(HadithBooks.findHadith(keys.ime, HadithBooks.BOOKS[0], "4"));
        // Both spellings must normalise alike. নামায becomes নময, losing its vowel sign, and শব
        // কররর becomes সব কর, with শ read as স and repeated letters and spaces collapsed.
        assertEquals(HadithBooks.normalizeBengali("রোজা"), HadithBooks.normalizeBengali("রজা"));
        assertEquals("নময", HadithBooks.normalizeBengali("নামায"));
        assertEquals("সব কর", HadithBooks.normalizeBengali("শব  কররর"));
    }

    @Test
    public void gradesAreGivenInBangla() {
        Keys keys = hadithMode();
        // Known grades map to Bengali words regardless of case or a bracketed note. An unknown
        // grade is trimmed and kept as given. A blank grade drops the grade part, so the citation
        // closes right after the number.
        String[][] grades = {{"Sahih", ", মান: সহিহ)"}, {"Hasan Sahih", ", মান: হাসান সহিহ)"}, {"hasan", ", মান: হাসান)"},
                {"Da'if (Albani)", ", মান: যঈফ)"}, {"Maudu", ", মান: জাল)"}, {" Munkar ", ", মান: Munkar)"}, {" ", ")"}};
        for (String[] grade : grades) {
            keys.field.setText("");
            // The lookup task gets a ready row with the number at index 0, the text at index 2 and
            // the grade at index 3. It commits through the field's input connection, citing the
            // second book.
            new HadithLookupTask(keys.ime, new String[] {"7", "", "t", grade[0]}, keys.ime.getCurrentInputConnection(),
                    HadithBooks.BOOKS[1]).run();
            assertEquals("t\n(সহিহ মুসলিম, হাদিস ৭" + grade[1] + "\n", keys.text());
        }
    }
}
