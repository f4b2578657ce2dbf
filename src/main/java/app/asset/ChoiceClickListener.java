/*
 * Turns a click on a choice into an action picked by kind. Kind 0 swaps the input mode, kind 1
 * opens a hadith reference and any other kind saves a theme choice. The context must be the
 * service for kinds 0 and 1 and the settings activity otherwise, or the cast fails.
 */
package app.asset;

import android.content.ContextWrapper;
import android.view.View;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.SettingsActivity;

public final class ChoiceClickListener implements View.OnClickListener {

   public final int kind;
   public final ContextWrapper context;
   public final Object payload;

   public ChoiceClickListener(ContextWrapper context, Object payload, int kind) {
      super();
      this.kind = kind;
      this.context = context;
      this.payload = payload;
   }

   @Override
   public final void onClick(View view) {
      Object target = this.payload;
      switch(this.kind) {
      case 0: {
         InqilabIME ime = (InqilabIME)context;
         // The clipboard panel is hidden before the mode switch, so the new mode starts without it
         // showing.
         ime.hideClipboardPanel();
         ime.switchMode((InputMode)target);
         break;
      }
      case 1: {
         InqilabIME ime = (InqilabIME)context;
         LookupRequest request = (LookupRequest)target;
         ime.currentHadithBook = request.book;
         StringBuilder numberInput = ime.numberInput;
         // Replaces the typed number instead of appending to it, so updateHadithSuggestions sees
         // only the chosen reference.
         numberInput.setLength(0);
         numberInput.append(request.reference);
         ime.updateHadithSuggestions();
         break;
      }
      default: {
         SettingsActivity activity = (SettingsActivity)context;
         // commit() writes synchronously, so applyNightModePreference reads the new value.
         // recreate() then rebuilds the activity under the new theme.
         activity.prefs.edit().putString("theme_mode", (String)target).commit();
         ThemeManager.applyNightModePreference(activity);
         activity.recreate();
      }
      }

   }
}
