/*
 * Runs one of several input-method actions on an InqilabIME, chosen by the step code given at
 * construction. Step 0 loads the suggestion vocabulary into WordList; steps 1 to 8 open or hide
 * panels, resize the layout, flip the floating preference or start other activities. Step 9
 * translates the current selection with ML Kit between Bengali and English, first starting the
 * Bengali model download if EdgeToEdgeHelper is not yet marked initialized. Any other step starts
 * a hadith search on a new thread.
 */
package app.asset;

import app.common.HadithBook;

import G0.L4;

import android.content.Intent;
import android.view.View;

import com.google.mlkit.nl.translate.internal.TranslatorImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;

import org.syveza.inqilab.GuideActivity;
import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.SettingsActivity;

public final class ImeTask implements Runnable {
    public final int step;
    public final InqilabIME ime;
    public ImeTask(InqilabIME ime, int step) {
        this.step = step;
        this.ime = ime;
    }
    @Override public final void run() {
        switch (step) {
        case 0:
            // Load the word list, then add common Islamic terms
            try {
                // Reads the gzip asset line by line as UTF-8 text; one entry per line.
                BufferedReader br = new BufferedReader(new InputStreamReader(AssetCrypto.openGzipAsset(ime, "a/w2.bin"), "UTF-8"));
                String line;
                while ((line = br.readLine()) != null) {
                    int t = line.indexOf('\t');
                    // Only the text before the first tab is kept, so "hello\t42" becomes "hello".
                    if (t >= 0) line = line.substring(0, t);
                    line = line.trim().toLowerCase();
                    // wordSet rejects duplicates, so words keeps each entry once in the order
                    // first seen.
                    if (!line.isEmpty() && WordList.wordSet.add(line)) WordList.words.add(line);
                }
                br.close();

                String[] common = {"inshaallah", "inshallah", "mashaallah", "mashallah",
                    "alhamdulillah", "subhanallah", "astagfirullah", "astaghfirullah",
                    "naujubillah", "nauzubillah", "jazakallah", "jazakallahu", "khairan",
                    "waiyyak", "waiyaak", "afwan", "bismillah", "assalamu", "alaikum",
                    "walaikum", "assalam", "allahuakbar", "barakallah", "fiamanillah",
                    "hasbunallah", "yarhamukallah", "quran", "hadith"};
                for (String w : common) if (WordList.wordSet.add(w)) WordList.words.add(w);
                // Set only after every word is added; if reading fails this line is skipped, ready
                // stays false and WordList.suggest keeps returning nothing. Because ready is
                // volatile, a thread that reads true also sees the additions made before this
                // write.
                WordList.ready = true;
            } catch (Exception e) {}
            break;
        case 1:
            // Hands the panel check to the keyboard as a new step 3 task rather than running it
            // here.
            ime.postToKeyboard(new ImeTask(ime, 3));
            break;
        case 2:
            ime.applyLayoutSizing();
            break;
        case 3:
            if (ime.clipboardShowing) ime.showClipboardPanel();
            break;
        case 4:
            this.ime.showLanguagePanel();
            break;
        case 5:
            ime.showLayoutPanel();
            break;
        case 6:
            // Flips the stored "floating" flag, treating a missing value as false, before the
            // layout is resized for the new mode.
            ime.prefs.edit().putBoolean("floating", !ime.prefs.getBoolean("floating", false)).apply();
            ime.hideClipboardPanel();
            ime.applyLayoutSizing();
            break;
        case 7:
            ime.hideClipboardPanel();
            Intent settingsIntent = new Intent(ime, SettingsActivity.class);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ime.startActivity(settingsIntent);
            break;
        case 8:
            ime.hideClipboardPanel();
            Intent guideIntent = new Intent(ime, GuideActivity.class);
            guideIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ime.startActivity(guideIntent);
            break;
        case 9: {
            String word = ime.transliterateSelection().trim();
            // Nothing happens when the selection transliterates to blank or selection mode has
            // ended.
            if (word.isEmpty() || !ime.selecting) return;
            ime.statusText.setVisibility(View.VISIBLE);
            if (ime.selectedCandidate == null) {
                ime.statusText.setText("অনুবাদ হচ্ছে…");
                if (!EdgeToEdgeHelper.initialized) {
                    // Make sure the Bengali model is downloaded
                    LoadingStatusConsumer onModelReady = new LoadingStatusConsumer(ime);
                    // Second check of the flag right after building the consumer; if it is now
                    // set, the consumer is told true without starting a download.
                    if (EdgeToEdgeHelper.initialized) {
                        onModelReady.accept(true);
                    } else {
                        w1.e translation;
                        synchronized (w1.e.class) {
                            translation = (w1.e) x1.g_2.c().a(w1.e.class);
                        }
                        z1.b bengali = new z1.b("bn");
                        s1.a_2 val = (s1.a_2) translation.a.get(z1.b.class);
                        w0.p_2.c(val);
                        L0.q_2 downloadModels = ((y1.d_2) val.get()).a(bengali);
                        BooleanCallback cb = new BooleanCallback(onModelReady);
                        L0.p_2 executor = L0.i_2.a;
                        // A BooleanCallback is registered through both c and b, so whichever of
                        // its methods runs, m with a Boolean result or c with an exception,
                        // reports to onModelReady; only a true result sets
                        // EdgeToEdgeHelper.initialized.
                        downloadModels.c(executor, cb);
                        downloadModels.b(executor, new BooleanCallback(onModelReady));
                    }
                }
            }
            A1.h_2 fallback = new A1.h_2(ime, word, 13, false);
            boolean bnInput = false;
            // Any character in the Bengali Unicode block U+0980..U+09FF marks the word as Bengali,
            // so "আমি" picks bn to en while "hello" picks en to bn.
            for (int i = 0; i < word.length(); i++) {
                char c = word.charAt(i);
                if (c >= '\u0980' && c <= '\u09FF') { bnInput = true; break; }
            }
            TranslatorImpl translator;
            // Each direction's translator is built once under this lock and then reused from the
            // EdgeToEdgeHelper fields.
            synchronized (EdgeToEdgeHelper.class) {
                if (bnInput) {
                    if (EdgeToEdgeHelper.translator == null)
                        EdgeToEdgeHelper.translator = L4.a(
                                new z1.d_2("bn", "en"));
                    translator = EdgeToEdgeHelper.translator;
                } else {
                    if (EdgeToEdgeHelper.fallbackTranslator == null)
                        EdgeToEdgeHelper.fallbackTranslator = L4.a(
                                new z1.d_2("en", "bn"));
                    translator = EdgeToEdgeHelper.fallbackTranslator;
                }
            }
            w1.b empty = new w1.b();
            x1.m_2 mlKit = x1.m_2.INSTANCE;
            A1.h_2 task = new A1.h_2(translator, 1, empty);
            L0.q_2 base = translator.f;
            L0.q_2 taskFinalized = new L0.q_2();
            L0.k_2 continuation = new L0.k_2(mlKit, task, taskFinalized, 1);
            base.b_2.e(continuation);
            base.n();
            H.h_2 progressTask = new H.h_2(3);
            L0.p_2 executor = L0.i_2.a;
            taskFinalized.c(executor, progressTask);
            // Listeners on taskFinalized receive the translator, the word and the fallback built
            // above.
            taskFinalized.c(executor, new TranslateAction(translator, word, fallback));
            taskFinalized.b(executor, new TaskCallback(fallback, 0));
            break;
        }
        default: {
            String query = ime.getQueryText().trim();
            HadithBook book = ime.currentHadithBook;
            // The incremented counter travels with the SearchTask, so each search carries the
            // suggestionIndex value current when it started.
            int token = ++ime.suggestionIndex;
            ime.lookupBusy = true;
            // Candidates are cleared and lookupBusy set before the background thread starts.
            ime.showCandidates(Collections.EMPTY_LIST);
            new Thread(new SearchTask(ime, book, query, token)).start();
            break;
        }
        }
    }
}
