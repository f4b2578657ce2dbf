/*
 * An immutable int holder that Registry.register accepts to begin a step list.
 */
package app.wiring;

/** Provides the index of the first step of a registration. */
public final class IntProvider {
    public final int value;

    public IntProvider(int value) {
        this.value = value;
    }
}
