/*
 * Holds the current color palette and accent as static state and resolves color resource IDs
 * against them. applyTheme reads the theme mode and accent index from the settings preferences and
 * resolves auto from the system configuration. It rebuilds palette and accentColor only when the
 * mode-and-accent pair changes; resolveColor, createButtonSelector and contrastingTextColor then
 * read whatever was last applied. applyNightModePreference separately maps the same mode
 * preference onto a night mode value and pushes it to objects held through weak references.
 */
package app.asset;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.util.TypedValue;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.syveza.inqilab.R;

public abstract class ThemeManager {
   /**
    * themeModes and themeLabels are parallel arrays, as are accentColors and accentLabels;
    * applyTheme clamps the accent index to 0..6 so it stays inside accentColors.
    */
   public static final String[] themeModes = new String[]{"auto", "dark", "light", "amoled"};
   public static final String[] themeLabels = new String[]{"ফোনের মতো", "ডার্ক", "লাইট", "AMOLED কালো"};
   public static final int[] accentColors = new int[]{-15818898, -673792, -15043608, -7643914, -770210, -429290, -15817239};
   public static final String[] accentLabels = new String[]{"সবুজ", "হলুদ", "নীল", "বেগুনি", "গোলাপি", "কমলা", "আকাশি"};
   /**
    * Field initializers run before the static block, so palette starts as the same palette
    * applyTheme uses for dark mode.
    */
   public static Palette palette = defaultPalette();
   public static int accentColor;
   /**
    * Set to an empty string in the static block. Every key applyTheme builds contains a colon, so
    * the first call always rebuilds the palette.
    */
   public static String lastThemeKey;
   public static Context appContext;

   public static float dpToPx(Context context, float dp) {
      return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
   }

   public static int contrastingTextColor() {
      // Weighted luminance in 0..1 with a cutoff of 0.6. Color.WHITE gives 1.0 and returns the
      // first constant, while Color.BLUE gives 0.114 and returns -1.
      double luminance = ((double)Color.red(accentColor) * 0.299 + (double)Color.green(accentColor) * 0.587 + (double)Color.blue(accentColor) * 0.114) / 255.0;
      return luminance > 0.6 ? -14671580 : -1;
   }

   public static StateListDrawable createButtonSelector(Context context) {
      StateListDrawable sel = new StateListDrawable();
      Drawable pressed = createRoundedDrawable(context, palette.keyPressedColor, 12.0F);
      Drawable normal = createRoundedDrawable(context, palette.keyColor, 12.0F);
      // The pressed entry comes first because the empty state set matches everything. Colors are
      // passed as ints when this runs, so a later theme change does not alter selectors already
      // built.
      sel.addState(new int[]{16842919}, pressed);
      sel.addState(new int[0], normal);
      return sel;
   }

   public static GradientDrawable createRoundedDrawable(Context context, int color, float cornerDp) {
      GradientDrawable d = new GradientDrawable();
      d.setColor(color);
      d.setCornerRadius(dpToPx(context, cornerDp));
      return d;
   }

   public static void applyNightModePreference(final Context context) {
      SharedPreferences prefs = context.getSharedPreferences("settings", 0);
      final String themeMode = prefs.getString("theme_mode", "auto");

      // night mode values: 1 = never, 2 = always, -1 = follow system
      byte mode;
      if ("light".equals(themeMode)) {
         mode = 1;
      } else if (!"dark".equals(themeMode) && !"amoled".equals(themeMode)) {
         mode = -1;
      } else {
         mode = 2;
      }

      // The new value is applied only when it differs from d.m_2.g. Each non-null referent in
      // d.m_2.l then gets m(true, true), and cleared references are skipped, all inside the block
      // synchronized on d.m_2.m.
      int current = d.m_2.g;
      if (current != mode) {
         if (mode != -1 && mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
         } else {
            if (current != mode) {
               d.m_2.g = mode;
               synchronized(d.m_2.m) {
                  Iterator iterator = d.m_2.l.iterator();

                  while(true) {
                     if (!iterator.hasNext()) {
                        break;
                     }

                     WeakReference<d.m_2> ref = (WeakReference)iterator.next();
                     d.m_2 delegate = (d.m_2)ref.get();
                     if (delegate != null) {
                        d.y_2 impl = (d.y_2)delegate;
                        impl.m(true, true);
                     }
                  }
               }

            }
         }
      }
   }

   public static int resolveColor(int resId) {
      switch(resId) {
      case R.color.key_special:
         return palette.functionKeyColor;
      case R.color.accent_primary:
      case R.color.key_enter:
      case R.color.accent:
         return accentColor;
      case R.color.key_enter_pressed: {
         // accent with its brightness lowered by a fifth
         float[] hsv = new float[3];
         Color.colorToHSV(accentColor, hsv);
         // Example: an accent with HSV value 0.9 becomes 0.72 with hue and saturation unchanged,
         // and the original alpha is reapplied.
         hsv[2] *= 0.8F;
         return Color.HSVToColor(Color.alpha(accentColor), hsv);
      }
      case R.color.key_border:
         return palette.borderColor;
      case R.color.key_special_pressed:
         return palette.functionKeyPressedColor;
      case R.color.key_special_text:
      case R.color.item_text:
         return palette.textColor;
      case R.color.transparent:
         return 0;
      case R.color.key_background:
         return palette.keyColor;
      case R.color.key_pressed:
         return palette.keyPressedColor;
      case R.color.key_shadow:
         return palette.shadowColor;
      case R.color.key_hint:
         return palette.secondaryTextColor;
      case R.color.keyboard_background:
      case R.color.panel_background:
         return palette.backgroundColor;
      case R.color.popup_bg:
         return palette.surfaceColor;
      default:
         // Unmapped IDs fall through to x.b.a with the stored application context; if applyTheme
         // has not yet stored one, Color.MAGENTA is returned.
         return appContext != null ? x.b.a(appContext, resId) : Color.MAGENTA;
      }
   }

   public static Palette defaultPalette() {
      Palette p = new Palette();
      p.backgroundColor = -15000545;
      p.keyColor = -12960703;
      p.keyPressedColor = -11118241;
      p.functionKeyColor = -14013649;
      p.functionKeyPressedColor = -12236980;
      p.textColor = -1512723;
      p.secondaryTextColor = -6643546;
      p.shadowColor = -15790062;
      p.borderColor = -12829117;
      p.surfaceColor = -13750220;
      return p;
   }

   public static void applyTheme(ContextWrapper wrapper) {
      appContext = wrapper.getApplicationContext();
      SharedPreferences prefs = wrapper.getSharedPreferences("settings", 0);
      String mode = prefs.getString("theme_mode", "auto");
      // Out-of-range stored indexes are clamped, e.g. 9 becomes 6 and -2 becomes 0, so
      // accentColors[accent] cannot go out of bounds.
      int accent = Math.max(0, Math.min(6, prefs.getInt("theme_accent", 0)));
      // systemDark comes from the configuration's uiMode bits and only decides how auto mode
      // resolves.
      boolean systemDark = (wrapper.getResources().getConfiguration().uiMode & 48) == 32;
      if ("auto".equals(mode)) {
         mode = systemDark ? "dark" : "light";
      }

      // The key looks like dark:3. When it equals lastThemeKey nothing is rebuilt, so a change in
      // the system setting only matters when mode was auto and the resolved key changes.
      String key = mode + ":" + accent;
      if (!key.equals(lastThemeKey)) {
         lastThemeKey = key;
         Palette p;
         if ("light".equals(mode)) {
            p = new Palette();
            p.backgroundColor = -1841688;
            p.keyColor = Color.WHITE;
            p.keyPressedColor = -2959910;
            p.functionKeyColor = -3814961;
            p.functionKeyPressedColor = -5328200;
            p.textColor = -14671580;
            p.secondaryTextColor = -10525848;
            p.shadowColor = 855638016;
            p.borderColor = -3881012;
            p.surfaceColor = Color.WHITE;
            // Only the light branch sets light; the amoled and default palettes leave it unset.
            p.light = true;
         } else if ("amoled".equals(mode)) {
            p = new Palette();
            p.backgroundColor = Color.BLACK;
            p.keyColor = -14935010;
            p.keyPressedColor = -12961220;
            p.functionKeyColor = -15658733;
            p.functionKeyPressedColor = -13882322;
            p.textColor = -855310;
            p.secondaryTextColor = -7434605;
            p.shadowColor = Color.BLACK;
            p.borderColor = -13882322;
            p.surfaceColor = -14935010;
         } else {
            p = defaultPalette();
         }

         palette = p;
         accentColor = accentColors[accent];
      }
   }

   static {
      // Runs after palette's initializer and makes accentColor match accent index 0 before any
      // applyTheme call.
      accentColor = accentColors[0];
      lastThemeKey = "";
   }
}
