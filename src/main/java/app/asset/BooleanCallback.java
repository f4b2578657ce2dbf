package app.asset;

/**
 * Passes the result to the consumer. An exception counts as false, and only true marks
 * EdgeToEdgeHelper initialized.
 */
public final class BooleanCallback implements L0.f, L0.e {
    public final LoadingStatusConsumer callback;

    public BooleanCallback(LoadingStatusConsumer callback) {
        this.callback = callback;
    }

    @Override
    public void c(Exception exception) {
        callback.accept(false);
    }

    @Override
    public void m(Object value) {
        if ((Boolean) value) EdgeToEdgeHelper.initialized = true;
        callback.accept((Boolean) value);
    }
}
