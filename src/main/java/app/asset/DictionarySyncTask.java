/*
 * Runs one storage operation for a UserDictionary, picked by mode: 0 writes both entry maps as
 * JSON, 1 reads them back and marks the dictionary loaded, and any other value deletes the stored
 * file. Each entry becomes a four-element row of key, word, count and timestamp. The payload is a
 * two-element array holding the normal rows, then the extra rows. Saving and loading hold the
 * dictionary's monitor only while they touch its maps, so the save rows are a consistent snapshot.
 */
package app.asset;

import android.content.Context;

import java.util.Collection;

import org.json.JSONArray;

public final class DictionarySyncTask implements Runnable {
  public final UserDictionary dictionary;
  public final int mode;

  public DictionarySyncTask(UserDictionary dictionary, int mode) {
    this.mode = mode;
    this.dictionary = dictionary;
  }

  @Override
  public final void run() {
    // 0: save to storage, 1: load from storage, otherwise: delete stored file
    switch (this.mode) {
    case 0: {
      JSONArray data = new JSONArray();
      JSONArray extras = new JSONArray();
      synchronized(dictionary) {
        // Both maps are capped before saving, at 20000 normal and 30000 extra entries. trimEntries
        // sorts with SortComparator(2) and removes the leading surplus, so a map of 20005 loses
        // the first 5 entries in that order.
        UserDictionary.trimEntries(dictionary.entries, 20000);
        UserDictionary.trimEntries(dictionary.extraEntries, 30000);
        for(DictionaryEntry normalEntry : (Collection<DictionaryEntry>) dictionary.entries.values()) {
          JSONArray row = new JSONArray();
          row.put(normalEntry.key);
          row.put(normalEntry.word);
          row.put(normalEntry.count);
          row.put(normalEntry.timestamp);
          data.put(row);
        }
        for(DictionaryEntry extraEntry : (Collection<DictionaryEntry>) dictionary.extraEntries.values()) {
          JSONArray row = new JSONArray();
          row.put(extraEntry.key);
          row.put(extraEntry.word);
          row.put(extraEntry.count);
          row.put(extraEntry.timestamp);
          extras.put(row);
        }
      }
      JSONArray payload = new JSONArray();
      payload.put(data);
      payload.put(extras);
      // The write happens after the monitor is released, so storage I/O does not hold up threads
      // that record or query entries.
      StringTableHolder.writeSecret(dictionary.context, "user_dictionary", payload.toString());
      return;
    }
    case 1: {
      String raw = StringTableHolder.readSecret(dictionary.context, "user_dictionary");
      if(raw != null) {
        try {
          JSONArray payload = new JSONArray(raw);
          JSONArray data = payload.getJSONArray(0);
          JSONArray extras = payload.getJSONArray(1);
          synchronized(dictionary) {
            for(int i = 0; i < data.length(); ++i) {
              JSONArray row = data.getJSONArray(i);
              DictionaryEntry entry = new DictionaryEntry(row.getString(0), row.getString(1), row.getInt(2), row.getLong(3));
              // putEntry keys each row by key, then U+0001, then word, so a later row with the
              // same key and word replaces an earlier one.
              UserDictionary.putEntry(dictionary.entries, entry);
            }
            for(int j = 0; j < extras.length(); ++j) {
              JSONArray row = extras.getJSONArray(j);
              DictionaryEntry entry = new DictionaryEntry(row.getString(0), row.getString(1), row.getInt(2), row.getLong(3));
              UserDictionary.putEntry(dictionary.extraEntries, entry);
            }
          }
        }
        catch(Exception e) {
        }
      }
      // loaded is set even when nothing is stored or parsing throws. After the first load attempt,
      // query stops returning empty lists. A failure partway keeps the rows read before it.
      dictionary.loaded = true;
      return;
    }
    default: {
      Context context = this.dictionary.context;
      synchronized(StringTableHolder.class) {
        StringTableHolder.fileFor(context, "user_dictionary").delete();
      }
      return;
    }
    }
  }
}
