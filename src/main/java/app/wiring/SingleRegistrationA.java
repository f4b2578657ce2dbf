/*
 * Handler singleton that registers ServiceToken in two steps when its class initializes, and whose
 * handle call always throws.
 */
package app.wiring;

import app.common.Handler;
import app.support.Registry;

public final class SingleRegistrationA implements Handler {
    public static final SingleRegistrationA INSTANCE = new SingleRegistrationA();

    // Registers the token type in two steps indexed 1 and 2.
    static {
        // The inner register with IntProvider(1) runs first, then withIndex takes its result and
        // 2, and the outer register's result goes to finish.
        Registry.finish(Registry.register(ServiceToken.class, Registry.withIndex(Registry.register(ServiceToken.class, new IntProvider(1)), 2)));
    }

    @Override
    public final void handle(Object value, Object context) {
        // Never returns normally.
        throw Registry.unsupported(value);
    }
}
