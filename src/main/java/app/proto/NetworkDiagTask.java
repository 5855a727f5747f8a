/*
 * Runs one of two background network jobs on an AsyncTask; the constructor chooses which one
 * through mode. With the activity constructor (mode 0) it fetches GWL logs over HTTPS from the
 * host and port in FloorPlanFragment and writes the body to a file in the app's files directory.
 * Any failure is left in target for onPostExecute to log. With the no-argument constructor (mode
 * 1) the caller must put a HandoverFragment into target before execute. The task then runs the
 * system ping against params[0], parses each output line, and passes each round trip time through
 * publishProgress into the fragment's history. The fragment's surveying flag is set on start and
 * cleared when pinging ends.
 */
package app.proto;

import android.os.AsyncTask;
import android.util.Log;

import app.handover.HandoverFragment;
import app.fragments.Logger;

import com.valrorio.arubautilities.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public final class NetworkDiagTask extends AsyncTask {

    public final int mode;      // 0: download GWL logs, otherwise: ping.
    public Object target;       // Fragment or exception. Depends on mode.
    public String macAddress;   // Station MAC for the log download; also used as log tag.
    /**
     * Holds the running ping Process in mode 1 and the destination File in mode 0; the casts below
     * depend on that split.
     */
    public Object processOrFile;

    public NetworkDiagTask() {
        super();
        this.mode = 1;
        this.target = null;
        this.processOrFile = null;
    }

    /**
     * Clears surveying first, then kills the ping process; a failure in destroy is only logged. It
     * is called once the ping output ends, and being public it can also cut a ping short.
     */
    public void stopPing() {
        ((HandoverFragment) this.target).surveying = false;
        try {
            ((Process) this.processOrFile).destroy();
        } catch (Exception e) {
            Log.w(this.macAddress, new StringBuilder().append("pingAsyncTask destroyProcess ").append(e).toString());
        }
    }

    // Returns the round trip time in ms, or -1 if the line has none.
    public Long parsePingTime(String line) {
        long result = -1L;
        // A line that mentions the loopback address never yields a time.
        if (line.contains("127.0.0.1")) {
            return -1L;
        }
        if (line.contains("from") && line.indexOf("time") > 0) {
            try {
                // For example, for "... from host: icmp_seq=1 ttl=64 time=12.3 ms", the text after
                // "time=" is "12.3 ms". It is cut before "ms" and trimmed to "12.3", which is
                // truncated to 12.
                String ti = line.substring(line.indexOf("time") + 5);
                String time = ti.substring(0, ti.indexOf("ms")).trim();
                // A reading of exactly "0" stays -1 and so is never published, while "0.4" still
                // gives 0.
                if (!time.equals("0")) {
                    result = (long) Double.parseDouble(time);
                }
            } catch (Exception e) {
                // A line with "time" but no later "ms", or a value that is not a number, ends here
                // and returns -1.
                Log.e(this.macAddress, Logger.l("parsePing exception ", e));
            }
        }
        return result;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode)
        {
            case 0:
            {
                File result = null;
                try {
                    String path = "/webapp/maintenance/downloadGwlLogs";
                    // macAddress is null when the constructor rejected the phone's MAC, and then
                    // no sta_eth_mac query is sent. The encoder turns each ':' into %3A.
                    if (macAddress != null) {
                        String macAddr = URLEncoder.encode(macAddress, "UTF-8");
                        path += "?sta_eth_mac="+macAddr;
                    }

                    // If the port is not a number, parseInt throws, and the outer catch stores
                    // that exception in target.
                    URL url = new URL(
                            "https",
                            FloorPlanFragment.hostAddress,
                            Integer.parseInt(FloorPlanFragment.hostPort),
                            path);
                    Log.v("s0", "Get gwl logs from ALE: "+url.toString());

                    HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                    try {
                        con.setHostnameVerifier(new CustomHostnameVerifier());
                        // Both the connect and each read give up after five seconds; a timeout
                        // exception also lands in target.
                        con.setConnectTimeout(5000);
                        con.setReadTimeout(5000);
                        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 4.3; Nexus 7 Build/JWR66D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.111 Safari/537.36");
                        con.connect();
                        int rc = con.getResponseCode();
                        // Any status other than 200 is recorded as an IllegalStateException, and
                        // the task returns null without touching the file.
                        if (rc != HttpURLConnection.HTTP_OK) {
                            this.target = new IllegalStateException("Failed to set GWL logging: rc="+rc);
                            try {
                                con.getInputStream().close();
                            } catch (Exception ignored) {
                                // The body of an error response is not needed.
                            }
                            return null;
                        }

                        InputStream is = con.getInputStream();
                        try {
                            // Passing false truncates an existing file, so each download replaces
                            // the previous log.
                            FileOutputStream fos = new FileOutputStream((File)this.processOrFile, false);
                            try {
                                byte[] buffer = new byte[512];
                                for (;;) {
                                    int read = is.read(buffer, 0, buffer.length);
                                    // read returns -1 at the end of the body, which stops the
                                    // copy.
                                    if (read <= 0) {
                                        break;
                                    }
                                    fos.write(buffer, 0, read);
                                }
                                fos.flush();
                                // The file is returned only after every byte has been written and
                                // flushed; on any exception result stays null.
                                result = (File)this.processOrFile;
                            } finally {
                                fos.close();
                                is.close();
                            }
                        } finally {
                            is.close();
                        }
                    } finally {
                        // disconnect runs on every path, including the early return for a bad
                        // status.
                        con.disconnect();
                    }
                } catch (Exception ex) {
                    this.target = ex;
                }
                return result;
            }

            default:
            {
                String[] cmd;
                try {
                    // -w 2 stops ping after two seconds and -i 1 sends one probe per second, so
                    // one run produces only a few reply lines.
                    cmd = new String[]{"ping", "-w", "2", "-i", "1", ((String[]) params)[0]};
                    // Merging stderr into stdout lets one reader drain both streams, so ping's
                    // error text is read and parsed like any other line.
                    this.processOrFile = new ProcessBuilder(cmd).redirectErrorStream(true).start();

                    BufferedReader br = new BufferedReader(new InputStreamReader(((Process) this.processOrFile).getInputStream()));
                    while (true) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        // onProgressUpdate ignores index 0; index 1 carries the round trip time in
                        // ms.
                        Long[] longs = new Long[]{0L, parsePingTime(line)};
                        if (longs[1] != -1) {
                            publishProgress(longs);
                        }
                    }
                    br.close();
                    // The loop ends when ping closes its output. stopPing then clears surveying
                    // and destroys the finished process.
                    stopPing();
                } catch (Exception e) {
                    Log.e(this.macAddress, Logger.l("Exception making process ping ", e));
                }
                // The return value is fixed, and onPostExecute does not read it.
                long[] result = new long[]{0L, -1L};
                return result;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode)
        {
            case 0:
            {
                File file = (File) result;
                super.onPostExecute(file);
                // In mode 0 a non-null target means the download failed, through a bad status or
                // an exception; file is null in that case.
                Exception ex = (Exception)target;
                if (ex != null) {
                    Log.e("s0", "Error saving GWL logging", ex);
                } else {
                    Log.d("s0", "Successfully saved GWL logging to "+file);
                }
                break;
            }

            default:
            {
                long[] result2 = (long[])result;
                HandoverFragment fragment = (HandoverFragment) this.target;
                if (fragment != null) {
                    // Clears surveying again, which covers runs where an exception skipped
                    // stopPing.
                    fragment.surveying = false;
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onPreExecute() {
        switch (mode)
        {
            case 1:
            {
                // Only mode 1 touches the fragment. surveying is set on the UI thread before
                // doInBackground starts.
                HandoverFragment fragment = (HandoverFragment) this.target;
                if (fragment != null) {
                    fragment.surveying = true;
                    break;
                }
                break;
            }

            default:
                super.onPreExecute();
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (mode)
        {
            case 1:
            {
                Long[] result = (Long[])values;
                if (this.target != null) {
                    // Each published time is paired with the wall-clock time it reached the UI
                    // thread, not the time of the ping reply.
                    try {
                        ((HandoverFragment) this.target).history.add(new long[]{System.currentTimeMillis(), result[1]});
                    } catch (Exception e) {
                        Log.e(this.macAddress, Logger.l("failed to write pingAsyncTask result to fragmentHandover ", e));
                    }
                }
                break;
            }

            default:
                super.onProgressUpdate(values);
        }
    }



    // Constructor for mode 0
    public NetworkDiagTask(MainActivity activity, String name) {
        super();
        this.mode = 0;
        String mac = MainActivity.macAddrPhone;
        this.target = null;
        // The target file lives in the activity's private files directory under the given name.
        this.processOrFile = new File(activity.getFilesDir(), name);
        // Null, empty, a value starting with "02", or the fixed "00:02:00:00:00:00" all count as
        // having no MAC, so the download omits sta_eth_mac.
        if (mac == null || mac.isEmpty() || mac.startsWith("02") || mac.equals("00:02:00:00:00:00")) {
            this.macAddress = null;
        } else {
            // Locale.US makes the lowercasing independent of the device language.
            this.macAddress = mac.toLowerCase(Locale.US);
        }
    }
}
