// Stand-in for AndroidX Insets.
package z;

/** Stand-in for AndroidX Insets: left a, top b, right c, bottom d. */
public final class c_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public c_2(int left, int top, int right, int bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }
}
