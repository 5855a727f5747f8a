/*
 * One Runnable class serves two jobs chosen by mode: mode 0 is the fragment's periodic tick, and
 * any other mode scrolls the output to the bottom. The tick refreshes the device and gateway
 * header and re-runs the typed command in repeat mode. It also restores the clear button's
 * background and advances elapsedSeconds. It then stamps the date at multiples of 300 counted
 * seconds and reposts itself on the fragment's handler.
 */
package app.forms.config;

import fensavan.ApModels;

import android.view.View;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.text.DateFormat;
import java.util.Date;

public final class PingTicker implements Runnable {
  public final int mode;
  public final PingFragment target;

  public PingTicker(PingFragment paramPingFragment, int paramInt) {
    this.mode = paramInt;
    this.target = paramPingFragment;
  }

  @Override
  public final void run() {
    PingFragment paramPingFragment = this.target;
    switch (this.mode) {
      case 0:
        paramPingFragment.deviceLabel.setText("This device " + MainActivity.macAddrPhone + "   Gateway " + ApModels.intToIpAddress(MainActivity.gatewayIp));
        // Trace with repeatIntervalSec 10: after a run the counter is set to 0 and this tick adds
        // 2, so later ticks see 2, 4, 6, 8 and 10 and the command runs again on the fifth, about
        // 10 seconds on. Tasks still running are cancelled first.
        if ((paramPingFragment.repeating) && (paramPingFragment.elapsedSeconds >= paramPingFragment.repeatIntervalSec)) {
          paramPingFragment.cancelRunningTasks();
          if (paramPingFragment.commandInput.getText().toString() != null) {
            PingFragment.runPing(paramPingFragment, paramPingFragment.commandInput.getText().toString());
            paramPingFragment.elapsedSeconds = 0L;
          }
        }

        paramPingFragment.clearButton.setBackgroundResource(R.drawable.button_background);
        // advance the seconds counter by one refresh interval
        paramPingFragment.elapsedSeconds = (int)((float) paramPingFragment.refreshIntervalMs / 1000.0 + paramPingFragment.elapsedSeconds);

        // Wraps the counter back to 0 once it passes 500000 seconds.
        if (paramPingFragment.elapsedSeconds > 500000L) {
          paramPingFragment.elapsedSeconds = 0L;
        }

        // With steps of 2, the counter reaches a multiple of 300 every 150 ticks, about 5 minutes,
        // unless a repeat run resets it first.
        if (paramPingFragment.elapsedSeconds % 300L == 0L) {
          paramPingFragment.outputView.append("\n****** " + DateFormat.getDateTimeInstance().format(new Date()) + " ******\n");
        }
        paramPingFragment.handler.postDelayed(this, paramPingFragment.refreshIntervalMs);
        break;
      default:
        paramPingFragment.outputScroll.fullScroll(View.FOCUS_DOWN);
    }
  }
}
