/*
 * Fills three static lookup maps once in the static initializer, each keyed by a roman letter or a
 * Bengali letter. Each value packs candidate characters into one string separated by spaces. Two
 * builders turn labels into lists of Candidate objects.
 */
package app.asset;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TransliterationTables {
   public static final HashMap<String, String> romanToBengali = new HashMap<>();
   public static final HashMap<String, String> romanToAccented = new HashMap<>();
   public static final HashMap<String, String> bengaliConjuncts = new HashMap<>();

   static {
      String[][] bengaliPairs = new String[][]{
         {"a", "আ া অ"},
         {"i", "ই ি ঈ ী"},
         {"u", "উ ু ঊ ূ"},
         {"e", "এ ে ঐ ৈ"},
         {"o", "ও ো ঔ ৌ অ"},
         {"k", "ক খ ক্ষ"},
         {"g", "গ ঘ ঙ জ্ঞ"},
         {"c", "চ ছ"},
         {"j", "জ ঝ য ঞ"},
         {"t", "ত থ ট ঠ ৎ"},
         {"d", "দ ধ ড ঢ"},
         {"n", "ন ণ ঙ ং ঞ"},
         {"p", "প ফ"},
         {"b", "ব ভ"},
         {"r", "র \u09a1\u09bc \u09a2\u09bc ঋ ৃ"},
         {"l", "ল"},
         {"s", "স শ ষ"},
         {"h", "হ ঃ ্"},
         {"y", "\u09af\u09bc য ্য"},
         {"z", "য"},
         {"q", "ঁ ক"},
         {"x", "ক্স"},
         {"v", "ভ"},
         {"f", "ফ"},
         {"w", "ও ্ব"}};
      for(int i = 0; i < bengaliPairs.length; ++i) {
         String[] pair = bengaliPairs[i];
         // put overwrites on duplicate keys, so a repeated key would keep only its last row; every
         // key in these tables is distinct.
         romanToBengali.put(pair[0], pair[1]);
      }

      String[][] accentedPairs = new String[][]{
         {"a", "à á â ä ã å æ ā"},
         {"e", "è é ê ë ē"},
         {"i", "ì í î ï ī"},
         {"o", "ò ó ô ö õ ø œ"},
         {"u", "ù ú û ü ū"},
         {"n", "ñ"},
         {"c", "ç"},
         {"s", "ß ś"},
         {"y", "ý ÿ"},
         {"z", "ž"}};
      for(int i = 0; i < accentedPairs.length; ++i) {
         String[] pair = accentedPairs[i];
         romanToAccented.put(pair[0], pair[1]);
      }

      String[][] conjunctPairs = new String[][]{
         {"ক", "খ ক্ষ ক্ক ক্ত"},
         {"গ", "ঘ গ্ধ গ্ন"},
         {"চ", "ছ চ্চ চ্ছ"},
         {"জ", "ঝ জ্ঞ জ্জ"},
         {"ট", "ঠ ট্ট"},
         {"ড", "ঢ \u09a1\u09bc ড্ড"},
         {"ত", "থ ৎ ত্ত ত্র"},
         {"দ", "ধ দ্ধ দ্দ দ্ব"},
         {"প", "ফ প্র প্ত"},
         {"ব", "ভ ব্দ"},
         {"ন", "ণ ন্ত ন্দ ন্ন ন্ধ"},
         {"ম", "ম্প ম্ব ম্ম"},
         {"র", "র্ \u09a1\u09bc \u09a2\u09bc ঋ"},
         {"স", "শ ষ স্ত স্থ স্ব"},
         {"হ", "ঃ হ্ম"},
         {"ল", "ল্প ল্ল"},
         {"য", "\u09af\u09bc ্য"},
         {"এ", "ে ঐ ৈ"},
         {"ও", "ো ঔ ৌ"},
         {"ই", "ি ঈ ী"},
         {"উ", "ু ঊ ূ"},
         {"আ", "া"},
         {"অ", "আ া"}};
      for(int i = 0; i < conjunctPairs.length; ++i) {
         String[] pair = conjunctPairs[i];
         bengaliConjuncts.put(pair[0], pair[1]);
      }
   }

   public static ArrayList createKeysFromLabels(String[] labels, String[] alt) {
      ArrayList keys = new ArrayList();

      for(int i = 0; i < labels.length; ++i) {
         String label = labels[i];
         String altCode = null;
         // alt may be null or shorter than labels; positions without a counterpart leave display
         // null.
         if (alt != null && i < alt.length) {
            altCode = alt[i];
         }

         // type is the label's first code point, e.g. "ক" gives 0x0995. An empty label makes
         // codePointAt throw.
         int type = label.codePointAt(0);
         // Each Candidate is filled field by field: scale 1, one line, an empty RectF and pinned
         // false.
         Candidate k = new Candidate();
         k.scale = 1.0F;
         k.maxLines = 1;
         k.bounds = new RectF();
         k.pinned = false;
         k.type = type;
         k.text = label;
         k.display = altCode;
         k.maxLines = 1;
         keys.add(k);
      }

      return keys;
   }

   public static ArrayList createSpecialKeyRow(int primaryCode, String primaryLabel, String secondaryCode, String iconLabel) {
      ArrayList bottomRow = new ArrayList();
      // Six entries in fixed order. The negative codes and fixed labels are set here, while
      // primaryLabel, secondaryCode (used as a label), primaryCode and iconLabel come from the
      // caller.
      bottomRow.add(new Candidate(-6, primaryLabel, 1.5F, 2));
      bottomRow.add(new Candidate(44, ",", 1.0F, 1));
      bottomRow.add(new Candidate(-5, "ভাষা", 1.0F, 2));
      bottomRow.add(new Candidate(-3, secondaryCode, 4.5F, 4));
      bottomRow.add(new Candidate(primaryCode, iconLabel, 1.0F, 1));
      bottomRow.add(new Candidate(-4, "⏎", 1.5F, 3));
      return bottomRow;
   }
}
