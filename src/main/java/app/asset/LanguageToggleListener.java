/*
 * On tap, commits a chosen word with a trailing space, tagged "bn" or "en" by banglaMode, after
 * clearing the buffers. It then closes the clipboard panel and tries a next-word suggestion,
 * resetting suggestions when none is offered.
 */
package app.asset;

import android.view.View;
import android.view.inputmethod.InputConnection;

import org.syveza.inqilab.InqilabIME;

public final class LanguageToggleListener implements View.OnClickListener {
  public final InqilabIME ime;
  public final String word;
  public final String replacement;
  public final boolean banglaMode;

  public LanguageToggleListener(InqilabIME ime, String word, String replacement, boolean banglaMode) {
    this.ime = ime;
    this.word = word;
    this.replacement = replacement;
    this.banglaMode = banglaMode;
  }

  @Override
  public final void onClick(View v) {
    InputConnection connection = ime.getCurrentInputConnection();
    if(connection == null) {
      return;
    }
    ime.clearBuffers();

    // Set before commitWord so that call already sees it as true.
    ime.learnTwice = true;

    String lang = banglaMode ? "bn" : "en";
    ime.commitWord(connection, word, replacement, lang, " ");
    ime.hideClipboardPanel();
    if(!ime.tryNextWordSuggest()) {
      ime.resetSuggestions();
    }
  }
}
