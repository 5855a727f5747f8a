/*
 * Keeps one controller CLI session per app, with statics holding the running ControllerTelnetTask
 * and the tab its output goes to. y() binds the views and makes this tab that output target.
 * login() and the click kinds start tasks with command batches, and the tasks report back through
 * appendOutput, which feeds appendLog. H() starts the ticker and I() removes its queued runs, so
 * the tick only runs between those calls.
 */
package app.controller;

import app.fragments.Logger;

import fensavan.AccessPoint;
import fensavan.ControllerTelnetTask;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import ch.ethz.ssh2.Connection;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.ArrayList;

/**
 * The Controller tab: commands sent to the controller's CLI over SSH or telnet (ControllerTelnetTask), with
 * history, repeat, expert mode and the AP select, blink and locate buttons (ControllerClickListener), driven
 * by a one-second tick (ControllerTicker).
 */
public class ControllerHost extends o_2 {
    /** The task sending the last commands; a new send cancels it first. */
    public static ControllerTelnetTask currentTask;
    /** The tab the tasks report their output to. */
    public static ControllerHost taskCallback;

    /** The history dialog lists the first 13 of these, then the history; "cancel" closes it. */
    public static final String[] presetCommands = {
            "show ap bss-table",
            "show user-table",
            "show user-table ip <client ip>",
            "show station-table",
            "show station-table mac <client mac>",
            "show ap active",
            "show ap database",
            "show ap radio-summary",
            "show ap arm state ap-name <ap name>",
            "show ap debug client-stats <client mac>",
            "show ap association client-mac <client mac>",
            "show version",
            "cancel"};
    /** The batch one click on Expert sends. */
    public static final String[] expertCommands = {
            "show user-table ip <client ip>",
            "show station-table mac <client mac>",
            "show ap debug client-stats <client mac>",
            "show ap arm state ap-name <ap name>"};
    /** Login fetches the AP list, this device's MAC and the AP it is on. */
    public static final String[] loginCommands = {
            "show ap bss-table",
            "show user-table ip <client ip>",
            "show station-table mac <client mac>"};

    /**
     * Used only to tag log lines from this tab.
     */
    public final String tag = "FragmentController";
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kind 0 is the repeating tick started by H() and removed by I(); kind 1 instances are posted
     * separately by appendLog.
     */
    public final ControllerTicker ticker = new ControllerTicker(this, 0);
    /**
     * Filled by addToHistory and read alongside presetCommands by the history dialog.
     */
    public final ArrayList<String> commandHistory = new ArrayList<>();
    /** The SSH connection, kept open between tasks. */
    public Connection connectionSsh;

    public Button expertButton;
    public Button loginButton;
    public Button sendButton;
    public Button repeatButton;
    public Button selectApButton;
    public Button blinkButton;
    public Button locateButton;
    public Button clearButton;
    public EditText commandInput;
    public TextView logView;
    public ScrollView logScroll;

    /**
     * Flags and counters shared with the click listener and the ticker, which read and change them
     * between ticks.
     */
    public boolean expertMode;
    public boolean repeating;
    public boolean locating;
    public int tickCount;
    public long secondsSinceRepeat;
    public final long repeatIntervalSec = 10L;
    public final int tickIntervalMs = 1000;
    public int locateTicks;
    public final int locateInterval = 5;
    public int sendHighlightTicks;

    /**
     * Exposes the fragment's activity to helpers such as the listeners, which hold only this host.
     */
    public final Activity hostActivity() {
        return l();
    }

    /** History holds distinct commands, newest first, at most 10. */
    public static void addToHistory(ControllerHost host, String command) {
        // Empty commands and repeats are skipped, and a repeated command keeps its old place
        // instead of moving to the front. With 10 entries, adding an eleventh puts it at index 0
        // and drops the one at index 10, the oldest.
        if (command.length() > 0 && !host.commandHistory.contains(command)) {
            host.commandHistory.add(0, command);
            if (host.commandHistory.size() > 10) {
                host.commandHistory.remove(host.commandHistory.size() - 1);
            }
        }
    }

    public final void login() {
        // Only one task runs at a time: cancel(true) also interrupts the old task if it is
        // mid-command, so its output and the new login's output do not interleave.
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        appendLog("\n*********** LOGIN TO CONTROLLER ***********\n");
        // Hands the task the tab recorded by y(), so login only reports to a view once y() has
        // run.
        currentTask = new ControllerTelnetTask(taskCallback);
        // The task gets a copy of the static login batch, so changes it makes to its own array
        // cannot alter loginCommands for later logins.
        currentTask.executeOnExecutor(MainActivity.taskExecutor, loginCommands.clone());
    }

    public final void appendLog(String text) {
        logView.append(text);
        // Queues ControllerTicker kind 1 on the scroll view, so it runs after the current UI work,
        // including this append, has finished.
        logScroll.post(new ControllerTicker(this, 1));
    }

    /** Output of the tasks; a read that got nothing comes as null. */
    public final void appendOutput(String text) {
        // Reads that returned nothing arrive as null and are dropped, so the log never shows the
        // text null.
        if (text != null) {
            appendLog(text);
        }
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_controller, container, false);
        expertButton = (Button) view.findViewById(R.id.controller_expert_button);
        loginButton = (Button) view.findViewById(R.id.controller_login_button);
        sendButton = (Button) view.findViewById(R.id.controller_send_button);
        repeatButton = (Button) view.findViewById(R.id.controller_repeat_button);
        selectApButton = (Button) view.findViewById(R.id.controller_select_ap_button);
        blinkButton = (Button) view.findViewById(R.id.controller_blink_button);
        locateButton = (Button) view.findViewById(R.id.controller_locate_button);
        clearButton = (Button) view.findViewById(R.id.controller_clear_button);
        commandInput = (EditText) view.findViewById(R.id.controller_command_input);
        logView = (TextView) view.findViewById(R.id.controller_log);
        logScroll = (ScrollView) view.findViewById(R.id.controller_log_scroll);

        // Each button gets a ControllerClickListener whose kind number chooses its action. History
        // and help have no field because nothing else touches them.
        expertButton.setOnClickListener(new ControllerClickListener(this, 0));
        view.findViewById(R.id.controller_history_button).setOnClickListener(new ControllerClickListener(this, 1));
        view.findViewById(R.id.controller_help_button).setOnClickListener(new ControllerClickListener(this, 2));
        loginButton.setOnClickListener(new ControllerClickListener(this, 3));
        sendButton.setOnClickListener(new ControllerClickListener(this, 4));
        repeatButton.setOnClickListener(new ControllerClickListener(this, 5));
        selectApButton.setOnClickListener(new ControllerClickListener(this, 6));
        blinkButton.setOnClickListener(new ControllerClickListener(this, 7));
        locateButton.setOnClickListener(new ControllerClickListener(this, 8));
        clearButton.setOnClickListener(new ControllerClickListener(this, 9));
        // Lets a long press on Select AP build the menu in onCreateContextMenu below.
        selectApButton.setOnCreateContextMenuListener(this);

        // Restores the text kept in MainActivity.controllerOutput, so a recreated view shows the
        // earlier session's log.
        logView.setText(MainActivity.controllerOutput);
        MainActivity.helpTexts.put("Controller", view.getContext().getString(R.string.help_controller));
        // From here on, tasks started through login() report into this instance.
        taskCallback = this;
        return view;
    }

    @Override
    public final void H() {
        E = true;
        // Runs the first tick at once instead of waiting a full interval.
        ticker.run();
    }

    @Override
    public final void I() {
        E = true;
        // Clears only the ticker runs queued on this handler; runs posted to logScroll by
        // appendLog are not affected.
        handler.removeCallbacks(ticker);
    }

    /** A long click on Select AP lists the AP names of the controller's AP list. */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // The same listener may be set on other views, so the menu is built only for Select AP.
        if (view == selectApButton) {
            menu.setHeaderTitle("Select AP");
            ArrayList<String> names = new ArrayList<>();
            // The AP list can name one AP more than once, so names seen earlier are skipped: a
            // list with ap1, ap1 and ap2 gives two items. Every item gets id 11, which w()
            // matches.
            for (int i = 0; i < MainActivity.apList.size(); i++) {
                String name = ((AccessPoint) MainActivity.apList.get(i)).name;
                if (!names.contains(name)) {
                    names.add(name);
                    menu.add(0, 11, 0, name);
                }
            }
        }
    }

    @Override
    public final void w(MenuItem item) {
        // Only items with id 11 from the Select AP menu are handled, and an item without a title
        // is ignored.
        if (item.getItemId() == 11 && item.getTitle() != null) {
            selectApButton.setText(item.getTitle().toString());
            // The gray border marks that an AP has been chosen, and the log records the choice.
            selectApButton.setBackgroundResource(R.drawable.gray_border);
            appendLog(Logger.concat("\n*** SELECTED AP ", item.getTitle().toString(), " ***").toString());
        }
    }
}
