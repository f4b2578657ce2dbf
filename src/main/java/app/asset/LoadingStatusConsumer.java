/*
 * Takes a loaded flag. Only when it is false, the IME is selecting and no candidate is chosen, it
 * writes a fixed message to the status text; true does nothing.
 */
package app.asset;

import java.util.function.Consumer;

import org.syveza.inqilab.InqilabIME;

public final class LoadingStatusConsumer implements Consumer {
  public final InqilabIME ime;

  public LoadingStatusConsumer(InqilabIME ime) {
    this.ime = ime;
  }

  @Override
  public final void accept(Object loaded) {
    // The cast unboxes the argument, so a null or non-Boolean value throws here.
    if(!((Boolean)loaded)) {
      if(!ime.selecting) {
        return;
      }
      if(ime.selectedCandidate != null) {
        return;
      }
      ime.statusText.setText("\u09aa\u09cd\u09b0\u09a5\u09ae\u09ac\u09be\u09b0 \u0985\u09a8\u09c1\u09ac\u09be\u09a6\u09c7\u09b0 \u09ad\u09be\u09b7\u09be \u09a8\u09be\u09ae\u09be\u09a8\u09cb \u09b9\u099a\u09cd\u099b\u09c7 (\u098f\u0995\u09ac\u09be\u09b0\u0987, \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b2\u09be\u0997\u09ac\u09c7)\u2026");
    }
  }
}
