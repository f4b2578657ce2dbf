/*
 * A LinkedHashMap that drops its eldest entry whenever an insertion takes it past six entries;
 * when accessOrder is true, eldest means least recently accessed.
 */
package app.asset;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap extends LinkedHashMap {
   public LruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
      super(initialCapacity, loadFactor, accessOrder);
   }

   // keeps at most 6 entries
   @Override
   public final boolean removeEldestEntry(Map.Entry entry) {
      return this.size() > 6;
   }
}
