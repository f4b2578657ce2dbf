// Stand-in for AndroidX EmojiCompat font loading.
package androidx.emoji2.text;

/** Stand-in for AndroidX EmojiCompat font loading: a font loader. */
public interface h_2 {
    void a(j_2 callback);
}
