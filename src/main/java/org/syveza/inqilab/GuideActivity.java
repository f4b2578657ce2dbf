/*
 * Builds a scrollable help screen entirely in code. onCreate applies the night-mode preference,
 * sets a ScrollView wrapping one vertical LinearLayout as the content, and then appends a title, a
 * subtitle and a run of feature cards. Each card comes from addSection, which writes into the
 * shared contentLayout field, so that field must be assigned before the first addSection call.
 * toPx turns every dp size into pixels. The entry animation runs only on a fresh launch, and
 * finish swaps in its own closing transition.
 */
package org.syveza.inqilab;

import app.asset.AnimationHelper;
import app.asset.EdgeToEdgeHelper;
import app.asset.ThemeManager;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import d.h_2;

import x.b;

public class GuideActivity extends h_2 {

    /**
     * Container for all guide content. It is assigned in onCreate and appended to by addSection,
     * and it is null until onCreate reaches that assignment.
     */
    public LinearLayout contentLayout;

    @Override
    public final void finish() {
        // overridePendingTransition is called right after super.finish so the guide_close pair
        // replaces the default exit animation for this close.
        super.finish();
        // Custom exit transition animations
        overridePendingTransition(R.anim.guide_close_enter, R.anim.guide_close_exit);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the night-mode choice is already applied when the base
        // class sets up the activity and before any view is built.
        ThemeManager.applyNightModePreference(this);
        super.onCreate(savedInstanceState);

        // A ScrollView takes a single direct child, so every title, subtitle and card goes into
        // contentLayout rather than into the scroll view.
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(b.a(this, R.color.page_background));

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding of 40dp is larger than the top padding of 28dp, which leaves extra
        // space under the last card when scrolled to the end.
        contentLayout.setPadding(toPx(20), toPx(28), toPx(20), toPx(40));
        scroll.addView(contentLayout);

        setContentView(scroll);
        // Runs after setContentView, so the scroll view is already in place when insets are set
        // up.
        EdgeToEdgeHelper.setupInsets(this);

        TextView title = new TextView(this);
        title.setText("ব্যবহার নির্দেশিকা");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(b.a(this, R.color.title_text));
        contentLayout.addView(title);

        TextView subtitle = new TextView(this);
        subtitle.setText("নব কীবোর্ডের সব সুবিধা, এক জায়গায়");
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        subtitle.setTextColor(b.a(this, R.color.body_text));
        subtitle.setPadding(0, toPx(4), 0, toPx(8));
        contentLayout.addView(subtitle);

        // Each addSection call appends one card, so cards appear in call order. The trailing
        // strings are varargs, one bullet line each; this card has five.
        addSection(R.drawable.ic_keyboards, "তিনটি কীবোর্ড",
                "abc → বাংলা: ইংরেজি অক্ষরে লিখুন, বাংলা হবে (ami → আমি)।",
                "বাংলা: সরাসরি বাংলা বর্ণে লেখা।",
                "English: সাধারণ ইংরেজি।",
                "নিচের গ্লোব বোতাম চাপলে একটি থেকে আরেকটিতে যায়।",
                "স্পেস চেপে ধরে রাখলে সরাসরি পছন্দের কীবোর্ড বাছাই করা যায়।");

        addSection(R.drawable.ic_phonetic, "ফোনেটিক বাংলা লেখা",
                "ami tomake bhalobashi → আমি তোমাকে ভালোবাসি",
                "korcho → করছো, bolo → বলো (শেষের o হয় ো)",
                "kh, gh, ch, th, dh, ph, bh → খ ঘ ছ থ ধ ফ ভ",
                "বড় হাতের T D N R S → ট ড ণ ড় শ  (Shift চেপে)",
                "kkh → ক্ষ, gg → জ্ঞ, rri → ঋ",
                "^ → ঁ   : → ঃ   . → ।   সংখ্যা → বাংলা সংখ্যা");

        addSection(R.drawable.ic_suggestion, "পরামর্শ বার",
                "মাঝের শব্দটি স্পেস চাপলে বসবে; ডানে থাকে আপনার লেখা ইংরেজি শব্দ।",
                "সবুজ শব্দ = বানানের পরামর্শ। চাইলে চাপুন — আপনার লেখা নিজে থেকে কখনো বদলায় না।",
                "মাঝের শব্দ চেপে ধরলে আরও বানান দেখায়।",
                "যে বানান বাছাই করবেন, পরের বার সেটাই আগে আসবে।",
                "বানানের পরামর্শ ও পরের শব্দের পরামর্শ সেটিংসে চালু/বন্ধ করা যায়।");

        addSection(R.drawable.ic_correction, "ভুল সংশোধন",
                "শব্দ লিখে স্পেস দেওয়ার পর ব্যাকস্পেস চাপলে শব্দটি আবার সম্পাদনার জন্য খুলে যায়, পরামর্শসহ।",
                "শব্দের মাঝখানে কার্সর রাখলে ব্যাকস্পেস ঠিক সেখান থেকেই মোছে।",
                "ব্যাকস্পেস চেপে ধরলে দ্রুত মুছে যায়।",
                "স্পেসবারে আঙুল ডানে-বামে টানলে কার্সর সরে।");

        addSection(R.drawable.ic_hold, "চেপে ধরে বিকল্প অক্ষর",
                "যেকোনো অক্ষর চেপে ধরে আঙুল উপরে টেনে বিকল্প বাছুন — যেমন t → ত থ ট ঠ ৎ।",
                "উপরের সারির অক্ষরে সংখ্যাও পাবেন।",
                "শুধু চেপে ধরে ছেড়ে দিলে সাধারণ অক্ষরটিই বসে।");

        addSection(R.drawable.ic_quran, "কুরআন ও তাফসীর",
                "উপরের কুরআন বোতাম চাপুন, তারপর সূরা:আয়াত লিখুন — যেমন 2:255।",
                "একসাথে কয়েকটি আয়াত: 2:255-257।",
                "‘তাফসীর’ চাপলে তাফসীর আহসানুল বায়ান খোলে, ‘বসান’ চাপলে লেখায় যোগ হয়।",
                "সরাসরি লেখাতেও কাজ করে: quran 3:4 লিখলে উপরে আয়াত ও তাফসীরের অপশন আসে।",
                "সবকিছু ইন্টারনেট ছাড়াই।");

        addSection(R.drawable.ic_hadith, "হাদিস",
                "হাদিস বোতাম চাপুন, নম্বর লিখুন — যেমন 1 — আর বসান।",
                "উপরের নাম চেপে বই বদলান: বুখারী, মুসলিম, আবু দাউদ, তিরমিযী, নাসাঈ, ইবনে মাজাহ, মুয়াত্তা, নববী।",
                "লিখেও বদলানো যায়: muslim 12।",
                "শব্দ দিয়ে খুঁজুন — বাংলায় (রোজা) বা ইংরেজি অক্ষরে (roja, namaj), দুটোই কাজ করে।");

        addSection(R.drawable.ic_phonetic, "অনুবাদ",
                "অনুবাদ বোতাম চাপুন, বাংলা বা ইংরেজিতে লিখুন — অন্য ভাষায় অনুবাদ দেখাবে।",
                "অনুবাদের উপর চাপলে বা ‘অনুবাদ বসান’ চাপলে লেখায় যোগ হয়।",
                "প্রথমবার একবার ইন্টারনেট লাগে, এরপর পুরোপুরি অফলাইন।");

        addSection(R.drawable.ic_clipboard, "ক্লিপবোর্ড ও ইমোজি",
                "কপি করা লেখা ক্লিপবোর্ডে থাকে — চাপলেই বসে।",
                "পিন করলে স্থায়ী থাকে, মুছতেও পারবেন।",
                "ইমোজি বোতামে বিভাগ অনুযায়ী ইমোজি, সম্প্রতি ব্যবহৃতগুলো আগে।");

        addSection(R.drawable.ic_size, "আকার ও ধরন",
                "⋯ → আকার: কীবোর্ড উঁচু বা নিচু করুন।",
                "এক হাতে লেখার জন্য বাম হাত / ডান হাত।",
                "ভাসমান কীবোর্ড: উপরের দাগ ধরে যেকোনো জায়গায় সরান।",
                "রিসেট দিলে আগের অবস্থায় ফিরে যায়।");

        addSection(R.drawable.ic_settings, "থিম ও সেটিংস",
                "থিম: ফোনের মতো, ডার্ক, লাইট, AMOLED কালো।",
                "পছন্দের রঙ বাছুন — কীবোর্ড ও অ্যাপ দুটোই বদলায়।",
                "কম্পন, শব্দ, কী প্রিভিউ ও লং-প্রেস সময় নিজের মতো ঠিক করুন।");

        addSection(R.drawable.ic_privacy, "গোপনীয়তা",
                "আপনার লেখা শুধু আপনার ফোনেই থাকে, কোথাও পাঠানো হয় না।",
                "শেখা শব্দ ও ক্লিপবোর্ড এনক্রিপ্ট করে রাখা হয়; সেটিংস থেকে মুছে ফেলা যায়।");

        // savedInstanceState is null only on first creation. On a recreation, such as after
        // rotation, the views are rebuilt without replaying the animation. The layout passed in
        // already holds every card.
        if (savedInstanceState == null) {
            AnimationHelper.animateChildrenIn(contentLayout);
        }
    }

    public final int toPx(float dp) {
        // applyDimension multiplies dp by the screen density, and the int cast truncates. For
        // example, at density 2.75, 20dp gives 55.0 and becomes 55, while 18dp gives 49.5 and
        // becomes 49.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    // Adds a card with an icon, a heading and one bullet line per entry.
    public final void addSection(int iconRes, String heading, String... bullets) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundResource(R.drawable.card_background);
        card.setPadding(toPx(18), toPx(16), toPx(18), toPx(16));
        // The card fills the width and wraps its height. The 14dp top margin spaces each card from
        // the view above it, including the subtitle above the first card.
        LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardLp.topMargin = toPx(14);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(this);
        icon.setImageResource(iconRes);
        icon.setColorFilter(b.a(this, R.color.accent));
        icon.setBackgroundResource(R.drawable.icon_background);
        int pad = toPx(8);
        icon.setPadding(pad, pad, pad, pad);
        // The icon is fixed at 36dp square, and its 8dp padding on every side leaves roughly 20dp
        // for the image itself.
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(toPx(36), toPx(36));
        header.addView(icon, ilp);
        TextView h = new TextView(this);
        h.setText(heading);
        h.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        h.setTextColor(b.a(this, R.color.title_text));
        h.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.5f);
        // This left-only padding makes the gap between the icon and the heading text.
        h.setPadding(toPx(12), 0, 0, 0);
        header.addView(h);
        card.addView(header);

        // Each bullet becomes its own TextView under the header. With no bullets, the card shows
        // only the icon and heading.
        for (String bullet : bullets) {
            TextView t = new TextView(this);
            // Each line is prefixed with a bullet character and two spaces.
            t.setText("•  " + bullet);
            // This uses a 1.2 multiplier with no extra pixels added, so wrapped lines within one
            // bullet sit slightly apart.
            t.setLineSpacing(0, 1.2f);
            t.setTextColor(b.a(this, R.color.body_text));
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
            t.setPadding(0, toPx(8), 0, 0);
            card.addView(t);
        }
        // cardLp is supplied here, as the card is added, so its width and top margin take effect
        // inside contentLayout.
        contentLayout.addView(card, cardLp);
    }

}
