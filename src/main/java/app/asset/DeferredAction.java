package app.asset;

import app.common.HadithBook;

import android.content.Context;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.R;

/**
 * Each kind reads first, second and third differently, so callers must pass them in the order the
 * matching case casts.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * This overload stores obj2 in third and obj3 in second. Java picks the String overload when
     * the second argument is statically a String, which reverses the slots.
     */
    public DeferredAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.third = obj2;
        this.second = obj3;
    }

    public DeferredAction(Object obj, String str, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = str;
        this.third = obj2;
    }

    public DeferredAction(ValueCallback valueCallback, Context context, String str) {
        this.kind = 7;
        this.second = str;
        this.first = context;
        this.third = valueCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The lookup runs on the calling thread, and only its result is posted to the
                // keyboard.
                InqilabIME inqilabIME = (InqilabIME) this.first;
                String str = (String) this.second;
                HadithBook book = (HadithBook) this.third;
                String[] findHadith = HadithBooks.findHadith(inqilabIME, book, str);
                inqilabIME.postToKeyboard(new HadithLookupTask(inqilabIME, str, book, findHadith));
                return;

            case 1:
                InqilabIME inqilabIME2 = (InqilabIME) this.first;
                if (inqilabIME2.symbolPanelActive) {
                    String parseVerseRef = inqilabIME2.parseVerseRef();
                    // The text is shown only while the symbol panel is open and the reference is
                    // unchanged, so late lookups for an older reference are dropped.
                    if (((String) this.second).equals(parseVerseRef)) {
                        inqilabIME2.statusText.setVisibility(0);
                        inqilabIME2.statusText.setTextColor(ThemeManager.resolveColor(R.color.item_text));
                        TextView textView = inqilabIME2.statusText;
                        String str2 = (String) this.third;
                        if (str2 == null) {
                            str2 = "\u098f\u0987 \u0986\u09af\u09bc\u09be\u09a4 \u09a8\u09c7\u0987";
                        }
                        textView.setText(str2);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                InqilabIME inqilabIME3 = (InqilabIME) this.first;
                String str3 = (String) this.second;
                // With no verse, symbol mode stays open and only the composing text changes.
                if (str3 == null) {
                    inqilabIME3.setComposingDisplay(inqilabIME3.symbolInput + "  \u2014 \u098f\u0987 \u0986\u09af\u09bc\u09be\u09a4 \u09a8\u09c7\u0987");
                    return;
                }
                ((InputConnection) this.third).commitText(str3 + "\n", 1);
                inqilabIME3.resetSymbolMode();
                return;
            case 3:
                InqilabIME inqilabIME4 = (InqilabIME) ((A1.h_2) this.first).h;
                if (inqilabIME4.selecting) {
                    String trim = inqilabIME4.transliterateSelection().trim();
                    if (((String) this.second).equals(trim)) {
                        String str4 = (String) this.third;
                        inqilabIME4.selectedCandidate = str4;
                        inqilabIME4.statusText.setText(str4);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                TranslationCallback translationCallback = (TranslationCallback) this.first;
                String str5 = (String) this.second;
                if (str5 != null) {
                    ((InputConnection) this.third).commitText(str5 + "\n", 1);
                }
                // Kinds 4 and 5 do the same thing. Kind 6 also clears the buffers first.
                InqilabIME inqilabIME5 = translationCallback.owner.ime;
                inqilabIME5.quranAllowed = false;
                inqilabIME5.lastQuranMatch = null;
                inqilabIME5.resetSuggestions();
                return;
            case 5:
                TranslationCallback translationCallback2 = (TranslationCallback) this.first;
                String str6 = (String) this.second;
                if (str6 != null) {
                    ((InputConnection) this.third).commitText(str6 + "\n", 1);
                }
                InqilabIME inqilabIME6 = translationCallback2.owner.ime;
                inqilabIME6.quranAllowed = false;
                inqilabIME6.lastQuranMatch = null;
                inqilabIME6.resetSuggestions();
                return;
            case 6:
                TranslationCallback translationCallback3 = (TranslationCallback) this.first;
                String str7 = (String) this.second;
                if (str7 != null) {
                    ((InputConnection) this.third).commitText(str7 + "\n", 1);
                }
                SuggestionClickListener suggestionClickListener = translationCallback3.owner;
                suggestionClickListener.ime.clearBuffers();
                InqilabIME inqilabIME7 = suggestionClickListener.ime;
                inqilabIME7.quranAllowed = false;
                inqilabIME7.lastQuranMatch = null;
                inqilabIME7.resetSuggestions();
                return;

            case 7:
                Context context = (Context) this.first;
                ValueCallback valueCallback = (ValueCallback) this.third;
                String en = ReferenceUtils.toEnglishDigits((String) this.second).trim();
                // reference format: surah:from[-to]
                String[] parts = en.split(":");
                try {
                    int surah = Integer.parseInt(parts[0].trim());
                    String[] parts2 = parts[1].split("-");
                    int from = Integer.parseInt(parts2[0].trim());
                    int to = parts2.length > 1 ? Integer.parseInt(parts2[1].trim()) : from;
                    // A surah number outside 1..114 is shown as the number itself.
                    String sName = (surah >= 1 && surah <= 114)
                            ? ReferenceUtils.surahNames[surah] : String.valueOf(surah);
                    String result = SecureStore.formatVerses(context, surah, from, to, sName);
                    if (result != null) {
                        valueCallback.onValue(result);
                        return;
                    }
                } catch (Exception ignoredException) {
                }
                // Reached on any parse exception or when formatVerses returns null.
                valueCallback.onValue(null);
                return;
            default:
                B0.c_2 config = (B0.c_2) this.first;
                G0.i0_2 loaderCallback = (G0.i0_2) this.third;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.second;
                try {
                    Z.w_2 fontConfig = G0.h0_2.a(config.a);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.o_2 fontLoader = (androidx.emoji2.text.o_2) fontConfig.b;
                    // The executor is set under fontLoader.d's lock before the load starts.
                    synchronized (fontLoader.d) {
                        fontLoader.f = threadPoolExecutor;
                    }
                    ((androidx.emoji2.text.h_2) fontConfig.b).a(new androidx.emoji2.text.j_2(loaderCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    loaderCallback.a(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
        }
    }
}
