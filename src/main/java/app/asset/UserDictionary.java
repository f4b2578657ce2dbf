package app.asset;

import android.content.Context;

import app.common.SortComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class UserDictionary {
  public final HashMap entries = new HashMap();
  public final HashMap extraEntries = new HashMap();
  public final Context context;
  public final ScheduledExecutorService scheduler;
  public ScheduledFuture pendingSave;
  public volatile boolean loaded;
  public static UserDictionary instance;

  public UserDictionary(Context context) {
    this.scheduler = Executors.newSingleThreadScheduledExecutor();
    this.loaded = false;
    this.context = context;
    context.deleteDatabase("inqilab_user.db");
    this.scheduler.execute(new DictionarySyncTask(this, 1));
  }

  public static synchronized UserDictionary getInstance(Context context) {
    if(UserDictionary.instance == null) {
      UserDictionary.instance = new UserDictionary(context.getApplicationContext());
    }
    return UserDictionary.instance;
  }

  public static void putEntry(HashMap map, DictionaryEntry entry) {
    map.put(entry.key + '\u0001' + entry.word, entry);
  }

  public static void trimEntries(HashMap map, int maxEntries) {
    if(map.size() <= maxEntries) {
      return;
    }
    ArrayList<Map.Entry<String, DictionaryEntry>> entriesList = new ArrayList<Map.Entry<String, DictionaryEntry>>(map.entrySet());
    Collections.sort(entriesList, new SortComparator(2));
    for(int i = 0; i < entriesList.size() - maxEntries; ++i) {
      map.remove(entriesList.get(i).getKey());
    }
  }

  public final void recordEntry(HashMap map, String key, String word) {
    long now = System.currentTimeMillis();
    synchronized(this) {
      String entryKey = key + '\u0001' + word;
      DictionaryEntry entry = (DictionaryEntry)map.get(entryKey);
      if(entry == null) {
        UserDictionary.putEntry(map, new DictionaryEntry(key, word, 1, now));
      }
      else {
        ++entry.count;
        entry.timestamp = now;
      }
    }
    // Debounce saving: restart the delayed save on every change
    synchronized(this) {
      if(this.pendingSave != null) {
        this.pendingSave.cancel(false);
      }
      this.pendingSave = this.scheduler.schedule(new DictionarySyncTask(this, 0), 3L, TimeUnit.SECONDS);
      return;
    }
  }

  public final void addWord(String key, String word) {
    if(word != null && !word.trim().isEmpty() && word.length() <= 40) {
      this.recordEntry(this.entries, key == null ? word.toLowerCase() : key.toLowerCase(), word);
    }
  }

  public final synchronized ArrayList query(HashMap entries, int limit, EntryMatcher matcher) {
    ArrayList<DictionaryEntry> matches = new ArrayList<>();
    if(!this.loaded) {
      return new ArrayList();
    }
    for(DictionaryEntry entry : (Collection<DictionaryEntry>) entries.values()) {
      if(!matcher.matches(entry)) continue;
      matches.add(entry);
    }
    Collections.sort(matches, new SortComparator(3));
    LinkedHashMap set = new LinkedHashMap();
    for(DictionaryEntry match : matches) {
      if(set.size() >= limit) {
        break;
      }
      set.put(match.word, Boolean.TRUE);
    }
    return new ArrayList(set.keySet());
  }
}
