// Stand-in for AppCompat's activity base.
package d;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Stand-in for AppCompat's activity base: keeps the activity in the default night mode. */
public class h_2 extends Activity {
    public final y_2 delegate = new y_2(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        synchronized (m_2.m) {
            m_2.l.add(new WeakReference<>(delegate));
        }
        delegate.m(false, false);
        super.onCreate(savedInstanceState);
        delegate.created = true;
    }

    @Override
    public void onDestroy() {
        synchronized (m_2.m) {
            m_2.l.removeIf(ref -> ref.get() == null || ref.get() == delegate);
        }
        super.onDestroy();
    }
}
