/*
 * Runs three stages of a hadith-number lookup in one Runnable, with the constructor used setting
 * the mode. Mode 0 finds the row for a typed number in a book and posts a mode 1 task carrying the
 * result through postToKeyboard. Mode 1 commits the hadith text with a citation and grade to the
 * input connection, or shows a message when no row exists. Mode 2 puts a preview into the status
 * text, but only while the panel is open and the typed number and book still match.
 */
package app.asset;

import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import app.common.HadithBook;

import java.io.Serializable;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.R;

public final class HadithLookupTask implements Runnable {
  public final InqilabIME ime;
  public final HadithBook hadith;
  public final Serializable payload;
  public final Object extra;
  public final int mode;

  /**
   * Mode 0: payload is the number text and extra is the input connection.
   */
  public HadithLookupTask(InqilabIME ime, HadithBook hadith, String entry, InputConnection connection) {
    this.mode = 0;
    this.ime = ime;
    this.hadith = hadith;
    this.payload = entry;
    this.extra = connection;
  }
  /**
   * Mode 1: payload is the row found, or null, and extra is the connection.
   */
  public HadithLookupTask(InqilabIME ime, String[] row, InputConnection connection, HadithBook hadith) {
    this.mode = 1;
    this.ime = ime;
    this.payload = row;
    this.extra = connection;
    this.hadith = hadith;
  }
  /**
   * Mode 2: payload is the number the preview was fetched for, and extra is the row, or null.
   */
  public HadithLookupTask(InqilabIME ime, String expected, HadithBook hadith, String[] row) {
    this.mode = 2;
    this.ime = ime;
    this.payload = expected;
    this.hadith = hadith;
    this.extra = row;
  }

  @Override
  public final void run() {
    switch(this.mode) {
    case 0: {
      String[] row = HadithBooks.findHadith(ime, this.hadith, (String)this.payload);
      ime.postToKeyboard(new HadithLookupTask(ime, row, ((InputConnection)this.extra), this.hadith));
      return;
    }
    case 1: {
      String[] row = (String[])this.payload;
      InputConnection ic = (InputConnection)this.extra;
      HadithBook book = this.hadith;
      if(row == null) {
        // A null row shows the typed number followed by a fixed message, and numberInput is not
        // reset, so the user can correct it.
        ime.setComposingDisplay(ime.numberInput + "  \u2014 \u098f\u0987 \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u09c7\u0987");
        return;
      }
      StringBuilder out = new StringBuilder();
      // Row field 2 holds the text with literal backslash-n sequences, which become real newlines;
      // field 0 is the number, shown in Bengali digits.
      out.append((row[2] == null ? "" : row[2].replace("\\n", "\n")).trim());
      out.append("\n");
      out.append("(");
      out.append(book.citationName);
      out.append(", \u09b9\u09be\u09a6\u09bf\u09b8 ");
      out.append(ReferenceUtils.toBengaliDigits(row[0]));
      // Field 3, when present, is a grade, matched case-insensitively by substring. Sahih together
      // with hasan gets the combined label. Unrecognized grades are kept as they are, trimmed. A
      // blank grade omits the grade part.
      String grade = row.length > 3 ? row[3] : "";
      if(grade != null && !grade.trim().isEmpty()) {
        String eng = grade.toLowerCase();
        String bn;
        if(eng.contains("sahih") || eng.contains("saheeh")) {
          bn = eng.contains("hasan") ? "\u09b9\u09be\u09b8\u09be\u09a8 \u09b8\u09b9\u09bf\u09b9" : "\u09b8\u09b9\u09bf\u09b9";
        }
        else if(eng.contains("hasan")) {
          bn = "\u09b9\u09be\u09b8\u09be\u09a8";
        }
        else if(eng.contains("da'if") || eng.contains("daif") || eng.contains("da\u2019if") || eng.contains("weak")) {
          bn = "\u09af\u0988\u09ab";
        }
        else if(eng.contains("maudu") || eng.contains("fabricated")) {
          bn = "\u099c\u09be\u09b2";
        }
        else {
          bn = grade.trim();
        }
        grade = bn;
      }
      else {
        grade = "";
      }
      if(!grade.isEmpty()) {
        out.append(", \u09ae\u09be\u09a8: ");
        out.append(grade);
      }
      out.append(")");
      // The number input is reset only after a successful commit.
      ic.commitText(out.toString() + "\n", 1);
      ime.resetNumberInput();
      return;
    }
    default:
      if(!this.ime.panelOpen) {
        return;
      }
      String current = this.ime.parseNumberInput();
      // Stale results are dropped: if the user has typed another number or switched book since the
      // lookup started, nothing is shown.
      if(!((String)this.payload).equals(current) || this.hadith != this.ime.currentHadithBook) {
        return;
      }
      this.ime.statusText.setVisibility(View.VISIBLE);
      this.ime.statusText.setTextColor(ThemeManager.resolveColor(R.color.item_text));
      TextView statusText = this.ime.statusText;
      String[] preview = (String[])this.extra;
      String text = preview != null
          ? (preview[2] != null ? preview[2].replace("\\n", "\n") : "")
          : this.hadith.displayName.concat("-\u098f \u098f\u0987 \u09a8\u09ae\u09cd\u09ac\u09b0\u09c7\u09b0 \u09b9\u09be\u09a6\u09bf\u09b8 \u09a8\u09c7\u0987");
      statusText.setText(text);
      return;
    }
  }
}
