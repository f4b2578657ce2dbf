// Stand-in for AndroidX EmojiCompat font loading.
package G0;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import androidx.emoji2.text.o_2;

/** Stand-in for AndroidX EmojiCompat font loading: finds the emoji font provider; null when the device has none. */
public final class h0_2 {
    public static final String ACTION = "androidx.content.action.LOAD_EMOJI_FONT";

    public static Z.w_2 a(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent(ACTION), 0);
        if (providers == null || providers.isEmpty()) return null;
        // Takes the first provider found, unlike DefaultEmojiCompatConfig, which only accepts a
        // provider from a system app.
        String authority = providers.get(0).providerInfo.authority;
        return new Z.w_2(context, new o_2(context, authority));
    }
}
