/*
 * Lets the user drag the floating keyboard body. A press records the finger's raw screen position
 * and the body's current margins. Each move sets the margins to the start margins plus the
 * finger's travel, clamped inside the root view. A release or cancel stores the margins in
 * preferences.
 */
package app.asset;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.syveza.inqilab.InqilabIME;

public final class DragTouchListener implements View.OnTouchListener {
  public final InqilabIME ime;
  public final float[] dragOffsets;

  public DragTouchListener(InqilabIME ime, float[] dragOffsets) {
    this.ime = ime;
    this.dragOffsets = dragOffsets;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)ime.keyboardBody.getLayoutParams();
    switch(event.getActionMasked()) {
    // Masked action codes: 0 down, 1 up, 2 move, 3 cancel.
    case 0:
      this.dragOffsets[0] = event.getRawX();
      this.dragOffsets[1] = event.getRawY();
      this.dragOffsets[2] = ((float)lp.leftMargin);
      this.dragOffsets[3] = ((float)lp.topMargin);
      return true;
    case 1:
    case 3:
      ime.prefs.edit().putInt("float_x", lp.leftMargin).putInt("float_y", lp.topMargin).apply();
      return true;
    case 2:
      // When the body is as large as or larger than the root, the limit is 0 and the body stays at
      // that edge.
      int maxX = Math.max(0, ime.rootView.getWidth() - ime.keyboardBody.getWidth());
      int maxY = Math.max(0, ime.rootView.getHeight() - ime.keyboardBody.getHeight());
      // Example: start margin 100, finger moved from raw x 300 to 250, limit 400 gives 100 + 250 -
      // 300 = 50; dragging further left clamps to 0.
      lp.leftMargin = ((int)(Math.max(0.0f, Math.min(((float)maxX), this.dragOffsets[2] + event.getRawX() - this.dragOffsets[0]))));
      lp.topMargin = ((int)(Math.max(0.0f, Math.min(((float)maxY), this.dragOffsets[3] + event.getRawY() - this.dragOffsets[1]))));
      ime.keyboardBody.setLayoutParams(lp);
      return true;
    default:
      return false;
    }
  }
}
