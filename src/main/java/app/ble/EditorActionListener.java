/*
 * Editor-action handler whose mode selects the target: 0 sends the console command, 1 calls the
 * SearchView's r(), and any other value replaces the selected location entry.
 */
package app.ble;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.valrorio.fragmenthandover.ActivityLocationSettings;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int mode;
    public EditorActionListener(Object o, int n) {
        this.mode = n;
        this.target = o;
    }
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch(this.mode){
            case 0:
                ((BluconsoleFragment) this.target).sendCommand();
                return true;
            case 1:
                ((SearchView)this.target).r();
                return true;
            default:
                // Only an IME_NULL action on a key down triggers the replacement; every mode
                // returns true, consuming the action.
                if (actionId == 0 && event.getAction() == 0) {
                    ActivityLocationSettings.replaceSelectedEntry((ActivityLocationSettings) this.target);
                }
                return true;
        }
    }
}
