/*
 * A single-method callback receiving one string result, which may be null.
 */
package app.asset;

/** Receives a value computed in the background. */
public interface ValueCallback {
    void onValue(String value);
}
