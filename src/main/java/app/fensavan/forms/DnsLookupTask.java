/*
 * Resolves a host name or literal address in the background and formats every address found. It
 * then appends that text plus the prompt to the fragment's output and resets the run button. While
 * running, the task is listed in DnsFragment.history so cancelTasks can reach it; onPreExecute
 * adds it, and onPostExecute or onCancelled removes it, all on the main thread.
 */
package app.fensavan.forms;

import app.fragments.Logger;

import android.os.AsyncTask;
import android.util.Log;

import com.valrorio.arubautilities.R;

import java.net.InetAddress;

public final class DnsLookupTask extends AsyncTask {
    public String logTag;
    public DnsFragment fragment;

    @Override
    public final Object doInBackground(Object[] objArr) {
        String[] strArr = (String[]) objArr;
        InetAddress[] inetAddressArr = null;
        try {
            inetAddressArr = InetAddress.getAllByName(strArr[0]);
        } catch (Exception e12) {
            // On failure a notice naming the host is returned, so the output shows it before
            // the prompt.
            String logTag = this.logTag;
            String message = Logger.errorMessage("Exception getting IP address ", e12);
            Log.e(logTag, message);
            return "Could not resolve " + strArr[0] + "\n";
        }




        // Each address becomes one numbered line: number, two spaces, address, two spaces, host
        // name. getHostName may trigger a reverse lookup, still off the main thread.
        StringBuilder str = new StringBuilder("");


        if (inetAddressArr != null) {
            int ia_length = inetAddressArr.length;
            int msgCounter = 1;
            for (int i = 0; i < ia_length; i++) {
                final InetAddress x = inetAddressArr[i];
                str.append(msgCounter + "  " + x.getHostAddress() + "  " +
                        x.getHostName() + "\n");
                msgCounter++;
            }
        }
        return str.toString();
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        DnsFragment.history.remove(this);
        fragment.runButton.setBackgroundResource(R.drawable.custombutton);
        fragment.runButton.setText("Run");



        // The result and the prompt are appended together, so each lookup's output ends with a
        // fresh prompt.
        fragment.appendOutput(str + fragment.outputPrefix);


    }

    @Override
    public final void onCancelled(Object obj) {
        DnsFragment.history.remove(this);
        super.onCancelled(obj);
    }

    @Override
    public final void onPreExecute() {
        // The red background marks a running lookup until onPostExecute or the reset button
        // restores it.
        fragment.runButton.setBackgroundResource(R.drawable.custombutton_red);
        DnsFragment.history.add(this);

    }
}
