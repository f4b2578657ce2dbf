/*
 * Tests a dictionary entry against a query with a rule picked by mode: words extending the query,
 * an exact key counted at least twice, an exact key, or keys extending it.
 */
package app.asset;

public final class EntryMatcher {
  public final String query;
  public final int mode;

  public EntryMatcher(String query, int mode) {
    this.mode = mode;
    this.query = query;
  }

  public final boolean matches(DictionaryEntry entry) {
    switch (this.mode) {
    case 0:
      // The exact word is excluded, so only strict completions match; for query "ab", "abc"
      // matches and "ab" does not.
      return entry.word.startsWith(this.query) && !entry.word.equals(this.query);
    case 1:
      return entry.key.equals(this.query) && entry.count >= 2;
    case 2:
      return entry.key.equals(this.query) && entry.count >= 2;
    case 3:
      return entry.key.equals(this.query);
    default:
      return entry.key.startsWith(this.query) && !entry.key.equals(this.query);
    }
  }
}
