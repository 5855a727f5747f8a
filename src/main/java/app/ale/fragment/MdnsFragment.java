/*
 * Hosts the mDNS tab: it binds the views, wires each button to a ButtonClickListener and runs
 * discovery on a shared thread pool. A type task fills the static serviceTypes list, scans started
 * by startScan subscribe to one type or to every known type, and both write their text into
 * outputView. A RefreshRunnable reposts itself every refreshDelayMs to redraw the type lists,
 * refresh localAddress and fire repeated scans. The static collections are shared by all tasks and
 * emptied by I(), and onCreateView must run before H() because it sets the fragment field the
 * tasks take as owner.
 */
package app.ale.fragment;

import android.os.Build;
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

import app.fragments.Logger;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jmdns.ServiceInfo;

import util.Strings;

public class MdnsFragment extends Fragment {
    public final String tag = "FragmentMdns";
    public EditText commandInput;
    public TextView outputView;
    public ScrollView outputScroll;
    public Button runButton;
    public Button repeatButton;
    public Button clearButton;
    public TextView typesView;
    public TextView detailsView;
    /**
     * Shared by the type task and every scan, each of which loops until cancelled and so keeps its
     * thread. The first 20 get core threads and the next 100 wait in the queue without starting.
     * Only then are up to 80 more threads made, and past that execute throws the default rejection
     * exception.
     */
    public static final ThreadPoolExecutor executor;

    static {
        final int CORE_POOL_SIZE = 20;
        final int MAX_POOL_SIZE = 100;
        final int WORK_QUEUE_SIZE = 100;
        final LinkedBlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<>(WORK_QUEUE_SIZE);
        executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                60,
                TimeUnit.SECONDS,
                sPoolWorkQueue
        );
    }
    /**
     * Holds scans from onPreExecute until their end; they add and remove themselves on the main
     * thread.
     */
    public static final ArrayList<MdnsServiceTask> runningTasks = new ArrayList<>();
    // container for all the service types found in the lan
    public static final ArrayList<String> serviceTypes;
    /**
     * Keyed by qualified name: a resolved service is put in, and a removed one is taken out under
     * the same key.
     */
    public static final HashMap<String, ServiceInfo> resolvedServices;
    /**
     * Set to this in onCreateView and given to the tasks as owner, so it is null before the view
     * exists.
     */
    public MdnsFragment fragment;

    public final Handler handler = new Handler();
    public final long refreshDelayMs = 2000;
    public final CharSequence[] presetCommands = {
            "ALL",
            "_workstation._tcp.local.",
            "_printer._tcp.local.",
            "_ipp._tcp.local.",
            "_http._tcp.local.",
            "_airport._tcp.local",
            "_telnet._tcp.local.",
            "_nfs._tcp.local",
            "_ssh._tcp.local.",
            "_airplay._tcp.local.",};

    public final ArrayList<String> commandHistory = new ArrayList<>();

    /**
     * Together with elapsedSec and repeatIntervalSec, this schedules repeated scans in
     * RefreshRunnable.
     */
    public boolean repeating = false;
    public long elapsedSec = 0;
    public long repeatIntervalSec = 10;
    /**
     * Choices in the repeat button's long-press menu; each must parse as an int in w().
     */
    public final String[] intervalOptions = new String[] {"5","10","30","60","120","180", "360", "600"};
    public final String linePrefix = "# ";

    /**
     * Refreshed on every tick from MainActivity.phoneInetAddress and read by startScan.
     */
    public static InetAddress localAddress = null;
    public final RefreshRunnable scrollRunnable = new RefreshRunnable(this, 0);
    public final ButtonClickListener runListener = new ButtonClickListener(this, 0);
    public final ButtonClickListener historyListener = new ButtonClickListener(this, 1);
    public final ButtonClickListener clearListener = new ButtonClickListener(this, 2);
    public final ButtonClickListener repeatListener = new ButtonClickListener(this, 3);
    // this listener will be set up on the help button
    public final ButtonClickListener helpListener = new ButtonClickListener(this, 4);

    /**
     * Replaced on each start and on Reset. I() cancels the current one, so H() must have assigned
     * it.
     */
    public static MdnsTypeAsyncTask typeTask;

    public MdnsFragment() {
    }

    /**
     * Also stores the command in MainActivity.mdnsCommand, which H() puts back into the input.
     * Both RefreshRunnable and the button listener call it.
     */
    public static void startScan(final MdnsFragment owner, final String serviceType) {
        MainActivity.mdnsCommand = serviceType;
        // only scan with a usable local address, otherwise give a warning
        if (localAddress != null && !localAddress.toString().contains("0.0.0.0")) {
            final MdnsServiceTask mdnsAsyncTask = new MdnsServiceTask();
            mdnsAsyncTask.tag = "MdnsServiceAsyncTask";
            mdnsAsyncTask.listedTypes = new ArrayList<>();
            mdnsAsyncTask.listenAll = false;
            // Each scan gets a listener bound to it, so JmDNS events publish through that task.
            // listedTypes starts empty and records what the task subscribes to.
            mdnsAsyncTask.listener = new MdnsServiceListener(mdnsAsyncTask);
            mdnsAsyncTask.owner = owner.fragment;
            mdnsAsyncTask.address = localAddress;
            // serviceType becomes doInBackground's first argument, where null, blank or ALL means
            // every type.
            mdnsAsyncTask.executeOnExecutor(executor, serviceType);
        } else {
            final String bad_ip = "IP address is bad ";
            // A null address prints as the text null, since string concatenation renders null
            // references that way.
            owner.appendOutput("\n# Could not scan for advertisements.\n# " + bad_ip
                    + (localAddress != null ? localAddress.getHostAddress() : null)
                    + "\n# (probably no Wi-Fi connection).\n");
            owner.runButton.setBackgroundResource(R.drawable.rounded_corner_off);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_mdns, container, false);
        typesView = view.findViewById(R.id.txt_mdns_service_types);
        detailsView = view.findViewById(R.id.txt_mdns_service_details);
        outputView = view.findViewById(R.id.mdns_output);
        outputScroll = view.findViewById(R.id.mdns_output_scroller);
        commandInput = view.findViewById(R.id.mdns_edit_text);

        runButton = view.findViewById(R.id.mdns_run_button);
        runButton.setOnClickListener(runListener);
        final Button historyButton = view.findViewById(R.id.mdns_recall_button);
        historyButton.setOnClickListener(historyListener);
        clearButton = view.findViewById(R.id.mdns_output_clear_button);
        clearButton.setOnClickListener(clearListener);
        repeatButton = view.findViewById(R.id.mdns_repeat_button);
        // This fragment also builds the repeat button's context menu, which offers the interval
        // choices on long press.
        repeatButton.setOnCreateContextMenuListener(this);
        repeatButton.setOnClickListener(repeatListener);
        final Button helpButton = view.findViewById(R.id.mdns_help_button);
        helpButton.setOnClickListener(helpListener);
        fragment = this;
        MainActivity.helpTexts.put("mDNS", view.getContext().getString(R.string.help_mdns));
        return view;
    }

    /**
     * Restores the last scanned command, starts a new type task, writes a bare prompt and starts
     * the refresh loop by calling run() once. run() then reposts itself until I() removes it.
     */
    @Override
    public final void H() {
        E = true;
        commandInput.setText(MainActivity.mdnsCommand);
        Log.i(tag, "onStart fragmentMdns, current version " + Build.VERSION.SDK_INT);
            try {
                MdnsFragment.typeTask = new MdnsTypeAsyncTask();
                MdnsFragment.typeTask.owner = this.fragment;
                MdnsFragment.typeTask.executeOnExecutor(executor);
            } catch (Exception e) {
                Logger.logException("Exception starting mdnsTypeAsyncTask ", e, tag);
            }
        appendLine("");
        scrollRunnable.run();
    }

    @Override
    public final void E() {
        E = true;
        Log.i(tag, "onPause fragmentMdns");
    }

    /**
     * Cancels the scans and the type task, empties the shared lists so the next start begins with
     * no known types, resets the button looks and removes the pending refresh.
     */
    @Override
    public final void I() {
        E = true;
        Log.i(tag, "onStop fragmentMdns");
        cancelTasks();

        //cancel the typeTask and long running tasks
        MdnsFragment.typeTask.cancel(true);
        //reset the global static vars
        MdnsFragment.serviceTypes.clear();
        MdnsFragment.resolvedServices.clear();
        clearButton.setBackgroundResource(R.drawable.rounded_corner_gray);
        repeatButton.setBackgroundResource(R.drawable.rounded_corner_gray);
        repeating = false;
        try {
            handler.removeCallbacks(scrollRunnable);
        } catch (Exception e) {
            Logger.logException("Exception removing callbacks from runnable ", e, tag);
        }
        MainActivity.onFragmentStopped();
    }

    @Override
    public final void z() {
        E = true;
        Log.i(tag, "onDestroy fragmentMdns");
    }

    /**
     * Cancels every listed task, and cancelling a finished task has no effect. The button goes
     * back to Run even when the list is empty.
     */
    public final void cancelTasks() {
        // Each task leaves runningTasks later, in its onCancelled on the main thread, not during
        // this loop.
        for (final MdnsServiceTask t: runningTasks) {
            try {
                t.cancel(true);
            } catch (Exception e) {
                final String message = Logger.format("Exception cancelling async tasks ", e);
                Log.e(tag, message);
            }
        }
        // change the button from cancel to run
        runButton.setBackgroundResource(R.drawable.rounded_corner_gray);
        runButton.setText("Run");
    }

    public final void appendOutput(final String message) {
        outputView.append(message);
        try {
            // The scroll is posted as a mode 1 RefreshRunnable and runs after this call returns.
            outputScroll.post(new RefreshRunnable(this, 1));
        } catch (Exception e) {
            final String message2 = Logger.format("exception in scrollToBottom ", e);
            Log.e(tag, message2);
        }
    }

    public final void appendLine(final String message) {
        // The prefix follows the message: appendLine("done") adds done and then "# ", so the next
        // text starts after the prompt.
        final var sBuilder = Strings.builder(message).append(linePrefix);
        appendOutput(sBuilder.toString());
    }

    static {
        localAddress = null;
        // Static initialisers run in textual order, and both finish before any instance exists.
        serviceTypes = new ArrayList<>();
        resolvedServices = new HashMap<>();
    }

    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
            // Every item gets id 9, which w() checks, and the items differ only by title.
            if (view == repeatButton) {
                menu.setHeaderTitle("Repeat interval (sec) ");
                for (int index = 0; index < intervalOptions.length; index++) {
                    menu.add(0, 9, 0, intervalOptions[index]);
                }
            }
    }

    /**
     * Takes the chosen title as the new interval, so picking 30 sets 30 seconds. A null or
     * unparsable title keeps the old value.
     */
    @Override
    public final void w(final MenuItem item) {
        if (item.getItemId() == 9) {
            if (item.getTitle() == null) {
                return;
            }
            try {
                this.repeatIntervalSec = Integer.parseInt(item.getTitle().toString());
            } catch (Exception e) {
                final String message = Logger.format("parsing new  repeat command interval ", e);
                Log.e(tag, message);
            }
        }
    }
}
