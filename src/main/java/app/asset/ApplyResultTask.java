/*
 * Applies a result from background work to its receiver when run, so the code that produced the
 * result never touches the receiver itself. With kind 0 the target is the input method service and
 * the payload is a candidate list; any other kind passes requestId and payload to a call on the
 * target.
 */
package app.asset;

import java.io.Serializable;
import java.util.ArrayList;

import org.syveza.inqilab.InqilabIME;

public final class ApplyResultTask implements Runnable {
    public final int requestId;
    public final int kind;
    public final Serializable payload;
    public final Object target;

    public ApplyResultTask(Object target, int requestId, Serializable payload, int kind) {
        this.kind = kind;
        this.requestId = requestId;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            ((X.a_2) this.target).b.h(this.requestId, this.payload);
        } else {
            InqilabIME service = (InqilabIME) this.target;
            // Drops results that arrive for a closed panel or a superseded request. For example, a
            // reply tagged 3 is ignored once suggestionIndex has moved on to 4; only a matching
            // reply clears lookupBusy.
            if (service.panelOpen && this.requestId == service.suggestionIndex) {
                service.lookupBusy = false;
                service.showCandidates((ArrayList) this.payload);
            }
        }
    }
}
