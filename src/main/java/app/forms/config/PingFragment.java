package app.forms.config;

import app.fragments.Logger;

import android.os.AsyncTask;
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

import androidx.fragment.app.o_2;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PingFragment extends o_2 {
  public final String logTag = "FragmentPing";
  /**
   * Shared by all instances; PingTask adds itself in onPreExecute and removes itself in
   * onPostExecute or onCancelled.
   */
  public static final ArrayList runningTasks = new ArrayList();
  /**
   * Keeps 20 core threads, grows to 100, lets extra idle threads go after 60 seconds and queues up
   * to 100 tasks; once all threads are busy and the queue is full, submission throws, which
   * runPing catches and logs.
   */
  public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
    20,
    100,
    60,
    TimeUnit.SECONDS,
    new LinkedBlockingQueue(100));
  public final Handler handler = new Handler();
  public Button runButton;
  public final PingButtonListener runListener = new PingButtonListener(this, 0);
  public Button clearButton;
  public final PingButtonListener clearListener = new PingButtonListener(this, 2);
  public Button repeatButton;
  public final PingButtonListener repeatListener = new PingButtonListener(this, 3);
  public final PingButtonListener helpListener = new PingButtonListener(this, 4);
  public final PingButtonListener historyListener = new PingButtonListener(this, 1);
  public EditText commandInput;
  public TextView outputView;
  public TextView deviceLabel;
  public PingFragment owner;
  public ScrollView outputScroll;
  /**
   * The PingTicker period; each tick adds 2 seconds (2000 / 1000) to elapsedSeconds.
   */
  public final long refreshIntervalMs = 2000L;
  public final CharSequence[] exampleCommands = {
    "ping 10.100.100.1",
    "ping -w 10 -i 2 10.100.100.1",
    "ping google.com",
    "ping vendor.example",
    "ping -w 10 203.0.113.10"
  };
  public boolean repeating = false;
  /**
   * Seconds counted by PingTicker since the last repeat run; it is compared with repeatIntervalSec
   * and reset to 0 when a repeat fires or after 500000.
   */
  public long elapsedSeconds = 0L;
  public long repeatIntervalSec = 10L;
  public final String[] intervalOptions = {
    "5", "10", "30", "60", "120", "180", "360", "600"
  };
  public final PingTicker tickerTask = new PingTicker(this, 0);

  public final String promptPrefix = "# ";

  public static void runPing(PingFragment paramPingFragment, String paramString) {
    // The raw text is saved before normalising, so H can put back exactly what was typed.
    MainActivity.lastCommand = paramString;
    // Newlines become spaces and runs of spaces collapse in decreasing widths, e.g. "ping   -w
    // 10" becomes "ping -w 10" and splits into ping, -w and 10; the first token is the program
    // that ProcessBuilder starts.
    paramString = paramString.replace("\n", " ");
    paramString = paramString.replace("     ", " ");
    paramString = paramString.replace("    ", " ");
    paramString = paramString.replace("   ", " ");
    paramString = paramString.replace("  ", " ");

    String[] as = paramString.split(" ");
    PingTask cmdTask = new PingTask();
    cmdTask.tag = "SimplePingAsyncTask";

    // owner is set to this in y; a task given a null fragment is not registered by
    // PingTask.onPreExecute.
    cmdTask.fragment = paramPingFragment.owner;
    try {
      cmdTask.executeOnExecutor(executor, as);
    } catch (Exception ex) {
      Log.e(paramPingFragment.logTag, Logger.format("simplePingAsyncTask execute on executor exception ", ex));
    }
    // The command is echoed after submission, so a command that fails to submit is still shown.
    paramPingFragment.appendToOutput("\n# " + paramString + "\n");
  }

  @Override
  public final void H() {
    E = true;
    // An empty saved command is replaced by "ping ", so the field starts with the program name.
    if ((MainActivity.lastCommand != null) && (MainActivity.lastCommand.isEmpty())) {
      MainActivity.lastCommand = "ping ";
    }
    this.commandInput.setText(MainActivity.lastCommand);
    // Called directly, so the first tick happens now; PingTicker then reposts itself on handler
    // every refreshIntervalMs.
    this.tickerTask.run();
  }

  @Override
  public final void I() {
    E = true;
    cancelRunningTasks();
    // Removing the pending callback ends the PingTicker loop until H runs it again.
    handler.removeCallbacks(tickerTask);

    MainActivity.onTabPaused();
  }

  public final void cancelRunningTasks() {
    AsyncTask ping;
    // cancel(true) also asks for the worker thread to be interrupted; each task leaves the list in
    // PingTask.onCancelled, not during this loop.
    for (Iterator localIterator = runningTasks.iterator(); localIterator.hasNext(); ) {
      ping = (PingTask)localIterator.next();
      try {
        ping.cancel(true);
      } catch (Exception ex) {
        Log.e(this.logTag, Logger.format("Exception cancelling async tasks ", ex));
      }
    }
  }

  public final void appendToOutput(final String paramString) {
    outputView.append(paramString);
    try {
      // The scroll is posted rather than run at once, so PingTicker mode 1 scrolls to the bottom
      // on a later pass of the UI thread, after the appended text is in the view.
      outputScroll.post(new PingTicker(this, 1));
    } catch (Exception ex) {
      Log.e(this.logTag, Logger.format("exception in scrollToBottom ", ex));
    }
  }
  public final void appendResult(String paramString) {
    // Swaps the PING_FINISHED marker sent at the end of each run for the "# " prompt, e.g.
    // "\nPING_FINISHED" shows as a new line starting with "# ".
    if (paramString.contains("PING_FINISHED")) {
      paramString = paramString.replace("PING_FINISHED", this.promptPrefix);
    }
    appendToOutput(paramString);
  }

  @Override
  public final void onCreateContextMenu(ContextMenu paramContextMenu, View paramView, ContextMenu.ContextMenuInfo paramContextMenuInfo) {
    super.onCreateContextMenu(paramContextMenu, paramView, paramContextMenuInfo);
    // Only the repeat button gets the interval menu; every option uses item id 7, which w matches,
    // and each option's title is its number of seconds.
    if (paramView == repeatButton) {
      paramContextMenu.setHeaderTitle("Repeat interval (sec) ");
      for (int i = 0; i < intervalOptions.length; i++) {
        paramContextMenu.add(0, 7, 0, intervalOptions[i]);
      }
    }
  }

  @Override
  public final void w(MenuItem paramMenuItem) {
    switch (paramMenuItem.getItemId()) {
      case 7:
        // The title is parsed as the new interval; if parsing fails, the error is logged and the
        // old value stays.
        if (paramMenuItem.getTitle() == null) {
          return;
        }
        try {
          repeatIntervalSec = Integer.parseInt(paramMenuItem.getTitle().toString());
        } catch (Exception ex) {
          Log.e(this.logTag, Logger.format("parsing new  repeat command interval ", ex));
        }
    }
  }

  @Override
  public final View y(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    View view = paramLayoutInflater.inflate(R.layout.lo_ping_fragment, paramViewGroup, false);

    deviceLabel = ((TextView)view.findViewById(R.id.ping_device_header));
    outputView = ((TextView)view.findViewById(R.id.ping_results));
    outputScroll = ((ScrollView)view.findViewById(R.id.ping_result_scrollview));
    commandInput = ((EditText)view.findViewById(R.id.ping_command_input));
    runButton = ((Button)view.findViewById(R.id.ping_run_command_button));
    runButton.setOnClickListener(runListener);
    ((Button)view.findViewById(R.id.ping_history_command_button)).setOnClickListener(historyListener);
    clearButton = ((Button)view.findViewById(R.id.ping_clear_output_button));
    clearButton.setOnClickListener(clearListener);
    repeatButton = ((Button)view.findViewById(R.id.ping_repeat_command_button));
    // Registering the fragment as this button's context menu listener lets onCreateContextMenu
    // supply the interval choices.
    repeatButton.setOnCreateContextMenuListener(this);
    repeatButton.setOnClickListener(repeatListener);
    ((Button)view.findViewById(R.id.ping_help_button)).setOnClickListener(helpListener);
    this.owner = this;
    // Stores the help text that the help branch of PingButtonListener reads.
    MainActivity.helpTexts.put("Ping", view.getContext().getString(R.string.help_ping));

    return view;
  }
}
