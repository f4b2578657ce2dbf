/*
 * Handles two kinds of click by action code. Code 0 treats the context as the IME and opens the
 * emoji panel at tab value. Any other code treats it as SettingsActivity, saves value as
 * theme_accent and recreates the activity so the new accent shows.
 */
package app.asset;

import android.content.ContextWrapper;
import android.view.View;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
  public final ContextWrapper context;
  public final int value;
  public final int action;

  public SettingsClickListener(ContextWrapper context, int value, int action) {
    this.action = action;
    this.context = context;
    this.value = value;
  }

  @Override
  public final void onClick(View v) {
    switch(this.action) {
    case 0:
      // These casts throw if the context is not the expected type, so each action needs the
      // matching context.
      InqilabIME ime = (InqilabIME)this.context;
      int tab = this.value;
      ime.showEmojiPanel(tab);
      return;
    default:
      SettingsActivity activity = (SettingsActivity)this.context;
      activity.prefs.edit().putInt("theme_accent", this.value).apply();
      activity.recreate();
    }
  }
}
