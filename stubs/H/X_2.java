// Stand-in for an AndroidX lambda.
package H;

import android.animation.ValueAnimator;

import app.asset.LogoView;

/** Stand-in for an AndroidX lambda: kind 1 feeds the animator's value into the logo and redraws it. */
public final class X_2 implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final LogoView logo;

    public X_2(int kind, LogoView logo) {
        this.kind = kind;
        this.logo = logo;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        logo.progress = (Float) animation.getAnimatedValue();
        logo.invalidate();
    }
}
