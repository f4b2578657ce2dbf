package app.asset;

import android.view.View;

import org.syveza.inqilab.InqilabIME;
import org.syveza.inqilab.MainActivity;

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
		// Both branches run the payload. They differ only in which class's static field is read
		// first, which can trigger that class's initialisation.
		switch (kind) {
			default:
				int step = MainActivity.DEFAULT_STEP;
				this.payload.run();
				return;
			case 0:
				int index = InqilabIME.DEFAULT_INDEX;
				this.payload.run();
		}
	}
}
