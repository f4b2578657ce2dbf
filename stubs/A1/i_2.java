// Stand-in for ML Kit translation.
package A1;

/**
 * Stand-in for ML Kit translation (no translation model can be had here): a cancellation token source (kind 12, g the token) or a token (g the task that
 * completes when it is cancelled).
 */
public final class i_2 {
    public final Object g;

    public i_2(int kind) {
        g = kind == 12 ? new i_2(0) : new L0.q_2();
    }
}
