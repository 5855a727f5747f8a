/*
 * Handles clicks for the Central tab's buttons through one listener class, where the mod number
 * fixed at construction picks the action. Most actions read or change CentralFragment's binding
 * views and flags directly. GO sends the command and records it as method:path. The recent button
 * builds a pick list that ListItemClickListener handles, and the blink action fills the path and
 * method fields before calling the fragment's onMethodClick. Repeat and blink keep their on/off
 * state only in their button labels, while locate and the toggle button keep it in autoRepeat and
 * settingsLoaded.
 */
package app.api

import android.app.AlertDialog
import android.view.View
import com.valrorio.arubautilities.MainActivity
import com.valrorio.arubautilities.R

/**
 * mod values 0 through 9 each select a fixed button; every other value, negative ones included,
 * reaches the settings dialog in the else branch.
 */
class ButtonClickListener(val fragment: CentralFragment, val mod: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mod) {
            0 -> {  // GO button
                fragment.binding.methodField.setBackgroundResource(R.drawable.grey_button)
                fragment.commandPending = true
                fragment.sendCommand()
                val cmdEntry: String
                // The entry joins method and path with a colon, so "GET" and "monitoring/v1/aps"
                // give "GET:monitoring/v1/aps", the form ListItemClickListener splits back on ':'.
                cmdEntry = fragment.binding.methodField.text.toString() + ":" + fragment.binding.pathField.text
                fragment.addRecentUrl(cmdEntry)
            }
            1 -> {  // clear button
                fragment.clearInput()
            }
            2 -> {  // recent button
                var builder = AlertDialog.Builder(
                    fragment.activity
                )
                builder.setTitle("Last 10 commands")
                val stringSet = fragment.centralCommandHash.keys.toTypedArray()
                val urlSet = fragment.recentUrls.toTypedArray()
                val pathSet = fragment.commandPaths.toTypedArray()
                // recent urls first, then the stored commands, then the command paths
                val allItems = arrayOfNulls<String>(fragment.recentUrls.size + stringSet.size + pathSet.size)
                System.arraycopy(urlSet, 0, allItems, 0, fragment.recentUrls.size)
                System.arraycopy(stringSet, 0, allItems, fragment.recentUrls.size, stringSet.size)
                System.arraycopy(pathSet, 0, allItems, fragment.recentUrls.size + stringSet.size, pathSet.size)
                // The listener gets this same array, so the index of the tapped row picks the
                // matching string.
                builder.setItems(allItems, ListItemClickListener(fragment, allItems))
                builder.show()


            }
            3 -> {  // clear output button
                fragment.binding.clearButton.setBackgroundResource(R.drawable.grey_button)
                fragment.binding.logView.text = "*********** LOG CLEARED ***********"
            }
            4 -> {  // loop command
                fragment.binding.repeatButton.setBackgroundResource(R.drawable.grey_button)
                // The label is the only record of the repeat state: "Repeat" means idle, so this
                // click starts repeating, sets loggedIn and relabels; any other label stops it.
                if (fragment.binding.repeatButton.text.toString() == "Repeat") {
                    fragment.loggedIn = true
                    fragment.appendOutput("\n****** REPEATING COMMAND EVERY " + fragment.repeatIntervalSec + " sec *****")
                    fragment.binding.repeatButton.text = "Stop Command"
                } else {
                    fragment.loggedIn = false
                    fragment.appendOutput("\n******** STOPPED REPEATING COMMAND ********")
                    fragment.binding.repeatButton.text = "Repeat"
                    fragment.binding.repeatButton.setBackgroundResource(R.drawable.button_normal)
                }
            }
            5 -> {  // help button
                var builder = AlertDialog.Builder(fragment.activity)

                builder.setTitle("Help for Central Tab")
                val shlex: String = "Central"
                // The help text stored under "Central" is shown as the dialog's single list item.
                val s = arrayOf(MainActivity.helpTexts[shlex] as CharSequence)
                builder.setPositiveButton("OK", NoOpClickListener())
                builder.setItems(s, NoOpClickListener())
                if (!fragment.activity!!.isFinishing) {
                    builder.show()
                }
            }
            6 -> {  // AP select button
                fragment.binding.apSpinner.setBackgroundResource(R.drawable.grey_button)
                fragment.appendOutput(
                        "\n****** RUN 'LIST BSSIDs' FROM 'Last 10' ******\n******** THEN LONG-CLICK THIS BUTTON ********"
                )
            }
            7 -> {  // Blink LEDs button
                // "Select AP" is the spinner label while no AP is chosen; the blink button then
                // shows "Select AP First" and no request is built.
                if (fragment.binding.apSpinner.text == "Select AP") {
                    fragment.binding.blinkButton.text = "Select AP First"
                    return
                }
                // The first apList entry whose name equals the spinner text supplies the serial;
                // with no match the literal "{serial}" stays in the path.
                var serial = "{serial}"
                for (ap in MainActivity.apList) {
                    if (ap.name.equals(fragment.binding.apSpinner.text.toString())) {
                        serial = ap.apId
                        break
                    }
                }
                val start: Boolean
                // The label decides whether this click turns blinking on ("Blink AP LEDs", or "Select
                // AP First" after a click with no AP) or off; each branch swaps the label for the other state.
                start = fragment.binding.blinkButton.text == "Blink AP LEDs" || fragment.binding.blinkButton.text == "Select AP First"
                if (start) {
                    fragment.binding.blinkButton.setBackgroundResource(R.drawable.grey_button)
                    fragment.binding.blinkButton.text = "Stop Blinking"
                    // For a serial X the path becomes
                    // device_management/v1/device/X/action/blink_led_on, set with method POST
                    // before onMethodClick is called with the method field.
                    fragment.binding.pathField.text = "device_management/v1/device/" + serial + "/action/blink_led_on"
                    fragment.binding.methodField.text = "POST"
                    // GO FIRE
                    fragment.onMethodClick.onClick(fragment.binding.methodField)
                    fragment.appendOutput("\n*********** AP BLINK LEDS ***********")
                } else {
                    fragment.binding.blinkButton.text = "Blink AP LEDs"
                    fragment.binding.pathField.text = "device_management/v1/device/" + serial + "/action/blink_led_off"
                    fragment.binding.methodField.text = "POST"
                    // GO FIRE
                    fragment.onMethodClick.onClick(fragment.binding.methodField)
                    fragment.binding.blinkButton.setBackgroundResource(R.drawable.button_normal)
                    fragment.appendOutput("\n*********** AP STOP BLINK ***********")
                }
            }
            8 -> {  // Locate AP button
                if (fragment.binding.apSpinner.text == "Select AP") {
                    fragment.binding.locateButton.text = "Select AP First"
                    return
                }
                // Each click flips autoRepeat; the label reads "Locating" on a grey background
                // while it is true and "Locate AP" once it is cleared.
                if (!fragment.autoRepeat) {
                    fragment.autoRepeat = true
                    fragment.binding.locateButton.text = "Locating"
                    fragment.binding.locateButton.setBackgroundResource(R.drawable.grey_button)
                    fragment.binding.apSpinner.text.toString()
                } else {
                    if (fragment.autoRepeat) {
                        fragment.autoRepeat = false
                        fragment.binding.locateButton.text = "Locate AP"
                        fragment.binding.locateButton.setBackgroundResource(R.drawable.button_normal)
                    }
                }
            }
            9 -> {  // toggle button
                // Each click flips settingsLoaded, with a grey background while true and the
                // normal background while false.
                if (!fragment.settingsLoaded) {
                    fragment.settingsLoaded = true
                fragment.binding.toggleButton.setBackgroundResource(R.drawable.grey_button)
                } else {
                    fragment.settingsLoaded = false
                fragment.binding.toggleButton.setBackgroundResource(R.drawable.button_normal)
                }
            }
            else -> {  // SETTINGS button
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle("current settings")
                var entries = arrayOf("Central Cluster API URL  ", "Central username  ", "Central password ", "Customer ID  ",            "Client ID  ", "Client secret  ")
                // values lines up with entries by index; the password slot holds the literal
                // "*password*" rather than a stored value, so that row reads "Central password
                // *password*".
                var values = arrayOf(fragment.centralUrl, fragment.centralUsername, "*password*", fragment.customerId, fragment.clientId, fragment.clientSecret)
                val fullEntries: Array<String?> = arrayOfNulls<String>(entries.size)
                for (i in fullEntries.indices) {
                    fullEntries[i] = entries[i] + values[i]
                }
                builder.setPositiveButton("OK", TerminalResetListener(fragment))
                // Both arrays are passed on so a tapped row index can be matched to its label and
                // its value.
                builder.setItems(fullEntries, EditEntryDialogListener(fragment, values, entries))
                builder.show()
            }
        }
    }
}
