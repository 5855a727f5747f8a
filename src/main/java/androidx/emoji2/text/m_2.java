/*
 * The app's R8-merged runnable class (androidx.emoji2.text, R8 name m_2) that holds app lambdas by kind:
 * kinds 1 and 2 scroll the BLE console's output (app.ble.BluconsoleFragment.outputScroll) to its end, after text
 * is added and after it is trimmed.
 */
package androidx.emoji2.text;

import android.view.View;

import app.ble.BluconsoleFragment;

public final class m_2 implements Runnable {
    public final int kind;

    public m_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        BluconsoleFragment.outputScroll.fullScroll(View.FOCUS_DOWN);
    }
}
