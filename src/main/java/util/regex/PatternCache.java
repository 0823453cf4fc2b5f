/*
 * Caches compiled regular expressions in a size-bounded LRU map, so repeated lookups skip
 * Pattern.compile. Each map access holds the map's lock because an access-ordered LinkedHashMap
 * reorders entries even on get. Compilation runs outside the lock, so two threads that miss the
 * same regex may both compile it, and the later put wins.
 */
package util.regex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {
  public LruMap<String, Pattern> cache;

  public PatternCache(int maxSize) {
    cache = new LruMap<>(maxSize);
  }

  public Pattern getPattern(String regex) {
    LruMap<String, Pattern> lru = cache;
    Pattern pattern;
    synchronized (lru) {
      pattern = lru.map.get(regex);
    }
    if (pattern == null) {
      pattern = Pattern.compile(regex);
      LruMap<String, Pattern> target = cache;
      synchronized (target) {
        target.map.put(regex, pattern);
      }
    }

    return pattern;
  }

  public static class LruMap<K, V> {
    public LinkedHashMap<K, V> map;
    public int maxSize;

    public LruMap(int maxSize) {
      // An initial capacity of maxSize * 4 / 3 + 1 keeps maxSize entries under the 0.75 load
      // factor, e.g. 30 gives 41.
      this.maxSize = maxSize;
      // Access-ordered map that drops the least recently used entry once it grows past maxSize
      map = new LinkedHashMap<K, V>(maxSize * 4 / 3 + 1, 0.75f, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
          return size() > LruMap.this.maxSize;
        }
      };
    }
  }
}
