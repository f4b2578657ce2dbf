/*
 * Converts Latin-letter phonetic input into Bengali script, one token at a time. Three static
 * tables are filled once when the class loads: consonant keys, vowel keys that carry both a
 * standalone form and a sign form, and a set of consonant pairs that decides where a joining mark
 * goes. transliterate scans left to right and tries fixed multi-character tokens first. It then
 * uses findLongestKey to choose the longest vowel or consonant key at each position, and it tracks
 * the kind of the previous token so each new token picks the right form. The tables are public and
 * mutable, so putConsonant or putVowel changes every later call.
 */
package app.asset;

import java.util.HashMap;
import java.util.HashSet;

public final class BanglaTransliterator {
    public static final HashMap<String, String> consonants = new HashMap<>();
    /**
     * Each value holds two forms: index 0 is written standalone and index 1 is the sign written
     * after a consonant; "o" has an empty sign, so after a consonant it adds nothing.
     */
    public static final HashMap<String, String[]> vowels = new HashMap<>();
    /**
     * Each entry is a previous consonant form followed by the first character of the next
     * consonant form; transliterate only joins the two with a mark when their pair is listed here.
     */
    public static final HashSet<String> conjuncts = new HashSet<>();

    public static void putConsonant(String key, String value) {
        consonants.put(key, value);
    }

    /**
     * A second put with the same key replaces the earlier pair, as with HashMap.put.
     */
    public static void putVowel(String key, String independent, String matra) {
        vowels.put(key, new String[]{independent, matra});
    }

    static {
        // Keys are case-sensitive ("t" and "T" give different letters), and many keys share one
        // output so several spellings are accepted.
        putConsonant("k", "ক");
        putConsonant("K", "ক");
        putConsonant("q", "ক");
        putConsonant("Q", "ক");
        putConsonant("kh", "খ");
        putConsonant("g", "গ");
        putConsonant("G", "গ");

        putConsonant("gh", "ঘ");
        putConsonant("Ng", "ঙ");

        putConsonant("c", "চ");
        putConsonant("ch", "ছ");
        putConsonant("chh", "ছ");
        putConsonant("C", "ছ");

        putConsonant("j", "জ");
        putConsonant("J", "জ");
        putConsonant("jh", "ঝ");
        putConsonant("NG", "ঞ");
        putConsonant("T", "ট");
        putConsonant("Th", "ঠ");
        putConsonant("D", "ড");
        putConsonant("Dh", "ঢ");
        putConsonant("N", "ণ");

        putConsonant("t", "ত");
        putConsonant("th", "থ");
        putConsonant("d", "দ");

        putConsonant("dh", "ধ");
        putConsonant("n", "ন");
        putConsonant("p", "প");
        putConsonant("P", "প");
        putConsonant("ph", "ফ");
        putConsonant("f", "ফ");
        putConsonant("F", "ফ");
        putConsonant("b", "ব");
        putConsonant("B", "ব");

        putConsonant("bh", "ভ");
        putConsonant("v", "ভ");
        putConsonant("V", "ভ");

        putConsonant("m", "ম");
        putConsonant("M", "ম");
        putConsonant("z", "য");
        putConsonant("r", "র");
        putConsonant("l", "ল");
        putConsonant("L", "ল");
        putConsonant("S", "শ");
        putConsonant("sh", "শ");
        putConsonant("Sh", "ষ");
        putConsonant("s", "স");
        putConsonant("h", "হ");
        putConsonant("H", "হ");
        putConsonant("R", "\u09a1\u09bc");
        putConsonant("Rh", "\u09a2\u09bc");
        putConsonant("y", "\u09af\u09bc");
        putConsonant("Y", "\u09af\u09bc");
        putConsonant("w", "ব");
        putConsonant("W", "ব");
        putConsonant("x", "ক্স");
        putConsonant("X", "ক্স");
        // Three-letter keys such as "kkh" win over "k" because findLongestKey tries longer keys
        // first.
        putConsonant("kkh", "ক্ষ");
        putConsonant("kSh", "ক্ষ");
        putConsonant("ksh", "ক্ষ");
        putConsonant("gg", "জ্ঞ");
        putConsonant("jNG", "জ্ঞ");

        putVowel("o", "অ", "");

        putVowel("a", "আ", "া");
        putVowel("A", "আ", "া");

        putVowel("i", "ই", "ি");
        putVowel("I", "ঈ", "ী");
        putVowel("ee", "ঈ", "ী");

        putVowel("u", "উ", "ু");
        putVowel("U", "ঊ", "ূ");
        putVowel("oo", "উ", "ু");

        putVowel("e", "এ", "ে");
        putVowel("E", "এ", "ে");

        putVowel("O", "ও", "ো");

        putVowel("oi", "ঐ", "ৈ");
        putVowel("OI", "ঐ", "ৈ");

        putVowel("ou", "ঔ", "ৌ");
        putVowel("OU", "ঔ", "ৌ");

        putVowel("rri", "ঋ", "ৃ");
        putVowel("rI", "ঋ", "ৃ");
        // The last entry has three characters because it pairs a two-character consonant form with
        // the first character of the next form.
        String[] conjunctList = {
                "কক", "কট", "কত", "কন", "কম", "কল", "কব", "কস",
                "গগ", "গধ", "গন", "গম", "গল", "গব",
                "ঘন",
                "ঙক", "ঙখ", "ঙগ", "ঙঘ", "ঙম",
                "চচ", "চছ", "চঞ",
                "জজ", "জঝ", "জঞ", "জব",
                "ঞচ", "ঞছ", "ঞজ", "ঞঝ",
                "টট", "টব",
                "ডড",
                "ণট", "ণঠ", "ণড", "ণঢ", "ণণ", "ণম", "ণব",
                "তত", "তথ", "তন", "তম", "তব",
                "থব",
                "দগ", "দদ", "দধ", "দব", "দভ", "দম",
                "ধন", "ধব", "ধম",
                "নট", "নঠ", "নড", "নত", "নথ", "নদ", "নধ", "নন", "নব", "নম", "নস",
                "পট", "পত", "পন", "পপ", "পল", "পস",
                "ফল",
                "বজ", "বদ", "বধ", "বব", "বল",
                "ভল",
                "মন", "মপ", "মফ", "মব", "মভ", "মম", "মল",
                "লক", "লগ", "লট", "লড", "লপ", "লফ", "লব", "লম", "লল",
                "শচ", "শছ", "শন", "শব", "শম", "শল",
                "ষক", "ষট", "ষঠ", "ষণ", "ষপ", "ষফ", "ষম", "ষব",
                "সক", "সখ", "সট", "সত", "সথ", "সন", "সপ", "সফ", "সব", "সম", "সল",
                "হণ", "হন", "হম", "হল", "হব",
                // ড় combination
                "\u09a1\u09bc\u0997"
        };
        // The set drops duplicates, so repeating a pair in the list has no effect.
        for (String conjunct : conjunctList) {
            conjuncts.add(conjunct);
        }

    }

    /**
     * Tries substring lengths from 4 down to 1, capped at what is left of text, and returns the
     * first key found, which is the longest; for "khA" at 0 with consonants it tries "khA", then
     * "kh", and returns "kh". When pos equals text length the loop never runs and null is
     * returned.
     */
    public static String findLongestKey(String text, int pos, HashMap<String, ?> map) {
        for (int len = Math.min(4, text.length() - pos); len >= 1; len--) {
            String substr = text.substring(pos, pos + len);
            if (map.containsKey(substr)) {
                return substr;
            }
        }
        return null;
    }


    /**
     * lastTokenType records what was last written: 0 for none or other characters, 1 for a
     * consonant, 2 for a vowel, and 3 for a reph prefix; null or empty input gives "".
     */
    public static String transliterate(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int i = 0, len = input.length();
        String lastConsonant = null;
        int lastTokenType = 0;

        while (i < len) {
            char c = input.charAt(i);

            // Shifts an ASCII digit by a fixed offset, so '0' (48) becomes char 2534 and '9'
            // becomes 2543, keeping their order.
            if (c >= '0' && c <= '9') {
                sb.append((char) (c + 2486));
                lastTokenType = 0;
                i++;
            } else if (input.startsWith("t``", i)) {
                sb.append('ৎ');
                lastTokenType = 0;
                i += 3;
            } else if (input.startsWith("TH", i)) {
                sb.append('ৎ');
                lastTokenType = 0;
                i += 2;
            } else if (input.startsWith("ngg", i)) {
                sb.append("ঙ্গ");
                lastTokenType = 1;
                // Storing the second consonant of the cluster lets a following vowel attach as a
                // sign and lets a later consonant test conjuncts against it.
                lastConsonant = "গ";
                i += 3;
            } else if (input.startsWith("ngk", i)) {
                sb.append("ঙ্ক");
                lastTokenType = 1;
                lastConsonant = "ক";
                i += 3;
            } else if (input.startsWith("ng", i)) {
                sb.append('ং');
                lastTokenType = 0;
                i += 2;
            } else if (Character.isLetter(c)) {
                // Both tables are searched at the same position, and the test below picks the
                // vowel on a tie or when it is longer; for "rri" the vowel key "rri" (3) beats the
                // consonant "r" (1).
                String vKey = findLongestKey(input, i, vowels);
                String cKey = findLongestKey(input, i, consonants);

                if (vKey != null && (cKey == null || vKey.length() >= cKey.length())) {
                    String[] v_forms = vowels.get(vKey);
                    // True when the vowel ends the input or is followed by a non-letter, that is,
                    // at the end of a word.
                    boolean is_independent = (i + vKey.length() >= len || !Character.isLetter(input.charAt(i + vKey.length())));

                    // A word-final "o" after a consonant is written as ো, unless it follows a conjunct
                    // other than a reph cluster.
                    if (lastTokenType == 1 && vKey.equals("o") && is_independent) {

                        // The tail of the output is inspected: with no joining mark two characters
                        // back the consonant stands alone; with the mark, the cluster is treated
                        // as plain only when it is র plus the mark at the start or after a
                        // non-mark. For example, "rko" builds র্ক, len 3, so ো is appended, while
                        // "kto" builds ক্ত and the o adds nothing.
                        int sb_len = sb.length();
                        boolean not_conjunct = false;
                        int j;

                        if (sb_len >= 2 && sb.charAt(sb_len - 2) == '্') {
                            if (sb_len >= 3 && sb.charAt(sb_len - 3) == 'র') {
                                if (sb_len >= 4) {
                                    j = sb_len - 4;
                                    if (sb.charAt(j) != '্') {
                                        not_conjunct = true;
                                    }
                                } else {
                                    not_conjunct = true;
                                }
                            }
                        } else {
                            not_conjunct = true;
                        }

                        if (not_conjunct) {
                            sb.append('ো');
                        } else {
                            // Here lastTokenType is always 1, so the empty sign form of "o" is
                            // used.
                            sb.append((lastTokenType == 1) ? v_forms[1] : (lastTokenType == 2 && vKey.equals("o") ? "ও" : v_forms[0]));
                        }

                    } else {
                        // After a consonant the sign form is used, after a vowel an "o" becomes
                        // standalone ও ("ao" gives আও), and in every other case, including after a
                        // reph, the standalone form is used.
                        sb.append((lastTokenType == 1) ? v_forms[1] : (lastTokenType == 2 && vKey.equals("o") ? "ও" : v_forms[0]));
                    }

                    lastTokenType = 2;
                    i += vKey.length();

                } else if (cKey != null) {
                    String cForm = consonants.get(cKey);
                    boolean isReph = cKey.equals("r");
                    boolean foundConjunct = false;

                    // Looks ahead: foundConjunct is set only when the next consonant key is
                    // strictly longer than any vowel key there, so "rk" sets it and a tie leaves
                    // it false.
                    if (i + cKey.length() < input.length()) {
                        String nextV = findLongestKey(input, i + cKey.length(), vowels);
                        String nextC = findLongestKey(input, i + cKey.length(), consonants);
                        if (nextC != null && (nextV == null || nextC.length() > nextV.length())) {
                            foundConjunct = true;
                        }
                    }

                    // After a consonant, r, y, Y, z, w and W attach as subjoined forms without a
                    // conjunct check and keep the earlier lastConsonant; any other consonant is
                    // joined only if its pair is listed ("km" gives ক্ম), else written beside it.
                    if (lastTokenType == 1) {
                        if (isReph) {
                            sb.append("্র");
                        } else if (cKey.equals("y") || cKey.equals("Y") || cKey.equals("z")) {
                            sb.append("্য");
                        } else if (cKey.equals("w") || cKey.equals("W")) {
                            sb.append("্ব");
                        } else {
                            if (lastConsonant != null && conjuncts.contains(lastConsonant + cForm.charAt(0))) {
                                sb.append('্').append(cForm);
                            } else {
                                sb.append(cForm);
                            }
                            lastConsonant = cForm;
                        }
                        lastTokenType = 1;
                    } else if (lastTokenType == 3) {
                        // After a reph, y and Y take the plain form instead of their two-character
                        // form.
                        sb.append(cKey.equals("y") || cKey.equals("Y") ? "য" : cForm);
                        lastConsonant = cForm;
                        lastTokenType = 1;
                    } else {
                        // THE REPH LOGIC
                        if (isReph && foundConjunct && !input.startsWith("rh", i) && i + 1 < len && input.charAt(i + 1) != 'r') {
                            sb.append("র্");
                            lastTokenType = 3;
                        } else if ((cKey.equals("w") || cKey.equals("W")) && !foundConjunct) {
                            // A w not followed by a consonant gives a three-character sequence
                            // typed as a consonant when a vowel key follows, so the vowel attaches
                            // as a sign; otherwise it gives ও, typed as a vowel.
                            if (i + 1 < len && findLongestKey(input, i + 1, vowels) != null) {
                                sb.append("\u0993\u09af\u09bc");
                                lastTokenType = 1;
                            } else {
                                sb.append("ও");
                                lastTokenType = 2;
                            }
                            // Clearing lastConsonant stops the next consonant from forming a
                            // conjunct with the w output.
                            lastConsonant = null;
                        } else {
                            sb.append(cForm);
                            lastConsonant = cForm;
                            lastTokenType = 1;
                        }
                    }

                    i += cKey.length();
                } else {
                    // Letters that match no key, such as "Z" or non-Latin letters, are copied
                    // unchanged and reset the state.
                    sb.append(c);
                    lastTokenType = 0;
                    i++;
                }
            } else {
                switch (c) {
                    case '^' -> sb.append('ঁ');
                    // a backtick only separates letters and is not written
                    case '`' -> { }
                    case ':' -> sb.append('ঃ');
                    case '.' -> sb.append('।');
                    default -> sb.append(c);
                }
                // '^' and ':' count as a vowel, so an "o" after them is written standalone as ও;
                // every other character resets to 0.
                lastTokenType = (c == '^' || c == ':') ? 2 : 0;
                i++;
            }
        }

        return sb.toString();
    }

}
