// Stand-in for ML Kit translation.
package com.google.mlkit.nl.translate.internal;

import app.asset.EnglishBanglaDictionary;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for ML Kit translation (no translation model can be had here): the translation engine. It translates word by word through the project's
 * EnglishBanglaDictionary and keeps words it does not know.
 */
public final class TranslateJni {
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{M}']+");
    public final x1.m_2 a = x1.m_2.INSTANCE;
    /** Open handles: the translator is usable while this is above 0. */
    public final AtomicInteger b = new AtomicInteger(1);
    /** Set once the engine has translated, so the first call is the cold start. */
    public final AtomicBoolean c = new AtomicBoolean();
    public final z1.d_2 options;

    public TranslateJni(z1.d_2 options) {
        this.options = options;
    }

    public String d(String text) {
        c.set(true);
        // Only the source language picks the table: any source other than "en" reads the Bengali
        // one, and the target in options.b is never read, unlike ML Kit, whose translator uses
        // both languages.
        boolean fromEnglish = "en".equals(options.a);
        Map<String, String> table = fromEnglish
                ? EnglishBanglaDictionary.wordsByEnglish : EnglishBanglaDictionary.wordsByBengali;
        Matcher matcher = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String word = matcher.group();
            String found = table.get(fromEnglish ? word.toLowerCase() : word);
            matcher.appendReplacement(out, Matcher.quoteReplacement(found != null ? found : word));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
