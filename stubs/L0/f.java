// Stand-in for ML Kit translation.
package L0;

/** Stand-in for ML Kit translation (no translation model can be had here): a task's success listener. */
public interface f {
    void m(Object value);
}
