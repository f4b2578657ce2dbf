/*
 * Supplies a fixed string array to a list as centred, 25 sp TextView rows whose background turns
 * to the pressed-key colour while touched. The position doubles as the item id.
 */
package app.asset;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.syveza.inqilab.InqilabIME;

public final class StringListAdapter extends BaseAdapter {
        public final String[] items;
        public final InqilabIME ime;

        public StringListAdapter(InqilabIME ime, String[] items) {
                super();
                this.ime = ime;
                this.items = items;
        }

        @Override
        public final int getCount() {
                return items.length;
        }

        @Override
        public final Object getItem(int n) {
                return items[n];
        }

        @Override
        public final long getItemId(int n) {
                return n;
        }

        @Override
        public final View getView(int n, View view, ViewGroup viewGroup) {
                // Reuses the recycled view only when it is a TextView, otherwise builds one. Every
                // row is restyled on each call either way.
                TextView textView = view instanceof TextView ? (TextView)view : new TextView(ime);
                textView.setText(this.items[n]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
                textView.setGravity(Gravity.CENTER);
                // A width of -1 is MATCH_PARENT; the height is 44 dp converted through the
                // service's dp helper.
                textView.setLayoutParams(new AbsListView.LayoutParams(-1, ime.dp(44.0f)));
                String[] stringArray = ThemeManager.themeModes;
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, ThemeManager.createRoundedDrawable(ime, ThemeManager.palette.keyPressedColor, 10.0f));
                // An empty state set matches any state, so it must be added after the pressed
                // entry; the first matching entry wins.
                stateListDrawable.addState(new int[0], new GradientDrawable());
                textView.setBackground(stateListDrawable);
                return textView;
        }
}
