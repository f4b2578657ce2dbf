/*
 * Loads tafsir text for one surah and ayah off the keyboard side, then posts a TafsirDialogTask to
 * show it. The tafsir store is opened once, lazily, under the HadithBooks class lock.
 */
package app.asset;

import org.syveza.inqilab.InqilabIME;

public final class TafsirLoader implements Runnable {
    public final InqilabIME ime;
    public final int surah;
    public final int ayah;
    public final int mode;

    public TafsirLoader(InqilabIME ime, int surah, int ayah, int mode) {
        super();
        this.ime = ime;
        this.surah = surah;
        this.ayah = ayah;
        this.mode = mode;
    }

    @Override
    public final void run() {
        synchronized (HadithBooks.class) {
            if (HadithBooks.tafsirFile == null) {
                HadithBooks.tafsirFile = new HadithStore(ime, "a/p9.bin");
            }
        }
        // Keys combine surah and ayah, so surah 2, ayah 255 looks up 2255.
        String[] entry = HadithBooks.tafsirFile.lookup(surah * 1000 + ayah);
        int hops = 0;

        // An entry starting with "=" points at another key; follow at most three of them.
        for (; entry != null && entry[0].startsWith("=") && hops < 3; ++hops) {
            entry = HadithBooks.tafsirFile.lookup(Integer.parseInt(entry[0].substring(1)));
        }

        String tafsirText;
        if (entry == null) {
            tafsirText = null;
        } else {
            String line = entry[0];
            // The stored text holds literal backslash-n pairs, turned here into real line breaks.
            // A null entry leaves null text, which the dialog shows as a fixed not-found message.
            tafsirText = (line == null ? "" : line.replace("\\n", "\n")).trim();
        }
        ime.postToKeyboard(new TafsirDialogTask(ime, surah, ayah, tafsirText, mode));
    }
}
