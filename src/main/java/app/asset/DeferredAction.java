/*
 * Packs one of nine deferred jobs into a Runnable. The kind field selects the branch of run, and
 * the three Object slots carry that branch's inputs, which are cast back to the needed types when
 * it runs. The branches cover hadith lookup, showing a Quran verse status, inserting a verse,
 * showing a translation, committing finished text, formatting a verse reference and starting the
 * emoji font load. Each run call executes one branch and keeps no other state.
 */
package app.asset;

import app.common.HadithBook;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.R;

public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run. Kinds 0 to 7 have their own cases, and any other value takes the
     * emoji font loading branch.
     */
    public final int kind;
    /**
     * The slots hold the branch's inputs. run casts each one to the type its kind expects, so a
     * slot filled with the wrong type throws ClassCastException when run executes.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * This overload takes third before second. Java picks the String overload when the second
     * argument is statically a String, which reverses the slots.
     */
    public DeferredAction(Object first, Object third, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * Keeps the arguments in slot order. A call whose second argument is statically a String, as
     * in TaskCallback.m, binds here because this overload is more specific than the Object one.
     */
    public DeferredAction(Object first, String second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixed to kind 7. The reference string goes to second, the Context to first and the callback
     * to third, which matches the casts in that branch.
     */
    public DeferredAction(ValueCallback valueCallback, Context context, String reference) {
        this.kind = 7;
        this.second = reference;
        this.first = context;
        this.third = valueCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Does the hadith search where this runnable executes, then posts a HadithLookupTask
            // with the query, the book and the found row through postToKeyboard.
            case 0: {
                InqilabIME ime = (InqilabIME) this.first;
                String query = (String) this.second;
                HadithBook book = (HadithBook) this.third;
                String[] row = HadithBooks.findHadith(ime, book, query);
                ime.postToKeyboard(new HadithLookupTask(ime, query, book, row));
                return;
            }

            case 1: {
                InqilabIME ime = (InqilabIME) this.first;
                // The verse text is shown only while the symbol panel is still active and the
                // reference typed now equals the one this lookup started with. Otherwise the
                // result is dropped, because the input has changed since.
                if (ime.symbolPanelActive) {
                    String parseVerseRef = ime.parseVerseRef();
                    if (((String) this.second).equals(parseVerseRef)) {
                        ime.statusText.setVisibility(View.VISIBLE);
                        ime.statusText.setTextColor(ThemeManager.resolveColor(R.color.item_text));
                        TextView textView = ime.statusText;
                        String verseText = (String) this.third;
                        // A null verse means none was found, so a fixed message is shown in its
                        // place.
                        if (verseText == null) {
                            verseText = "\u098f\u0987 \u0986\u09af\u09bc\u09be\u09a4 \u09a8\u09c7\u0987";
                        }
                        textView.setText(verseText);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                InqilabIME ime = (InqilabIME) this.first;
                String verse = (String) this.second;
                // With no verse, the fixed message is appended after the current symbol input and
                // symbol mode stays on so the reference can be corrected. With a verse, it is
                // committed with a newline and the cursor is placed after it.
                if (verse == null) {
                    ime.setComposingDisplay(ime.symbolInput + "  \u2014 \u098f\u0987 \u0986\u09af\u09bc\u09be\u09a4 \u09a8\u09c7\u0987");
                    return;
                }
                ((InputConnection) this.third).commitText(verse + "\n", 1);
                // Symbol mode is left only after a verse was committed.
                ime.resetSymbolMode();
                return;
            }
            case 3: {
                // first is the object that TaskCallback.m passes, and its h field is cast to the
                // InqilabIME.
                InqilabIME ime = (InqilabIME) ((A1.h_2) this.first).h;
                // Same staleness rule as kind 1. The translation becomes selectedCandidate and is
                // shown only if selection mode is still on and the trimmed, transliterated
                // selection still equals the text that was translated.
                if (ime.selecting) {
                    String trim = ime.transliterateSelection().trim();
                    if (((String) this.second).equals(trim)) {
                        String translation = (String) this.third;
                        ime.selectedCandidate = translation;
                        ime.statusText.setText(translation);
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                // Kinds 4, 5 and 6 commit the text, if any, followed by a newline, then clear the
                // Quran match state and the suggestions. Kind 6 also clears the input buffers
                // first.
                TranslationCallback translationCallback = (TranslationCallback) this.first;
                String text = (String) this.second;
                if (text != null) {
                    ((InputConnection) this.third).commitText(text + "\n", 1);
                }
                InqilabIME ime = translationCallback.owner.ime;
                ime.quranAllowed = false;
                ime.lastQuranMatch = null;
                ime.resetSuggestions();
                return;
            }
            case 5: {
                TranslationCallback translationCallback = (TranslationCallback) this.first;
                String text = (String) this.second;
                if (text != null) {
                    ((InputConnection) this.third).commitText(text + "\n", 1);
                }
                InqilabIME ime = translationCallback.owner.ime;
                ime.quranAllowed = false;
                ime.lastQuranMatch = null;
                ime.resetSuggestions();
                return;
            }
            case 6: {
                TranslationCallback translationCallback = (TranslationCallback) this.first;
                String text = (String) this.second;
                if (text != null) {
                    ((InputConnection) this.third).commitText(text + "\n", 1);
                }
                SuggestionClickListener suggestionClickListener = translationCallback.owner;
                suggestionClickListener.ime.clearBuffers();
                InqilabIME ime = suggestionClickListener.ime;
                ime.quranAllowed = false;
                ime.lastQuranMatch = null;
                ime.resetSuggestions();
                return;
            }

            case 7:
                Context context = (Context) this.first;
                ValueCallback valueCallback = (ValueCallback) this.third;
                // Example: "2:255-257" gives surah 2, from 255 and to 257. "36:1" has no dash, so
                // to equals from, which is 1.
                String en = ReferenceUtils.toEnglishDigits((String) this.second).trim();
                // reference format: surah:from[-to]
                String[] parts = en.split(":");
                try {
                    // A missing colon, a non-numeric part or a null result all end in
                    // onValue(null) below, so the callback is called exactly once on every path.
                    int surah = Integer.parseInt(parts[0].trim());
                    String[] parts2 = parts[1].split("-");
                    int from = Integer.parseInt(parts2[0].trim());
                    int to = parts2.length > 1 ? Integer.parseInt(parts2[1].trim()) : from;
                    // Surah numbers 1 to 114 are looked up in surahNames by their own number. Any
                    // other number is shown as the number itself.
                    String sName = (surah >= 1 && surah <= 114)
                            ? ReferenceUtils.surahNames[surah] : String.valueOf(surah);
                    String result = SecureStore.formatVerses(context, surah, from, to, sName);
                    if (result != null) {
                        valueCallback.onValue(result);
                        return;
                    }
                } catch (Exception ignoredException) {
                }
                valueCallback.onValue(null);
                return;
            default:
                // Default branch: first, second and third carry the config, the executor and the
                // callback for the emoji font load, whose failure message names EmojiCompat.
                B0.c_2 config = (B0.c_2) this.first;
                G0.i0_2 loaderCallback = (G0.i0_2) this.third;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.second;
                try {
                    Z.w_2 fontConfig = G0.h0_2.a(config.a);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.o_2 fontLoader = (androidx.emoji2.text.o_2) fontConfig.b;
                    // The loader's executor field f is set while holding its d lock. The load is
                    // started afterwards, with a listener built on the same callback and executor.
                    synchronized (fontLoader.d) {
                        fontLoader.f = threadPoolExecutor;
                    }
                    ((androidx.emoji2.text.h_2) fontConfig.b).a(new androidx.emoji2.text.j_2(loaderCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    // Any failure, including a missing font provider, goes to the callback, and
                    // the executor is shut down because nothing will be submitted to it.
                    loaderCallback.a(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
        }
    }
}
