/*
 * Coroutine block that makes one HTTPS request on a connection already held in connectionHolder,
 * then hands the outcome to ApiQueryJob. invoke and create copy every captured value into a fresh
 * task, and create stores the coroutine scope in result. invokeSuspend does the work: it sets
 * timeouts and JSON headers, adds the CSRF token and session cookie unless skipAuth is set, and
 * writes the body for POST. It then reads the status and body, takes auth_code or the access and
 * refresh tokens from successful JSON bodies, and keeps new csrftoken and session values from
 * Set-Cookie headers. Results pass through the shared holders, whose final values go to
 * ApiQueryJob on the IO dispatcher.
 */
package app.api;

import kotlin.jvm.functions.Function2;

import android.util.Log;

import app.checks.ExpressionChecks;
import app.lang.IntHolder;
import util.box.ValueHolder;

import app.events.EventSink;
import app.continuations.Resumable;
import app.units.VoidValue;
import app.tasks.SuspendingBlock;

import kotlinx.coroutines.CoroutineDispatcher;
import app.eventloop.DispatcherTypes;
import app.eventloop.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import app.text.TextCharsets;
import app.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public final class WebRequestTask extends SuspendingBlock implements Function2 {
    /**
     * Must already hold an HttpsURLConnection that has not connected, because timeouts and request
     * headers are set on it here.
     */
    public final ValueHolder connectionHolder;
    public final boolean skipAuth;
    public final CentralFragment terminal;
    /**
     * Grows by one line per request header, appended after whatever text it already holds.
     */
    public final ValueHolder headerLog;
    public final String method;
    public final URL url;
    public final String payload;
    /**
     * Output holders written by invokeSuspend. errorHolder receives the exception text and is left
     * as it was when no exception occurs.
     */
    public final IntHolder responseCodeHolder;
    public final ValueHolder responseBodyHolder;
    public final ValueHolder errorHolder;
    public final long timestamp;
    /**
     * payloadType, queryName and timestamp are not used by the request itself; they are passed
     * through to ApiQueryJob.
     */
    public final String payloadType;
    public final String queryName;
    /**
     * The CoroutineScope given to create, later used to launch ApiQueryJob.
     */
    public Object result;


    public WebRequestTask(long timestamp, Resumable continuation, IntHolder responseCodeHolder, ValueHolder connectionHolder, ValueHolder headerLog, ValueHolder responseBodyHolder, ValueHolder errorHolder, CentralFragment terminal, String method, String payload, String payloadType, String queryName, URL url, boolean skipAuth) {
        super(continuation);
        this.connectionHolder = connectionHolder;
        this.skipAuth = skipAuth;
        this.terminal = terminal;
        this.headerLog = headerLog;
        this.method = method;
        this.url = url;
        this.payload = payload;
        this.responseCodeHolder = responseCodeHolder;
        this.responseBodyHolder = responseBodyHolder;
        this.errorHolder = errorHolder;
        this.timestamp = timestamp;
        this.payloadType = payloadType;
        this.queryName = queryName;
    }

    @Override
    public final Object invoke(Object from, Object to) {
        // Builds a fresh task for the given scope and continuation and runs its invokeSuspend
        // straight away; the unit value is returned in every case.
        WebRequestTask task = (WebRequestTask) create((CoroutineScope) from, (Resumable) to);
        VoidValue unit = VoidValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Resumable create(Object obj, Resumable to) {
        ValueHolder connectionHolder = this.connectionHolder;
        ValueHolder headerLog = this.headerLog;
        URL url = this.url;
        String payload = this.payload;
        IntHolder responseCodeHolder = this.responseCodeHolder;
        ValueHolder responseBodyHolder = this.responseBodyHolder;
        ValueHolder errorHolder = this.errorHolder;
        long timestamp = this.timestamp;
        boolean skipAuth = this.skipAuth;
        // The copy gets the same holder objects, so anything it writes is visible through the
        // holders the caller passed in.
        WebRequestTask task = new WebRequestTask(timestamp, to, responseCodeHolder, connectionHolder, headerLog, responseBodyHolder, errorHolder, terminal, method, payload, payloadType, queryName, url, skipAuth);
        task.result = obj;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ValueHolder errorHolder = this.errorHolder;
        ValueHolder responseBodyHolder = this.responseBodyHolder;
        URL url = this.url;
        String method = this.method;
        ValueHolder headerLog = this.headerLog;
        IntHolder responseCodeHolder = this.responseCodeHolder;
        String payload = this.payload;
        ValueHolder connectionHolder = this.connectionHolder;
        CentralFragment terminal = this.terminal;
        boolean skipAuth = this.skipAuth;
        String payloadType = this.payloadType;
        String queryName = this.queryName;
        long timestamp = this.timestamp;
        EventSink.rethrowFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.result;
        // The connect attempt waits up to 8 s and each read up to 10 s; a timeout throws and is
        // recorded by the catch below.
        try {
            ((HttpsURLConnection) connectionHolder.value).setConnectTimeout(8000);
            ((HttpsURLConnection) connectionHolder.value).setReadTimeout(10000);
            ((HttpsURLConnection) connectionHolder.value).addRequestProperty("Content-Type", "application/json; charset=UTF-8");
            ((HttpsURLConnection) connectionHolder.value).addRequestProperty("Accept", "application/json");
            // statusText carries the CSRF token and lastResponse the session id, both filled from
            // Set-Cookie further down. Example: with token "abc" and session "xyz", the request
            // gets X-CSRF-Token: abc and Cookie: session=xyz. If either is empty, or skipAuth is
            // set, neither header is added.
            String csrfToken = terminal.statusText;
            String sessionId = terminal.lastResponse;
            if (!skipAuth && !ExpressionChecks.areEqual(csrfToken, "") && !ExpressionChecks.areEqual(sessionId, "")) {
                ((HttpsURLConnection) connectionHolder.value).addRequestProperty("X-CSRF-Token", csrfToken);
                StringBuilder sb = new StringBuilder();
                sb.append("session=");
                sb.append(sessionId);
                ((HttpsURLConnection) connectionHolder.value).addRequestProperty("Cookie", sb.toString());
            } else {
                Log.w(terminal.getLogTag(), "sendQuery cannot add csrfToken or sessionId as they are not available");
            }
            Map<String, List<String>> reqProperties = ((HttpsURLConnection) connectionHolder.value).getRequestProperties();
            ExpressionChecks.checkNotNullExpressionValue("reqProperties", reqProperties);
            // Each header entry is appended as its toString followed by a newline, giving one line
            // per header name with its values.
            for (Map.Entry entry : reqProperties.entrySet()) {

                String header = (String) headerLog.value + entry + "\n";
                headerLog.value = (Object) header;
            }
            ((HttpsURLConnection) connectionHolder.value).setDoInput(true);
            Log.d(terminal.getLogTag(), "sendQuery " + method + " to URL: " + url + " with payload: " + payload);
            // Only POST sets the request method and writes a body; any other method value is not
            // applied here and sends no body.
            if (method.equals("POST")) {
                // An empty POST body gets an explicit Content-Length of 0.
                if (payload.length() == 0) {
                    Log.d(terminal.getLogTag(), "sendQuery POST with no body ");
                    ((HttpsURLConnection) connectionHolder.value).addRequestProperty("Content-Length", "0");
                }
                ((HttpsURLConnection) connectionHolder.value).setRequestMethod("POST");
                ((HttpsURLConnection) connectionHolder.value).setDoOutput(true);

                // getOutputStream opens the connection, so every header has to be added before
                // this point.
                OutputStream outputStream = ((HttpsURLConnection) connectionHolder.value).getOutputStream();
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                Charset charset = TextCharsets.UTF_8;
                byte[] bytes = payload.getBytes(charset);
                ExpressionChecks.checkNotNullExpressionValue("this as java.lang.String).getBytes(charset)", bytes);
                bufferedOutputStream.write(bytes);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            }

            // For requests without a body, getResponseCode is where the request is actually sent.
            // It blocks until the status arrives or the timeouts expire.
            responseCodeHolder.value = ((HttpsURLConnection) connectionHolder.value).getResponseCode();

            Log.d(terminal.getLogTag(), "sendQuery responseCode " + responseCodeHolder.value);
            int responseCode = responseCodeHolder.value;
            // Any 2xx code reads the body from getInputStream; every other code reads
            // getErrorStream instead.
            if (200 <= responseCode && responseCode <= 299) {
                InputStream inputStream = ((HttpsURLConnection) connectionHolder.value).getInputStream();
                ExpressionChecks.checkNotNullExpressionValue("urlConnection.inputStream", inputStream);
                Charset charset = TextCharsets.UTF_8;
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                String readText = EventSink.readText(bufferedReader);
                responseBodyHolder.value = readText;
                // A success body must be a JSON object. Otherwise the JSONObject constructor
                // throws into the catch, with the raw text already kept in responseBodyHolder.
                JSONObject jsonObject = new JSONObject((String) responseBodyHolder.value);
                // The test is a substring match on the raw text, so "auth_code" anywhere in the
                // body picks this branch, and get then needs it as a top-level key. auth_code is
                // checked before access_token and takes precedence.
                if (TextUtils.contains((CharSequence) responseBodyHolder.value, "auth_code")) {
                    String authCode = jsonObject.get("auth_code").toString();
                    terminal.getClass();
                    ExpressionChecks.checkNotNullParameter("<set-?>", authCode);
                    terminal.lastError = authCode;
                    Log.d(terminal.getLogTag(), "sendQuery auth_code received");
                } else if (TextUtils.contains((CharSequence) responseBodyHolder.value, "access_token")) {
                    String accessToken = jsonObject.get("access_token").toString();
                    terminal.getClass();
                    ExpressionChecks.checkNotNullParameter("<set-?>", accessToken);
                    terminal.accessToken = accessToken;
                    String refreshToken = jsonObject.get("refresh_token").toString();
                    ExpressionChecks.checkNotNullParameter("<set-?>", refreshToken);
                    terminal.refreshToken = refreshToken;
                    // The access_token branch also needs refresh_token and expires_in keys.
                    // expires_in is multiplied by 1000 and added to the current time in
                    // milliseconds; for example, 3600 puts the expiry 3,600,000 ms from now.
                    terminal.accessTokenExpiry = Integer.parseInt(jsonObject.get("expires_in").toString()) * 1000L + System.currentTimeMillis();
                    Log.d(terminal.getLogTag(), "sendQuery access_token and refresh_token received  expiry " + terminal.accessTokenExpiry + "    time now " + System.currentTimeMillis() + "  ttl " + (terminal.accessTokenExpiry - System.currentTimeMillis()));
                }
            } else {
                InputStream errorStream = ((HttpsURLConnection) connectionHolder.value).getErrorStream();
                ExpressionChecks.checkNotNullExpressionValue("urlConnection.errorStream", errorStream);
                Charset charset = TextCharsets.UTF_8;
                InputStreamReader errorStreamReader = new InputStreamReader(errorStream, charset);
                BufferedReader bufferedReader = new BufferedReader(errorStreamReader, 8192);
                String readText = EventSink.readText(bufferedReader);
                responseBodyHolder.value = readText;
            }
            // Keep the CSRF token and session id handed out in Set-Cookie headers
            if (((HttpsURLConnection) connectionHolder.value).getHeaderField("Set-Cookie") != null) {
                Map<String, List<String>> headerFields = ((HttpsURLConnection) connectionHolder.value).getHeaderFields();
                ExpressionChecks.checkNotNullExpressionValue("urlConnection.headerFields", headerFields);
                // An entry is chosen when its text contains "Set-Cookie". Its values are joined
                // with ";" and split again, so each cookie attribute is checked on its own;
                // "csrftoken=abc; Path=/" gives the parts "csrftoken=abc" and " Path=/". This runs
                // for error responses too.
                for (Map.Entry entry : headerFields.entrySet()) {
                    if (TextUtils.contains(entry.toString(), "Set-Cookie")) {
                        StringBuilder cookieText = new StringBuilder();
                        for (Object value : (List) entry.getValue()) {
                            cookieText.append(value).append(";");
                        }
                        List cookieParts = TextUtils.split(cookieText.toString(), new String[]{";"});
                        Iterator it = ((Iterable) cookieParts).iterator();
                        while (it.hasNext()) {
                            String part = (String) it.next();
                            if (TextUtils.contains(part, "csrftoken=")) {
                                // 10 is the length of "csrftoken=" and 8 the length of "session=",
                                // so "csrftoken=abc" stores "abc". A later matching part
                                // overwrites an earlier one.
                                String substring = part.substring(TextUtils.indexOf(0, 6, part, "csrftoken=", false) + 10);
                                ExpressionChecks.checkNotNullExpressionValue("this as java.lang.String).substring(startIndex)", substring);
                                terminal.statusText = substring;
                                Log.d(terminal.getLogTag(), "sendQuery CSRF token received");
                            } else if (TextUtils.contains(part, "session=")) {
                                String substring = part.substring(TextUtils.indexOf(0, 6, part, "session=", false) + 8);
                                ExpressionChecks.checkNotNullExpressionValue("this as java.lang.String).substring(startIndex)", substring);
                                terminal.lastResponse = substring;
                                Log.d(terminal.getLogTag(), "sendQuery session ID received");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including timeouts, JSON errors and stream failures, is logged and
            // its text stored in errorHolder. Control still reaches the ApiQueryJob launch below.
            Log.e(terminal.getLogTag(), "sendQuery exception " + e + " " + e.getStackTrace());
            errorHolder.value = e.toString();
        } finally {
            ((HttpsURLConnection) connectionHolder.value).disconnect();
        }
        // ApiQueryJob is launched in the scope from create on the IO dispatcher, after the
        // connection has been disconnected, and gets the final holder values. A failed request is
        // signalled to it only through the error text.
        CoroutineDispatcher io = DispatcherTypes.io();
        CoroutineLauncher.launch(scope, io, new ApiQueryJob(timestamp, null, responseCodeHolder.value, (HttpsURLConnection) connectionHolder.value, (String) responseBodyHolder.value, (String) headerLog.value, (String) errorHolder.value, terminal, method, payload, payloadType, queryName, url, skipAuth));

        return VoidValue.INSTANCE;
    }


}
