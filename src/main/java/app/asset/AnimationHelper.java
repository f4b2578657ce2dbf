/*
 * Builds small view animations that share one decelerating PathInterpolator: a press-and-release
 * scale effect attached as a StateListAnimator, and a staggered fade-and-slide entrance for a
 * group's children. Both press states are built by createScaleAnimator, which animates X and Y
 * scale together.
 */
package app.asset;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

public abstract class AnimationHelper {
   public static final PathInterpolator decelerateInterpolator = new PathInterpolator(0.05F, 0.7F, 0.1F, 1.0F);

   public static void addPressAnimator(View view) {
      StateListAnimator sla = new StateListAnimator();
      // The empty state set matches every state, so it must be added after the first entry to act
      // as the fallback; the first entry shrinks to 0.97 in 90 ms, and the fallback restores 1.0
      // in 160 ms.
      sla.addState(new int[]{16842919}, createScaleAnimator(view, 0.97F, 90L));
      sla.addState(new int[0], createScaleAnimator(view, 1.0F, 160L));
      view.setStateListAnimator(sla);
   }

   public static AnimatorSet createScaleAnimator(View view, float scale, long duration) {
      // Each ObjectAnimator gets only an end value, so it starts from the view's current scale.
      Animator sx = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{scale});
      Animator sy = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{scale});
      AnimatorSet as = new AnimatorSet();
      as.playTogether(new Animator[]{sx, sy});
      as.setDuration(duration);
      as.setInterpolator(decelerateInterpolator);
      return as;
   }

   // fades visible children in one after another, sliding them up by 16dp
   public static void animateChildrenIn(ViewGroup group) {
      int off = 0;
      float dp16 = TypedValue.applyDimension(1, 16.0F, group.getResources().getDisplayMetrics());

      for(int i = 0; i < group.getChildCount(); ++i) {
         View child = group.getChildAt(i);
         if (child.getVisibility() == 0) {
            child.setAlpha(0.0F);
            child.setTranslationY(dp16);
            // Only children with visibility 0 advance off, so the others add no delay. The delay
            // is capped at ten steps: the first counted child starts at 0 ms, the fourth at 120
            // ms, and the eleventh and every later one at 400 ms.
            child.animate().alpha(1.0F).translationY(0.0F).setStartDelay(Math.min(off, 10) * 40L).setDuration(380L).setInterpolator(decelerateInterpolator).start();
            ++off;
         }
      }

   }
}
