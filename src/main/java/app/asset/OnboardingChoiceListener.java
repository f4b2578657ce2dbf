/*
 * Handles a tap in an onboarding step. It stores a boolean preference under prefKey, then either
 * asks MainActivity to add step 1 or, on a later step, marks onboarding done and fades the
 * container out.
 */
package app.asset;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.syveza.inqilab.MainActivity;

import tasks.ViewTask;

public final class OnboardingChoiceListener implements View.OnClickListener {
   public final TextView choiceView;
   public final MainActivity activity;
   public final LinearLayout container;
   public final SharedPreferences preferences;
   public final String prefKey;
   public final int step;

   public OnboardingChoiceListener(MainActivity activity, SharedPreferences preferences, String prefKey, TextView choiceView, int step, LinearLayout container) {
      this.activity = activity;
      this.preferences = preferences;
      this.prefKey = prefKey;
      this.choiceView = choiceView;
      this.step = step;
      this.container = container;
   }

   @Override
   public final void onClick(View view) {
      // The stored value is true only when the tapped view is choiceView, so any other view
      // registered with this listener records false.
      preferences.edit().putBoolean(this.prefKey, view == this.choiceView).apply();
      if (this.step == 0) {
         activity.addOnboardingStep(container, preferences, 1);
         return;
      }

      // Any step other than 0 is treated as final. The flag is saved before the 200 ms fade
      // starts, and ViewTask(2, container) runs once the fade ends.
      preferences.edit().putBoolean("onboarded", true).apply();
      container.animate().alpha(0.0F).setDuration(200L).withEndAction(new ViewTask(2, container)).start();
   }
}
