package app.asset;

/**
 * One hadith lookup. Note that the constructor takes reference before query.
 */
public final class LookupRequest {
        public final E.e book;
        public final String query, reference;
        public LookupRequest(E.e book, String reference, String query) {
            this.book = book;
            this.reference = reference;
            this.query = query;
        }
    }
