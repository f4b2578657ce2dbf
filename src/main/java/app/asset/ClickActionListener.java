/*
 * Handles a tap on a clipboard entry in one of three ways, picked by the action code given at
 * construction: 0 flips the entry's pin, 1 removes it from the history, and any other code types
 * its text into the current field and closes the clipboard panel.
 */
package app.asset;

import android.view.View;
import android.view.inputmethod.InputConnection;

import org.syveza.inqilab.InqilabIME;

public final class ClickActionListener implements View.OnClickListener {
  public final InqilabIME ime;
  public final ClipEntry item;
  public final int action;

  public ClickActionListener(InqilabIME ime, ClipEntry item, int action) {
    this.action = action;
    this.ime = ime;
    this.item = item;
  }

  @Override
  public final void onClick(View stop) {
    switch(this.action) {
    case 0: {
      ClipboardHistory history = ime.clipboardHistory;
      // The edit and the notifyChanged call share one hold of the history's monitor, so other
      // threads that lock it see both or neither.
      synchronized(history) {
        item.pinned = !item.pinned;
        history.notifyChanged();
      }
      return;
    }
    case 1: {
      ClipboardHistory history = ime.clipboardHistory;
      synchronized(history) {
        history.entries.remove(item);
        history.notifyChanged();
      }
      return;
    }
    default:
      InputConnection ic = ime.getCurrentInputConnection();
      // With no input connection there is nowhere to type, so the tap is ignored and the panel
      // stays open.
      if(ic == null) {
        return;
      }
      ime.commitPending(ic);
      ic.commitText(this.item.text, 1);
      ime.hideClipboardPanel();
      return;
    }
  }
}
