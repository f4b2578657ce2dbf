/*
 * Receives a string value and wraps it in a DeferredAction handed to postToKeyboard instead of
 * acting directly. Kind 0 pairs the value with a target string (action kind 1); any other kind
 * pairs it with a saved InputConnection (action kind 2).
 */
package app.asset;

import android.view.inputmethod.InputConnection;

import org.syveza.inqilab.InqilabIME;

public final class InputCallback implements ValueCallback {
        public final int kind;
        public final InqilabIME ime;
        public final Object target;

        public InputCallback(InqilabIME ime, Object target, int kind) {
                super();
                this.kind = kind;
                this.target = target;
                this.ime = ime;
        }

        @Override
        public final void onValue(String string) {
                switch (kind) {
                        case 0: {
                                ime.postToKeyboard(new DeferredAction(ime, (String)target, string, 1));
                                return;
                        }
                        default: {
                                ime.postToKeyboard(new DeferredAction(ime, string, (InputConnection)target, 2));
                                return;
                        }
                }
        }
}
