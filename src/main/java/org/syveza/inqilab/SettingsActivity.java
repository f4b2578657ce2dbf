/*
 * Builds the settings screen as one scrolling column: theme modes, a row of accent swatches, a
 * switch per keyboard option, a row of long-press times and a delete button. Each control reads
 * its current value from the "settings" preferences when the screen is built. The switches write
 * back at once, while the long-press row writes and then recreates the activity so the highlight
 * is rebuilt. deleteLearnedData clears the shared UserDictionary and the stored clipboard file,
 * each under its own lock.
 */
package org.syveza.inqilab;

import app.asset.ChoiceClickListener;
import app.asset.DictionarySyncTask;
import app.asset.PaddingInsetsListener;
import app.asset.SettingsClickListener;
import app.asset.StringTableHolder;
import app.asset.ThemeManager;
import app.asset.UserDictionary;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import d.h_2;

import x.b;

/** Theme and accent, the keyboard's options, and deleting what the keyboard keeps. */
public class SettingsActivity extends h_2 {
    /**
     * SWITCH_KEYS, SWITCH_DEFAULTS and SWITCH_LABELS are read by the same index, so they must keep
     * one length and order; "vibration" and "next_word" are also the keys MainActivity's
     * onboarding writes.
     */
    public static final String[] SWITCH_KEYS = {"vibration", "sound", "key_preview", "spell_suggest", "next_word", "prediction", "double_space"};
    public static final boolean[] SWITCH_DEFAULTS = {false, false, true, true, true, true, true};
    public static final String[] SWITCH_LABELS = {"কী চাপলে কম্পন", "কী চাপলে শব্দ", "কী প্রিভিউ", "বানানের পরামর্শ",
            "পরের শব্দের পরামর্শ", "বাংলা শব্দ পূরণ", "দুই স্পেসে দাঁড়ি (।)"};
    /**
     * Milliseconds; the default read below (400) is in the list, but a stored value outside it
     * leaves no option highlighted.
     */
    public static final int[] LONG_PRESS_TIMES = {300, 400, 500, 700};
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeManager.applyNightModePreference(this);
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
        prefs = getSharedPreferences("settings", 0);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(b.a(this, R.color.page_background));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(24), dp(20), 0);
        H.F_2.u(content, new PaddingInsetsListener(dp(32)));
        scroll.addView(content);
        content.addView(text("সেটিংস", R.color.title_text, 24, true));

        content.addView(text("থিম", R.color.title_text, 17, true));
        // A mode is marked chosen by string equality with the stored value, which defaults to
        // "auto".
        String mode = prefs.getString("theme_mode", "auto");
        for (int i = 0; i < ThemeManager.themeModes.length; i++) {
            TextView option = choice(ThemeManager.themeLabels[i], ThemeManager.themeModes[i].equals(mode));
            option.setOnClickListener(new ChoiceClickListener(this, ThemeManager.themeModes[i], 2));
            content.addView(option);
        }

        content.addView(text("রঙ", R.color.title_text, 17, true));
        LinearLayout accents = new LinearLayout(this);
        int accent = prefs.getInt("theme_accent", 0);
        for (int i = 0; i < ThemeManager.accentColors.length; i++) {
            TextView swatch = new TextView(this);
            swatch.setGravity(Gravity.CENTER);
            // Swatches show no text but the check mark on the chosen index, so the content
            // description gives each an accessible name.
            swatch.setText(i == accent ? "✓" : "");
            swatch.setTextColor(Color.WHITE);
            swatch.setContentDescription(ThemeManager.accentLabels[i]);
            swatch.setBackground(ThemeManager.createRoundedDrawable(this, ThemeManager.accentColors[i], 20));
            swatch.setOnClickListener(new SettingsClickListener(this, i, 1));
            // Zero width with weight 1 splits the row equally among the swatches.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1f);
            lp.setMargins(dp(3), dp(4), dp(3), dp(4));
            accents.addView(swatch, lp);
        }
        content.addView(accents);

        content.addView(text("কীবোর্ড", R.color.title_text, 17, true));
        for (int i = 0; i < SWITCH_KEYS.length; i++) {
            // Copied into a local each pass because the lambda can capture only an effectively
            // final value, and i changes.
            String key = SWITCH_KEYS[i];
            Switch toggle = new Switch(this);
            toggle.setText(SWITCH_LABELS[i]);
            toggle.setTextColor(b.a(this, R.color.body_text));
            toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            toggle.setChecked(prefs.getBoolean(key, SWITCH_DEFAULTS[i]));
            // apply updates the preferences in memory at once and writes the file in the
            // background.
            toggle.setOnCheckedChangeListener((view, checked) -> prefs.edit().putBoolean(key, checked).apply());
            toggle.setMinHeight(dp(48));
            content.addView(toggle);
        }
        content.addView(text("চেপে ধরার সময়", R.color.body_text, 15, false));
        LinearLayout times = new LinearLayout(this);
        int longPress = prefs.getInt("long_press", 400);
        for (int time : LONG_PRESS_TIMES) {
            TextView option = choice(time + " ms", time == longPress);
            // The highlight is computed from longPress when the screen is built, so the activity
            // is recreated after saving to redraw which time is chosen.
            option.setOnClickListener(view -> {
                prefs.edit().putInt("long_press", time).apply();
                recreate();
            });
            // These params replace the ones choice set, so the options share the row equally and
            // lose choice's margins.
            times.addView(option, new LinearLayout.LayoutParams(0, dp(44), 1f));
        }
        content.addView(times);

        content.addView(text("তথ্য", R.color.title_text, 17, true));
        TextView delete = choice("শেখা শব্দ ও ক্লিপবোর্ড মুছুন", false);
        delete.setOnClickListener(view -> deleteLearnedData());
        content.addView(delete);
        setContentView(scroll);
    }

    /** Deletes the learned words (in memory and stored) and the stored clipboard history. */
    public void deleteLearnedData() {
        UserDictionary dictionary = UserDictionary.getInstance(this);
        // Clearing both lists and cancelling the pending save under the dictionary's lock keeps
        // other holders of that lock from seeing a half-cleared state; cancel(false) does not
        // interrupt a save already running.
        synchronized (dictionary) {
            dictionary.entries.clear();
            dictionary.extraEntries.clear();
            if (dictionary.pendingSave != null) dictionary.pendingSave.cancel(false);
        }
        // The sync task is queued on the dictionary's scheduler only after the lock is released.
        dictionary.scheduler.execute(new DictionarySyncTask(dictionary, 2));
        // Holding the StringTableHolder class lock keeps this delete from overlapping other code
        // that takes the same lock.
        synchronized (StringTableHolder.class) {
            StringTableHolder.fileFor(this, "clipboard").delete();
        }
        Toast.makeText(this, "মুছে ফেলা হয়েছে", Toast.LENGTH_SHORT).show();
    }

    public int dp(float value) {
        return (int) ThemeManager.dpToPx(this, value);
    }

    TextView text(String value, int color, float size, boolean bold) {
        TextView view = MainActivity.text(this, value, color, size, bold);
        // Replaces MainActivity's 6dp padding with 14dp above and 6dp below, so headings stand
        // further from what precedes them.
        view.setPadding(0, dp(14), 0, dp(6));
        return view;
    }

    /** An option: the chosen one in the accent colour. */
    TextView choice(String value, boolean chosen) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(14), 0, dp(14), 0);
        view.setMinHeight(dp(44));
        // Chosen gets contrasting text on a rounded accent background of radius 10, others
        // title-coloured text on the card background; the accent is read at build time.
        view.setTextColor(chosen ? ThemeManager.contrastingTextColor() : b.a(this, R.color.title_text));
        view.setBackground(chosen ? ThemeManager.createRoundedDrawable(this, ThemeManager.accentColor, 10)
                : getDrawable(R.drawable.card_background));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(dp(2), dp(3), dp(2), dp(3));
        view.setLayoutParams(lp);
        return view;
    }
}
