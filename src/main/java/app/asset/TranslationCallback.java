/*
 * Receives a fetched Quran text and posts a DeferredAction carrying it and the saved
 * InputConnection back to the keyboard. Kinds 0, 1 and 2 come from SuggestionClickListener's
 * INSERT_QURAN, QURAN_DIRECT and QURAN_FETCH branches and map to action kinds 4, 5 and 6.
 */
package app.asset;

import android.view.inputmethod.InputConnection;

public final class TranslationCallback implements ValueCallback {
        public final int kind;
        public final InputConnection connection;
        public final SuggestionClickListener owner;

        public TranslationCallback(SuggestionClickListener owner, InputConnection connection, int kind) {
                super();
                this.kind = kind;
                this.connection = connection;
                this.owner = owner;
        }

        @Override
        public final void onValue(String string) {
                switch (kind) {
                        case 0: {
                                DeferredAction action = new DeferredAction(this, string, connection, 4);
                                owner.ime.postToKeyboard(action);
                                return;
                        }
                        case 1: {
                                DeferredAction action = new DeferredAction(this, string, connection, 5);
                                owner.ime.postToKeyboard(action);
                                return;
                        }
                        default: {
                                DeferredAction action = new DeferredAction(this, string, connection, 6);
                                owner.ime.postToKeyboard(action);
                                return;
                        }
                }
        }
}
