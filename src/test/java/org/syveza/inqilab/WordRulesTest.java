package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.asset.BanglaTransliterator;
import app.asset.DictionaryEntry;
import app.asset.EntryMatcher;
import app.asset.ImeTask;
import app.asset.PhraseDictionary;
import app.asset.PhraseEntry;
import app.asset.UserDictionary;
import app.asset.WordList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that suggestions rest on. */
@RunWith(RobolectricTestRunner.class)
public class WordRulesTest {
    @Test
    public void entryMatcherModes() {
        DictionaryEntry once = new DictionaryEntry("ki", "কি", 1, 0);
        DictionaryEntry twice = new DictionaryEntry("ki", "কী", 2, 0);
        DictionaryEntry longer = new DictionaryEntry("kichu", "কিছু", 2, 0);
        assertTrue(new EntryMatcher("কি", 0).matches(longer));
        assertFalse(new EntryMatcher("কি", 0).matches(once));
        assertFalse(new EntryMatcher("ki", 1).matches(once));
        assertTrue(new EntryMatcher("ki", 2).matches(twice));
        assertTrue(new EntryMatcher("ki", 3).matches(once));
        assertTrue(new EntryMatcher("ki", 4).matches(longer));
        assertFalse(new EntryMatcher("ki", 4).matches(once));
    }

    @Test
    public void dictionaryRanksByUseThenRecencyAndTrimsTheLeastUsed() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        UserDictionary.instance = null;
        UserDictionary dictionary = UserDictionary.getInstance(context);
        dictionary.scheduler.submit(() -> { }).get();
        dictionary.addWord("ki", "কি");
        dictionary.addWord("ki", "কী");
        dictionary.addWord("ki", "কী");
        dictionary.addWord("ki", "কিছু");
        assertEquals(Arrays.asList("কী", "কিছু", "কি"), dictionary.query(dictionary.entries, 5, new EntryMatcher("ki", 3)));
        assertEquals(Arrays.asList("কী"), dictionary.query(dictionary.entries, 1, new EntryMatcher("ki", 3)));

        HashMap<String, DictionaryEntry> map = new HashMap<>();
        UserDictionary.putEntry(map, new DictionaryEntry("a", "old", 1, 1));
        UserDictionary.putEntry(map, new DictionaryEntry("a", "new", 1, 2));
        UserDictionary.putEntry(map, new DictionaryEntry("a", "used", 5, 0));
        UserDictionary.trimEntries(map, 2);
        assertEquals(2, map.size());
        assertFalse(map.containsKey("a\u0001old"));
    }

    @Test
    public void wordListSuggestsPrefixesThenInnerMatchesInTheTypedCase() {
        new ImeTask(Robolectric.buildService(InqilabIME.class).get(), 0).run();
        assertEquals(Arrays.asList("hello", "help", "helpful"), WordList.suggest("hel", 3));
        assertEquals(Arrays.asList("Hello", "Help"), WordList.suggest("Hel", 2));
        assertEquals(Arrays.asList("hello", "hell", "well"), WordList.suggest("ell", 5));
        assertTrue(WordList.suggest(" ", 3).isEmpty());
    }

    @Test
    public void phrasesMatchPrefixesBothWays() {
        ArrayList<String> keys = new ArrayList<>();
        for (Object entry : PhraseDictionary.findPhrases("alhamdulillahi")) keys.add(((PhraseEntry) entry).key);
        assertEquals(Arrays.asList("alhamdulillah", "alhamdu", "alham"), keys);
        assertEquals(5, PhraseDictionary.findPhrases(" AL ").size());
        assertTrue(PhraseDictionary.findPhrases("a").isEmpty());
    }

    @Test
    public void transliterationRules() {
        assertEquals("আঙ্গা", BanglaTransliterator.transliterate("angga"));
        assertEquals("কার্মা", BanglaTransliterator.transliterate("karma"));
        assertEquals("বলো", BanglaTransliterator.transliterate("bolo"));
        assertEquals("ক্ত", BanglaTransliterator.transliterate("kto"));
        assertEquals("সর্গো", BanglaTransliterator.transliterate("sorgo"));
        assertEquals("কপ", BanglaTransliterator.transliterate("kp"));
        assertEquals("১২।", BanglaTransliterator.transliterate("12."));
    }
}
