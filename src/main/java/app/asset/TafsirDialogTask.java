/*
 * Builds and shows the tafsir panel once the text has been loaded. The panel has a header row with
 * a title and an insert action, and the text below it in a scroll view. It runs on the keyboard
 * side after TafsirLoader posts it.
 */
package app.asset;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.R;

public final class TafsirDialogTask implements Runnable {
    public final String tafsirText;
    public final int surah;
    public final int ayah;
    public final int resultIndex;
    public final InqilabIME ime;

    public TafsirDialogTask(InqilabIME ime, int surah, int ayah, String tafsirText, int resultIndex) {
        this.ime = ime;
        this.surah = surah;
        this.ayah = ayah;
        this.tafsirText = tafsirText;
        this.resultIndex = resultIndex;
    }

    @Override
    public final void run() {
        // Refreshes the Quran suggestions first when the symbol panel is up, replacing the status
        // text set when the load began.
        if (ime.symbolPanelActive) {
            ime.updateQuranSuggestions();
        }
        LinearLayout linearLayout = new LinearLayout(ime);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(ime.dp(8.0f), ime.dp(4.0f), ime.dp(8.0f), ime.dp(4.0f));
        // Surah names are indexed by the surah number itself, so 1 to 114 give a name. Any other
        // number is shown as plain digits.
        String surahName = surah >= 1 && surah <= 114 ? ReferenceUtils.surahNames[surah] : String.valueOf(surah);
        String title = "\u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u0986\u09b9\u09b8\u09be\u09a8\u09c1\u09b2 \u09ac\u09be\u09af\u09bc\u09be\u09a8 \u2014 \u09b8\u09c2\u09b0\u09be "
                + surahName + ", \u0986\u09af\u09bc\u09be\u09a4 " + ReferenceUtils.toBengaliDigits(String.valueOf(ayah));
        // A missing tafsir gets a header with no action label. Its click listener, holding null
        // text, only runs the panel cleanup.
        if (tafsirText != null) {
            // resultIndex becomes the listener's deleteBefore, so inserting removes that many
            // characters before the cursor and commits the title, a blank line and the tafsir.
            linearLayout.addView(ime.createHeaderRow(title, "\u09ac\u09b8\u09be\u09a8", new CommitTextClickListener(ime, tafsirText, resultIndex, title)));
        } else {
            linearLayout.addView(ime.createHeaderRow(title, null, new CommitTextClickListener(ime, null, resultIndex, title)));
        }
        ScrollView scrollView = new ScrollView(ime);
        TextView textView = new TextView(ime);
        textView.setText(tafsirText != null
                ? tafsirText
                : "\u098f\u0987 \u0986\u09af\u09bc\u09be\u09a4\u09c7\u09b0 \u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u09aa\u09be\u0993\u09af\u09bc\u09be \u09af\u09be\u09af\u09bc\u09a8\u09bf\u0964");
        textView.setTextColor(ThemeManager.resolveColor(R.color.item_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        textView.setLineSpacing(0.0f, 1.3f);
        textView.setPadding(ime.dp(8.0f), ime.dp(4.0f), ime.dp(8.0f), ime.dp(12.0f));
        textView.setTextIsSelectable(false);
        scrollView.addView(textView);
        // A width of -1 is MATCH_PARENT. Zero height with weight 1 lets the scroll view take all
        // height left below the header.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 0, 1.0f);
        linearLayout.addView(scrollView, layoutParams);
        ime.showPanel(linearLayout);
    }
}
