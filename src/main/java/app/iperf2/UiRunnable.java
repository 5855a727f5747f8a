/*
 * Runs one of two UI actions on its fragment, chosen by kind: 0 scrolls the output to the bottom,
 * and any other value resets the run button's label and background. appendOutput posts kind 0
 * after each append, and printLine sends kind 1 when the done marker arrives.
 */
package app.iperf2;

import com.valrorio.arubautilities.R;
import android.view.View;
import app.checks.ExpressionChecks;

import ui.binding.LayoutBinding;

public final class UiRunnable implements Runnable {

    public final int kind;

    public final Iperf2Fragment fragment;

    public UiRunnable(Iperf2Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Iperf2Fragment x = this.fragment;
                ExpressionChecks.checkParameterNotNull("this$0", x);
                // binding is read when the runnable runs, not when it was created, so it reflects
                // any clearing by A in between.
                LayoutBinding b = x.binding;
                ExpressionChecks.checkNotNull(b);
                b.outputScroll.fullScroll(View.FOCUS_DOWN);
                break;
            // Covers kind 1 and every other value besides 0.
            default:
                Iperf2Fragment x2 = this.fragment;
                ExpressionChecks.checkParameterNotNull("this$0", x2);
                LayoutBinding b2 = x2.binding;
                ExpressionChecks.checkNotNull(b2);
                b2.runButton.setText("Run");
                LayoutBinding b3 = x2.binding;
                ExpressionChecks.checkNotNull(b3);
                b3.runButton.setBackgroundResource(R.drawable.button_normal);
                break;
        }
    }
}
