package com.valrorio.fragmentmulticontroller;

import app.forms.SshButtonListener;
import app.forms.SshOutputUpdater;
import app.fragments.Logger;

import valrerel.SshCalibrationTask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.o_2;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.io.BufferedReader;
import java.util.ArrayList;

/**
 * One SSH console pane: host, user and password, a command sent over the pane's own connection
 * (SshCalibrationTask), its output, history, repeat and clear. The Dual SSH tab holds two.
 */
public class FragmentSsh extends o_2 {
    /** The history dialog lists the first 14 of these, then the history; "cancel" closes it. */
    public static final String[] PRESET_COMMANDS = {
            "show ap active",
            "show ap database",
            "show ap bss-table",
            "show user-table",
            "show station-table",
            "show ap radio-summary",
            "show ap essid",
            "show switches",
            "show version",
            "show clock",
            "show memory",
            "show cpuload",
            "show log system 20",
            "cancel"};

    public final String logTag = "FragmentSsh";
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SshOutputUpdater ticker = new SshOutputUpdater(this, 0);
    public final ArrayList<String> commandHistory = new ArrayList<>();
    /** "1" or "2": which of MainActivity's SSH settings this pane keeps. */
    public String controllerNumber;

    public String host;
    public String username;
    public String password;
    /** The connection, its shell session, the session's output and the reader over it. */
    public Connection connection;
    public Session session;
    public StreamGobbler channel;
    public BufferedReader reader;
    public final int readBufferSize = 10000;

    public EditText hostInput;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText commandInput;
    public TextView textViewSshOutput;
    public ScrollView scrollView;
    public Button sendButton;
    public Button repeatButton;
    public Button clearButton;

    /** "no paging" goes out before the first command only. */
    public boolean firstCommand = true;
    public boolean repeating;
    public final int repeatIntervalSeconds = 10;
    public int elapsedSeconds;
    public final long updateIntervalMs = 1000L;

    /** Shows the host, user and password set on this pane; a set password shows masked. */
    public final void applySettings() {
        hostInput.setText(host);
        usernameInput.setText(username);
        passwordInput.setText(password == null || password.isEmpty() ? "" : "******");
    }

    /** Sends the commands in order, after those sent before; the last one goes into the history. */
    public final void sendCommands(String[] commands) {
        String command = commands[commands.length - 1];
        if (command.length() > 0 && !commandHistory.contains(command)) {
            commandHistory.add(0, command);
            if (commandHistory.size() > 10) {
                commandHistory.remove(commandHistory.size() - 1);
            }
        }
        if ("1".equals(controllerNumber)) {
            MainActivity.sshHost1 = host;
            MainActivity.sshUser1 = username;
            MainActivity.sshPassword1 = password;
        } else if ("2".equals(controllerNumber)) {
            MainActivity.sshHost2 = host;
            MainActivity.sshUser2 = username;
            MainActivity.sshPassword2 = password;
        }
        try {
            new SshCalibrationTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Object[]) commands);
        } catch (Exception e) {
            Logger.logException("Exception starting ssh task ", e, logTag);
        }
    }

    public final void scrollToBottom() {
        scrollView.post(new SshOutputUpdater(this, 1));
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ssh, container, false);
        hostInput = (EditText) view.findViewById(R.id.ssh_host_input);
        usernameInput = (EditText) view.findViewById(R.id.ssh_username_input);
        passwordInput = (EditText) view.findViewById(R.id.ssh_password_input);
        commandInput = (EditText) view.findViewById(R.id.ssh_command_input);
        textViewSshOutput = (TextView) view.findViewById(R.id.ssh_output);
        scrollView = (ScrollView) view.findViewById(R.id.ssh_output_scroll);
        sendButton = (Button) view.findViewById(R.id.ssh_send_button);
        repeatButton = (Button) view.findViewById(R.id.ssh_repeat_button);
        clearButton = (Button) view.findViewById(R.id.ssh_clear_button);
        sendButton.setOnClickListener(new SshButtonListener(this, 0));
        view.findViewById(R.id.ssh_history_button).setOnClickListener(new SshButtonListener(this, 1));
        repeatButton.setOnClickListener(new SshButtonListener(this, 2));
        clearButton.setOnClickListener(new SshButtonListener(this, 3));

        return view;
    }

    @Override
    public final void H() {
        E = true;
        ticker.run();
    }

    @Override
    public final void I() {
        E = true;
        handler.removeCallbacks(ticker);
    }
}
