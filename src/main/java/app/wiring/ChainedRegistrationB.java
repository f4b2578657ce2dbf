/*
 * Handler singleton whose class initialization runs a five-step ServiceToken registration chain,
 * and whose handle call always throws.
 */
package app.wiring;

import app.common.Handler;
import app.support.Registry;

public final class ChainedRegistrationB implements Handler {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the registration block
     * runs.
     */
    public static final ChainedRegistrationB INSTANCE = new ChainedRegistrationB();

    // Registers the token type in a chain of steps indexed 1 to 5.
    static {
        // Arguments evaluate first, so the innermost register with IntProvider(1) runs first, each
        // withIndex takes the previous result, and finish receives the outermost result.
        Registry.finish(Registry.register(ServiceToken.class,
                Registry.withIndex(Registry.register(ServiceToken.class,
                Registry.withIndex(Registry.register(ServiceToken.class, Registry.withIndex(Registry.register(ServiceToken.class, Registry.withIndex(Registry.register(ServiceToken.class, new IntProvider(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void handle(Object value, Object context) {
        // Since handle declares no checked exceptions, unsupported must return an unchecked
        // throwable.
        throw Registry.unsupported(value);
    }
}
