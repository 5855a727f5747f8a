/*
 * Handles clicks on the iPerf3 tab's buttons, choosing the behaviour by the action code given at
 * construction. The run button's label doubles as its state: "Run" starts an Iperf3Task on a
 * background coroutine, and "Reset" sets the owner's stopped flag, which that task checks between
 * output lines. Each run also records its command in the owner's newest-first history, which the
 * history button lists after the preset commands.
 */
package app.iperf3

import android.app.AlertDialog
import android.util.Log
import android.view.View
import app.api.ListItemClickListener
import app.api.NoOpClickListener
import com.valrorio.arubautilities.MainActivity
import com.valrorio.arubautilities.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Codes 0 to 3 are run, history, clear and repeat; any other value shows the help dialog.
 */
class Iperf3ClickListener(val owner: Iperf3Fragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // click run button
                val binding = owner.binding!!
                // Any label containing "Run" counts as idle; a label containing neither word
                // leaves everything unchanged.
                if (binding.runButton.text.toString().contains("Run")) {
                    binding.runButton.text = "Reset"
                    binding.runButton.setBackgroundResource(R.drawable.button_blue)
                    val cmd = binding.argumentsText.text.toString()
                    // this is sorted in reverse order
                    if (cmd.isNotEmpty() && !owner.history.contains(cmd)) {
                        // Newest first, capped at 10: a new 11th distinct command pushes out the
                        // oldest at index 10. A repeated command keeps its old position.
                        owner.history.add(0, cmd)
                        if (owner.history.size > 10) owner.history.removeAt(owner.history.size - 1)
                    }
                    MainActivity.iperf3Arguments = cmd
                    // The task blocks on process output, so it runs on the IO dispatcher.
                    GlobalScope.launch(Dispatchers.IO) { Iperf3Task(owner, cmd).run(this) }
                    Log.d(owner.tag, "Run $cmd")
                } else if (binding.runButton.text.toString().contains("Reset")) {
                    Log.d(owner.tag, "reset")
                    // Takes effect only when the task reads its next output line.
                    owner.stopped = true
                    owner.appendOutput("\n************** RESET **************")
                    binding.runButton.text = "Run"
                    binding.runButton.setBackgroundResource(R.drawable.button_normal)
                }
            }
            1 -> {
                // click history button
                val builder = AlertDialog.Builder(owner.l())
                builder.setTitle("Last 10 commands")
                // Presets come first, history after, e.g. 2 presets and 4 history entries give 6
                // items.
                val items = arrayOfNulls<String>(owner.presetCommands.size + owner.history.size)
                System.arraycopy(owner.presetCommands, 0, items, 0, owner.presetCommands.size)
                System.arraycopy(owner.history.toTypedArray(), 0, items, owner.presetCommands.size, owner.history.size)
                val listener = ListItemClickListener(owner, items)
                builder.setItems(items, listener)
                builder.show()
            }
            2 -> {
                // clear the subtitle text
                val binding = owner.binding!!
                binding.clearButton.setBackgroundResource(R.drawable.button_blue)
                binding.outputText.text = ""
            }
            3 -> {
                // click repeat button
                val binding = owner.binding!!
                binding.repeatButton.setBackgroundResource(R.drawable.button_blue)
                // Exact match, so any other label is treated as the stop state.
                if (binding.repeatButton.text.toString() == "Run For Ever") {
                    owner.repeating = true
                    owner.appendOutput("\n" + "****** REPEATING COMMAND EVERY " + owner.repeatIntervalSec + " sec " + "*****")
                    binding.repeatButton.text = "Stop Command"
                } else {
                    owner.repeating = false
                    owner.appendOutput("\n******** STOPPED REPEATING COMMAND ********")
                    binding.repeatButton.text = "Run For Ever"
                    binding.repeatButton.setBackgroundResource(R.drawable.button_normal)
                }
            }
            else -> {
                // click help button
                val builder = AlertDialog.Builder(owner.l())
                builder.setTitle("Help for iPerf3 Tab")
                val helpTexts = MainActivity.helpTexts
                // The !! throws if MainActivity.helpTexts has no "iPerf3" entry.
                val items = arrayOf<CharSequence>(helpTexts["iPerf3"]!! as CharSequence)
                builder.setPositiveButton("OK", NoOpClickListener())
                builder.setItems(items, NoOpClickListener())
                // The dialog is shown only while L() reports it is not finishing.
                if (!owner.L().isFinishing) {
                    builder.show()
                }
            }
        }
    }

}
