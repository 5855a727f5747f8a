/*
 * Handles clicks on the iPerf2 tab's buttons, choosing the behaviour by the action code given at
 * construction, plus a feet/metres toggle for the ranging tab. The run button's label doubles as
 * its state: "Run" starts an Iperf2Task on a background coroutine, and "Reset" sets the fragment's
 * stopped flag, which that task checks between output lines. Each run also records its command in
 * the fragment's newest-first history, which the history button lists after the preset commands.
 */
package app.iperf2

import android.app.AlertDialog
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.api.ListItemClickListener
import app.api.NoOpClickListener
import app.ranging.RangingFragment
import com.valrorio.arubautilities.MainActivity
import com.valrorio.arubautilities.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The fragment is cast separately in each branch, so action codes 0 to 4 need an Iperf2Fragment
 * and any other code needs a RangingFragment, or the cast throws.
 */
class Iperf2ClickListener(val action: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // click run button
                val frag = fragment as Iperf2Fragment
                val binding = frag.binding!!
                // The label is matched by substring, so any text containing "Run" counts as idle;
                // a label containing neither word leaves everything unchanged.
                if (binding.runButton.text.toString().contains("Run")) {
                    binding.runButton.text = "Reset"
                    binding.runButton.setBackgroundResource(R.drawable.button_blue)
                    val cmd = binding.argumentsText.text.toString()
                    // this is sorted in reverse order
                    if (cmd.isNotEmpty() && !frag.history.contains(cmd)) {
                        // Newest first: the command goes in at index 0, and once the list passes
                        // 10 the last, oldest entry is dropped, e.g. an 11th distinct command
                        // removes index 10. A repeated command is not moved to the front.
                        frag.history.add(0, cmd)
                        if (frag.history.size > 10) frag.history.removeAt(frag.history.size - 1)
                    }
                    MainActivity.iperf2Arguments = cmd
                    // The task blocks while reading process output, so it runs on the IO
                    // dispatcher and the click handler returns at once.
                    GlobalScope.launch(Dispatchers.IO) { Iperf2Task(frag, cmd).run(this) }
                    Log.d(frag.tag, "Run $cmd")
                } else if (binding.runButton.text.toString().contains("Reset")) {
                    Log.d(frag.tag, "reset")
                    // The running task sees this flag only when its next output line arrives, and
                    // then destroys the process.
                    frag.stopped = true
                    frag.appendOutput("\n************** RESET **************")
                    binding.runButton.text = "Run"
                    binding.runButton.setBackgroundResource(R.drawable.button_normal)
                }
            }
            1 -> {
                // click history button
                val frag = fragment as Iperf2Fragment
                val builder = AlertDialog.Builder(frag.l())
                builder.setTitle("Last 10 commands")
                // Presets fill the first slots and history the rest, e.g. 3 presets and 2 history
                // entries give 5 items, with history at indices 3 and 4.
                val items = arrayOfNulls<String>(frag.presetCommands.size + frag.history.size)
                System.arraycopy(frag.presetCommands, 0, items, 0, frag.presetCommands.size)
                System.arraycopy(frag.history.toTypedArray(), 0, items, frag.presetCommands.size, frag.history.size)
                val listener = ListItemClickListener(frag, items)
                builder.setItems(items, listener)
                builder.show()
            }
            2 -> {
                // clear the subtitle text
                val frag = fragment as Iperf2Fragment
                val binding = frag.binding!!
                binding.clearButton.setBackgroundResource(R.drawable.button_blue)
                binding.outputText.text = ""
            }
            3 -> {
                // click repeat button
                val frag = fragment as Iperf2Fragment
                val binding = frag.binding!!
                binding.repeatButton.setBackgroundResource(R.drawable.button_blue)
                // This is an exact match, so any label other than "Run For Ever" is treated as the
                // stop state.
                if (binding.repeatButton.text.toString() == "Run For Ever") {
                    frag.repeating = true
                    frag.appendOutput(
                        "\n" + "****** REPEATING COMMAND EVERY " + frag.repeatIntervalSec + " sec " + "*****"
                    )
                    binding.repeatButton.text = "Stop Command"
                } else {
                    frag.repeating = false
                    frag.appendOutput("\n******** STOPPED REPEATING COMMAND ********")
                    binding.repeatButton.text = "Run For Ever"
                    binding.repeatButton.setBackgroundResource(R.drawable.button_normal)
                }
            }
            4 -> {
                // click help button
                val frag = fragment as Iperf2Fragment
                val builder = AlertDialog.Builder(frag.l())
                builder.setTitle("Help for iPerf2 Tab")
                val helpTexts = MainActivity.helpTexts
                // The !! throws if MainActivity.helpTexts has no "iPerf2" entry.
                val items = arrayOf<CharSequence>(helpTexts["iPerf2"]!! as CharSequence)
                builder.setPositiveButton("OK", NoOpClickListener())
                builder.setItems(items, NoOpClickListener())
                if (!frag.L().isFinishing) {
                    builder.show()
                }
            }
            else -> {
                // click feet metres button on ranging tab
                val frag = fragment as RangingFragment
                val binding = frag.binding!!
                // A label containing "feet" switches to metres and sets the shared flag; any other
                // label switches back to feet.
                if (binding.buttonMetres.text.contains("feet")) {
                    binding.buttonMetres.text = "metres"
                    MainActivity.metresSelected = true
                } else {
                    binding.buttonMetres.text = "feet"
                    MainActivity.metresSelected = false
                }
            }
        }
    }
}
