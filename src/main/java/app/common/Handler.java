/*
 * A two-argument callback with no return value, separate from Android's Handler class.
 */
package app.common;

/** Handles a value in a context. */
public interface Handler {
    void handle(Object value, Object context);
}
