/*
 * An input method service whose whole view tree is built in code. Key handling fills romanBuffer
 * or englishBuffer; the update*Suggestions methods show composing text and fill the strip;
 * commitPending and commitWord commit and learn words. The Quran (symbolInput), hadith
 * (numberInput) and translation (selectionBuffer) tools share the composing bar, status line,
 * candidates and strip, and starting one commits typing and resets the others. Panels replace the
 * keys in panelHolder, and settings come from the "settings" preferences on each onStartInputView.
 */
package org.syveza.inqilab;

import app.asset.BanglaTransliterator;
import app.asset.ClickActionListener;
import app.asset.ClipEntry;
import app.asset.ClipboardHistory;
import app.asset.ChoiceClickListener;
import app.asset.DeferredAction;
import app.asset.DragTouchListener;
import app.asset.EmojiClickListener;
import app.asset.EntryMatcher;
import app.asset.HadithBooks;
import app.asset.HadithLookupTask;
import app.asset.ImeCallback;
import app.asset.ImeTask;
import app.asset.InputCallback;
import app.asset.InputMode;
import app.asset.KeyboardClickListener;
import app.asset.LookupRequest;
import app.asset.PhraseDictionary;
import app.asset.PhraseEntry;
import app.asset.QuranMatch;
import app.asset.ReferenceUtils;
import app.asset.ResourceLoader;
import app.asset.RunnableClickListener;
import app.asset.SettingsClickListener;
import app.asset.StringListAdapter;
import app.asset.Suggestion;
import app.asset.SuggestionClickListener;
import app.asset.SuggestionLongClickListener;
import app.asset.ThemeManager;
import app.asset.UserDictionary;
import app.asset.WordList;
import app.common.HadithBook;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The keyboard: phonetic, fixed and English typing with suggestions, and the Quran, hadith,
 * translation, clipboard, emoji and layout tools. Its views are built in code.
 */
public class InqilabIME extends InputMethodService implements ImeCallback {
    /**
     * Bounds of the saved height_scale, which multiplies the 230 dp key area height in
     * applyLayoutSizing.
     */
    public static final float MIN_HEIGHT_SCALE = 0.7f;
    public static final float MAX_HEIGHT_SCALE = 1.4f;
    /**
     * Matches only at the end of the text, case-insensitively, with a colon or the Bangla mark ঃ
     * between surah and verse; it runs after toEnglishDigits, so "quran 2:255" in either digit set
     * gives groups 2, 255 and no range.
     */
    static final Pattern QURAN_REFERENCE = Pattern.compile(
            "(?i)(?:quran|koran|কুরআন|কোরআন)\\s+(\\d{1,3})\\s*[:ঃ]\\s*(\\d{1,3})(?:\\s*-\\s*(\\d{1,3}))?\\s*$");
    /**
     * Used with matches(), so the whole typed text must be the reference, in ASCII digits without
     * spaces, such as "2:255" or "2:255-257".
     */
    static final Pattern VERSE_REFERENCE = Pattern.compile("(\\d{1,3}):(\\d{1,3})(?:-(\\d{1,3}))?");
    /**
     * Row 0 is empty because tab 0 shows recentEmojis instead; the other rows line up with
     * EMOJI_TABS by index.
     */
    static final String[][] EMOJIS = {
        {},
        {"😀", "😁", "😂", "🤣", "😊", "😍", "😘", "😎", "🤔", "😢", "😭", "😡", "😴", "🤲", "🙏", "👍", "👎", "👏", "🤝", "👋"},
        {"❤️", "💚", "💙", "💛", "💔", "✨", "⭐", "🌙", "☀️", "🔥", "💯", "✅", "❌", "🎉", "🕌", "📿"},
        {"🌿", "🌸", "🌹", "🌳", "🌾", "🐦", "🐟", "🐄", "🐐", "🐈", "🌧️", "⛈️", "🌊", "🏔️"},
        {"🍎", "🍌", "🥭", "🍉", "🍚", "🍛", "🍞", "🥛", "🍵", "☕", "🍬", "🧁"},
        {"👨‍👩‍👧", "👨‍👩‍👦", "👩‍💻", "🧑‍🌾", "🇧🇩", "🏏", "⚽", "📚", "✏️", "📱", "🚗", "✈️"},
    };
    static final String[] EMOJI_TABS = {"🕘", "😀", "❤️", "🌿", "🍎", "👨‍👩‍👧"};

    public FrameLayout rootView;
    public LinearLayout keyboardBody;
    public View dragHandle;
    public LinearLayout composingBar;
    public ImageView composingIcon;
    public TextView composingText;
    public TextView statusText;
    public ScrollView candidateScroll;
    public LinearLayout candidateList;
    public HorizontalScrollView stripScroll;
    public LinearLayout strip;
    public LinearLayout toolRow;
    public FrameLayout panelHolder;
    public InqilabKeyboardView keyboard;

    /**
     * Roman letters typed in phonetic mode; handleBackspace and commitPending look at it before
     * englishBuffer.
     */
    public final StringBuilder romanBuffer = new StringBuilder();
    public final StringBuilder englishBuffer = new StringBuilder();
    /**
     * Text typed into the translation tool; numberInput and symbolInput hold the hadith and Quran
     * tools' input.
     */
    public final StringBuilder selectionBuffer = new StringBuilder();
    public final StringBuilder numberInput = new StringBuilder();
    public final StringBuilder symbolInput = new StringBuilder();
    /**
     * Each flag marks one tool as open: selecting for translation, panelOpen for hadith,
     * symbolPanelActive for Quran; each reset method does nothing while its flag is false.
     */
    public boolean selecting;
    public boolean panelOpen;
    public boolean symbolPanelActive;
    /**
     * True only while the clipboard panel shows; showPanel and hideClipboardPanel clear it.
     */
    public boolean clipboardShowing;
    public boolean predictionEnabled = true;
    public boolean spellingEnabled = true;
    public boolean nextWordEnabled = true;
    public boolean doubleSpaceDari = true;
    /**
     * Set when backspace reopens a committed Bangla word, so while the roman input is unchanged
     * the composed word is the exact text committed before, not a fresh guess; commitWord clears
     * it.
     */
    public boolean pendingRevert;
    /**
     * Makes the next commitWord learn its word twice; every commit clears it.
     */
    public boolean learnTwice;
    /**
     * showQuranSuggestions looks for a reference only while this is true; every commit sets it
     * again.
     */
    public boolean quranAllowed = true;
    public boolean lookupBusy;
    /**
     * The last commit's Bangla flag, roman key and text, which handleBackspace needs to reopen
     * that word.
     */
    public boolean lastCommitBangla;
    public String lastRomanInput;
    public String lastCommittedText;
    /**
     * The word last committed, the first half of the next pair; cleared when a word is reopened or
     * input starts.
     */
    public String previousWord;
    public String selectedCandidate;
    public long lastKeyTime;
    /**
     * The layout to go back to when a tool ends; enterToolMode saves it.
     */
    public InputMode preferredMode = InputMode.BANGLA_PHONETIC;
    public HadithBook currentHadithBook = HadithBooks.BOOKS[0];
    public QuranMatch lastQuranMatch;
    /**
     * A counter the hadith code increases whenever a search is cleared or cancelled.
     */
    public int suggestionIndex;
    public SharedPreferences prefs;
    public UserDictionary dictionary;
    public ClipboardHistory clipboardHistory;
    public final ArrayList<String> recentEmojis = new ArrayList<>();
    /**
     * Runs posted tasks on the main thread after whatever it is doing now.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The theme the views were built in. */
    String viewTheme;

    @Override
    public void onCreate() {
        super.onCreate();
        // Mode 0 keeps the file private to the app; it holds every setting read here and in
        // onStartInputView.
        prefs = getSharedPreferences("settings", 0);
        ThemeManager.applyTheme(this);
        dictionary = UserDictionary.getInstance(this);
        clipboardHistory = new ClipboardHistory(this);
        String recents = prefs.getString("recent_emojis", "");
        // The recent emojis were saved joined by newlines, as EmojiClickListener writes them.
        if (!recents.isEmpty()) recentEmojis.addAll(Arrays.asList(recents.split("\n")));
        // The lists load off the main thread; ResourceLoader's searches return nothing until this
        // finishes.
        new Thread(() -> {
            if (!WordList.ready) new ImeTask(this, 0).run();
            ResourceLoader.load(this);
        }).start();
    }

    @Override
    public void onDestroy() {
        // Removes the listener that the ClipboardHistory constructor added.
        if (clipboardHistory.clipboard != null) clipboardHistory.clipboard.removePrimaryClipChangedListener(clipboardHistory);
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // The theme key is recorded so onStartInputView can tell when the views must be rebuilt.
        ThemeManager.applyTheme(this);
        viewTheme = ThemeManager.lastThemeKey;
        int text = ThemeManager.palette.textColor;
        rootView = new FrameLayout(this);
        keyboardBody = new LinearLayout(this);
        keyboardBody.setOrientation(LinearLayout.VERTICAL);
        keyboardBody.setBackgroundColor(ThemeManager.palette.backgroundColor);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the body sits at the bottom of the root
        // frame, and applyLayoutSizing moves it for floating and one-handed use.
        rootView.addView(keyboardBody, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        dragHandle = new View(this);
        dragHandle.setBackground(ThemeManager.createRoundedDrawable(this, ThemeManager.palette.secondaryTextColor, 3f));
        // The handle shows only in floating mode, as applyLayoutSizing sets.
        dragHandle.setOnTouchListener(new DragTouchListener(this, new float[4]));
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(dp(56), dp(6));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.setMargins(0, dp(6), 0, dp(6));
        keyboardBody.addView(dragHandle, handleLp);

        // The composing bar shows a tool's icon and typed text; enterToolMode and
        // startSelectionMode show it, and leaveToolMode hides it.
        composingBar = new LinearLayout(this);
        composingBar.setGravity(Gravity.CENTER_VERTICAL);
        composingBar.setBackgroundColor(ThemeManager.palette.surfaceColor);
        composingBar.setPadding(dp(8), dp(2), dp(4), dp(2));
        composingIcon = new ImageView(this);
        composingIcon.setColorFilter(ThemeManager.accentColor);
        composingBar.addView(composingIcon, new LinearLayout.LayoutParams(dp(22), dp(22)));
        composingText = label("", text, 15);
        composingText.setPadding(dp(8), 0, dp(8), 0);
        composingText.setSingleLine(true);
        composingBar.addView(composingText, new LinearLayout.LayoutParams(0, -2, 1f));
        composingBar.addView(button("বসান", new KeyboardClickListener(this, 1)));
        composingBar.addView(button("✕", new KeyboardClickListener(this, 0)));
        composingBar.setVisibility(View.GONE);
        keyboardBody.addView(composingBar, new LinearLayout.LayoutParams(-1, dp(40)));

        statusText = label("", text, 14);
        statusText.setMaxLines(4);
        statusText.setEllipsize(TextUtils.TruncateAt.END);
        statusText.setPadding(dp(10), dp(4), dp(10), dp(4));
        statusText.setVisibility(View.GONE);
        // A tap on the shown verse, hadith or translation inserts it, as the bar's insert button does.
        statusText.setOnClickListener(new KeyboardClickListener(this, 1));
        keyboardBody.addView(statusText, new LinearLayout.LayoutParams(-1, -2));

        // Hadith word-search results go here; showCandidates fills it and shows it only when there
        // are results.
        candidateScroll = new ScrollView(this);
        candidateList = new LinearLayout(this);
        candidateList.setOrientation(LinearLayout.VERTICAL);
        candidateScroll.addView(candidateList);
        candidateScroll.setVisibility(View.GONE);
        keyboardBody.addView(candidateScroll, new LinearLayout.LayoutParams(-1, dp(120)));

        // The strip and the tool row share one frame; showStrip and resetSuggestions make exactly
        // one of them visible.
        FrameLayout bar = new FrameLayout(this);
        stripScroll = new HorizontalScrollView(this);
        stripScroll.setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(this);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        stripScroll.addView(strip, new FrameLayout.LayoutParams(-2, -1));
        bar.addView(stripScroll, new FrameLayout.LayoutParams(-1, -1));
        toolRow = new LinearLayout(this);
        toolRow.setGravity(Gravity.CENTER_VERTICAL);
        String[] tools = {"📋", "😊", "কুরআন", "হাদিস", "অনুবাদ", "⌨", "⚙", "⋯"};
        // Action codes for the tool buttons, paired by index with tools and interpreted by
        // KeyboardClickListener.
        int[] actions = {2, 4, 8, 9, 6, 24, 5, 3};
        for (int i = 0; i < tools.length; i++) {
            TextView tool = button(tools[i], new KeyboardClickListener(this, actions[i]));
            toolRow.addView(tool, new LinearLayout.LayoutParams(0, -1, 1f));
        }
        bar.addView(toolRow, new FrameLayout.LayoutParams(-1, -1));
        keyboardBody.addView(bar, new LinearLayout.LayoutParams(-1, dp(44)));

        FrameLayout keyArea = new FrameLayout(this);
        keyboard = new InqilabKeyboardView(this, null);
        keyboard.setOnKeyboardActionListener(this);
        // The saved mode name that switchMode writes picks the starting layout.
        keyboard.setMode(InputMode.valueOf(prefs.getString("mode", InputMode.BANGLA_PHONETIC.name())));
        keyArea.addView(keyboard, new FrameLayout.LayoutParams(-1, dp(230)));
        panelHolder = new FrameLayout(this);
        panelHolder.setVisibility(View.GONE);
        // panelHolder overlays the keys at the same height, and showPanel hides the keyboard under
        // it.
        keyArea.addView(panelHolder, new FrameLayout.LayoutParams(-1, dp(230)));
        keyboardBody.addView(keyArea, new LinearLayout.LayoutParams(-1, -2));
        clipboardShowing = false;
        // With the views in place, the strip starts hidden behind the tool row and the sizing
        // settings apply.
        resetSuggestions();
        applyLayoutSizing();
        return rootView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        ThemeManager.applyTheme(this);
        // Views are rebuilt when none exist or the theme changed since they were built, so a theme
        // change applies on the next field.
        if (keyboard == null || !ThemeManager.lastThemeKey.equals(viewTheme)) setInputView(onCreateInputView());
        // Settings are read on every start, so changes made on the settings screen apply without a
        // restart.
        keyboard.hapticEnabled = prefs.getBoolean("vibration", false);
        keyboard.soundEnabled = prefs.getBoolean("sound", false);
        keyboard.previewEnabled = prefs.getBoolean("key_preview", true);
        keyboard.longPressDelay = prefs.getInt("long_press", 400);
        spellingEnabled = prefs.getBoolean("spell_suggest", true);
        nextWordEnabled = prefs.getBoolean("next_word", true);
        predictionEnabled = prefs.getBoolean("prediction", true);
        doubleSpaceDari = prefs.getBoolean("double_space", true);
        // Reloading picks up a history cleared from the settings screen.
        clipboardHistory.load();
        // Every field starts with no pending word, no tool and no panel; previousWord is cleared
        // so no pair links words across fields.
        clearBuffers();
        previousWord = null;
        pendingRevert = false;
        hideClipboardPanel();
        resetSelectionMode();
        resetSymbolMode();
        resetNumberInput();
        resetSuggestions();
        applyLayoutSizing();
        updateAutoShift();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen's size changed (rotation): size the keyboard again once it is laid out anew.
        postToKeyboard(new ImeTask(this, 2));
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        // Typing still in a buffer is dropped, neither committed nor learned.
        clearBuffers();
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (rootView == null || !prefs.getBoolean("floating", false)) return;
        // A floating keyboard covers the app without resizing it and takes touches only on itself.
        outInsets.contentTopInsets = rootView.getHeight();
        outInsets.visibleTopInsets = rootView.getHeight();
        outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_REGION;
        outInsets.touchableRegion.set(keyboardBody.getLeft(), keyboardBody.getTop(),
                keyboardBody.getRight(), keyboardBody.getBottom());
    }

    public int dp(float value) {
        // Adding 0.5 before truncation rounds: at density 2.75, dp(6) is 16.5 + 0.5, giving 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void postToKeyboard(Runnable task) {
        // Posting defers the task until the main thread finishes its current work, such as a
        // layout pass.
        handler.post(task);
    }

    TextView label(String value, int color, float size) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return view;
    }

    TextView button(String value, View.OnClickListener listener) {
        TextView view = label(value, ThemeManager.palette.textColor, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(10), 0, dp(10), 0);
        view.setMinHeight(dp(36));
        view.setBackground(ThemeManager.createButtonSelector(this));
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * True when any character lies in the Unicode Bengali block U+0980 to U+09FF; an empty string
     * gives false.
     */
    static boolean hasBangla(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u0980' && c <= '\u09FF') return true;
        }
        return false;
    }

    // ---- Typing ----

    /** Commits what is being typed, as space would but without the space. */
    public void commitPending(InputConnection ic) {
        // A pending roman word commits the word shown as composing text: the reopened text while
        // pendingRevert holds, otherwise bestWordFor's choice.
        if (romanBuffer.length() > 0) {
            String roman = romanBuffer.toString();
            String word = pendingRevert && roman.equals(lastRomanInput) && lastCommittedText != null
                    ? lastCommittedText : bestWordFor(roman, BanglaTransliterator.transliterate(roman));
            clearBuffers();
            commitWord(ic, roman, word, "bn", "");
        } else if (englishBuffer.length() > 0) {
            String word = englishBuffer.toString();
            clearBuffers();
            // English input is keyed by its lower-case form but committed as typed.
            commitWord(ic, word.toLowerCase(), word, "en", "");
        }
    }

    /** Commits a word and learns it under its key, and the pair it makes with the word before. */
    public void commitWord(InputConnection ic, String key, String word, String lang, String trailing) {
        // commitText replaces any composing text with the word and the trailing text.
        ic.commitText(word + trailing, 1);
        // English words are learned in lower case and capitalised as they are typed.
        String learned = "en".equals(lang) ? word.toLowerCase() : word;
        int times = learnTwice ? 2 : 1;
        for (int i = 0; i < times; i++) dictionary.addWord(key, learned);
        // The pair goes into extraEntries under the earlier word, where tryNextWordSuggest looks
        // later; the first word after a start makes no pair.
        if (previousWord != null && nextWordEnabled) {
            dictionary.recordEntry(dictionary.extraEntries, previousWord, word);
        }
        previousWord = word;
        // These fields let handleBackspace reopen this word while the text before the cursor still
        // ends in it plus a space.
        lastRomanInput = key;
        lastCommittedText = word;
        lastCommitBangla = "bn".equals(lang);
        // learnTwice and pendingRevert last one commit, and quranAllowed is set again.
        learnTwice = false;
        pendingRevert = false;
        quranAllowed = true;
    }

    public void clearBuffers() {
        romanBuffer.setLength(0);
        englishBuffer.setLength(0);
    }

    /** What space commits for a roman input: a learned spelling, the word list's, or the transliteration. */
    public String bestWordFor(String roman, String transliteration) {
        // Learned entries come first, and only one containing Bangla counts, so a learned English
        // word under the key is passed over; then the word list's main spelling, then the
        // transliteration.
        for (Object learned : dictionary.query(dictionary.entries, 4, new EntryMatcher(roman.toLowerCase(), 1))) {
            if (hasBangla((String) learned)) return (String) learned;
        }
        String[] variants = ResourceLoader.wordVariants.get(roman.toLowerCase());
        return variants != null && variants.length > 0 ? variants[0] : transliteration;
    }

    public void updateBanglaSuggestions(InputConnection ic) {
        String roman = romanBuffer.toString();
        String transliteration = BanglaTransliterator.transliterate(roman);
        // This is the same choice commitPending makes, so the composing text, the bold middle
        // suggestion and what space commits agree.
        String best = pendingRevert && roman.equals(lastRomanInput) && lastCommittedText != null
                ? lastCommittedText : bestWordFor(roman, transliteration);
        ic.setComposingText(best, 1);
        clearStrip();
        if (spellingEnabled) {
            // LinkedHashSet keeps first-seen order and drops repeats between word-list and learned
            // spellings.
            LinkedHashSet<String> spellings = new LinkedHashSet<>(ResourceLoader.suggestWords(roman, 3));
            for (Object learned : dictionary.query(dictionary.entries, 3, new EntryMatcher(roman.toLowerCase(), 4))) {
                if (hasBangla((String) learned)) spellings.add((String) learned);
            }
            // best is removed here and from the phrases because it shows once, bold and
            // long-pressable, in the middle.
            spellings.remove(best);
            for (String spelling : spellings) {
                addSuggestion(spelling, new Suggestion(spelling), true, ThemeManager.accentColors[0], false);
            }
        }
        addSuggestion(best, new Suggestion(best), true, ThemeManager.palette.textColor, true);
        LinkedHashSet<String> phrases = new LinkedHashSet<>();
        for (Object phrase : PhraseDictionary.findPhrases(roman)) phrases.add(((PhraseEntry) phrase).bangla);
        phrases.remove(best);
        for (String phrase : phrases) {
            addSuggestion(phrase, new Suggestion(phrase), true, ThemeManager.palette.textColor, false);
        }
        // The roman input itself comes last, in the secondary colour and with the translate flag
        // off.
        addSuggestion(roman, new Suggestion(roman), false, ThemeManager.palette.secondaryTextColor, false);
        showStrip();
    }

    public void updateEnglishSuggestions(InputConnection ic) {
        String typed = englishBuffer.toString();
        ic.setComposingText(typed, 1);
        clearStrip();
        // The buffer must be non-empty here; a capital first letter capitalises the learned words
        // shown.
        boolean capital = Character.isUpperCase(typed.charAt(0));
        LinkedHashSet<String> words = new LinkedHashSet<>();
        // The typed word comes first and is the bold one; learned words containing Bangla are
        // skipped.
        words.add(typed);
        for (Object learned : dictionary.query(dictionary.entries, 3, new EntryMatcher(typed.toLowerCase(), 0))) {
            String word = (String) learned;
            if (!hasBangla(word)) words.add(capital ? WordList.capitalize(word) : word);
        }
        // Word-list suggestions follow, a word already present shown once.
        words.addAll(WordList.suggest(typed, 6));
        for (String word : words) {
            addSuggestion(word, new Suggestion(word), false, ThemeManager.palette.textColor, word.equals(typed));
        }
        showStrip();
    }

    /** Completions of the Bangla word before the cursor (fixed layout). */
    public void updateWordSuggestions(InputConnection ic) {
        CharSequence before = ic.getTextBeforeCursor(40, 0);
        String text = before == null ? "" : before.toString();
        // The word is the run of Bangla characters just before the cursor, within the last 40.
        int start = text.length();
        while (start > 0 && hasBangla(text.substring(start - 1, start))) start--;
        String word = text.substring(start);
        if (word.isEmpty()) {
            resetSuggestions();
            return;
        }
        LinkedHashSet<String> completions = new LinkedHashSet<>(ResourceLoader.completePrefix(word, 5));
        for (Object learned : dictionary.query(dictionary.entries, 3, new EntryMatcher(word, 0))) {
            completions.add((String) learned);
        }
        clearStrip();
        for (String completion : completions) {
            // The command carries the word's length in UTF-16 units so a tap can replace those
            // characters: a three-character word with completion c gives "REPLACE_WORD:3:c".
            addSuggestion(completion, new Suggestion(completion, "REPLACE_WORD:" + word.length() + ":" + completion, false),
                    true, ThemeManager.palette.textColor, false);
        }
        // An empty result brings back the tool row instead of an empty strip.
        if (completions.isEmpty()) resetSuggestions();
        else showStrip();
    }

    /** Shows the words that followed the last word before; false when there are none. */
    public boolean tryNextWordSuggest() {
        if (!nextWordEnabled || previousWord == null) return false;
        // Results come from extraEntries, the pairs commitWord records; each word's translate flag
        // follows whether it contains Bangla.
        ArrayList next = dictionary.query(dictionary.extraEntries, 3, new EntryMatcher(previousWord, 2));
        if (next.isEmpty()) return false;
        clearStrip();
        for (Object word : next) {
            addSuggestion((String) word, new Suggestion((String) word), hasBangla((String) word),
                    ThemeManager.palette.textColor, false);
        }
        showStrip();
        return true;
    }

    public void resetSuggestions() {
        // Before onCreateInputView the views do not exist, so this does nothing.
        if (strip == null) return;
        clearStrip();
        stripScroll.setVisibility(View.GONE);
        toolRow.setVisibility(View.VISIBLE);
    }

    void clearStrip() {
        strip.removeAllViews();
    }

    void showStrip() {
        stripScroll.setVisibility(View.VISIBLE);
        toolRow.setVisibility(View.GONE);
    }

    /** Adds a suggestion; its label is the Suggestion's action, what it does its text. */
    TextView addSuggestion(String label, Suggestion suggestion, boolean translate, int color, boolean middle) {
        TextView view = label(label, color, 17);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setBackground(ThemeManager.createButtonSelector(this));
        view.setOnClickListener(new SuggestionClickListener(this, suggestion, view, translate));
        // The middle word is bold and alone has a long-press action.
        if (middle) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setOnLongClickListener(new SuggestionLongClickListener(this));
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, dp(38));
        lp.setMargins(dp(2), 0, dp(2), 0);
        strip.addView(view, lp);
        return view;
    }

    void addAction(String label, String command) {
        addSuggestion(label, new Suggestion(label, command, false), false, ThemeManager.palette.textColor, false);
    }

    /** Shift for the start of a sentence in English. */
    public void updateAutoShift() {
        // Only English mode is touched, and shift state 2 is left as it is.
        if (keyboard == null || keyboard.getMode() != InputMode.ENGLISH || keyboard.getShiftState() == 2) return;
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        CharSequence before = ic.getTextBeforeCursor(3, 0);
        String text = before == null ? "" : before.toString();
        String trimmed = text.trim();
        // Of the last three characters: empty or blank text, a newline, or . ? ! then a space
        // start a sentence, so "ok. " turns shift on and "ok." or "ok " turns it off; trimmed is
        // non-empty in the last test because the first failed.
        boolean sentenceStart = trimmed.isEmpty() || text.endsWith("\n")
                || (text.endsWith(" ") && ".?!".indexOf(trimmed.charAt(trimmed.length() - 1)) >= 0);
        int wanted = sentenceStart ? 1 : 0;
        if (keyboard.getShiftState() != wanted) keyboard.setShiftState(wanted);
    }

    public void switchMode(InputMode mode) {
        InputConnection ic = getCurrentInputConnection();
        // Pending typing commits under the old mode before the layout changes; the saved name is
        // what onCreateInputView restores.
        if (ic != null) commitPending(ic);
        keyboard.setMode(mode);
        prefs.edit().putString("mode", mode.name()).apply();
        resetSuggestions();
        updateAutoShift();
    }

    /** Deletes one character; right after a word and its space, reopens that word instead (not in the fixed layout). */
    public void handleBackspace(InputConnection ic) {
        // romanBuffer is tried first; this branch edits whichever buffer holds typing and redraws
        // its suggestions.
        StringBuilder typing = romanBuffer.length() > 0 ? romanBuffer : englishBuffer;
        if (typing.length() > 0) {
            typing.deleteCharAt(typing.length() - 1);
            if (typing.length() == 0) {
                // Committing an empty string removes the composing text once the last character
                // goes.
                ic.commitText("", 1);
                resetSuggestions();
            } else if (typing == romanBuffer) {
                updateBanglaSuggestions(ic);
            } else {
                updateEnglishSuggestions(ic);
            }
            return;
        }
        // A selection is deleted as a whole.
        CharSequence selected = ic.getSelectedText(0);
        if (!TextUtils.isEmpty(selected)) {
            ic.commitText("", 1);
            return;
        }
        CharSequence before = ic.getTextBeforeCursor(64, 0);
        String text = before == null ? "" : before.toString();
        // Reopening needs the text before the cursor to end in the last committed word and one
        // space; that word and space are deleted and its key, say "ami", goes back into a buffer.
        if (keyboard.getMode() != InputMode.BANGLA_FIXED && lastCommittedText != null && lastRomanInput != null
                && text.endsWith(lastCommittedText + " ")) {
            ic.deleteSurroundingText(lastCommittedText.length() + 1, 0);
            // previousWord is that same word, so clearing it keeps the recommitted word from
            // pairing with itself.
            previousWord = null;
            if (lastCommitBangla) {
                romanBuffer.append(lastRomanInput);
                pendingRevert = true;
                updateBanglaSuggestions(ic);
            } else {
                englishBuffer.append(lastCommittedText);
                updateEnglishSuggestions(ic);
            }
            return;
        }
        pendingRevert = false;
        if (text.isEmpty()) {
            // With nothing before the cursor, a DEL key event goes to the editor to act on itself.
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        } else {
            // A low surrogate at the end is the second half of a pair such as an emoji, so both
            // halves are deleted.
            ic.deleteSurroundingText(Character.isLowSurrogate(text.charAt(text.length() - 1)) && text.length() > 1 ? 2 : 1, 0);
        }
        resetSuggestions();
        updateAutoShift();
    }

    public void setComposingDisplay(String text) {
        composingText.setText(text);
    }

    /** Held space: the language panel. */
    public void onSpecialKeyLongPress() {
        showLanguagePanel();
    }

    // ---- Quran ----

    /**
     * Runs after a space or a mark is typed: offers the verse when the text before the cursor ends
     * in a reference such as "quran 3:4", and sets the shift for a new sentence.
     */
    public void showQuranSuggestions(InputConnection ic) {
        // Shift is set first, whether or not a reference is found.
        updateAutoShift();
        lastQuranMatch = null;
        CharSequence before = ic.getTextBeforeCursor(40, 0);
        Matcher match = before == null || !quranAllowed ? null
                : QURAN_REFERENCE.matcher(ReferenceUtils.toEnglishDigits(before.toString()));
        if (match == null || !match.find()) {
            resetSuggestions();
            return;
        }
        // The reference keeps only digits, "quran 2:255-257" giving "2:255-257", while the match
        // length covers the whole phrase with trailing spaces: "quran 2:255 " gives 12.
        String reference = match.group(1) + ":" + match.group(2) + (match.group(3) != null ? "-" + match.group(3) : "");
        int length = match.end() - match.start();
        lastQuranMatch = new QuranMatch(reference, length);
        clearStrip();
        addAction("📖 আয়াত " + ReferenceUtils.toBengaliDigits(reference) + " বসান", "ACTION:INSERT_QURAN");
        // The tafsir command carries surah, first verse and the match length, not the range end.
        addAction("তাফসীর", "TAFSIR:" + match.group(1) + ":" + match.group(2) + ":" + length);
        showStrip();
    }

    public void startSymbolMode() {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) commitPending(ic);
        hideClipboardPanel();
        resetSelectionMode();
        resetNumberInput();
        symbolPanelActive = true;
        symbolInput.setLength(0);
        // Quran input uses the symbols layout, and enterToolMode remembers the layout to restore.
        enterToolMode(R.drawable.ic_quran);
        updateQuranSuggestions();
    }

    void enterToolMode(int icon) {
        // The mode is saved only when leaving a normal layout, so going from one tool to another
        // still restores the user's layout.
        if (keyboard.getMode() != InputMode.SYMBOLS) {
            preferredMode = keyboard.getMode();
            keyboard.setMode(InputMode.SYMBOLS);
        }
        composingIcon.setImageResource(icon);
        composingBar.setVisibility(View.VISIBLE);
    }

    void leaveToolMode() {
        composingBar.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        candidateScroll.setVisibility(View.GONE);
        // Only the symbols layout is undone; the translation tool never changes the layout.
        if (keyboard.getMode() == InputMode.SYMBOLS) keyboard.setMode(preferredMode);
        resetSuggestions();
    }

    public void resetSymbolMode() {
        if (!symbolPanelActive) return;
        symbolPanelActive = false;
        symbolInput.setLength(0);
        leaveToolMode();
    }

    public void updateQuranSuggestions() {
        String reference = parseVerseRef();
        // The bar shows a prompt until something is typed.
        setComposingDisplay(symbolInput.length() == 0 ? "সূরা:আয়াত লিখুন, যেমন 2:255" : symbolInput.toString());
        clearStrip();
        if (reference != null) {
            Matcher parts = VERSE_REFERENCE.matcher(reference);
            // matches() must run before group(); parseVerseRef has already accepted the text, so
            // it succeeds.
            parts.matches();
            addAction("আয়াত বসান", "QURAN_DIRECT:" + reference);
            addAction("তাফসীর", "TAFSIR:" + parts.group(1) + ":" + parts.group(2));
            // The preview lookup runs in the background and reports to InputCallback kind 0; every
            // call starts another.
            ReferenceUtils.runInBackground(new InputCallback(this, reference, 0), this, reference);
        } else {
            statusText.setVisibility(View.GONE);
        }
        addAction("বাতিল", "ACTION:CANCEL_QURAN");
        showStrip();
    }

    /** The typed reference ("2:255" or "2:255-257") when it names verses of a surah, else null. */
    public String parseVerseRef() {
        String typed = symbolInput.toString();
        Matcher match = VERSE_REFERENCE.matcher(typed);
        // Only surah 1 to 114, a first verse of at least 1 and a range not running backwards pass:
        // "2:255-257" passes, "115:1" and "2:5-3" give null; verses past a surah's end are left to
        // the lookup, whose formatting gives null.
        if (!match.matches()) return null;
        int surah = Integer.parseInt(match.group(1));
        int from = Integer.parseInt(match.group(2));
        int to = match.group(3) != null ? Integer.parseInt(match.group(3)) : from;
        return surah >= 1 && surah <= 114 && from >= 1 && to >= from ? typed : null;
    }

    /** Commits the verses of the reference, or says they are not there. */
    public void lookupQuran(String reference) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        setComposingDisplay(reference + "  …");
        // The connection is taken now and handed to InputCallback kind 1, which receives the
        // looked-up verses.
        ReferenceUtils.runInBackground(new InputCallback(this, ic, 1), this, reference);
    }

    // ---- Hadith ----

    public void updateHadithSuggestions() {
        // The typed text picks the work: a number looks up that hadith on a new thread, two or
        // more other characters start a word search, and anything shorter clears the results.
        String number = parseNumberInput();
        String typed = numberInput.toString();
        setComposingDisplay(currentHadithBook.displayName + "  " + (typed.isEmpty() ? "নম্বর বা শব্দ লিখুন" : typed));
        clearStrip();
        addAction("বসান", "HADITH_INSERT");
        for (HadithBook book : HadithBooks.BOOKS) {
            // Books are compared by identity with currentHadithBook, which shows bold in the
            // accent colour.
            TextView view = addSuggestion(book.displayName, new Suggestion(book.displayName, "HADITH_BOOK:" + book.id, false),
                    false, book == currentHadithBook ? ThemeManager.accentColor : ThemeManager.palette.textColor, false);
            if (book == currentHadithBook) view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        addAction("বাতিল", "ACTION:CANCEL_HADITH");
        showStrip();
        if (number != null) {
            candidateScroll.setVisibility(View.GONE);
            new Thread(new DeferredAction(this, number, currentHadithBook, 0)).start();
        } else if (typed.trim().length() >= 2) {
            statusText.setVisibility(View.GONE);
            new ImeTask(this, 10).run();
        } else {
            // When the input becomes too short to search, the counter moves on and lookupBusy is
            // cleared.
            suggestionIndex++;
            lookupBusy = false;
            statusText.setVisibility(View.GONE);
            candidateScroll.setVisibility(View.GONE);
        }
    }

    /** The typed hadith number ("12" or "12.3", Bangla digits allowed), or null. */
    public String parseNumberInput() {
        String typed = ReferenceUtils.toEnglishDigits(numberInput.toString()).trim();
        // Bangla digits are converted first, so the Bangla digits for "12.3" give "12.3", while
        // "12." or "12a" give null.
        return typed.matches("\\d+(\\.\\d+)?") ? typed : null;
    }

    public String getQueryText() {
        return numberInput.toString();
    }

    /** Commits the hadith of the typed number with its citation. */
    public void insertVerseTranslation() {
        String number = parseNumberInput();
        InputConnection ic = getCurrentInputConnection();
        // Nothing happens without a valid number and a connection; HadithLookupTask does the
        // lookup and commit on a new thread.
        if (number == null || ic == null) return;
        new Thread(new HadithLookupTask(this, currentHadithBook, number, ic)).start();
    }

    public void resetNumberInput() {
        // Leaving the hadith tool empties its input, moves the counter on and ends the tool mode.
        if (!panelOpen) return;
        panelOpen = false;
        numberInput.setLength(0);
        lookupBusy = false;
        suggestionIndex++;
        leaveToolMode();
    }

    /** The hadith that a word search found; a tap selects its book and number. */
    public void showCandidates(List results) {
        candidateList.removeAllViews();
        for (Object item : results) {
            LookupRequest result = (LookupRequest) item;
            // Each row reads book name, reference in Bengali digits and the result's query text;
            // ChoiceClickListener kind 1 handles the tap.
            TextView row = label(result.book.displayName + " " + ReferenceUtils.toBengaliDigits(result.reference)
                    + ": " + result.query, ThemeManager.palette.textColor, 14);
            row.setPadding(dp(10), dp(6), dp(10), dp(6));
            row.setBackground(ThemeManager.createButtonSelector(this));
            row.setOnClickListener(new ChoiceClickListener(this, result, 1));
            candidateList.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
        candidateScroll.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // ---- Translation ----

    public void startSelectionMode() {
        InputConnection ic = getCurrentInputConnection();
        // Pending typing commits, other tools close, and the composing bar opens without changing
        // the layout, so the user types with the current keyboard.
        if (ic != null) commitPending(ic);
        hideClipboardPanel();
        resetSymbolMode();
        resetNumberInput();
        selecting = true;
        selectionBuffer.setLength(0);
        selectedCandidate = null;
        composingIcon.setImageResource(R.drawable.ic_phonetic);
        composingBar.setVisibility(View.VISIBLE);
        updateTranslateSuggestions();
    }

    public void resetSelectionMode() {
        if (!selecting) return;
        selecting = false;
        selectionBuffer.setLength(0);
        selectedCandidate = null;
        leaveToolMode();
    }

    public void updateTranslateSuggestions() {
        String text = transliterateSelection();
        setComposingDisplay(text.isEmpty() ? "অনুবাদের জন্য লিখুন" : text);
        clearStrip();
        addAction("অনুবাদ বসান", "ACTION:INSERT_TRANSLATION");
        addAction("লেখা বসান", "ACTION:INSERT_SOURCE");
        addAction("বাতিল", "ACTION:CANCEL_TRANSLATE");
        showStrip();
        // ImeTask 9 fetches the translation once the main thread's current work ends; blank text
        // hides the status line instead.
        if (text.trim().isEmpty()) statusText.setVisibility(View.GONE);
        else postToKeyboard(new ImeTask(this, 9));
    }

    /** The text to translate; phonetic typing shows in Bangla. */
    public String transliterateSelection() {
        String typed = selectionBuffer.toString();
        // In phonetic mode the roman input is shown and translated as Bangla script.
        return keyboard.getMode() == InputMode.BANGLA_PHONETIC ? BanglaTransliterator.transliterate(typed) : typed;
    }

    public void insertSelectedCandidate() {
        InputConnection ic = getCurrentInputConnection();
        if (!selecting || selectedCandidate == null || ic == null) return;
        // The chosen translation is committed with a space, and the input starts over.
        ic.commitText(selectedCandidate + " ", 1);
        selectionBuffer.setLength(0);
        selectedCandidate = null;
        updateTranslateSuggestions();
    }

    // ---- Panels ----

    /** Shows a panel in place of the keys. */
    public void showPanel(View panel) {
        panelHolder.removeAllViews();
        panel.setBackgroundColor(ThemeManager.palette.backgroundColor);
        panelHolder.addView(panel, new FrameLayout.LayoutParams(-1, -1));
        panelHolder.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the keyboard laid out under the panel while hiding it.
        keyboard.setVisibility(View.INVISIBLE);
        clipboardShowing = false;
    }

    /** Hides whatever panel shows. */
    public void hideClipboardPanel() {
        // Before the views exist there is nothing to hide.
        if (panelHolder == null) return;
        panelHolder.removeAllViews();
        panelHolder.setVisibility(View.GONE);
        keyboard.setVisibility(View.VISIBLE);
        clipboardShowing = false;
    }

    /** A panel's title; an action (when labelled) and the close button run the listener given. */
    public View createHeaderRow(String title, String actionLabel, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView heading = label(title, ThemeManager.palette.textColor, 15);
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        heading.setSingleLine(true);
        heading.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(heading, new LinearLayout.LayoutParams(0, -2, 1f));
        if (actionLabel != null) row.addView(button(actionLabel, listener));
        // Close runs the given listener only when there is no action label; otherwise it uses
        // KeyboardClickListener action 21, as titledPanel's null listener does.
        View.OnClickListener close = actionLabel == null && listener != null ? listener : new KeyboardClickListener(this, 21);
        row.addView(button("✕", close));
        return row;
    }

    public ViewGroup createRow() {
        LinearLayout row = new LinearLayout(this);
        row.setPadding(0, dp(4), 0, 0);
        return row;
    }

    public View createKeyCell(int icon, String title, Runnable action) {
        LinearLayout cell = new LinearLayout(this);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setBackground(ThemeManager.createButtonSelector(this));
        ImageView image = new ImageView(this);
        image.setImageResource(icon);
        image.setColorFilter(ThemeManager.palette.textColor);
        cell.addView(image, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView text = label(title, ThemeManager.palette.textColor, 13);
        text.setGravity(Gravity.CENTER);
        cell.addView(text);
        // The cell runs its Runnable through RunnableClickListener kind 0.
        cell.setOnClickListener(new RunnableClickListener(action, 0));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(64), 1f);
        lp.setMargins(dp(3), 0, dp(3), 0);
        cell.setLayoutParams(lp);
        return cell;
    }

    public void showClipboardPanel() {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dp(8), dp(4), dp(8), dp(4));
        panel.addView(createHeaderRow("ক্লিপবোর্ড", "সব মুছুন", new KeyboardClickListener(this, 7)));
        ScrollView scroll = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // The list is read under the history's lock, since clipboard changes rewrite it.
        synchronized (clipboardHistory) {
            for (ClipEntry entry : clipboardHistory.entries) {
                LinearLayout row = new LinearLayout(this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                TextView text = label(entry.text, ThemeManager.palette.textColor, 14);
                text.setMaxLines(2);
                text.setEllipsize(TextUtils.TruncateAt.END);
                text.setPadding(dp(8), dp(6), dp(8), dp(6));
                // ClickActionListener kinds: 2 on the text, 0 on the pin, 1 on the delete button.
                text.setOnClickListener(new ClickActionListener(this, entry, 2));
                row.addView(text, new LinearLayout.LayoutParams(0, -2, 1f));
                // Pinned entries show a full-strength pin, the others a faded one.
                TextView pin = button(entry.pinned ? "📌" : "📍", new ClickActionListener(this, entry, 0));
                pin.setAlpha(entry.pinned ? 1f : 0.5f);
                row.addView(pin);
                row.addView(button("🗑", new ClickActionListener(this, entry, 1)));
                list.addView(row);
            }
            if (clipboardHistory.entries.isEmpty()) {
                list.addView(label("কপি করা লেখা এখানে থাকবে", ThemeManager.palette.secondaryTextColor, 14));
            }
        }
        panel.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        showPanel(panel);
        // The flag is set after showPanel, which clears it for every other panel.
        clipboardShowing = true;
    }

    public void showEmojiPanel(int tab) {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        for (int i = 0; i < EMOJI_TABS.length; i++) {
            // Each tab button sends its index to SettingsClickListener kind 0; the current tab
            // shows at full strength.
            TextView view = button(EMOJI_TABS[i], new SettingsClickListener(this, i, 0));
            view.setAlpha(i == tab ? 1f : 0.5f);
            tabs.addView(view, new LinearLayout.LayoutParams(0, dp(40), 1f));
        }
        panel.addView(tabs);
        // The recent tab copies the list when the panel is built, so picks made while it shows
        // appear only once it is rebuilt.
        String[] items = tab == 0 ? recentEmojis.toArray(new String[0]) : EMOJIS[tab];
        GridView grid = new GridView(this);
        grid.setNumColumns(8);
        grid.setAdapter(new StringListAdapter(this, items));
        grid.setOnItemClickListener(new EmojiClickListener(this, items));
        panel.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout keys = new LinearLayout(this);
        // The bottom row sends actions 19, 22 and 23 to KeyboardClickListener, weighted 1.5, 4 and
        // 1.5.
        keys.addView(button("ABC", new KeyboardClickListener(this, 19)), new LinearLayout.LayoutParams(0, dp(40), 1.5f));
        keys.addView(button("স্পেস", new KeyboardClickListener(this, 22)), new LinearLayout.LayoutParams(0, dp(40), 4f));
        keys.addView(button("⌫", new KeyboardClickListener(this, 23)), new LinearLayout.LayoutParams(0, dp(40), 1.5f));
        panel.addView(keys);
        showPanel(panel);
    }

    /** A panel with its title, to be filled and shown in place of the keys. */
    LinearLayout titledPanel(String title) {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(dp(10), dp(4), dp(10), dp(4));
        panel.addView(createHeaderRow(title, null, null));
        return panel;
    }

    public void showLanguagePanel() {
        LinearLayout panel = titledPanel("কীবোর্ড বাছাই");
        InputMode[] modes = {InputMode.BANGLA_PHONETIC, InputMode.BANGLA_FIXED, InputMode.ENGLISH};
        String[] names = {"ফোনেটিক বাংলা (abc → বাংলা)", "বাংলা", "English"};
        for (int i = 0; i < modes.length; i++) {
            TextView choice = button(names[i], new ChoiceClickListener(this, modes[i], 0));
            // The mode in use is marked in the accent colour.
            if (keyboard.getMode() == modes[i]) choice.setTextColor(ThemeManager.accentColor);
            panel.addView(choice, new LinearLayout.LayoutParams(-1, dp(44)));
        }
        panel.addView(button("অন্য কীবোর্ড", new KeyboardClickListener(this, 24)), new LinearLayout.LayoutParams(-1, dp(44)));
        showPanel(panel);
    }

    public void showLayoutPanel() {
        LinearLayout panel = titledPanel("আকার ও ধরন");
        boolean floating = prefs.getBoolean("floating", false);
        // The label and action arrays line up row by row and cell by cell; the first floating
        // label depends on whether floating is on.
        String[][] rows = {{"উঁচু", "নিচু"}, {"বাম হাত", "দুই হাত", "ডান হাত"},
                {floating ? "ভাসমান বন্ধ" : "ভাসমান", "রিসেট"}};
        int[][] actions = {{13, 12}, {14, 15, 16}, {17, 18}};
        for (int r = 0; r < rows.length; r++) {
            ViewGroup row = createRow();
            for (int i = 0; i < rows[r].length; i++) {
                row.addView(button(rows[r][i], new KeyboardClickListener(this, actions[r][i])),
                        new LinearLayout.LayoutParams(0, dp(44), 1f));
            }
            panel.addView(row);
        }
        showPanel(panel);
    }

    public void adjustHeightScale(float delta) {
        float scale = prefs.getFloat("height_scale", 1f) + delta;
        // The sum is clamped to the bounds and rounded to hundredths so repeated steps do not
        // drift: 1.35 plus 0.1 clamps to 1.4.
        scale = Math.round(Math.max(MIN_HEIGHT_SCALE, Math.min(MAX_HEIGHT_SCALE, scale)) * 100f) / 100f;
        prefs.edit().putFloat("height_scale", scale).apply();
        applyLayoutSizing();
    }

    /** 0 both hands, 1 left, 2 right. */
    public void setHandPosition(int position) {
        // The choice is saved first, and applyLayoutSizing reads it back.
        prefs.edit().putInt("hand", position).apply();
        applyLayoutSizing();
    }

    /** Applies the height, the hand and floating from the settings. */
    public void applyLayoutSizing() {
        if (keyboardBody == null) return;
        // Keys and panels share one height, 230 dp times the scale, so a panel covers the keys
        // exactly.
        int height = dp(230 * prefs.getFloat("height_scale", 1f));
        keyboard.getLayoutParams().height = height;
        panelHolder.getLayoutParams().height = height;
        keyboard.requestLayout();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        boolean floating = prefs.getBoolean("floating", false);
        int hand = prefs.getInt("hand", 0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) keyboardBody.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        if (floating) {
            // A floating body is 86% of the screen width at its saved position, centred by
            // default: on a 1080-pixel screen it is 928 pixels wide and 76 from the left.
            lp.width = (int) (metrics.widthPixels * 0.86f);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = prefs.getInt("float_x", (metrics.widthPixels - lp.width) / 2);
            lp.topMargin = prefs.getInt("float_y", 0);
        } else {
            // Docked, both hands use the full width, while one hand uses 82% aligned left (1) or
            // right (2).
            lp.width = hand == 0 ? -1 : (int) (metrics.widthPixels * 0.82f);
            lp.gravity = Gravity.BOTTOM | (hand == 1 ? Gravity.LEFT : hand == 2 ? Gravity.RIGHT : 0);
        }
        keyboardBody.setLayoutParams(lp);
        dragHandle.setVisibility(floating ? View.VISIBLE : View.GONE);
        // While floating, the root view keeps at least 60% of the screen height, and
        // onComputeInsets limits touches to the body.
        rootView.setMinimumHeight(floating ? (int) (metrics.heightPixels * 0.6f) : 0);
    }
}
