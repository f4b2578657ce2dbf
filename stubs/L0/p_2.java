// Stand-in for ML Kit translation.
package L0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for ML Kit translation (no translation model can be had here): the executor that runs task listeners on the main thread. */
public final class p_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
