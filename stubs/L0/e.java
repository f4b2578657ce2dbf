// Stand-in for ML Kit translation.
package L0;

/** Stand-in for ML Kit translation (no translation model can be had here): a task's failure listener. */
public interface e {
    void c(Exception exception);
}
