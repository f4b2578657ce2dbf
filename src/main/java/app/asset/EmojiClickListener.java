/*
 * Handles a tap in the emoji grid: it commits the chosen emoji after any pending typed word, moves
 * it to the front of the IME's shared recent list, and saves that list through TaskRunner kind 1
 * on a new thread.
 */
package app.asset;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.syveza.inqilab.InqilabIME;

/**
 * The items array is the grid's content when the panel was built, so a position indexes the same
 * array the adapter shows.
 */
public final class EmojiClickListener implements AdapterView.OnItemClickListener {
  public final InqilabIME ime;
  public final String[] items;

  public EmojiClickListener(InqilabIME ime, String[] items) {
    this.ime = ime;
    this.items = items;
  }

  @Override
  public final void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
    InputConnection ic = ime.getCurrentInputConnection();
    if(ic == null) {
      return;
    }
    // Pending typing goes in first, so the emoji lands after the word being composed; the joined
    // string is built before the thread starts, so that thread never reads the list.
    ime.commitPending(ic);
    ic.commitText(this.items[position], 1);
    String picked = this.items[position];
    ArrayList recentEmojis = ime.recentEmojis;
    // The picked item moves to the front without duplicates. The list is capped at 32, and the
    // tail is dropped.
    recentEmojis.remove(picked);
    recentEmojis.add(0, picked);
    while(recentEmojis.size() > 32) {
      recentEmojis.remove(recentEmojis.size() - 1);
    }
    String joined = TextUtils.join("\n", recentEmojis);
    // The list is joined with newlines and handed to a new thread, keeping the work off the click
    // handler.
    new Thread(new TaskRunner(ime, 1, joined)).start();
  }
}
