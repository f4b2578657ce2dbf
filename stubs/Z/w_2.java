// Stand-in for AndroidX EmojiCompat font loading.
package Z;

/** Stand-in for AndroidX EmojiCompat font loading: a pair: a the context, b the font loader. */
public final class w_2 {
    public final Object a;
    public final Object b;

    public w_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
