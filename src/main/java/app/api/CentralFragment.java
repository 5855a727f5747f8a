package app.api;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.o_2;

import app.eventloop.CoroutineDispatchers;
import app.eventloop.CoroutineLauncher;
import app.eventloop.DispatcherTypes;
import app.fragments.Logger;
import app.lang.IntHolder;

import com.google.gson.Gson;
import com.valrorio.arubautilities.MainActivity;
import com.valrorio.arubautilities.R;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

import fensavan.AccessPoint;

import ui.binding.CentralBinding;

import util.box.ValueHolder;

/**
 * The cloud API screen: sends the method and path typed or picked to the API at centralUrl, after
 * logging in (login, authorization code, access token) when there is no token, and refreshing the
 * token when it has expired. Requests run on the IO dispatcher.
 */
public class CentralFragment extends o_2 {
    public final String logTag = "FragmentCentral";
    public CentralBinding binding;

    /** Set when a command is asked for. */
    public boolean commandPending;
    /** Repeat the command every repeatIntervalSec. */
    public boolean loggedIn;
    /** Report the level of the chosen AP on every fifth tick. */
    public boolean autoRepeat;
    public boolean settingsLoaded;

    /** Named commands, each "METHOD:path", from the asset central_commands.json. */
    public final HashMap<String, String> centralCommandHash = new HashMap<>();
    public final Collection<String> commandPaths = centralCommandHash.values();
    /** The last 10 commands sent, "METHOD:path", newest first. */
    public final ArrayList<String> recentUrls = new ArrayList<>();

    public String centralUrl = "";
    public String centralUsername = "";
    public String centralPassword = "";
    public String customerId = "";
    public String clientId = "";
    public String clientSecret = "";

    public final String loginPath = "/oauth2/authorize/central/api/login";
    public final String authorizePath = "/oauth2/authorize/central/api";
    public final String tokenPath = "/oauth2/token";
    /** The CSRF token from the login's cookies. */
    public String statusText = "";
    /** The session id from the login's cookies. */
    public String lastResponse = "";
    /** The authorization code. */
    public String lastError = "";
    public String accessToken = "";
    public String refreshToken = "";
    public long accessTokenExpiry;

    public int repeatIntervalSec = 10;
    public int pollCount;
    public int lastSendTime;
    public int selectedIndex;
    public int retryLimit = 4;
    public int retryCount;
    public int pollIntervalMs = 2000;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final TerminalTickTask tickTask = new TerminalTickTask(this, 0);

    public final View.OnClickListener onMethodClick = new ButtonClickListener(this, 0);
    /** Opens the settings dialog, again after each entry is saved. */
    public final View.OnClickListener onRepeatClick = new ButtonClickListener(this, 10);

    public final String getLogTag() {
        return logTag;
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CentralBinding.inflate(inflater, container);
        binding.urlField.setOnClickListener(onRepeatClick);
        binding.methodField.setOnClickListener(onMethodClick);
        binding.clearInputButton.setOnClickListener(new ButtonClickListener(this, 1));
        binding.recentButton.setOnClickListener(new ButtonClickListener(this, 2));
        binding.clearButton.setOnClickListener(new ButtonClickListener(this, 3));
        binding.repeatButton.setOnClickListener(new ButtonClickListener(this, 4));
        binding.helpButton.setOnClickListener(new ButtonClickListener(this, 5));
        binding.apSpinner.setOnClickListener(new ButtonClickListener(this, 6));
        binding.blinkButton.setOnClickListener(new ButtonClickListener(this, 7));
        binding.locateButton.setOnClickListener(new ButtonClickListener(this, 8));
        binding.toggleButton.setOnClickListener(new ButtonClickListener(this, 9));
        binding.apSpinner.setOnCreateContextMenuListener(this);
        MainActivity.helpTexts.put("Central", binding.root.getContext().getString(R.string.help_central));

        SharedPreferences settings = l().getPreferences(0);
        centralUrl = settings.getString("centralUrl", centralUrl);
        centralUsername = settings.getString("centralUsername", centralUsername);
        centralPassword = settings.getString("centralPassword", centralPassword);
        customerId = settings.getString("centralCustomerId", customerId);
        clientId = settings.getString("centralClientId", clientId);
        clientSecret = settings.getString("centralClientSecret", clientSecret);
        if (centralUrl.length() > 0) {
            binding.urlField.setText(centralUrl);
        }
        try (InputStreamReader reader = new InputStreamReader(requireContext().getAssets().open("central_commands.json"))) {
            HashMap<String, String> commands = new Gson().fromJson(reader, new StringMapTypeToken().getType());
            centralCommandHash.putAll(commands);
        } catch (Exception e) {
            Logger.logException("Exception reading central_commands.json ", e, logTag);
        }
        return binding.root;
    }

    @Override
    public final void H() {
        E = true;
        // The tick reposts itself every pollIntervalMs until I() removes it.
        tickTask.run();
    }

    @Override
    public final void I() {
        E = true;
        uiHandler.removeCallbacks(tickTask);
    }

    /** A long click on the AP button lists the AP names of the BSSID table (LIST BSSIDs). */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        if (view == binding.apSpinner) {
            menu.setHeaderTitle("Select AP");
            ArrayList<String> names = new ArrayList<>();
            for (AccessPoint ap : MainActivity.apList) {
                if (!names.contains(ap.name)) {
                    names.add(ap.name);
                    menu.add(0, 12, 0, ap.name);
                }
            }
        }
    }

    @Override
    public final void w(MenuItem item) {
        if (item.getItemId() == 12 && item.getTitle() != null) {
            binding.apSpinner.setText(item.getTitle().toString());
        }
    }

    public final void saveSettings() {
        l().getPreferences(0).edit()
                .putString("centralUrl", centralUrl)
                .putString("centralUsername", centralUsername)
                .putString("centralPassword", centralPassword)
                .putString("centralCustomerId", customerId)
                .putString("centralClientId", clientId)
                .putString("centralClientSecret", clientSecret)
                .apply();
    }

    /** Appends to the log on the UI thread, whichever thread the text comes from, and scrolls to it. */
    public final void appendOutput(String text) {
        uiHandler.post(() -> {
            binding.logView.append(text);
            binding.outputScroll.post(new TerminalTickTask(this, 1));
        });
    }

    public final void clearInput() {
        binding.pathField.setText("");
    }

    public final void addRecentUrl(String entry) {
        if (!recentUrls.contains(entry)) {
            recentUrls.add(0, entry);
            if (recentUrls.size() > 10) {
                recentUrls.remove(recentUrls.size() - 1);
            }
        }
    }

    /**
     * Sends the command in the method and path fields with the access token. Without a token it logs
     * in first, and with an expired one it refreshes it first: ApiQueryJob sends the command once the
     * token has come.
     */
    public final void sendCommand() {
        try {
            if (accessToken.isEmpty()) {
                appendOutput("\n******** STEP 1 LOGIN TO CENTRAL ********\n");
                JSONObject credentials = new JSONObject();
                credentials.put("username", centralUsername);
                credentials.put("password", centralPassword);
                sendRequest("POST", centralUrl, loginPath, "?client_id=" + clientId, credentials.toString(), false);
            } else if (System.currentTimeMillis() >= accessTokenExpiry) {
                appendOutput("\n****** STEP 4 REFRESH ACCESS TOKEN ******\n");
                String query = "?client_id=" + clientId + "&client_secret=" + clientSecret
                        + "&grant_type=refresh_token&refresh_token=" + refreshToken;
                sendRequest("POST", centralUrl, tokenPath, query, "", false);
            } else {
                String path = binding.pathField.getText().toString();
                if (!path.startsWith("/")) {
                    path = "/" + path;
                }
                String query = (path.contains("?") ? "&" : "?") + "access_token=" + accessToken;
                sendRequest(binding.methodField.getText().toString(), centralUrl, path, query, "", true);
            }
        } catch (Exception e) {
            Logger.logException("Exception sending command ", e, logTag);
        }
    }

    /**
     * Sends one HTTPS request to baseUrl + path + query. A command (isCommand) goes without the login
     * cookies and ends with COMMAND SUCCESS or FAILED; a login step leads to the next one.
     */
    public final void sendRequest(String method, String baseUrl, String path, String query, String body, boolean isCommand) {
        try {
            URL url = new URL(baseUrl + path + query);
            WebRequestTask task = new WebRequestTask(System.currentTimeMillis(), null, new IntHolder(),
                    new ValueHolder(url.openConnection()), new ValueHolder(""), new ValueHolder(""),
                    new ValueHolder(""), this, method, body, path, query, url, isCommand);
            CoroutineLauncher.launch(CoroutineDispatchers.scope, DispatcherTypes.io(), task);
        } catch (Exception e) {
            Log.e(logTag, Logger.format("sendRequest exception ", e));
            appendOutput("\nREQUEST  " + method + "  " + baseUrl + path + "\n" + e + "\n");
        }
    }
}
