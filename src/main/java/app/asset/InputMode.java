package app.asset;

/** Input modes for the keyboard. */
public enum InputMode {
    /**
     * The order of the constants fixes their ordinal values.
     */
    BANGLA_PHONETIC,
    BANGLA_FIXED,
    ENGLISH,
    SYMBOLS;
}
