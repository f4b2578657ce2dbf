// Stand-in for ML Kit translation.
package L0;

/** Stand-in for ML Kit translation (no translation model can be had here): the source that completes task a, tied to a cancellation token. */
public final class h_2 {
    public final q_2 a = new q_2();
    public final A1.i_2 token;

    public h_2(A1.i_2 token) {
        this.token = token;
    }
}
