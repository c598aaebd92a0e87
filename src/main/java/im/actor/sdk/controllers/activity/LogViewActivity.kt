/*
 * Shows log text in a scrolling TextView, picked from a spinner with two entries: a log file in
 * the app's external files directory, and a "now" entry that streams live logcat output. On each
 * selection the previous logcat process and background executor are torn down and the text is
 * cleared. The chosen source is then read line by line on one background thread, and each line is
 * posted to the main executor for appending. The current process and executor live in local vars
 * that both the selection listener and a lifecycle observer capture, and the observer releases
 * them on ON_DESTROY.
 */
package im.actor.sdk.controllers.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R
import im.actor.sdk.databinding.ActivityLogBinding
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.InputStreamReader
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class LogViewActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityLogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getExternalFilesDir(null) can return null when external storage is unavailable; the list
        // then stays empty and the activity finishes.
        val logDir = AndroidContext.getContext().getExternalFilesDir(null)

        // Spinner positions index straight into this list; "now" is matched by string equality in
        // onItemSelected rather than treated as a path.
        val files = mutableListOf<String>()
        if (logDir != null) {
            files.add("${logDir.absolutePath}/appLogs.log")
            files.add("now")
        } else {
            // finish() does not return from onCreate, so the setup below still runs, with an empty
            // adapter.
            finish()
        }

        val mainExecutor = ContextCompat.getMainExecutor(this)
        // This is a var because a new selection replaces it, and the observer reads the same
        // captured variable, so ON_DESTROY shuts down whichever executor is current.
        var backgroundExecutor = Executors.newSingleThreadScheduledExecutor()
        var logcatProcess: Process? = null
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                logcatProcess?.destroy()
                backgroundExecutor.shutdownNow()
            }
        })

        binding.logFilesSP.adapter = ArrayAdapter(
            this, R.layout.support_simple_spinner_dropdown_item,
            files
        )
        // The spinner also reports its initial selection once laid out, so the first entry loads
        // without user action.
        binding.logFilesSP.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // shutdownNow interrupts the task still reading the previous source, and a
                    // fresh single-thread executor takes its place so the new read does not queue
                    // behind the old one.
                    logcatProcess?.destroy()
                    logcatProcess = null
                    if (!backgroundExecutor.isShutdown) {
                        backgroundExecutor.shutdownNow()
                        backgroundExecutor = Executors.newSingleThreadScheduledExecutor()
                    }
                    binding.logTV.text = ""
                    val file = files[position]
                    if (file == "now") {
                        try {
                            // The logcat process keeps running and emitting output until it is
                            // destroyed here on the next selection or in the ON_DESTROY observer.
                            val process = Runtime.getRuntime().exec("logcat -v threadtime")
                            logcatProcess = process
                            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                            // str is overwritten on every iteration, so each line is copied into
                            // the val current before runnables capture it.
                            var str = ""
                            backgroundExecutor.execute {
                                bufferedReader.use { _ ->
                                while (bufferedReader.readLine()?.also {
                                        str = it
                                    } != null) {
                                    val current = str
                                    // A line containing "Mqtt:" is appended twice, first as the
                                    // tail from the marker and then in full; for example "D Net
                                    // Mqtt: up" gives "Mqtt: up" and then "D Net Mqtt: up".
                                    if (current.contains("Mqtt:")) {
                                        mainExecutor.execute {
                                            val substring = current.substring(
                                                current.indexOf("Mqtt:"),
                                                current.length
                                            )
                                            binding.logTV.append(substring)
                                            binding.logTV.append("\n")
                                        }
                                    }
                                    mainExecutor.execute{
                                        binding.logTV.append(current)
                                        binding.logTV.append("\n")
                                    }
                                    // short pause between lines
                                    backgroundExecutor.awaitTermination(5, TimeUnit.MILLISECONDS)
                                }
                                }
                            }
                        } catch (t: Exception) {
                            // Failures from starting logcat or opening its stream land here, and
                            // the executor is replaced so the next selection starts on a fresh
                            // thread.
                            t.printStackTrace()
                            if (!backgroundExecutor.isShutdown) {
                                backgroundExecutor.shutdownNow()
                                backgroundExecutor = Executors.newSingleThreadScheduledExecutor()
                            }
                        }

                    } else {
                        val logFile = File(file)
                        if (logFile.exists()) {
                            // The reader is opened on the main thread, but the use block in the
                            // background task owns it and closes it.
                            val bufferedReader =
                                BufferedReader(FileReader(logFile))
                            backgroundExecutor.execute {
                                bufferedReader.use { _ ->
                                var line: String? = ""
                                // Reads the whole file on the background thread. The reader is
                                // closed once the read ends, even when a later selection interrupts it.
                                while (bufferedReader.readLine().also {
                                        line = it
                                    } != null) {
                                    // line is a var, so let captures a non-null snapshot for the
                                    // posted runnables.
                                    line?.let {
                                        if (it.contains("Mqtt:")) {
                                            mainExecutor.execute {
                                                val substring = it.substring(
                                                    it.indexOf("Mqtt:"),
                                                    it.length
                                                )
                                                binding.logTV.append(substring)
                                                binding.logTV.append("\n")
                                            }
                                        }
                                        mainExecutor.execute{
                                            binding.logTV.append(it)
                                            binding.logTV.append("\n")
                                        }
                                    }
                                }
                                }
                            }
                        } else {
                            // The toast shows the full path that was missing.
                            Toast.makeText(
                                this@LogViewActivity,
                                "log not found $file",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // no op
                }
            }
        // ScrollingMovementMethod lets the TextView scroll its own content, and horizontal
        // scrolling keeps long log lines from wrapping.
        binding.logTV.movementMethod = ScrollingMovementMethod()
        binding.logTV.setHorizontallyScrolling(true)
    }
}
