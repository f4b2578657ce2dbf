/*
 * Searches hadith text for a query and posts at most 20 matches back through postToKeyboard, as an
 * ApplyResultTask tagged with the request id. A query containing any ASCII letter is lowercased,
 * has z mapped to j and w to o, and is transliterated. Query and bodies are normalized alike and
 * compared by substring. A null book searches every book in catalogue order, chapter by chapter.
 */
package app.asset;

import app.common.HadithBook;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.syveza.inqilab.InqilabIME;

public final class SearchTask implements Runnable {
  public final int requestId;
  public final String query;
  public final HadithBook hadith;
  public final InqilabIME ime;

  public SearchTask(InqilabIME ime, HadithBook hadith, String query, int requestId) {
    this.ime = ime;
    this.hadith = hadith;
    this.query = query;
    this.requestId = requestId;
  }

  @Override
  public final void run() {
    HadithBook[] catalogue = HadithBooks.BOOKS;
    ArrayList<LookupRequest> results = new ArrayList<>();
    String q = query.trim();
    // Latin input is transliterated before matching
    for(int i = 0; i < q.length(); ++i) {
      char c = q.charAt(i);
      if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
        String lower = q.toLowerCase().replace("z", "j").replace("w", "o");
        // Transliteration runs while holding HadithBooks.lock, so it is serialized with other code
        // that locks it.
        synchronized(HadithBooks.lock) {
          q = BanglaTransliterator.transliterate(lower);
        }
        break;
      }
    }
    String phonetic = HadithBooks.normalizeBengali(q);
    // A normalized query shorter than 2 characters skips the search but still posts an empty list,
    // so the request id always gets a reply.
    if(phonetic.length() >= 2) {
      for(HadithBook book : HadithBooks.BOOKS) {
        if(hadith == null || book == hadith) {
          HadithStore bookStore = HadithBooks.storeFor(ime, book);
          // A book whose index does not load contributes no chapters.
          int chapterCount = bookStore.loadIndex() ? bookStore.startIds.length : 0;
          for(int chapter = 0; chapter < chapterCount && results.size() < 20; ++chapter) {
            for(Map.Entry entry : (Set<Map.Entry>) bookStore.loadEntries(chapter).entrySet()) {
              String body = ((String[]) entry.getValue())[2];
              String normalized = HadithBooks.normalizeBengali(body);
              if(!normalized.contains(phonetic)) continue;
              String snippet = body.replace("\\n", "\n").replace('\n', ' ').trim();
              String hno = ((String[]) entry.getValue())[0];
              // Each snippet is flattened to one line, and one longer than 90 characters is cut to
              // 90 plus an ellipsis.
              if(snippet.length() > 90) {
                snippet = snippet.substring(0, 90) + "\u2026";
              }
              results.add(new LookupRequest(book, hno, snippet));
              if(results.size() >= 20) break;
            }
          }
          // The 20-result cap is checked in the entry, chapter and book loops, so all three stop
          // once it is reached.
          if(results.size() < 20) continue;
          break;
        }
      }
    }
    ime.postToKeyboard(new ApplyResultTask(ime, requestId, results, 0));
  }
}
