/*
 * Builds the home screen in code as a scrolling column of two cards: one with the keyboard setup
 * buttons and one with buttons to the app's other screens. Every view comes from the text, button
 * and card helpers, which size in dp through ThemeManager and colour buttons with its current
 * accent. On first run a full-screen overlay is stacked over the page and stepped through two
 * yes/no questions by addOnboardingStep, whose keys SettingsActivity also shows as switches.
 */
package org.syveza.inqilab;

import app.asset.AnimationHelper;
import app.asset.InputMethodClickListener;
import app.asset.NavigationTask;
import app.asset.OnboardingChoiceListener;
import app.asset.PaddingInsetsListener;
import app.asset.RunnableClickListener;
import app.asset.ThemeManager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import d.h_2;

import x.b;

/** Setting the keyboard up, the way to settings, the guide and the policies, and the first-run onboarding. */
public class MainActivity extends h_2 {
    /**
     * The "settings" file, opened by the same name in SettingsActivity; here only "onboarded" is
     * read, and the same object is handed to each onboarding step.
     */
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Night mode is set before super.onCreate and the theme after it, the same order
        // SettingsActivity uses.
        ThemeManager.applyNightModePreference(this);
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);
        prefs = getSharedPreferences("settings", 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(b.a(this, R.color.page_background));
        ScrollView scroll = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(20), dp(28), dp(20), 0);
        H.F_2.u(content, new PaddingInsetsListener(dp(32)));
        scroll.addView(content);
        root.addView(scroll);

        content.addView(text(getString(R.string.app_name), R.color.title_text, 24, true));
        content.addView(text("তিনটি ধাপে কীবোর্ড চালু করুন", R.color.body_text, 14, false));
        LinearLayout setup = card(content);
        setup.addView(text("১. সেটিংসে ইনকিলাব বাংলা চালু করুন", R.color.body_text, 15, false));
        setup.addView(button("কীবোর্ড চালু করুন", new InputMethodClickListener(this, 0)));
        setup.addView(text("২. লেখার সময় কীবোর্ড হিসেবে বাছাই করুন", R.color.body_text, 15, false));
        setup.addView(button("কীবোর্ড বাছাই করুন", new InputMethodClickListener(this, 1)));

        LinearLayout more = card(content);
        String[] labels = {"সেটিংস", "কীবোর্ড বদলান", "ব্যবহার নির্দেশিকা", "গোপনীয়তা নীতি", "ব্যবহারের শর্ত"};
        for (int i = 0; i < labels.length; i++) {
            // Only the index i reaches NavigationTask, not the label, so the labels must stay in
            // the order of destinations NavigationTask expects; inserting one shifts every later
            // button.
            more.addView(button(labels[i], new RunnableClickListener(new NavigationTask(this, i), 1)));
        }
        setContentView(root);
        // Shown while "onboarded" is false or absent; nothing in this class sets it.
        if (!prefs.getBoolean("onboarded", false)) {
            LinearLayout onboarding = new LinearLayout(this);
            onboarding.setOrientation(LinearLayout.VERTICAL);
            onboarding.setGravity(Gravity.CENTER);
            onboarding.setPadding(dp(28), dp(28), dp(28), dp(28));
            onboarding.setBackgroundColor(b.a(this, R.color.page_background));
            // Clickable so that taps on the overlay stop there instead of reaching the buttons
            // beneath it.
            onboarding.setClickable(true);
            // Added after the scroll view, so the FrameLayout draws it on top, filling the page
            // (-1 is match parent).
            root.addView(onboarding, new FrameLayout.LayoutParams(-1, -1));
            addOnboardingStep(onboarding, prefs, 0);
        }
        AnimationHelper.animateChildrenIn(content);
    }

    /** Step 0 asks about vibration, step 1 about next-word suggestions; each stores its answer. */
    public void addOnboardingStep(LinearLayout container, SharedPreferences preferences, int step) {
        // Every step reuses the same container, so the previous step's views are cleared first;
        // step must be 0 or 1 to index questions and keys, and the header counts from one, so step
        // 0 reads 1/2.
        container.removeAllViews();
        String[] questions = {"কী চাপলে হালকা কম্পন চান?", "আগের লেখা দেখে পরের শব্দের পরামর্শ চান?"};
        String[] keys = {"vibration", "next_word"};
        container.addView(text("স্বাগতম " + (step + 1) + "/2", R.color.body_text, 14, false));
        container.addView(text(questions[step], R.color.title_text, 20, true));
        // The buttons start without listeners because each listener needs the yes view, which must
        // exist before it can be passed in.
        TextView yes = button("হ্যাঁ", null);
        TextView no = button("না", null);
        yes.setOnClickListener(new OnboardingChoiceListener(this, preferences, keys[step], yes, step, container));
        no.setOnClickListener(new OnboardingChoiceListener(this, preferences, keys[step], yes, step, container));
        container.addView(yes);
        container.addView(no);
        AnimationHelper.animateChildrenIn(container);
    }

    /**
     * Converts through ThemeManager and truncates toward zero: at density 1.5, dp(6) gives 9 px
     * and dp(7) gives 10 (10.5 cut down).
     */
    public int dp(float value) {
        return (int) ThemeManager.dpToPx(this, value);
    }

    TextView text(String value, int color, float size, boolean bold) {
        return text(this, value, color, size, bold);
    }

    /** A line of the screens' text in a colour resource of the page; settings shares it. */
    static TextView text(Activity activity, String value, int color, float size, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(b.a(activity, color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        // The 6dp gap above and below spaces stacked lines; SettingsActivity's text helper
        // replaces this padding with its own.
        int gap = (int) ThemeManager.dpToPx(activity, 6);
        view.setPadding(0, gap, 0, gap);
        return view;
    }

    TextView button(String value, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Colours come from ThemeManager when the button is made, so an accent change shows only
        // on views built afterwards.
        view.setTextColor(ThemeManager.contrastingTextColor());
        view.setBackground(ThemeManager.createRoundedDrawable(this, ThemeManager.accentColor, 12));
        view.setOnClickListener(listener);
        AnimationHelper.addPressAnimator(view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, dp(48));
        lp.setMargins(0, dp(6), 0, dp(6));
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Adds the card to parent itself and returns it, so callers put rows straight into the
     * returned card; its height wraps those rows.
     */
    LinearLayout card(LinearLayout parent) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.card_background);
        card.setPadding(dp(16), dp(12), dp(16), dp(12));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.topMargin = dp(14);
        parent.addView(card, lp);
        return card;
    }
}
