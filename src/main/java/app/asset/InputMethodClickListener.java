/*
 * Click handler bound to a MainActivity whose action code picks one of two input-method actions.
 * Action 0 opens the system input method settings screen, and any other value asks
 * InputMethodManager to show its picker.
 */
package app.asset;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.syveza.inqilab.MainActivity;

public final class InputMethodClickListener implements View.OnClickListener {
   public final int action;
   public final MainActivity activity;

   public InputMethodClickListener(MainActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      Context context = this.activity;
      switch(this.action) {
      case 0: {
         Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(intent);
         return;
      }
      default: {
         InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
         // getSystemService may yield null, in which case the click does nothing.
         if (imm != null) {
            imm.showInputMethodPicker();
         }
         return;
      }
      }
   }
}
