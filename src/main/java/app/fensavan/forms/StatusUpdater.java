/*
 * Runs one of two jobs, chosen by the action code. Action 0 refreshes the DNS tab's DHCP and DNS
 * server lines, drives repeated lookups, stamps the time periodically and reposts itself on the
 * fragment's handler. Any other code scrolls the output to the bottom once. DnsFragment starts
 * action 0 in onResume and removes it in onPause, while appendOutput posts fresh action 1
 * instances.
 */
package app.fensavan.forms;

import android.view.View;
import fensavan.ApModels;

import android.net.DhcpInfo;
import android.widget.TextView;

import com.valrorio.arubautilities.R;

import java.text.DateFormat;
import java.util.Date;

public final class StatusUpdater implements Runnable {
    public final DnsFragment fragment;
    public final int action;

    public StatusUpdater(DnsFragment dnsFragment, int i) {
        action = i;
        fragment = dnsFragment;
    }

    @Override
    public final void run() {
        switch (action) {

            case 0:
                DnsFragment dnsFragment = this.fragment;
                DhcpInfo dhcpInfo = dnsFragment.wifiManager.getDhcpInfo();
                TextView textView = dnsFragment.dhcpView;
                StringBuilder sb = new StringBuilder("DHCP server  ");
                sb.append(ApModels.intToIpAddress(dhcpInfo.serverAddress));
                textView.setText(sb.toString());
                TextView textView2 = dnsFragment.dnsView;
                StringBuilder sb2 = new StringBuilder("DNS1  ");
                sb2.append(ApModels.intToIpAddress(dhcpInfo.dns1));
                sb2.append("     DNS2  ");
                sb2.append(ApModels.intToIpAddress(dhcpInfo.dns2));
                textView2.setText(sb2.toString());
                // Once the counter reaches the interval, any running lookup is cancelled and the
                // command is rerun, and only a rerun resets the counter.
                if (dnsFragment.repeating && dnsFragment.elapsedSec >= dnsFragment.repeatIntervalSec) {
                    dnsFragment.cancelTasks();
                    if (dnsFragment.commandInput.getText().toString() != null) {
                        DnsFragment.runCommand(dnsFragment, dnsFragment.commandInput.getText().toString());
                        dnsFragment.elapsedSec = 0;
                    }
                }
                dnsFragment.clearButton.setBackgroundResource(R.drawable.custombutton);
                // Adds the tick length in seconds: 2000 ms gives 2. After a rerun the counter ends
                // that tick at 2, and a 10 s interval triggers at the start of the fifth tick,
                // when it reads 10.
                dnsFragment.elapsedSec = ((int) ((((float) dnsFragment.updateIntervalMs) / 1000.0) + ((double) dnsFragment.elapsedSec)));
                // Wraps the counter back to 0 past 500000 so it stays bounded.
                if (dnsFragment.elapsedSec > 500000) {
                    dnsFragment.elapsedSec = 0;
                }
                // With a 2 s tick, the counter hits a multiple of 300 every 150 ticks, about every
                // five minutes, and the current date and time are stamped into the output.
                if (dnsFragment.elapsedSec % 300 == 0) {
                    TextView textView3 = dnsFragment.outputView;
                    StringBuilder sb3 = new StringBuilder("\n****** ");
                    sb3.append(DateFormat.getDateTimeInstance().format(new Date()));
                    sb3.append(" ******\n");
                    textView3.append(sb3.toString());
                }
                // The runnable reposts itself, and onPause's removeCallbacks ends the loop.
                dnsFragment.handler.postDelayed(this, dnsFragment.updateIntervalMs);
                return;

                default:
                // appendOutput posts this through the scroll view, so it runs after the appended
                // text is laid out.
                this.fragment.outputScroll.fullScroll(View.FOCUS_DOWN);
                return;


        }
    }
}
