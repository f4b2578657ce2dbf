/*
 * Carries out a tapped suggestion by matching its text against fixed action tokens and prefixes in
 * order. The first match wins and returns. The branches do different work: some switch translate,
 * hadith or Quran modes on the service, some start background lookups whose results come back
 * through TranslationCallback or TafsirLoader, and the rest commit words. Nothing happens without
 * an input connection.
 */
package app.asset;

import app.common.HadithBook;

import app.asset.QuranMatch;

import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import org.syveza.inqilab.InqilabIME;

public final class SuggestionClickListener implements View.OnClickListener {
    public final InqilabIME ime;
    public final Suggestion suggestion;
    public final TextView label;
    public final boolean translate;

    public SuggestionClickListener(InqilabIME ime, Suggestion suggestion, TextView label, boolean translate) {
        super();
        this.ime = ime;
        this.suggestion = suggestion;
        this.label = label;
        this.translate = translate;
    }

    @Override
    public final void onClick(View view) {
		TextView textView = this.label;
		InputConnection ic = ime.getCurrentInputConnection();
		if (ic != null) {
		    if (suggestion.text.equals("ACTION:INSERT_TRANSLATION")) {
			ime.insertSelectedCandidate();
			return;
		    }
		    if (suggestion.text.equals("ACTION:INSERT_SOURCE")) {
			String translit = ime.transliterateSelection();
			// An empty transliteration commits nothing, but the selection is still cleared and the
			// suggestions refreshed.
			if (!translit.isEmpty()) {
			    ic.commitText(translit.concat(" "), 1);
			}
			ime.selectionBuffer.setLength(0);
			ime.selectedCandidate = null;
			ime.updateTranslateSuggestions();
			return;
		    }
		    if (suggestion.text.equals("ACTION:CANCEL_TRANSLATE")) {
			ime.resetSelectionMode();
			return;
		    }
		    if (suggestion.text.equals("ACTION:PROMPT_QURAN")) {
			ime.startSymbolMode();
			return;
		    }
		    if (suggestion.text.equals("HADITH_INSERT")) {
			ime.insertVerseTranslation();
			return;
		    }
		    if (suggestion.text.startsWith("HADITH_BOOK:")) {
			String bookKey = suggestion.text.substring("HADITH_BOOK:".length());
			HadithBook[] books = HadithBooks.BOOKS;
			// Checks the first eight books only. A later match overwrites an earlier one, and no
			// match leaves the current book unchanged.
			for (int i = 0; i < 8; i++) {
			    HadithBook book = books[i];
			    if (book.id.equals(bookKey)) {
				ime.currentHadithBook = book;
			    }
			}
			ime.updateHadithSuggestions();
			return;
		    }
		    if (suggestion.text.equals("ACTION:CANCEL_HADITH")) {
			ime.resetNumberInput();
			return;
		    }
		    if (suggestion.text.startsWith("TAFSIR:")) {
			// The text splits as surah:ayah with an optional third number. For example,
			// "TAFSIR:2:255:7" gives 2, 255 and 7. The third number travels through TafsirLoader
			// into the tafsir panel as the count of characters deleted before insertion.
			String[] tp = suggestion.text.substring("TAFSIR:".length()).split(":");
			int tS = Integer.parseInt(tp[0]);
			int tA = Integer.parseInt(tp[1]);
			int tPg = 0;
			if (tp.length > 2) {
			    tPg = Integer.parseInt(tp[2]);
			}
			if (ime.symbolPanelActive) {
			    ime.setComposingDisplay("\u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u0996\u09cb\u09b2\u09be \u09b9\u099a\u09cd\u099b\u09c7\u2026");
			}
			// The file lookup runs on a new thread; its result is posted back to the keyboard by
			// TafsirLoader.
			new Thread(new TafsirLoader(ime, tS, tA, tPg)).start();
			return;
		    }
		    if (suggestion.text.equals("ACTION:CANCEL_QURAN")) {
			ime.resetSymbolMode();
			ime.resetSuggestions();
			return;
		    }
		    if (suggestion.text.equals("ACTION:PROMPT_TRANSLATE")) {
			ime.startSelectionMode();
			return;
		    }
		    // "ACTION:NONE" does nothing. "ACTION:INSERT_QURAN" with no saved match also ends here
		    // without effect.
		    if (!suggestion.text.equals("ACTION:NONE")) {
			if (suggestion.text.equals("ACTION:INSERT_QURAN")) {
			    QuranMatch match = ime.lastQuranMatch;
			    if (match != null) {
				textView.setText("\ud83d\udcd6 \u0986\u09df\u09be\u09a4 \u0986\u09a8\u09be \u09b9\u099a\u09cd\u099b\u09c7...");
				ic.finishComposingText();
				ime.clearBuffers();
				// matchLength characters of the typed reference are removed so the fetched verse
				// replaces them.
				if (match.matchLength > 0) {
				    ic.deleteSurroundingText(match.matchLength, 0);
				}
				// Kinds 0, 1 and 2 tell TranslationCallback which of the three Quran branches
				// started the fetch.
				ReferenceUtils.runInBackground(new TranslationCallback(this, ic, 0), ime, match.reference);
				return;
			    }
			} else {
			    // While the symbol panel is active a direct reference is looked up in place
			    // instead of being fetched and committed.
			    if (suggestion.text.startsWith("QURAN_DIRECT:") && ime.symbolPanelActive) {
				ime.lookupQuran(suggestion.text.substring("QURAN_DIRECT:".length()));
				return;
			    }
			    if (suggestion.text.startsWith("QURAN_DIRECT:")) {
				String reference = suggestion.text.substring("QURAN_DIRECT:".length());
				textView.setText("\ud83d\udcd6 \u0986\u09df\u09be\u09a4 \u0986\u09a8\u09be \u09b9\u099a\u09cd\u099b\u09c7...");
				ic.finishComposingText();
				ime.clearBuffers();
				ReferenceUtils.runInBackground(new TranslationCallback(this, ic, 1), ime, reference);
				return;
			    }
			    if (suggestion.text.startsWith("QURAN_FETCH:")) {
				String reference = suggestion.text.substring("QURAN_FETCH:".length());
				textView.setText("\ud83d\udcd6 \u0986\u09df\u09be\u09a4 \u0986\u09a8\u09be \u09b9\u099a\u09cd\u099b\u09c7...");
				ReferenceUtils.runInBackground(new TranslationCallback(this, ic, 2), ime, reference);
				return;
			    }
			    if (suggestion.text.startsWith("REPLACE_WORD:")) {
				String payload = suggestion.text.substring("REPLACE_WORD:".length());
				// 58 is the ASCII code for ':'. For example, "REPLACE_WORD:3:word" deletes 3
				// characters and commits "word" followed by a space.
				int colon = payload.indexOf(58);
				int lenToDelete = Integer.parseInt(payload.substring(0, colon));
				String word = payload.substring(colon + 1);
				ic.deleteSurroundingText(lenToDelete, 0);
				ime.commitWord(ic, word, word, "bn", " ");
				if (!ime.tryNextWordSuggest()) {
				    ime.resetSuggestions();
				}
				return;
			    }
			    if (suggestion.directCommit) {
				ic.commitText(suggestion.text, 1);
				ime.clearBuffers();
				ime.resetSuggestions();
				return;
			    }
			    String rawInput = null;
			    // The raw typed input is read before clearBuffers empties the buffers. The roman
			    // buffer takes priority over the English one.
			    if (ime.romanBuffer.length() > 0) {
				rawInput = ime.romanBuffer.toString();
			    } else if (ime.englishBuffer.length() > 0) {
				rawInput = ime.englishBuffer.toString();
			    }
			    String display = suggestion.text;
			    String commitText = display.trim();
			    int wordStart = display.indexOf(commitText);
			    // Whatever follows the trimmed word is kept as the separator. For example, "hello
			    // " gives commitText "hello" and trailing " ".
			    String trailing = display.substring(wordStart + commitText.length());
			    ime.clearBuffers();
			    boolean isPhrase = commitText.contains(" ");
			    // A multi-word suggestion is committed verbatim and skips commitWord.
			    if (isPhrase) {
				ic.commitText(display, 1);
			    } else {
				ime.learnTwice = true;
				ime.commitWord(ic, rawInput != null ? rawInput : commitText, commitText, translate ? "bn" : "en", trailing);
			    }
			    if (!ime.tryNextWordSuggest()) {
				ime.resetSuggestions();
			    }
			    if (!translate) {
				ime.updateAutoShift();
			    }
			}
		    }
		}
    }
}
