package valrerel;

import android.os.AsyncTask;

/**
 * The Gaussian-process calibration that the main tick starts once the site's APs and floor plan are
 * in: SshCalibrationTask's mode-0 maths (the mean and sigma grids per AP and band), logged under
 * taskName.
 */
public final class GaussianCalcTask extends AsyncTask<Integer, Void, Object> {
    public String taskName;
    public final SshCalibrationTask calibration = new SshCalibrationTask();

    @Override
    public void onPreExecute() {
        calibration.owner = taskName;
        calibration.onPreExecute();
    }

    @Override
    public Object doInBackground(Integer... params) {
        return calibration.doInBackground(params);
    }

    @Override
    public void onPostExecute(Object result) {
        calibration.onPostExecute(result);
    }
}
