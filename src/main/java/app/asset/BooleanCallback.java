package app.asset;

/**
 * Passes the result to the consumer. An exception counts as false, and only true marks
 * TranslatorCache initialized.
 */
public final class BooleanCallback implements L0.f, L0.e {
    public final ResultConsumer callback;

    public BooleanCallback(ResultConsumer callback) {
        this.callback = callback;
    }

    @Override
    public void c(Exception exception) {
        callback.accept(false);
    }

    @Override
    public void m(Object value) {
        if ((Boolean) value) TranslatorCache.initialized = true;
        callback.accept((Boolean) value);
    }
}
