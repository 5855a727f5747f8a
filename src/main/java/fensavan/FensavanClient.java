/*
 * Logs in to a server by posting form credentials over HTTPS and records each step of the attempt
 * in MainActivity.logBuffer. The constructor builds a FensavanTrustManager backed by the platform
 * default trust manager, then initHttpClients builds the shared static DefaultHttpClient whose
 * HTTPS sockets check server certificates through that trust manager. login reuses that client, so
 * the constructor must run first. Success is judged by whether the client's cookie store holds any
 * cookie after the post, which sets the static loggedIn flag. getCookieSecondsLeft reads a
 * cookie's expires attribute to report its remaining lifetime.
 */
package fensavan;

import android.annotation.SuppressLint;
import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;

import app.fragments.Logger;

public final class FensavanClient {

    /**
     * Built by the constructor and read by TrustedSocketFactory when initHttpClients creates the
     * HTTPS scheme.
     */
    public final FensavanTrustManager trustManager;
    /**
     * Shared by every login call and replaced each time initHttpClients builds a client; stays
     * null until the first build with serverType fensavan.
     */
    public static DefaultHttpClient httpClient = null;
    /**
     * Set true only by login once the cookie store is non-empty; login never sets it back, while
     * TrustDialogListener resets it to false after rebuilding the client.
     */
    public static boolean loggedIn = false;
    /**
     * Sent as the X-BISCOTTI form field only when longer than two characters, so the empty default
     * is never sent.
     */
    public static String biscottiCookie = "";
    /**
     * Read by login for logging and lifetime checks; nothing in this class assigns it, so it may
     * still be null there.
     */
    public static String sessionCookie;

	/**
	 * initHttpClients builds a client only for the exact value fensavan, while login compares it
	 * ignoring case in its fensavan and amc branches.
	 */
	public static String serverType;
	/**
	 * Default host and credentials; every login call overwrites all three before using them.
	 */
	public static String baseUrl = "https://demo.server.example";
    public static String loginUsername = "username";
    public static String loginPassword = "password";

    /**
     * Sets up the trust manager and initialises the http client used for the cookie login.
     */
    public FensavanClient() {
        // Must be set before initHttpClients runs at the end of the constructor, because that
        // method calls serverType.equals and would throw on null.
        serverType = "fensavan";
        FensavanTrustManager trustManager = new FensavanTrustManager();
		// Back-reference so TrustDialogListener can reach this client through the prompt's trust
		// manager and rebuild httpClient after the user answers.
		trustManager.loginClient = this;
        final String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        try {
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates, and the first returned manager is taken as the X509 one; if anything
            // here throws, defaultTrustManager stays null.
            tmf.init((KeyStore) null);
            trustManager.defaultTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (Exception e) {
        	Logger.logException("Exception initializing trustManagerFactory ", e,  "HttpsTrustManager");
        }
        // Assigned before initHttpClients because TrustedSocketFactory reads
        // loginClient.trustManager to initialise its SSL context.
        this.trustManager = trustManager;

        initHttpClients();
    }

	//Login performed by Apache client
	public static void login(String hostAddress, String adminUser, String adminPassword) {
		// Overwrites the static host and credentials, so the log lines below and any later use see
		// the values of this call.
		baseUrl = hostAddress;
		loginUsername = adminUser;
		loginPassword = adminPassword;

		@SuppressLint("SimpleDateFormat") StringBuilder sb = new StringBuilder("\n\n" + DateFormat.getDateTimeInstance().format(new Date()) +
				"   Cookie Login  " + serverType + "\n   Step 0. Host__"  + FensavanClient.baseUrl +  "__   Username__" + loginUsername + "__ ");
		URL postUrl;
		try {
			postUrl = new URL(baseUrl + "/LOGIN");
			Log.i("HttpsCookieClient", "postUrl " + postUrl.toString());
		} catch (MalformedURLException e) {
			Log.e("HttpsCookieClient", "login attempt " + serverType + " exception making URL " + e);
			sb = sb.append("\n   Step 0. " + e + " host address__" + baseUrl);
			MainActivity.logBuffer.append(sb);
			return;
		}
		try {
			HttpPost httpPost = new HttpPost(postUrl.toString());
			List<NameValuePair> pairs = new ArrayList<>();
			pairs.add(new BasicNameValuePair("credential_0", loginUsername));
			pairs.add(new BasicNameValuePair("credential_1", loginPassword));
			pairs.add(new BasicNameValuePair("destination", "user_info.xml"));
			if (biscottiCookie.length() > 2) {
				pairs.add(new BasicNameValuePair("X-BISCOTTI", biscottiCookie));
			}
			// Encodes the pairs as an application/x-www-form-urlencoded body; an unsupported
			// encoding is caught below as code 3-01.
			httpPost.setEntity(new UrlEncodedFormEntity(pairs));
			// Set-Cookie headers in the response are stored in httpClient's cookie store under the
			// BEST_MATCH policy set in initHttpClients, and the Step 3 check below depends on that
			// store.
			HttpResponse response = httpClient.execute(httpPost);
			InputStream inputStream = response.getEntity().getContent();
			String responseLine = response.getStatusLine().toString();
			sb.append("\n   Step 1. Post URL " + postUrl.toString() + " username " + loginUsername + " Response from server " + responseLine);
			String statusCode = Integer.toString(response.getStatusLine().getStatusCode());
			Log.v("HttpsCookieClient", "cookie for " + serverType + " status line " + response.getStatusLine() + "  " + httpPost);
			// Closing the stream and consuming the entity releases the pooled connection back to
			// the ThreadSafeClientConnManager so the shared client can be reused.
			inputStream.close();
			response.getEntity().consumeContent();

			// The numeric code is compared as text, e.g. 403 becomes "403"; this early return
			// applies only when serverType is fensavan, so an amc 403 continues to the cookie
			// checks.
			if (statusCode.contains("403") && serverType.equalsIgnoreCase("fensavan")) {
				sb = sb.append("\n   Step 1. login attempt failed _" + statusCode + "_  Post URL " + postUrl.toString() + " username " + loginUsername
						+ " Response from server" + responseLine + "Check username, password & timestamps on server & client");
				Log.w("HttpsCookieClient", "Step 1. cookie login attempt failed _" + statusCode + "_  Post URL " + postUrl.toString() + " username " + loginUsername
						+ " Response from server" + responseLine + "Check username, password & timestamps on server & client ");
				MainActivity.logBuffer.append(sb);
				return;
			}
			if (response.headerIterator("Set-Cookie") == null) {
				sb = sb.append("\n   Step 2. login failure " + statusCode + "\n  No cookie returned by server");
				MainActivity.logBuffer.append(sb);
				return;
			}
				// Both server-type branches only log; sessionCookie is null-checked first, so
				// getCookieSecondsLeft here returns either -2 for a cookie without expires= or a
				// seconds difference.
				if (serverType.equalsIgnoreCase("fensavan")) {
					sb.append("\n   Step 2a. login success " + serverType + "  " + statusCode + " with cookie returned by the server\n     " + sessionCookie);
					if (sessionCookie != null) {
						long secLeft = getCookieSecondsLeft(sessionCookie);
						sb.append("\n   Step 2b. " + serverType + " Cookie appears to have " + secLeft + " hours to live.  If this is negative, check server and client clocks");
						Log.v("HttpsCookieClient", "cookie received in the header with " + secLeft + " sec to live. ");

					}
				}
				if (serverType.equalsIgnoreCase("amc")) {
					sb.append("\n   Step 2a. AMC login success " + statusCode + " with cookie returned by the server\n     " + sessionCookie);
					Log.v("HttpsCookieClient", "Step 2a. cookie header amc_ ");
					if (sessionCookie != null) {
						long secLeft = getCookieSecondsLeft(sessionCookie);
						sb.append("\n   Step 2b. AMC Cookie appears to have " + secLeft + " hours to live.  If this is negative, check server and client clocks");
						Log.v("HttpsCookieClient", "cookie received in the header with " + secLeft + " sec to live. ");
					}
			}

			// Success is decided by the store, not the headers: an empty store with status 200
			// logs a Step 3 note and returns, an empty store with any other status falls through
			// to the final append, and a non-empty store sets loggedIn, lists every cookie and
			// returns.
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			if (cookies.isEmpty()) {

				if (statusCode.contains("200")) {
					sb = sb.append("\n   Step 3. " + serverType + " cookie was returned by the server.  But no cookie in the cookie store, probably clock or timezone on server or client");
					MainActivity.logBuffer.append(sb);
					return;
				}
			}
			else {
				sb.append("\n   Step 3. SUCCESS Login was successful and we have a cookie in the cookie store");
				loggedIn = true;
				for (Cookie cookie : cookies) {
					sb.append("\n     Cookie name: " + cookie.getName());
					sb.append("\n     Cookie domain: " + cookie.getDomain());
					sb.append("\n     Cookie path: " + cookie.getPath());
					sb.append("\n     Cookie value: " + cookie.getValue());
					sb.append("\n     Cookie version: " + cookie.getVersion());
					sb.append("\n     Cookie expiration date: " + cookie.getExpiryDate());
				}
				MainActivity.logBuffer.append(sb);
				return;
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("HttpsCookieClient", "doHttpLogin " + serverType + " Exception " + e);
			sb.append("\n  3-01  " + e.toString());
			MainActivity.logBuffer.append(sb);
			return;
		} catch (IllegalArgumentException e) {
			Log.e("HttpsCookieClient", "doHttpLogin " + serverType + " Exception " + e);
			sb.append("\n  3-02  " + e.toString());
			MainActivity.logBuffer.append(sb);
			return;
		} catch (ClientProtocolException e) {
			Log.e("HttpsCookieClient", "doHttpLogin " + serverType + " Exception " + e);
			sb.append("\n  3-03  " + e.toString());
			MainActivity.logBuffer.append(sb);
			return;
		} catch (IOException e) {
			sb.append("\n  3-04  " + e.toString());
			Log.e("HttpsCookieClient", "doHttpLogin " + serverType + " Exception " + e);
			MainActivity.logBuffer.append(sb);
			return;
		} catch (IllegalStateException e) {
			Log.e("HttpsCookieClient", "doHttpLogin " + serverType + " Exception " + e);
			sb.append("\n  3-05  " + e.toString());
			MainActivity.logBuffer.append(sb);
			return;
		}
		// Reached only when the cookie store is empty and the status is not 200; every other path
		// has already appended the buffer and returned.
		try {
			MainActivity.logBuffer.append(sb);
		} catch (Exception e) {
			Logger.logException("Exception doHttpLogin ", e, "HttpsCookieClient");
		}
    }

	/**
	 * Returns seconds from now until the cookie's expires date: -1 for null, -2 when expires= is
	 * absent, 0 when the date cannot be parsed, and a negative count once the date has passed.
	 * Integer division truncates toward zero, so 90,500 ms left gives 90.
	 */
	public static long getCookieSecondsLeft(String cookie) {
		if(cookie == null) {
			return -1;
		}
		if(cookie.indexOf("expires=") == -1) {
			return -2;
		}
		String dateString = " ";
		try {
			// The offset 8 skips the eight characters of expires=. If no ; follows, the next
			// substring throws, the exception is logged, and dateString keeps everything after
			// expires=, which parse can still read because it ignores trailing text.
			dateString = cookie.substring(cookie.indexOf("expires=") + 8);
			dateString = dateString.substring(0, dateString.indexOf(";"));
		} catch (Exception e) {
			Logger.logException("findDateDiff ", e,  "HttpsCookieClient");
		}
		long diff = 0;
		// A dash in the date picks the dd-MMM-yyyy pattern, otherwise dd MMM yyyy is used;
		// Locale.US keeps English day and month names parseable on any device locale.
		if(dateString.contains("-")) {
			@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss zzz", Locale.US);
			try {
				Date endDate = dateFormat.parse(dateString);
				diff = (endDate.getTime() - (new Date()).getTime()) / 1000;
			} catch (ParseException e) {
				Log.e("HttpsCookieClient", "error parsing date with dash format " + e + "  date was " + dateString);
			}
		} else {
			@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			try {
				Date endDate = dateFormat.parse(dateString);
				diff = (endDate.getTime() - (new Date()).getTime()) / 1000;
			} catch (ParseException e) {
				Log.e("HttpsCookieClient", "error parsing date with no-dash format " + e + "  date was " + dateString);
			}
		}
		Log.v("HttpsCookieClient", "date diff " + diff + " sec");
		return diff;
	}

	//http client initialisation, re-iniialisation with a temporary certificate, and re-initialisation with an aceepted certificate
	public final void initHttpClients() {
	    // KeyStore.load(null, null) creates an empty store, which goes to the SSLSocketFactory
	    // superclass while server checks go through the trust manager set in TrustedSocketFactory;
	    // if creation fails, trustStore may stay null and is still passed on.
	    KeyStore trustStore = null;

        try {
            trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
		} catch (NoSuchAlgorithmException e) {
			Log.e("HttpsCookieClient", "initialiseHttpClients key store exception " + e);
		} catch (CertificateException e) {
			Log.e("HttpsCookieClient", "initialiseHttpClients key store exception " + e);
		} catch (IOException e) {
			Log.e("HttpsCookieClient", "initialiseHttpClients key store exception " + e);
		} catch (KeyStoreException e) {
			Log.e("HttpsCookieClient", "initialiseHttpClients key store exception " + e);
		}
        // For any other serverType value httpClient keeps whatever it held before this call.
        if(serverType.equals("fensavan")) {
            // Register the https scheme
            try {
                // Only https on default port 443 is registered, so URLs without a port connect to
                // 443 and plain http URLs have no scheme in this client.
                Scheme httpsScheme = new Scheme("https", new TrustedSocketFactory(this, trustStore), 443);
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(httpsScheme);
                BasicHttpParams params = new BasicHttpParams();
                ThreadSafeClientConnManager connMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
                // Each call creates a new client with a fresh empty cookie store, so cookies from
                // an earlier login are dropped when the client is rebuilt after a trust prompt.
                httpClient = new DefaultHttpClient(connMgr, params);
                // Consume the set cookie header
                BasicCookieStore cookieStore = new BasicCookieStore();
                httpClient.setCookieStore(cookieStore);
                // BEST_MATCH lets the client choose the cookie specification from the format of
                // each Set-Cookie header.
                httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BEST_MATCH);
                /*Set http headers, first the user agent header */
                httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "Mozilla/5.0 (Linux; Android 4.0.4; Galaxy Nexus Build/IMM76B)" + "AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 MobileSafari/535.19");
                // Consume the set cookie header
                httpClient.addResponseInterceptor(new FensavanCookieInterceptor());
                httpClient.setRedirectHandler(new FensavanRedirectHandler());
            } catch (Exception e) {
                Logger.logException("fensavan Http Client initialising exception ", e, "HttpsCookieClient" );
            }
        }
    }
}
