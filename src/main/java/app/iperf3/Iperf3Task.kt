/*
 * Runs an iperf3 command as a child process and streams its merged stdout and stderr back to the
 * owning fragment line by line. run blocks until the output ends, so it is launched on the IO
 * dispatcher, while each line, the end notice or an error is handed to the main dispatcher through
 * its own coroutine. It differs from the iperf2 runner by adding "--forceflush" and setting
 * TMPDIR.
 */
package app.iperf3

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fragments.Logger
import java.io.BufferedReader
import java.io.InputStreamReader

class Iperf3Task(val owner: Iperf3Fragment, val command : String) {
    //
    // iperf3 commands run synchronous
    //

    fun run(scope: CoroutineScope) {
        // Cleared first so a stop left over from an earlier run does not end this one.
        owner.stopped = false
        try {
            // "--forceflush" is appended after the user's arguments, so it is always the last
            // argument passed.
            val toRun = java.io.File(owner.M().applicationInfo.nativeLibraryDir).absolutePath + "/lib" + owner.version + ".so " + command + " --forceflush"
            val cmdarray = toRun.split(" ").toTypedArray()
            val processBuilder = ProcessBuilder(*cmdarray)

            val tmpDir = owner.M().codeCacheDir
            // The child process gets the app's code cache directory as its TMPDIR.
            processBuilder.environment()["TMPDIR"] = tmpDir.absolutePath
            val process = processBuilder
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
            Logger.logException("Exception running iperf3 ", ex, owner.tag)
            scope.launch(Dispatchers.Main, block = PrintErrorCoroutine(owner, ex, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
