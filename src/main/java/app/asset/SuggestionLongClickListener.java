/*
 * Opens a panel of word alternatives on a long press. It takes the roman buffer, or the English
 * buffer when the roman one is empty. Candidates from the transliterator, user dictionary, variant
 * and prefix tables and word lists are collected into one ordered set, filtered for roman input
 * and laid out three per row. Each cell hands its word to a LanguageToggleListener.
 */
package app.asset;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.R;

public final class SuggestionLongClickListener implements View.OnLongClickListener {
    public final InqilabIME ime;

    public SuggestionLongClickListener(InqilabIME ime) {
        this.ime = ime;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning false when both buffers are empty leaves the long press unconsumed, so no
        // feedback or panel appears.
        if (ime.romanBuffer.length() == 0 && ime.englishBuffer.length() == 0) {
            return false;
        }
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Roman input wins when both buffers have text.
        boolean roman = ime.romanBuffer.length() > 0;
        String inputText = roman ? ime.romanBuffer.toString() : ime.englishBuffer.toString();
        if (inputText.isEmpty()) {
            return true;
        }
        // A LinkedHashSet keeps first-insertion order and drops repeats, so the order of the adds
        // below is the ranking and the first entry is the top word.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        if (roman) {
            String transliteration = BanglaTransliterator.transliterate(inputText);
            linkedHashSet.add(ime.bestWordFor(inputText, transliteration));
            UserDictionary userDictionary = ime.dictionary;
            linkedHashSet.addAll(userDictionary.query(userDictionary.entries, 4, new EntryMatcher(inputText.toLowerCase(), 3)));
            String[] strArr = ResourceLoader.wordVariants.get(inputText.toLowerCase().trim());
            if (strArr != null) {
                for (String add : strArr) {
                    linkedHashSet.add(add);
                }
            }
            linkedHashSet.addAll(ResourceLoader.suggestWords(inputText, 14));
            linkedHashSet.add(transliteration);
            if (transliteration.endsWith("\u09cb")) {
                linkedHashSet.add(transliteration.substring(0, transliteration.length() - 1));
            } else {
                linkedHashSet.add(transliteration + "\u09cb");
            }
            linkedHashSet.addAll(ResourceLoader.completePrefix(transliteration, 6));
            linkedHashSet.addAll(userDictionary.query(userDictionary.entries, 4, new EntryMatcher(inputText.toLowerCase(), 4)));
            linkedHashSet.add(inputText);
        } else {
            linkedHashSet.add(inputText);
            UserDictionary userDictionary = ime.dictionary;
            linkedHashSet.addAll(userDictionary.query(userDictionary.entries, 4, new EntryMatcher(inputText.toLowerCase(), 0)));
            linkedHashSet.addAll(WordList.suggest(inputText, 18));
        }
        // Drops an empty candidate that any source may have produced.
        linkedHashSet.remove("");
        List<String> arrayList;
        if (!roman) {
            arrayList = new ArrayList<>(linkedHashSet);
        } else {
            String transliteration = BanglaTransliterator.transliterate(inputText);
            String str = linkedHashSet.isEmpty() ? transliteration : linkedHashSet.iterator().next();
            ArrayList<String> arrayList2 = new ArrayList<>();
            // Words without Bengali letters always stay; Bengali words only when close to the transliteration or the top word
            for (String next : linkedHashSet) {
                boolean noBengali = true;
                // A single character in U+0980 to U+09FF is enough to mark the word as Bengali.
                // Example: a Bengali candidate at edit distance 2 from the transliteration stays,
                // while one at distance 3 from both the transliteration and the top word is
                // dropped unless it equals the top word.
                for (int i = 0; i < next.length(); i++) {
                    char charAt = next.charAt(i);
                    if (charAt >= '\u0980' && charAt <= '\u09ff') {
                        noBengali = false;
                        break;
                    }
                }
                if (noBengali) {
                    arrayList2.add(next);
                } else if (next.equals(str) || ResourceLoader.editDistance(next, transliteration) <= 2 || ResourceLoader.editDistance(next, str) <= 2) {
                    arrayList2.add(next);
                }
            }
            arrayList = arrayList2;
        }
        final LinearLayout linearLayout = new LinearLayout(ime);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(ime.dp(8.0f), ime.dp(4.0f), ime.dp(8.0f), ime.dp(4.0f));
        linearLayout.addView(ime.createHeaderRow("\u0986\u09b0\u0993 \u09b6\u09ac\u09cd\u09a6 \u2014 " + inputText, null, null));
        ScrollView scrollView = new ScrollView(ime);
        LinearLayout rows = new LinearLayout(ime);
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows);
        LinearLayout row = null;
        for (int i = 0; i < arrayList.size(); i++) {
            // three words per row
            if (i % 3 == 0) {
                row = new LinearLayout(ime);
                row.setOrientation(LinearLayout.HORIZONTAL);
                rows.addView(row);
            }
            final String word = arrayList.get(i);
            TextView textView = new TextView(ime);
            textView.setText(word);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            // The first word is drawn in the accent colour, which marks the top candidate.
            textView.setTextColor(ThemeManager.resolveColor(i == 0 ? R.color.accent : R.color.item_text));
            textView.setBackground(ThemeManager.createButtonSelector(ime));
            // A width of 0 with weight 1 splits each row evenly into thirds.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ime.dp(44.0f), 1.0f);
            lp.setMargins(ime.dp(3.0f), ime.dp(3.0f), ime.dp(3.0f), ime.dp(3.0f));
            textView.setOnClickListener(new LanguageToggleListener(ime, inputText, word, roman));
            row.addView(textView, lp);
        }
        if (row != null) {
            // pad the last row so its cells keep the same width
            while (row.getChildCount() < 3) {
                View space = new View(ime);
                // For seven words, the last row gets two empty views.
                row.addView(space, new LinearLayout.LayoutParams(0, ime.dp(44.0f), 1.0f));
            }
        }
        // -1 is MATCH_PARENT. A height of 0 with weight 1 lets the scroll view take all the space
        // below the header.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        ime.showPanel(linearLayout);
        return true;
    }
}
