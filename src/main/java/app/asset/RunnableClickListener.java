/*
 * Runs its Runnable on each click. The kind is stored but changes nothing, since every kind
 * reaches the same call.
 */
package app.asset;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
	public final Runnable payload;
	public final int kind;

	public RunnableClickListener(Runnable payload, int kind) {
		super();
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public final void onClick(View view) {
		// Both branches run the payload.
		switch (kind) {
			default:
				this.payload.run();
				return;
			case 0:
				this.payload.run();
		}
	}
}
