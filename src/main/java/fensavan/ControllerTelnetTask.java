/*
 * Runs a list of command-line commands against a controller in the background. It uses an SSH
 * shell when SSH is enabled in the settings and connectSsh succeeds, and a plain socket on port 23
 * otherwise. Each command first has its <client ip>, <client mac> and <ap name> placeholders
 * replaced. It is then written with a newline, its reply is read after fixed sleeps, published
 * through onProgressUpdate, and parsed according to the command text. Login on both transports
 * steps through the states that detectPromptState reads from the tail of each reply. The telnet
 * socket, reader, writer, loggedIn and apName are static, so they outlive one task, while the SSH
 * connection lives on the ControllerHost; onPostExecute copies the parsed AP list and AP name into
 * MainActivity on the UI thread.
 */
package fensavan;

import android.os.AsyncTask;
import android.util.Log;

import app.controller.ControllerHost;
import app.fragments.KnownHostsVerifier;
import app.fragments.Logger;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import com.valrorio.arubautilities.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class ControllerTelnetTask extends AsyncTask {

    /**
     * "not found" is the value onPostExecute tests for before copying into
     * MainActivity.currentApName. Because the field is static, a name parsed by an earlier task is
     * still present in later tasks.
     */
    public static String apName = "not found";

    /**
     * The telnet connection is static so that a later task can reuse an open socket; loginTelnet
     * only rebuilds it when the writer is null or reports an error.
     */
    public static Socket telnetSocket;
    public static PrintWriter telnetWriter;
    public static BufferedReader telnetReader;
    public static boolean loggedIn;
    /**
     * Reset at the start of every sendTelnet call, so the early return on a write error yields an
     * empty string.
     */
    public static StringBuilder lastOutput = new StringBuilder("");

    /**
     * Holds the SSH Connection that connectSsh creates or reuses, and receives every published
     * chunk of output through appendOutput.
     */
    public final ControllerHost host;
    /**
     * Filled only by the exact command "show ap bss-table"; onPostExecute copies it into
     * MainActivity.apList only when it is non-empty.
     */
    public ArrayList apBssList = new ArrayList();

    public ControllerTelnetTask(ControllerHost host) {
        this.host = host;
    }

    /**
     * Reuses the static socket when possible and otherwise opens a new one, then answers prompts
     * in a fixed order: user, password, "en", enable password. The prompt state is re-detected
     * after every step, so a step is skipped when the server is already past it. For example, a
     * first reply ending in "Password: " goes straight to sending the password. Returns false when
     * the socket cannot be opened, an IOException occurs, or the final reply is not in the '#'
     * state.
     */
    public boolean loginTelnet() {
        boolean success = true;

        // PrintWriter.checkError flushes and reports whether any earlier write failed, so a dead
        // socket is only noticed after a write to it has failed.
        if (telnetWriter == null || telnetWriter.checkError()) {
            Log.e("ControllerTelnetTask", "0F. outWriter returned Error, starting login from scratch");
            publishProgress(new String[]{"\n*** outWriter returned error, starting login from scratch ***"});

            // The previous socket is closed before the static field is overwritten; a failure to
            // close it is only logged.
            if (telnetSocket != null) {
                try {
                    telnetSocket.close();
                } catch (IOException e) {
                    Log.e("ControllerTelnetTask", "0F. Exception closing previous socket " + e);
                }
            }

            boolean socketOpened = false;
            try {
                telnetSocket = new Socket(MainActivity.controllerIpAddr, 23);
                Log.v("ControllerTelnetTask", "new telnetSocket " + MainActivity.controllerIpAddr);
                telnetWriter = new PrintWriter(telnetSocket.getOutputStream(), true);
                telnetReader = new BufferedReader(new InputStreamReader(telnetSocket.getInputStream()));
                telnetSocket.setKeepAlive(true);

                // On a blocking read, a timeout throws an IOException, which the login steps below
                // turn into a false result.
                telnetSocket.setSoTimeout(100);  // throw exception if a read from the socket takes > 100ms

                socketOpened = true;
                publishProgress(new String[]{"\n*** Opened socket to controller ***"});
            } catch (UnknownHostException e) {
                Log.e("ControllerTelnetTask", "0F. Exception " + e);
                publishProgress(new String[]{"\n* " + e + " *"});
            } catch (IOException e) {
                Log.e("ControllerTelnetTask", "0F. Exception " + e);
                publishProgress(new String[]{"\n* " + e + " *"});
            } catch (Exception e) {
                Log.e("ControllerTelnetTask", "0F. SSL telnet initialising socket " + e);
                publishProgress(new String[]{"\n* " + e + " *"});
            }

            // socketOpened becomes true only if every step in the try succeeded, including setting
            // the socket options.
            if (!socketOpened) {
                Log.e("ControllerTelnetTask", "0F. ERROR IN OPENSOCKET ");
                publishProgress(new String[]{"\n*** Could not open socket to controller ***"});
                return false;
            }
        }

        try {
            // send a return, the reply shows where we are in the login
            String inputLine = sendTelnet("");

            int promptState = detectPromptState(inputLine);

            // Already at the '#' prompt means the earlier session is still enabled, so no
            // credentials are sent.
            if (promptState == CISCO_LOGGED_IN_PROMPT) {
                loggedIn = true;
                return success;
            }

            if (promptState == CONTROLLER_USER_PROMPT) {
                inputLine = sendTelnet(MainActivity.controllerUsername);
            }

            promptState = detectPromptState(inputLine);

            if (promptState == CONTROLLER_PASSWORD_PROMPT) {
                inputLine = sendTelnet(MainActivity.controllerPassword);
            }

            promptState = detectPromptState(inputLine);

            // The '>' state is the logged-in but not enabled prompt, which "en" is sent to leave.
            if (promptState == CONTROLLER_LOGGED_IN_PROMPT) {
                inputLine = sendTelnet("en");
            }

            promptState = detectPromptState(inputLine);

            if (promptState == CISCO_EN_PASSWORD_PROMPT) {
                inputLine = sendTelnet(MainActivity.controllerEnablePassword);
            }

            promptState = detectPromptState(inputLine);

            if (promptState != CISCO_LOGGED_IN_PROMPT) {
                // login failed, giving up
                return false;
            } else {
                loggedIn = true;
            }

            // A failure to turn off paging is only logged; the login still counts as a success.
            try {
                sendTelnet("no paging");
            } catch (IOException e) {
                Log.e("ControllerTelnetTask", "loginToController " + e);
            }

        } catch (IOException e) {
            Log.e("ControllerTelnetTask", "loginToController " + e);
            success = false;
        }

        return success;
    }

    /**
     * Writes one line, waits 500 ms, then takes a single read of whatever is ready. If some text
     * arrived but its tail matches no known prompt, it waits another 1.5 s and appends one more
     * ready read. Returns null when nothing was ready (or the task was cancelled), and publishes
     * the result in every case except a write error.
     */
    public String sendTelnet(String inputString) throws IOException {
        int promptState;
        int bufferLen;

        telnetWriter.flush();
        // The previous command's output is discarded here.
        lastOutput = new StringBuilder("");

        try {
            telnetWriter.write(inputString + "\n");
            // Because write() does not trigger the writer's autoflush, this checkError call is
            // what pushes the command onto the socket.
            if (telnetWriter.checkError()) {
                Log.e("ControllerTelnetTask", "SOCKET WRITE ERROR in sendSomething " + maskSecret(inputString));
                return lastOutput.toString();
            }
        } catch (Exception ex) {
            Logger.logException("sendSomething ", ex, "ControllerTelnetTask");
        }

        // 10 * 10000 = 100,000 characters is the most a single read can return.
        char[] buffer = new char[10 * 10000];
        String retval = null;

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Log.e("ControllerTelnetTask", "Thread.sleep 500 in sendSomething " + e);
        }
        bufferLen = 0;
        if (!isCancelled()) {
            // ready() is false when no data has arrived within the 500 ms wait; then no read
            // happens, bufferLen stays 0 and retval stays null.
            if (telnetReader.ready()) {
                bufferLen = telnetReader.read(buffer);

                // -1 means the peer closed the stream.
                if (bufferLen != -1) {
                    retval = new String(buffer, 0, bufferLen);
                }
            }
        }

        promptState = detectPromptState(retval);

        // For example, a long table cut off mid-row ends in neither '#' nor '>', so its state is
        // UNKNOWN_PROMPT and the rest is awaited.
        if (bufferLen != 0 && promptState == UNKNOWN_PROMPT) { // check for truncated data
            Log.w("ControllerTelnetTask", "extending telnet login for 1.5 sec, len was " + bufferLen + "_ " + promptState + " # 4 true? _" + retval.endsWith("#"));

            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                Log.e("ControllerTelnetTask", "Thread.sleep 1500 in sendSomething " + e);
            }

            char[] bufferExtra = new char[10 * 10000];

            if (telnetReader.ready()) {
                int bufferLenExtra = telnetReader.read(bufferExtra);

                if (bufferLenExtra != -1) {
                    retval = retval + new String(bufferExtra, 0, bufferLenExtra);
                }
            }
        }

        publishProgress(new String[]{retval});
        return retval;
    }


    /**
     * Takes the 17 characters that follow the first "MAC: ", the length of a colon-separated MAC
     * such as "aa:bb:cc:dd:ee:ff". Returns "" when the marker is missing, or when the text is null
     * or too short, because the resulting exception is caught.
     */
    public static String parseUserMac(String responseString) {       // Search the usertable for our phone's mac address

        String macAddr = "";
        int macStart;

        try {
            macStart = responseString.indexOf("MAC: ");
            if (macStart == -1) {
                return macAddr;
            }
            macAddr = responseString.substring(macStart + 5, macStart + 22);
        } catch (Exception ex1) {
            Logger.logException("parseUserTable Exception ", ex1, "ControllerTelnetTask");
        }

        return macAddr;
    }


    public static void parseClientStats(String responseString) {

        String[] fields;
        String currentLine;

        String[] testLines = responseString.split("\n");

        for (int i = 0; i < testLines.length; i++) {
            currentLine = testLines[i];

            if (currentLine.contains("Tx Dropped")) {
                fields = currentLine.split("\\s+");
                String field8 = fields[fields.length - 1];
            }
        }
    }


    /**
     * Returns the fourth whitespace-separated field (index 3) of station rows, which are
     * recognised by a colon at positions 2, 5 and 8 on lines longer than 20 characters. Each
     * matching row overwrites the previous result, so the last one wins.
     */
    public static String parseStationApName(String responseString) {       // Look for the "Association table" in the station table to find out which AP

        String[] fields;
        // When nothing matches, the three-space value is returned; unlike "not found",
        // onPostExecute will copy it into MainActivity.currentApName.
        String apNameLocalStr = "   ";

        if (responseString == null) {
            return apNameLocalStr;
        }

        try {
            // Do some preparation here first, to reduce the number of lines we'll have to look through
            int searchStart = responseString.indexOf("Association Table");
            if (searchStart != -1) {
                // Without the marker the whole response is scanned.
                responseString = responseString.substring(searchStart);
            }


            String[] testLines = responseString.split("\n");

            for (int i = 0; i < testLines.length; i++) {
                if (testLines[i].length() > 20) {
                    if (Character.toString(testLines[i].charAt(2)).equals(":") && Character.toString(testLines[i].charAt(5)).equals(":") && Character.toString(testLines[i].charAt(8)).equals(":")) {

                        fields = testLines[i].split("\\s+");

                        apNameLocalStr = fields[3];
                    }
                }
            }

        } catch (Exception ex1) {
            Logger.logException("Exception parseStationTableForAp ", ex1, "ControllerTelnetTask");
        }

        return apNameLocalStr;
    }


    /**
     * Each params element is a command string and is overwritten in place with its substituted
     * form. The method returns the response of the last command, or null when controller login is
     * disabled.
     */
    @Override
    public Object doInBackground(Object[] params) {

        String responseString = null;

        if (!MainActivity.controllerLoginEnabled) {
            // controller login is switched off in the settings
            Log.w("ControllerTelnetTask", "Started controller telnet async task but not enabled in settings menu");
            publishProgress(new String[]{"\nController Login not enabled in Settings "});

        } else {
                // SSH when it is switched on in the settings and connects; telnet otherwise
                if (MainActivity.controllerSshEnabled && connectSsh()) {
                    // connectSsh is only called when SSH is enabled, because the &&
                    // short-circuits.
                    for (int u = 0; u < params.length; u++) {

                        params[u] = substituteParams((String) params[u]);
                        String thisCommand = new String();
                        String parsedString = new String();
                        long commandStartTime = System.currentTimeMillis();

                        // When authentication is incomplete the command is skipped silently;
                        // sendSsh publishes its own output when it does run.
                        if (host.connectionSsh != null && host.connectionSsh.isAuthenticationComplete()) {
                            Log.v("ControllerTelnetTask", "1C. LoggedIn SSH, sendSshSomething " + u + "   " + params[u]);
                            responseString = new String(sendSsh((String) params[u]));

                            // The bss-table command must match exactly, while the others use
                            // contains, so a command with extra arguments after substitution is
                            // still parsed.
                            if (((String) params[u]).equals("show ap bss-table")) {
                                apBssList = parseApBssTable(responseString);

                            } else if (((String) params[u]).contains("show station-table")) {
                                apName = parseStationApName(responseString);

                            } else if (((String) params[u]).contains("show ap debug client-stats")) {
                                parseClientStats(responseString);

                            } else if (((String) params[u]).contains("show user-table ip")) {

                                String userMac = parseUserMac(responseString).toUpperCase();

                                // The stored phone MAC is replaced only when the parsed one is 17
                                // characters and does not start with "02:00", and the current one
                                // is either not 17 characters or starts with "02:00". So a good
                                // stored value is never overwritten.
                                if (userMac.length() == 17 && !userMac.substring(0, 5).equals("02:00") && (MainActivity.macAddrPhone.length() != 17 || MainActivity.macAddrPhone.substring(0, 5).equals("02:00"))) {
                                    // we have a new user mac address, save it
                                    MainActivity.macAddrPhone = userMac;
                                    Log.i("ControllerTelnetTask", "writing new macAddrPhone from controller show-user table _" + userMac + "_");
                                }
                            }
                        }
                    }
                } else {
                    // use telnet, against controller IP
                    loggedIn = false;
                    // Up to three login attempts, each failure publishing a notice. Commands are
                    // still looped over afterwards, but with loggedIn false each one just
                    // publishes "".
                    boolean tln = loginTelnet();
                    if (!tln) {
                        publishProgress(new String[]{"\n*** Could not telnet login after 1 attempt ***"});
                        tln = loginTelnet();
                    }
                    if (!tln) {
                        publishProgress(new String[]{"\n*** Could not telnet login after 2 attempts ***"});
                        tln = loginTelnet();
                    }
                    if (!tln) {
                        Log.e("ControllerTelnetTask", "Could not telnet login to controller after 3 attempts");
                        publishProgress(new String[]{"\n*** Could not telnet login after 3 attempts ***"});
                    }

                    for (int u = 0; u < params.length; u++) {
                        params[u] = substituteParams((String) params[u]);

                        String thisCommand = new String();
                        String parsedString = new String();
                        long commandStartTime = System.currentTimeMillis();

                        // A skipped or failed command therefore publishes and returns an empty
                        // string.
                        responseString = "";
                        if (loggedIn) {
                            try {
                                responseString = new String(sendTelnet((String) params[u]));

                            } catch (Exception e) {
                                Logger.logException("sendSomething ", e, "ControllerTelnetTask");
                            }

                            if (((String) params[u]).equals("show ap bss-table")) {
                                apBssList = parseApBssTable(responseString);

                            } else if (((String) params[u]).contains("show station-table")) {
                                apName = parseStationApName(responseString);

                            } else if (((String) params[u]).contains("show ap debug client-stats")) {
                                parseClientStats(responseString);

                            } else if (((String) params[u]).contains("show user-table ip")) {

                                // if we have a new user mac address, save it
                                String userMac = parseUserMac(responseString).toUpperCase(Locale.US);
                                if (userMac.length() == 17 && !userMac.substring(0, 5).equals("02:00") && (MainActivity.macAddrPhone.length() != 17 || MainActivity.macAddrPhone.substring(0, 5).equals("02:00"))) {
                                    MainActivity.macAddrPhone = userMac;  // only replace with a good mac address
                                    Log.i("ControllerTelnetTask", "writing new macAddrPhone from controller show-user table _" + userMac + "_");
                                }
                            }
                        }  // if we found ourselves logged in
                        publishProgress(new String[]{responseString});
                    }
                }

                // Only the session is closed; the Connection on host stays open for reuse by later
                // tasks. Any exception here, including when no session was opened, is only logged.
                try {
                    sessionSsh.close();
                } catch (Exception ex) {
                    Logger.logException("doInBackground closeSshSession exception closing session ", ex, "ControllerTelnetTask");
                }
        }
        return responseString;
    }


    /**
     * Creates the Connection when host has none and connects with timeouts in milliseconds. It
     * retries once after 300 ms if the connection is not yet authenticated, and then authenticates
     * with the stored username and password. Finally it opens a session with a vt100
     * pseudo-terminal and shell and calls loginSsh to reach the enable prompt. Returns false only
     * when a session step throws without a "connection is closed" message; that message instead
     * discards the connection and recurses.
     */
    public boolean connectSsh() {
        Log.v("ControllerTelnetTask", "40. checkSshConnection starting");
        boolean success = true;

        if (host.connectionSsh == null) {
            host.connectionSsh = new Connection(MainActivity.controllerIpAddr);
            Log.w("ControllerTelnetTask", "40a. connectionSsh was null, now " + MainActivity.controllerIpAddr);
        }

        try {
            host.connectionSsh.connect(new KnownHostsVerifier(), 10000, 20000);
        } catch (Exception ex) {
            Log.e("ControllerTelnetTask", "40b. checkSshConnectionException " + ex);

            // Reconnecting an already connected, reused Connection throws this message, so it is
            // expected and not reported.
            if (!ex.toString().contains("is already in connected state")) {
                if (host.connectionSsh == null) {
                    publishProgress(new String[]{"\nCould not establish a connection"});
                } else {
                    try {
                        publishProgress(new String[]{"\nError connecting to " + host.connectionSsh.getHostname() + ":" + host.connectionSsh.getPort() + " * " + ex + " *"});
                    } catch (Exception eeexx) { }
                }
            }
        }

        if (host.connectionSsh != null && host.connectionSsh.isAuthenticationComplete()) {
            Log.v("ControllerTelnetTask", "41. checkSshConnection connection is authenticated");
        } else {
            try {
                Thread.sleep(300); // short pause before connecting again
            } catch (Exception ex) {
                Logger.logException("42. checkSshConnection Exception in Thread.sleep ", ex, "ControllerTelnetTask");
            }

            try {
                host.connectionSsh.connect(new KnownHostsVerifier(), 10 * 1000, 20 * 1000);
            } catch (Exception ex) {
                Logger.logException("43. checkSshConnection Exception ", ex, "ControllerTelnetTask");
            }
        }

        boolean lSuccess;
        // Password authentication runs only when not already authenticated. On a non-IO exception
        // with no success, the connection is closed and cleared so the next call builds a fresh
        // one.
        if (host.connectionSsh != null && !host.connectionSsh.isAuthenticationComplete()) {
            lSuccess = false;
            try {
                lSuccess = host.connectionSsh.authenticateWithPassword(MainActivity.controllerUsername, MainActivity.controllerPassword);
                Log.v("ControllerTelnetTask", "44. checkSshConnection authenticated " + lSuccess);

            } catch (IOException e) {
                Log.e("ControllerTelnetTask", "1045. checkSshConnectionIOException " + e + "  success is " + lSuccess);

            } catch (Exception ex) {
                Log.e("ControllerTelnetTask", "45. checkSshConnection Exception authenticating " + ex + "  success is " + lSuccess);

                if (!lSuccess) {
                    try {
                        Log.v("ControllerTelnetTask", "46. closing connection ");
                        host.connectionSsh.close();
                        host.connectionSsh = null;
                    } catch (Exception ex2) {
                        Logger.logException("47. Exception closing connection ", ex2, "ControllerTelnetTask");
                    }
                }

                publishProgress(new String[]{"\nError closing connection  * " + ex + " *"});
            }
        } else {
            lSuccess = true;
        }

        Log.v("ControllerTelnetTask", "50. initialiseSshSession starting");
        try {
            sessionSsh = host.connectionSsh.openSession();
            // sshReader reads the session's stdout through the StreamGobbler, and sendSsh polls it
            // with ready().
            sshStdout = new StreamGobbler(sessionSsh.getStdout());
            sshReader = new BufferedReader(new InputStreamReader(sshStdout));

            sessionSsh.requestPTY("vt100");
            sessionSsh.startShell();
            // SSH authentication has already supplied the username and password, so loginSsh only
            // has to handle the enable step.
            loginSsh();

        } catch (Exception ex) {
            Log.e("ControllerTelnetTask", "51. initialiseSshSession can't start sessionSsh " + ex);
            ex.printStackTrace();

            publishProgress(new String[]{"\nError starting session * " + ex + " *"});

            if (ex.toString().contains("connection is closed")) {
                Log.v("ControllerTelnetTask", "52. restartSshConnection");

                try {
                    host.connectionSsh.close(); // close the connection and start it again
                    host.connectionSsh = null;
                } catch (Exception ex2) {
                    Logger.logException("53.  error restartSshConnection ", ex2, "ControllerTelnetTask");
                }
                // The connection was set to null above, so this call creates a new Connection and
                // repeats every step.
                return connectSsh();
            }
            success = false;
        }

        return success;
    }

    /**
     * Writes the command to the shell's stdin and then polls the reader up to three times, 500 ms
     * apart, appending every ready chunk. It stops early once the accumulated text ends in a known
     * prompt. For example, a table that arrives in two chunks, the second ending in '#', stops
     * after about 1 s. Returns "" when there is no session, when the write fails, or when no
     * output arrives.
     */
    public String sendSsh(String stringToSend) {
        Log.d("ControllerTelnetTask", "800. sendSshSomething starting " + maskSecret(stringToSend));

        String retval = "";
        int promptState;
        int bufferLen;
        if (sessionSsh != null) {
            try {
                OutputStream os = sessionSsh.getStdin();
                os.write((stringToSend + "\n").getBytes());

            } catch (IOException e) {
                Log.e("ControllerTelnetTask", "81. sendSshSomething Exception with initial attempt " + e);
                publishProgress(new String[]{"\n* " + e + " *"});
                return retval;
            }
            char[] buffer = new char[10 * 10000];
            for (int i = 0; i < 3; i++) {
                try {
                    Thread.sleep(500);
                } catch (Exception ex) {
                    Logger.logException("83ex. sendSshSomething Thread.sleep ", ex, "ControllerTelnetTask");
                }
                try {
                    if (sshReader.ready()) {
                        bufferLen = sshReader.read(buffer);
                        retval = retval + new String(buffer, 0, bufferLen);
                        promptState = detectPromptState(retval);

                        // The prompt is checked on the accumulated text, not just the last chunk,
                        // so a prompt split across two reads is still seen.
                        if (bufferLen > 0 && promptState != UNKNOWN_PROMPT) {
                            break;
                        }
                    } else {
                        Log.w("ControllerTelnetTask", "86. sendSshSomething not reading buffered reader because it was not ready in pass ");
                        // next iteration of for loop...
                    }

                } catch (IOException e) {
                    Log.e("ControllerTelnetTask", "87. SendSshSomething Exception " + e);
                }
            }

            if (retval.length() == 0) {
                publishProgress(new String[]{"\n*** COMMMAND COMPLETE,  NO OUTPUT ***"});
            }
            Log.d("ControllerTelnetTask", "88. SendSshSomething publish progress " + retval.length() + "  " + retval);
            publishProgress(new String[]{retval});
        }

        return retval;
    }

    /**
     * These prompt-state codes are returned by detectPromptState. loginSsh relies on
     * CISCO_LOGGED_IN_PROMPT - 1 equalling CONTROLLER_LOGGED_IN_PROMPT (4 - 1 = 3), so renumbering
     * either constant changes that branch.
     */
    private final static int UNKNOWN_PROMPT = 5;
    private final static int CONTROLLER_LOGGED_IN_PROMPT = 3;
    private final static int CONTROLLER_USER_PROMPT = 1;
    private final static int CONTROLLER_PASSWORD_PROMPT = 2;

    private final static int CISCO_LOGGED_IN_PROMPT = 4;
    private final static int CISCO_EN_PASSWORD_PROMPT = 6;
    private final static int CISCO_WANT_MORE = 7;

    /**
     * Per-task SSH session objects, set in connectSsh and used by sendSsh and the cleanup at the
     * end of doInBackground.
     */
    public Session sessionSsh;
    public BufferedReader sshReader;
    public StreamGobbler sshStdout;
    public long startTime = 0;

    /**
     * Records the start time used for the elapsed time logged in onPostExecute.
     */
    @Override
    public void onPreExecute() {
        startTime = System.currentTimeMillis();
        Log.i("ControllerTelnetTask", "starting controllerTelnetAsyncTask");
    }

    /**
     * Runs on the UI thread after doInBackground. It overwrites MainActivity's values only when
     * this run produced them: a non-empty list, or an AP name other than the sentinel.
     */
    @Override
    public void onPostExecute(Object result) {
        // do this on primary thread
        Log.i("ControllerTelnetTask", "onPostExecute after " + (System.currentTimeMillis() - startTime));

        if (apBssList.size() > 0) {
            MainActivity.apList = apBssList;
        }

        if (!apName.equals("not found")) {
            MainActivity.currentApName = apName;
        }

    }

    /**
     * Every publishProgress call in this class passes a one-element String array, so only element
     * 0 is appended.
     */
    @Override
    public void onProgressUpdate(Object[] values) {
        // do this on primary thread
        String[] valuesstr = (String[]) values;
        MainActivity.controllerOutput.append(valuesstr[0]);

        if (host != null) {
            host.appendOutput(valuesstr[0]);
        }
    }

    /**
     * Sends an empty line to read the current prompt. If it is '>', it sends "en"; if that leads
     * to the enable password prompt, it sends the enable password; a final '#' sets loggedIn and
     * turns off paging. Any other state leaves loggedIn unchanged, and exceptions are only logged.
     */
    public void loginSsh() {
        String inputLine;
        int promptState;

        try {
            inputLine = sendSsh("");

            promptState = detectPromptState(inputLine);
            if (promptState == CISCO_LOGGED_IN_PROMPT) {
                loggedIn = true;

            } else if (promptState == CISCO_LOGGED_IN_PROMPT - 1) {  // if enable prompt didn't appear, send "en"
                inputLine = sendSsh("en");

                promptState = detectPromptState(inputLine);
            }

            if (promptState == CISCO_EN_PASSWORD_PROMPT) {
                inputLine = sendSsh(MainActivity.controllerEnablePassword);

                promptState = detectPromptState(inputLine);
            }

            if (promptState == CISCO_LOGGED_IN_PROMPT) {
                loggedIn = true;
                sendSsh("no paging");
            }

        } catch (Exception ex) {
            Logger.logException("Exception loginToController ", ex, "ControllerTelnetTask");
        }
    }

    /**
     * Classifies a reply only by its ending, checked in this order. For example, "(host) >" gives
     * 3, "(host) #" gives 4, "Password: " gives 2 and "Password:" gives 6. The version with the
     * trailing space must be tested first so the two map to different states. Text containing a
     * blank line also counts as the '#' state, and "-More-" is only reported when no prompt ending
     * matched.
     */
    public static int detectPromptState(String readBuffer) {

        if (readBuffer == null) {
            return UNKNOWN_PROMPT;
        }

        if (readBuffer.endsWith("User: ")) {
            Log.v("ControllerTelnetTask", "USER_PROMPT");
            return CONTROLLER_USER_PROMPT;

        } else if (readBuffer.endsWith("Password: ")) {
            Log.v("ControllerTelnetTask", "PASSWORD_PROMPT");
            return CONTROLLER_PASSWORD_PROMPT;

        } else if (readBuffer.endsWith("Password:")) {
            Log.v("ControllerTelnetTask", "EN_PASSWORD_PROMPT");
            return CISCO_EN_PASSWORD_PROMPT;

        } else if (readBuffer.endsWith("> ") || readBuffer.endsWith(">")) {
            Log.v("ControllerTelnetTask", "LOGGED_IN_PROMPT");
            return CONTROLLER_LOGGED_IN_PROMPT;

        } else if (readBuffer.endsWith("# ") || readBuffer.endsWith("#") || readBuffer.contains("\n\n")) {
            Log.v("ControllerTelnetTask", "EN_LOGGED_IN_PROMPT");
            return CISCO_LOGGED_IN_PROMPT;

        } else if (readBuffer.contains("-More-")) {
            return CISCO_WANT_MORE;
        }
        return UNKNOWN_PROMPT;
    }

    public static String substituteParams(String input) {
        String replacement = "";
        // Requires the '<' to sit after index 0 and a '>' to come after it, so a placeholder at
        // the very start of the command is left untouched.
        while (input.indexOf("<") > 0 && input.indexOf(">") > input.indexOf("<")) {
            try {
                String parameter = input.substring(input.indexOf("<"), input.indexOf(">") + 1);
                // Matching ignores case. Unknown placeholders become "___", and replace()
                // substitutes every occurrence of the same token. For example, "show user-table ip
                // <client ip>" becomes that command followed by MainActivity.ipAddress.
                if (parameter.equalsIgnoreCase("<client ip>")) {
                    replacement = MainActivity.ipAddress;
                } else {
                    replacement = "___";
                }
                if (parameter.equalsIgnoreCase("<client mac>")) {
                    replacement = MainActivity.macAddrPhone.toLowerCase(Locale.US);
                }
                if (parameter.equalsIgnoreCase("<ap name>")) {
                    replacement = MainActivity.currentApName;
                }

                input = input.replace(parameter, replacement);
            } catch (Exception e) {
                Log.e("ControllerTelnetTask", "Exception in checkForParms with input " + input);
            }
        }
        return input;
    }

    // keeps the controller passwords out of the log
    private static String maskSecret(String text) {
        // Masks only an exact match with either password; every other string is returned as is.
        if (text != null && (text.equals(MainActivity.controllerPassword) || text.equals(MainActivity.controllerEnablePassword))) {
            return "********";
        }
        return text;
    }


    /**
     * First finds the header line (longer than 50 characters, starting "bss", containing "port"
     * and "phy" or "band") and records where the "ess" and "ap name" columns start. Rows before
     * the header, or any rows when either offset is 0, are ignored. Each data row with a colon at
     * index 2 yields an AccessPoint, unless its SSID is "N/A" or its BSSID is not 17 characters.
     * An exception drops only that row.
     */
    public static ArrayList parseApBssTable(String responseString) {

        String currentLine;
        String apName = "   ";
        String bssid = "   ";
        int counter = 0;
        String baseBssid;
        String apSsid = "   ";

        int apSSIDcol = 0;
        int apNameCol = 0;
        ArrayList lines;
        ArrayList newAplist = new ArrayList();

        if (responseString == null) {
            Log.e("ControllerTelnetTask", "ap bss table string was null");
            return newAplist;
        }

        String[] testLines = responseString.split("\n");
        lines = new ArrayList(Arrays.asList(testLines));

        for (int i = 0; i < lines.size(); i++) {
            try {
                currentLine = (String) lines.get(i);

                if (((String) lines.get(i)).length() > 50 && ((String) lines.get(i)).substring(0, 3).equals("bss") && ((String) lines.get(i)).contains("port") && (((String) lines.get(i)).contains("phy") || ((String) lines.get(i)).contains("band"))) {
                    // this line is the header, capture the column positions
                    if (((String) lines.get(i)).contains("ess")) {
                        apSSIDcol = ((String) lines.get(i)).indexOf("ess");
                    }
                    if (((String) lines.get(i)).contains("ap name")) {
                        apNameCol = ((String) lines.get(i)).indexOf("ap name");
                    }
                    continue;
                }
                if (apSSIDcol != 0 && apNameCol != 0) {
                    // the column boundaries for this controller are known
                    if (((String) lines.get(i)).length() > apNameCol) {
                        if (currentLine.indexOf(":") == 2) {  // This line has a bss
                            bssid = currentLine.substring(0, currentLine.indexOf(" ")).toUpperCase(Locale.US);
                            // For example, "AA:BB:CC:DD:EE:F3" becomes the base
                            // "AA:BB:CC:DD:EE:F0".
                            baseBssid = bssid.substring(0, 16) + "0";  // base bssid: last hex digit replaced by "0"
                            String tempapblah = currentLine.substring(apSSIDcol);
                            apSsid = tempapblah.substring(0, tempapblah.indexOf(" "));
                            tempapblah = currentLine.substring(apNameCol);
                            tempapblah = tempapblah.trim();
                            // The name is the text from the "ap name" column, trimmed, up to the
                            // next space.
                            apName = tempapblah.substring(0, tempapblah.indexOf(" "));

                            AccessPoint newAp = new AccessPoint(baseBssid, apName, "1234", bssid);
                            if (apSsid.equals("N/A")) {
                                Log.w("ControllerTelnetTask", "bad bssid? " + bssid.length());
                                continue;
                            }
                            if (bssid.length() != 17) {
                                Log.w("ControllerTelnetTask", "bad bssid? " + bssid.length());
                                continue;
                            }
                            newAplist.add(newAp);
                            counter++;

                            Log.v("ControllerTelnetTask", "new ap bss table bssid " + counter + "  " + bssid + "  base bssid " + baseBssid + "  ap ssid " + apSsid + "  ap name " + apName + " ap name length " + apName.length());

                            // The cache key is the first 16 characters, e.g. "AA:BB:CC:DD:EE:F",
                            // so every BSSID that differs only in its last digit maps to the same
                            // name.
                            if (apName.length() > 0) {
                                // link the ap name to the base bssid (the bssid representing all BSSIDs on the AP)
                                MainActivity.apNameCache.put(baseBssid.substring(0, 16), apName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logException("Exception parsing ApBssTable ", e, "ControllerTelnetTask");
            }
        }

        return newAplist;
    }
}
