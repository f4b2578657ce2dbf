/*
 * Exercises the clipboard history and the emoji panel of a live InqilabIME that Keys binds to a
 * text field. Copies go through the system clipboard service and reach the history only after the
 * main looper runs, so every copy is followed by an idle. The history is read from the in-memory
 * entries, newest first. Panels are driven by clicking views found by label under toolRow and
 * panelHolder. Several tests build a second Keys to check what survives a restart through stored
 * files and preferences.
 */
package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import app.asset.ClipEntry;
import app.asset.EntryMatcher;
import app.asset.StringTableHolder;
import app.asset.UserDictionary;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Clipboard history and the emoji panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipboardEmojiTest {
    /**
     * Puts plain text on the system clipboard with an empty label. It then idles the main looper
     * so the keyboard's clipboard listener can record the text before the caller inspects the
     * history.
     */
    static void copy(Keys keys, String text) {
        ((ClipboardManager) keys.ime.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        Keys.idle();
    }

    /**
     * Copies out the text of each history entry in stored order, so one list comparison checks
     * both content and order.
     */
    static ArrayList<String> history(Keys keys) {
        ArrayList<String> texts = new ArrayList<>();
        for (ClipEntry entry : keys.ime.clipboardHistory.entries) texts.add(entry.text);
        return texts;
    }

    @Test
    public void copiesEnterTheHistoryAndATapPastesThem() {
        Keys keys = new Keys();
        copy(keys, "first");
        copy(keys, "second");
        // Newest first: the second copy sits ahead of the first.
        assertEquals(Arrays.asList("second", "first"), history(keys));
        Keys.find(keys.ime.toolRow, "📋").performClick();
        assertTrue(keys.ime.clipboardShowing);
        // A copy made while the panel is open must appear in it at once, so the shown panel has to
        // follow changes to the history.
        copy(keys, "third");
        assertNotNull(Keys.find(keys.ime.panelHolder, "third"));
        // Tapping an entry pastes its text into the field and also closes the panel.
        Keys.find(keys.ime.panelHolder, "first").performClick();
        assertEquals("first", keys.text());
        assertFalse(keys.ime.clipboardShowing);
        // Two taps of the clipboard button open and then close the panel, leaving panelHolder
        // gone.
        Keys.find(keys.ime.toolRow, "📋").performClick();
        Keys.find(keys.ime.toolRow, "📋").performClick();
        assertEquals(View.GONE, keys.ime.panelHolder.getVisibility());
    }

    @Test
    public void pinDeleteClearAndRestartKeepTheRightEntries() throws Exception {
        Keys keys = new Keys();
        copy(keys, "keep");
        copy(keys, "drop");
        copy(keys, "gone");
        Keys.find(keys.ime.toolRow, "📋").performClick();
        // Each entry row is a LinearLayout whose child 1 pins the entry and whose child 2 deletes
        // it, going by the resulting history. The text label is found first and its parent is
        // taken as the row.
        LinearLayout keepRow = (LinearLayout) Keys.find(keys.ime.panelHolder, "keep").getParent();
        keepRow.getChildAt(1).performClick();
        Keys.idle();
        LinearLayout goneRow = (LinearLayout) Keys.find(keys.ime.panelHolder, "gone").getParent();
        goneRow.getChildAt(2).performClick();
        Keys.idle();
        // The history starts as gone, drop, keep (newest first); deleting gone leaves drop, keep,
        // so pinning keep did not move it to the front.
        assertEquals(Arrays.asList("drop", "keep"), history(keys));
        // Clear-all drops only unpinned entries, so the pinned keep remains and its row is the
        // only one left.
        Keys.find(keys.ime.panelHolder, "সব মুছুন").performClick();
        Keys.idle();
        assertEquals(Arrays.asList("keep"), history(keys));
        assertNull(Keys.find(keys.ime.panelHolder, "drop"));
        // The stored clipboard file is read as ISO-8859-1, so every byte maps to one char, and
        // must not hold the entry's plain text. Even so, a fresh keyboard restores the entry with
        // its pin.
        byte[] stored = Files.readAllBytes(StringTableHolder.fileFor(keys.ime, "clipboard").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("keep"));
        Keys restarted = new Keys();
        assertEquals(Arrays.asList("keep"), history(restarted));
        assertTrue(restarted.ime.clipboardHistory.entries.get(0).pinned);
    }

    @Test
    public void emojiPanelCommitsAndKeepsRecentsAcrossARestart() {
        Keys keys = new Keys();
        Keys.find(keys.ime.toolRow, "😊").performClick();
        GridView grid = (GridView) ((LinearLayout) keys.ime.panelHolder.getChildAt(0)).getChildAt(1);
        assertEquals("😀", grid.getAdapter().getItem(0));
        // Positions 2 and then 0 commit their emoji straight into the field, in tap order.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        assertEquals("😂😀", keys.text());
        Keys.find(keys.ime.panelHolder, "স্পেস").performClick();
        assertEquals("😂😀 ", keys.text());
        // Recents are saved to preferences newest first, one per line. The write may land later,
        // hence the wait.
        Keys.waitFor(() -> keys.ime.prefs.getString("recent_emojis", "").equals("😀\n😂"));
        Keys restarted = new Keys();
        assertEquals(Arrays.asList("😀", "😂"), restarted.ime.recentEmojis);
        Keys.find(restarted.ime.toolRow, "😊").performClick();
        GridView recents = (GridView) ((LinearLayout) restarted.ime.panelHolder.getChildAt(0)).getChildAt(1);
        // On reopening, the grid's first item is the most recent emoji from before the restart.
        assertEquals("😀", recents.getAdapter().getItem(0));
        // The ABC button leaves the emoji panel and shows the letter keyboard again.
        Keys.find(restarted.ime.panelHolder, "ABC").performClick();
        assertEquals(View.VISIBLE, restarted.ime.keyboard.getVisibility());
    }

    @Test
    public void recentsMoveToTheFrontAndStopAt32() {
        Keys keys = new Keys();
        keys.ime.showEmojiPanel(1);
        GridView grid = (GridView) ((LinearLayout) keys.ime.panelHolder.getChildAt(0)).getChildAt(1);
        String[] many = new String[40];
        for (int i = 0; i < many.length; i++) many[i] = "e" + i;
        // Tapping e0 to e39 in order keeps only the 32 newest, e39 down to e8. Tapping e20 again
        // moves it to the front without a duplicate, so e39 becomes second and e8 stays last at
        // index 31.
        for (int i = 0; i < many.length; i++) new app.asset.EmojiClickListener(keys.ime, many).onItemClick(grid, null, i, i);
        new app.asset.EmojiClickListener(keys.ime, many).onItemClick(grid, null, 20, 20);
        assertEquals(32, keys.ime.recentEmojis.size());
        assertEquals("e20", keys.ime.recentEmojis.get(0));
        assertEquals("e39", keys.ime.recentEmojis.get(1));
        assertEquals("e8", keys.ime.recentEmojis.get(31));
    }

    @Test
    public void emojiDeleteRemovesAWholeCharacterOrBacksSpace() {
        Keys keys = new Keys();
        keys.ime.showEmojiPanel(1);
        // The cursor goes to the end so delete acts on the emoji. One press removes the whole
        // emoji, which is two UTF-16 chars; the next removes the a; a third press on the empty
        // field changes nothing.
        keys.field.setText("a😀");
        keys.field.setSelection(keys.field.length());
        Keys.find(keys.ime.panelHolder, "⌫").performClick();
        assertEquals("a", keys.text());
        Keys.find(keys.ime.panelHolder, "⌫").performClick();
        assertEquals("", keys.text());
        Keys.find(keys.ime.panelHolder, "⌫").performClick();
        assertEquals("", keys.text());
    }

    @Test
    public void settingsDeleteLearnedWordsAndTheClipboard() throws Exception {
        Keys keys = new Keys();
        keys.type("ami ");
        copy(keys, "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Keys.find(settings.findViewById(android.R.id.content), "শেখা শব্দ ও ক্লিপবোর্ড মুছুন").performClick();
        UserDictionary dictionary = keys.ime.dictionary;
        // Blocks on an empty task on the dictionary's scheduler before the learned word is looked
        // up.
        dictionary.scheduler.submit(() -> { }).get();
        // The phonetically typed word ami must no longer be offered, and both stored files must be
        // gone.
        assertTrue(dictionary.query(dictionary.entries, 5, new EntryMatcher("ami", 3)).isEmpty());
        assertFalse(StringTableHolder.fileFor(keys.ime, "user_dictionary").exists());
        assertFalse(StringTableHolder.fileFor(keys.ime, "clipboard").exists());
        // a copy while the same keyboard runs brings back nothing deleted
        copy(keys, "later");
        // Restarting input makes the keyboard take up its history again; only the copy made after
        // the delete may be in it.
        keys.ime.onStartInputView(keys.info, true);
        assertEquals(1, keys.ime.clipboardHistory.entries.size());
        assertEquals("later", keys.ime.clipboardHistory.entries.get(0).text);
    }
}
