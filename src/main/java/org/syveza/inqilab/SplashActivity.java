/*
 * Lays out the logo, the title and a tagline centred on the page, with the title and tagline
 * starting hidden, then posts the first SplashStep to a main-thread handler. launchMainActivity
 * opens MainActivity with a fade and finishes this screen, guarded by a flag; onDestroy drops
 * anything still queued on the handler.
 */
package org.syveza.inqilab;

import app.asset.AnimationHelper;
import app.asset.LogoView;
import app.asset.SplashStep;
import app.asset.ThemeManager;

import android.animation.TimeInterpolator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import d.h_2;

import x.b;

/** The launcher: the logo animates, then the main screen opens once. */
public class SplashActivity extends h_2 {
    public LogoView logoView;
    public TextView titleView;
    public LinearLayout taglineLayout;
    public LinearLayout logoColumn;
    /**
     * Bound to the main looper so posted steps run on the UI thread and may touch the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TimeInterpolator interpolator = AnimationHelper.decelerateInterpolator;
    public boolean launched;

    /**
     * Converts with the display metrics directly rather than through ThemeManager, and returns a
     * float that callers cast.
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeManager.applyNightModePreference(this);
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(b.a(this, R.color.page_background));
        logoColumn = new LinearLayout(this);
        logoColumn.setOrientation(LinearLayout.VERTICAL);
        logoColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        logoView = new LogoView(this);
        int size = (int) dpToPx(112);
        logoColumn.addView(logoView, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(this);
        titleView.setText(R.string.app_name);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(b.a(this, R.color.title_text));
        titleView.setPadding(0, (int) dpToPx(16), 0, 0);
        // Transparent and 12dp low at the start, like the transparent tagline; nothing in this
        // class changes either, so only the posted steps can bring them into view.
        titleView.setAlpha(0f);
        titleView.setTranslationY(dpToPx(12));
        logoColumn.addView(titleView);
        taglineLayout = new LinearLayout(this);
        TextView tagline = new TextView(this);
        tagline.setText("বাংলা লিখুন সহজে — কুরআন, হাদিস ও অনুবাদসহ");
        tagline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagline.setTextColor(b.a(this, R.color.body_text));
        taglineLayout.addView(tagline);
        taglineLayout.setPadding(0, (int) dpToPx(8), 0, 0);
        taglineLayout.setAlpha(0f);
        logoColumn.addView(taglineLayout);
        page.addView(logoColumn);
        setContentView(page);
        handler.post(new SplashStep(this, 0));
    }

    public void launchMainActivity() {
        // Returns early after the first call or once the activity is finishing, so no second
        // MainActivity is started.
        if (launched || isFinishing()) return;
        launched = true;
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing takes the splash off the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onDestroy() {
        // A null token removes every callback and message, so no queued step runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
