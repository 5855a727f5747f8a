/*
 * Runs one command line as an operating system process off the UI thread and streams its combined
 * output back to the PingFragment line by line. runPing creates the task, sets tag and fragment,
 * and submits it. onPreExecute registers it in PingFragment.runningTasks, doInBackground reads the
 * process, and onProgressUpdate appends each line. onPostExecute or onCancelled unregisters it.
 * doInBackground returns the PING_FINISHED marker, which the fragment shows as a prompt.
 */
package app.forms.config;

import app.fragments.Logger;

import android.os.AsyncTask;
import android.util.Log;

import com.valrorio.arubautilities.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class PingTask extends AsyncTask {
  public String tag;
  public Process process;
  public PingFragment fragment;

  @Override
  public final Object doInBackground(Object[] returnStatus) {
    final String[] paramArrayOfString = (String[])returnStatus;
    String str1 = tag;
    try {
      // The arguments are joined with a leading space only for the debug log; ProcessBuilder gets
      // the array itself, so no shell parses it.
      String str2 = "";
      for (String str3 : paramArrayOfString) {
        str2 = str2 + " " + str3;
      }
      Log.d(str1, "cmd line " + str2);
      ProcessBuilder localProcessBuilder = new ProcessBuilder(paramArrayOfString);
  
      // Error output is merged into standard output, so the process's error messages reach the
      // output view too.
      localProcessBuilder.redirectErrorStream(true);
      this.process = localProcessBuilder.start();
      BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
  
      // Reading stops at end of stream or once the task is cancelled; each line goes to
      // onProgressUpdate on the UI thread.
      for (String readLine = null; ((readLine = localBufferedReader.readLine()) != null) && (!isCancelled()); ) {
        publishProgress(new String[] { readLine });
      }
      localBufferedReader.close();
      try {
        this.process.destroy();
      } catch (Exception localException) {
        Log.w(str1, "pingAsyncTask destroyProcess " + localException);
      }
    }
    catch (Exception localException) {
      Logger.logException("Exception making process ping ", localException, str1);
    }

    return "PING_FINISHED";
  }

  @Override
  public final void onPostExecute(Object paramObject) {
    String str = (String)paramObject;
    // AsyncTask calls this only for tasks that were not cancelled; cancelled ones are unregistered
    // in onCancelled instead.
    PingFragment.runningTasks.remove(this);
    this.fragment.runButton.setBackgroundResource(R.drawable.button_background);
    this.fragment.runButton.setText("Run");
    this.fragment.appendResult("\n" + str);
  }

  @Override
  public final void onCancelled(Object paramObject) {
    PingFragment.runningTasks.remove(this);
    super.onCancelled(paramObject);
  }

  @Override
  public final void onPreExecute() {
    // A task without a fragment is not tracked, so cancelRunningTasks cannot reach it.
    if (this.fragment != null) {
      this.fragment.runButton.setBackgroundResource(R.drawable.button_clicked_background);
      PingFragment.runningTasks.add(this);
    }
  }

  @Override
  public final void onProgressUpdate(Object[] paramArrayOfObject) {
    String[] paramArrayOfString = (String[])paramArrayOfObject;
    this.fragment.appendResult(paramArrayOfString[0] + "\n");
  }
}
