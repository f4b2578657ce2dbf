/*
 * Runnable that performs one navigation step from MainActivity, chosen by the action code fixed at
 * construction. 0 opens SettingsActivity, 1 shows the input method picker, 2 opens GuideActivity,
 * and 3 and every other value open fixed web addresses with a VIEW intent.
 */
package app.asset;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import org.syveza.inqilab.GuideActivity;
import org.syveza.inqilab.MainActivity;
import org.syveza.inqilab.R;
import org.syveza.inqilab.SettingsActivity;

public final class NavigationTask implements Runnable {
   public final MainActivity activity;
   public final int action;

   public NavigationTask(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         activity.startActivity(new Intent(activity, SettingsActivity.class));
         // overridePendingTransition comes right after startActivity so the custom open animations
         // replace the default transition for that launch.
         activity.overridePendingTransition(R.anim.screen_open_enter, R.anim.screen_open_exit);
         return;
      case 1: {
         InputMethodManager imm = (InputMethodManager)activity.getSystemService("input_method");
         if (imm != null) {
            imm.showInputMethodPicker();
         }
         return;
      }
      case 2:
         activity.startActivity(new Intent(activity, GuideActivity.class));
         activity.overridePendingTransition(R.anim.screen_open_enter, R.anim.screen_open_exit);
         return;
      case 3:
         activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://publisher.example/ime/privacy-policy/")));
         return;
      // Any code outside 0 to 3 lands here, so an unexpected action still starts an activity
      // rather than doing nothing.
      default:
         activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://publisher.example/ime/terms/")));
         return;
      }
   }
}
