/*
 * Drives the splash sequence as steps posted through the activity's handler. Step 0 runs the logo
 * animator from 0 to 1150 over 1150 ms with a linear interpolator, so progress equals elapsed
 * milliseconds, then fades in the title and tagline and schedules step 1 after 1600 ms. Step 1
 * fades the logo column and tagline out unless the activity has already launched or is finishing,
 * and schedules the final step, which opens the main activity, after 240 ms, just before the 260
 * ms fade ends.
 */
package app.asset;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import org.syveza.inqilab.SplashActivity;

public final class SplashStep implements Runnable {
    public final int step;
    public final SplashActivity activity;
    public SplashStep(SplashActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }
    @Override public final void run() {
        SplashActivity splash = activity;
        switch (step) {
        case 0:
            LogoView logo = splash.logoView;
            logo.animator = ValueAnimator.ofFloat(0f, 1150f);
            logo.animator.setDuration(1150L);
            logo.animator.setInterpolator(new LinearInterpolator());
            logo.animator.addUpdateListener(new H.X_2(1, logo));
            logo.animator.start();
            splash.titleView.animate().alpha(1f).translationY(0f)
                    .setStartDelay(620L).setDuration(520L).setInterpolator(splash.interpolator).start();
            splash.taglineLayout.animate().alpha(1f).setStartDelay(800L).setDuration(500L).start();
            splash.handler.postDelayed(new SplashStep(splash, 1), 1600L);
            break;
        case 1:
            if (splash.launched || splash.isFinishing()) return;
            splash.logoColumn.animate().alpha(0f).scaleX(0.96f).scaleY(0.96f)
                    .translationY(-splash.dpToPx(8f))
                    .setDuration(260L).setInterpolator(splash.interpolator).start();
            splash.taglineLayout.animate().alpha(0f).setDuration(200L).start();
            splash.handler.postDelayed(new SplashStep(splash, 2), 240L);
            break;
        default:
            splash.launchMainActivity();
            break;
        }
    }
}
