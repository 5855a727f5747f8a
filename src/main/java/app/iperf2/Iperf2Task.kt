/*
 * Runs an iperf2 command as a child process and streams its merged stdout and stderr back to the
 * owning fragment line by line. run blocks until the output ends, so it is launched on the IO
 * dispatcher, while each line, the end notice or an error is handed to the main dispatcher through
 * its own coroutine.
 */
package app.iperf2

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fragments.Logger
import java.io.BufferedReader
import java.io.InputStreamReader

class Iperf2Task(val owner: Iperf2Fragment, val command : String) {
    //
    // iperf2 commands run synchronous
    //

    fun run(scope: CoroutineScope) {
        // Cleared first so a stop left over from an earlier run does not end this one.
        owner.stopped = false
        try {
            val toRun = java.io.File(owner.M().applicationInfo.nativeLibraryDir).absolutePath + "/lib" + owner.version + ".so " + command
            // Split on single spaces, so each space-separated token becomes one argument.
            val cmdarray = toRun.split(" ").toTypedArray()
            val process = ProcessBuilder(*cmdarray)
                .redirectErrorStream(true)
                .start()
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            reader.lineSequence().forEach {
                if (owner.stopped) {
                    process.destroy()
                    // Returns without launching the done coroutine.
                    return
                }
                Log.d(owner.tag, "line: $it")
                scope.launch(Dispatchers.Main, block = PrintLineCoroutine(owner, it, null) as suspend CoroutineScope.() -> Unit)
            }
            scope.launch(Dispatchers.Main, block = PrintDoneCoroutine(owner, null) as suspend CoroutineScope.() -> Unit)
            reader.close()
            process.destroy()
        } catch (ex : Exception) {
            Logger.logException("Exception running iperf2 ", ex, owner.tag)
            scope.launch(Dispatchers.Main, block = PrintErrorCoroutine(owner, ex, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
