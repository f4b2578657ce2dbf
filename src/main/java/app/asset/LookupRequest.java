/*
 * Immutable holder pairing a hadith book with a query string and a reference string; the
 * constructor takes reference before query.
 */
package app.asset;

import app.common.HadithBook;

public final class LookupRequest {
        public final HadithBook book;
        public final String query, reference;
        public LookupRequest(HadithBook book, String reference, String query) {
            this.book = book;
            this.reference = reference;
            this.query = query;
        }
    }
