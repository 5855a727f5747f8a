/*
 * Hosts the DNS tab: text typed in a command box is resolved by DnsLookupTask on a shared thread
 * pool, and the results are appended to a scrolling output under a header showing the Wi-Fi DHCP
 * and DNS servers. onCreateView binds the views and attaches the listeners, onResume registers a
 * Wi-Fi network callback and starts the StatusUpdater loop on the handler, and onPause cancels
 * lookups, stops that loop and unregisters the callback. Fields are public because
 * ButtonClickListener, StatusUpdater and DnsLookupTask read and write them directly.
 */
package app.fensavan.forms;

import app.fragments.Logger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DnsFragment extends Fragment {
    /**
     * The list is static, so running lookups from any instance are tracked here. DnsLookupTask
     * adds itself in onPreExecute and removes itself in onPostExecute or onCancelled.
     */
    public static final ArrayList history = new ArrayList();
    public static final ThreadPoolExecutor executor;
    /**
     * onCreateView sets this to the fragment itself, and runCommand gives it to each task as the
     * fragment to update.
     */
    public DnsFragment owner;
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;
    private NetworkChangeCallback networkCallback;
    public final String logTag = "FragmentDns";
    public TextView dhcpView, dnsView,outputView;
    public EditText commandInput;
    public Button runButton,clearButton,repeatButton;
    public ScrollView outputScroll;
    public final Handler handler = new Handler();
    public final long updateIntervalMs = 2000;
    /**
     * These fixed entries are shown before the recent commands in the history picker.
     */
    public final CharSequence[] quickCommands = {"google.com", "google.net", "company.example", "2607:f8b0:400e:c02::6a","74.125.129.99"};
    /**
     * Holds recent commands newest first, without duplicates, capped at 10 by the run button
     * handler.
     */
    public final ArrayList recentCommands = new ArrayList();
    public boolean repeating = false;
    /**
     * Counts seconds since the last repeated run; StatusUpdater advances it on each tick.
     */
    public long elapsedSec = 0;
    public long repeatIntervalSec = 10;
    /**
     * Offered as choices in the repeat button's context menu; the chosen title is parsed into
     * repeatIntervalSec.
     */
    public final String[] intervalOptions = {"5", "10", "30", "60", "120", "180", "360", "600"};

    /**
     * DnsLookupTask appends this prompt after each result; runCommand writes the same text as a
     * literal when echoing the command.
     */
    public final String outputPrefix = "# ";

    /**
     * Action 0 is the periodic status refresh that reposts itself; appendOutput creates separate
     * action 1 instances to scroll the output.
     */
    public final StatusUpdater statusUpdater = new StatusUpdater(this, 0);

    public final ButtonClickListener runClick = new ButtonClickListener(this, 0);

    public final ButtonClickListener historyClick = new ButtonClickListener(this, 1);

    public final ButtonClickListener clearClick = new ButtonClickListener(this, 2);

    public final ButtonClickListener repeatClick = new ButtonClickListener(this, 3);

    public final ButtonClickListener helpClick = new ButtonClickListener(this, 4);

    static {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue(100);
        // The pool has 20 core threads and can grow to 100, with idle extra threads kept for 60
        // seconds. Because the queue is bounded at 100, threads beyond 20 start only once the
        // queue is full. Beyond 100 running and 100 queued tasks, the default policy rejects new
        // ones with an exception.
        executor = new ThreadPoolExecutor(20, 100, 60, TimeUnit.SECONDS, linkedBlockingQueue);
    }

    /**
     * A static helper that takes the fragment explicitly; both the run button and StatusUpdater
     * call it.
     */
    public static void runCommand(DnsFragment dnsFragment, String str) {
        MainActivity.lastCommand = str;
        // The command is split on single spaces, and DnsLookupTask resolves only the first token,
        // so "example.org extra" looks up "example.org".
        String[] split = str.split(" ");
        DnsLookupTask dnsLookupTask = new DnsLookupTask();
        dnsLookupTask.logTag = "DnsAsyncTask";
        dnsLookupTask.fragment = dnsFragment.owner;
        // The command is echoed after the task starts; its result arrives later on the main
        // thread, so it lands below this echo.
        dnsLookupTask.executeOnExecutor(executor, split);
        StringBuilder sb = new StringBuilder("\n# ");
        sb.append(str);
        sb.append("\n");
        dnsFragment.appendOutput(sb.toString());
    }

    @Override
    public final void onStart() {
        E = true;
    }

    @Override
    public final void onResume() {
        E = true;
        // Shows the last command that runCommand saved in MainActivity.
        commandInput.setText(MainActivity.lastCommand);

        // A new callback is created on each resume for networks with transport type 1 (Wi-Fi);
        // onPause unregisters this same object.
        networkCallback = new NetworkChangeCallback(0);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(1);
        NetworkRequest request = builder.build();
        connectivityManager.registerNetworkCallback(request, networkCallback);

        // The first status update runs at once; it then reposts itself every updateIntervalMs
        // until onPause removes it.
        statusUpdater.run();

    }

    @Override
    public final void onPause() {
        E = true;
        // Cancelled lookups end in onCancelled rather than onPostExecute, so none append output
        // after the pause.
        cancelTasks();
        MainActivity.onTabPaused();
        handler.removeCallbacks(statusUpdater);

        // Unregistering throws if the callback is not registered; the error is only logged.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e1) {
            String logTag = this.logTag;
            String message = Logger.errorMessage("exception unregistering callback ", e1);
            Log.d(logTag, message);
        }

    }

    public final void cancelTasks() {
        // Cancels every task in the static history, including tasks started by other instances.
        // cancel(true) also interrupts a lookup thread that is already running.
        Iterator it = history.iterator();

         while ( it.hasNext()) {
            DnsLookupTask task = (DnsLookupTask) it.next();
            try {
                task.cancel(true);
            } catch (Exception e) {
                String logTag = this.logTag;
                String errMsg = Logger.errorMessage("Exception cancelling async tasks ", e);
                Log.e(logTag, errMsg);
            }
        }
    }

    /**
     * The scroll is posted rather than run directly, so it happens after the TextView has laid out
     * the new text.
     */
    public final void appendOutput(String str) {
        this.outputView.append(str);
        try {
            this.outputScroll.post(new StatusUpdater(this, 1));
        } catch (Exception e) {
            String logTag = this.logTag;
            String errMsg = Logger.errorMessage("exception in scrollToBottom ", e);
            Log.e(logTag, errMsg);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // Only the repeat button registers for this menu. Every interval option gets id 8, so
        // onContextItemSelected matches on that id and reads the value from the title.
        if (view == this.repeatButton) {
            contextMenu.setHeaderTitle("Repeat interval (sec) ");
            int i = 0;
            while (true) {
                String[] options = this.intervalOptions;
                if (i >= options.length) {
                    return;
                }
                // 8: id comun de las opciones de intervalo
                contextMenu.add(0, 8, 0, options[i]);
                i++;
            }
        }
    }

    @Override
    public final void onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 8 && menuItem.getTitle() != null) {
            try {
                // A title of "30" becomes 30 seconds, and StatusUpdater reruns the command once
                // elapsedSec reaches that value. A title that fails to parse leaves the old
                // interval in place.
                this.repeatIntervalSec = (long) Integer.parseInt(menuItem.getTitle().toString());
            } catch (Exception e1) {
                String logTag = this.logTag;
                String message = Logger.errorMessage("parsing new  repeat command interval ", e1);
                Log.e(logTag, message);
            }
        }

    }


    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Later code assumes these view fields are non-null, so nothing else may touch them before
        // this runs.
        View inflate = layoutInflater.inflate(R.layout.main_dns, viewGroup, false);
        this.dhcpView = (TextView) inflate.findViewById(R.id.id_dhcp);
        this.dnsView = (TextView) inflate.findViewById(R.id.id_dns);
        this.outputView = (TextView) inflate.findViewById(R.id.dns_output);
        this.outputScroll = (ScrollView) inflate.findViewById(R.id.dns_scroll);
        this.commandInput = (EditText) inflate.findViewById(R.id.command_tv);
        this.runButton = (Button) inflate.findViewById(R.id.run_btn);


        this.runButton.setOnClickListener(this.runClick);
        Button button = (Button) inflate.findViewById(R.id.history_btn);

        button.setOnClickListener(this.historyClick);
        this.clearButton = (Button) inflate.findViewById(R.id.clear_btn);




        this.clearButton.setOnClickListener(this.clearClick);
        this.repeatButton = (Button) inflate.findViewById(R.id.repeat_btn);




        this.repeatButton.setOnCreateContextMenuListener(this);
        this.repeatButton.setOnClickListener(this.repeatClick);
        Button button2 = (Button) inflate.findViewById(R.id.help_btn);


        button2.setOnClickListener(this.helpClick);
        this.owner = this;
        MainActivity.helpTexts.put("DNS", inflate.getContext().getString(R.string.help_dns));
        // The application context supplies the Wi-Fi manager whose DHCP info StatusUpdater reads
        // on each tick.
        this.wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        E = true;
    }
}
