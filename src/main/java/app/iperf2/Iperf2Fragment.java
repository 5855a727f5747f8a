package app.iperf2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.o_2;

import app.checks.ExpressionChecks;
import app.fragments.Logger;
import app.fragments.RunnableDispatcher;
import app.text.TextMatcher;
import ui.binding.LayoutBinding;

import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.util.ArrayList;
import java.util.Hashtable;

public final class Iperf2Fragment extends o_2 {

    public boolean repeating;
    public long elapsedSec;
    public boolean testRunning;
    public final long tickMs = 2000;
    public final String defaultArguments = "-c 10.100.100.10 -i 2 -t 10";
    public final CharSequence[] presetCommands = {"-c 203.0.113.10 -i 1 -t 20", "-c 10.1.1.1", "-c 10.1.1.1 -i 1", "-c 10.1.1.1 -i 1 -t 20", "-c 10.1.1.1 -r", "-c 10.1.1.1 -u -b 10m"};
    public final ArrayList history = new ArrayList();
    /**
     * Seconds between repeated runs, 10 until w stores a value chosen from the repeat-interval
     * menu.
     */
    public long repeatIntervalSec = 10;
    /**
     * Titles of the repeat-interval menu items; each must parse as an int because w reads the
     * chosen title back with Integer.parseInt.
     */
    public final String[] intervalOptions = {"5", "10", "30", "60", "120", "180", "360", "600"};
    public final String tag = "FragmentIperf2";
    public final String version = "iperf2_0_13";
    /**
     * The kind number given to each listener selects its action; y attaches kinds 0 to 4 to the
     * run, history, clear, repeat and help buttons in that order, whatever the field names say.
     */
    public final Iperf2ClickListener runListener;
    public final Iperf2ClickListener stopListener;
    public final Iperf2ClickListener clearListener;
    public final Iperf2ClickListener outputClickListener;
    public final Iperf2ClickListener optionsListener = new Iperf2ClickListener(4, this);
    public LayoutBinding binding;
    public boolean stopped;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RunnableDispatcher pollRunnable = new RunnableDispatcher(this, 21);

    public Iperf2Fragment() {
        new Hashtable<>();
        final Iperf2ClickListener iperf2ClickListener = new Iperf2ClickListener(0, this);

        this.runListener = iperf2ClickListener;
        final Iperf2ClickListener iperf2ClickListener2 = new Iperf2ClickListener(1, this);

        this.stopListener = iperf2ClickListener2;
        final Iperf2ClickListener iperf2ClickListener3 = new Iperf2ClickListener(2, this);
        this.clearListener = iperf2ClickListener3;
        final Iperf2ClickListener iperf2ClickListener4 = new Iperf2ClickListener(3, this);

        this.outputClickListener = iperf2ClickListener4;
    }

    @Override
    public final void A() {
        E = true;
        // Later binding reads see null until y inflates a new layout.
        this.binding = null;
    }

    @Override
    public final void H() {
        E = true;
        Log.i(this.tag, "onStart... fragmentIperf2");
        LayoutBinding b = this.binding;
        ExpressionChecks.checkNotNull(b);
        b.argumentsText.setText(MainActivity.iperf2Arguments);
        // Runs the poll step once at once on the calling thread rather than posting it.
        this.pollRunnable.run();
    }

    @Override
    public final void I() {
        E = true;
        Log.i(this.tag, "onStop... fragmentIperf2");
        this.stopped = true;
        // The removal is wrapped so that a failure is logged and the button reset and stop notice
        // still happen.
        try {
            this.handler.removeCallbacks(this.pollRunnable);
        } catch (Exception e) {
            Logger.logError("Exception removing callbacks for runnable ", e, this.tag);
        }
        LayoutBinding b = this.binding;
        ExpressionChecks.checkNotNull(b);
        b.runButton.setText("Run");
        LayoutBinding b2 = this.binding;
        ExpressionChecks.checkNotNull(b2);
        b2.runButton.setBackgroundResource(R.drawable.button_normal);
        MainActivity.onToolStopped();
    }

    public final void printLine(String res) {
        ExpressionChecks.checkParameterNotNull("res", res);
        // On the marker, the run button reset is sent to the UI thread only when l() returns an
        // Activity, while the banner replaces the marker text either way.
        if (TextMatcher.matches(res, "_DONE_")) {
            Activity aCt = l();
            if (aCt != null) {
                aCt.runOnUiThread(new UiRunnable(this, 1));
            }
            res = "\n**************** DONE ****************\n";
        }
        // Every line gets a newline and space prefix, e.g. "rate 5" is appended as "\n rate 5".
        appendOutput("\n " + res);
    }

    public final void appendOutput(String res) {
        // Exceptions raised here, including from the binding checks, are logged instead of thrown
        // back to the caller.
        try {
            LayoutBinding b = this.binding;
            ExpressionChecks.checkNotNull(b);
            b.outputText.append(res);
            LayoutBinding b2 = this.binding;
            ExpressionChecks.checkNotNull(b2);
            // The scroll to the bottom is posted to the scroll view, so it runs later on its
            // thread instead of inside the append.
            b2.outputScroll.post(new UiRunnable(this, 0));
        } catch (Exception e) {
            Log.e(this.tag, Logger.format("exception in scrollToBottom ", e));
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        ExpressionChecks.checkParameterNotNull("menu", contextMenu);
        ExpressionChecks.checkParameterNotNull("v", view);
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        LayoutBinding b = this.binding;
        ExpressionChecks.checkNotNull(b);
        // Only the repeat button gets the interval menu; each option is added with item id 10, the
        // id w filters on.
        if (view == b.repeatButton) {
            contextMenu.setHeaderTitle("Repeat interval (sec) ");
            for (String option : this.intervalOptions) {
                contextMenu.add(0, 10, 0, option);
            }
        }
    }

    @Override
    public final void w(MenuItem menuItem) {
        ExpressionChecks.checkParameterNotNull("item", menuItem);
        // Picking "30" sets repeatIntervalSec to 30; a title that fails to parse is logged and the
        // previous interval is kept.
        if (menuItem.getItemId() == 10 && menuItem.getTitle() != null) {
            try {
                this.repeatIntervalSec = (long) Integer.parseInt(String.valueOf(menuItem.getTitle()));
            } catch (Exception e) {
                Log.e(this.tag, Logger.format("parsing new  repeat command interval ", e));
            }
        }
    }

    @Override
    public final View y(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ExpressionChecks.checkParameterNotNull("inflater", layoutInflater);
        LayoutBinding inflate = LayoutBinding.inflate(layoutInflater, viewGroup);
        // binding must be set before the wiring below, which reads it back from the field.
        this.binding = inflate;
        // Registers this screen's help text in MainActivity's shared help map.
        MainActivity.helpTexts.put("iPerf2", layoutInflater.getContext().getString(R.string.help_iperf2));
        // The root is kept to be returned. The layout shows defaultArguments, while H later fills
        // argumentsText from MainActivity.
        ConstraintLayout rootLayout = inflate.rootLayout;
        ExpressionChecks.checkExpressionNotNull("binding.root", rootLayout);
        LayoutBinding b = this.binding;
        ExpressionChecks.checkNotNull(b);
        b.runButton.setOnClickListener(this.runListener);
        LayoutBinding b2 = this.binding;
        ExpressionChecks.checkNotNull(b2);
        b2.historyButton.setOnClickListener(this.stopListener);
        LayoutBinding b3 = this.binding;
        ExpressionChecks.checkNotNull(b3);
        b3.clearButton.setOnClickListener(this.clearListener);
        LayoutBinding b4 = this.binding;
        ExpressionChecks.checkNotNull(b4);
        // repeatButton gets both the interval context menu and a click listener.
        b4.repeatButton.setOnCreateContextMenuListener(this);
        LayoutBinding b5 = this.binding;
        ExpressionChecks.checkNotNull(b5);
        b5.repeatButton.setOnClickListener(this.outputClickListener);
        LayoutBinding b6 = this.binding;
        ExpressionChecks.checkNotNull(b6);
        b6.helpButton.setOnClickListener(this.optionsListener);
        LayoutBinding b7 = this.binding;
        ExpressionChecks.checkNotNull(b7);
        b7.exampleText.setText(this.defaultArguments);
        return rootLayout;
    }
}
