/*
 * Estimates a device's position on a site map by scoring every grid cell against per-access-point
 * Gaussian calibration grids for two radios. calculateGaussianPosition reads shared state from
 * MainActivity: the access point list, the current RSSI matrix, the reading history, the mean and
 * variance grids and the site size. It writes back three results: the best cell for radio 1 alone,
 * the best cell for both radios summed, and a weighted average of recent radio-1 estimates kept in
 * positions. It then appends a ScanSample carrying the smoothed position. Any exception is caught
 * and logged instead of propagating.
 */
package valrerel;

import fensavan.AccessPoint;
import fensavan.ScanSample;

import app.fragments.Logger;

import android.util.Log;

import com.valrorio.arubautilities.MainActivity;

import java.util.ArrayList;
import java.util.Date;

public final class GaussianPositioner {
    /**
     * Ring of the ten most recent radio-1 estimates in map pixels, newest at index 0; it starts at
     * zeros and persists across calls.
     */
    public static final double[][] positions = new double[10][2];
    /**
     * Only the first five entries carry weight, so smoothing averages the five newest estimates
     * equally; early calls are pulled toward the origin by the initial zeros.
     */
    public static final double[] weights = {0.2, 0.2, 0.2, 0.2, 0.2, 0.0, 0.0, 0.0, 0.0, 0.0};

    public static double offsetReading(double reading) {
        // Zero marks a missing reading and stays zero; other readings shift by +100, e.g. -70
        // becomes 30.
        double adjustedRssi = reading == 0.0d ? 0.0d : reading + 100.0d;
        // Readings below -100 clamp to 0 and so count as missing, e.g. -110 gives 0.
        return adjustedRssi < 0.0d ? 0.0d : adjustedRssi;
    }

    public static void calculateGaussianPosition() {
        int best_grid_index_i = 0;
        int best_grid_index_j = 0;
        double best_density_i = 0.0d;
        double bestDensityJoint = 0.0d;
        try {
            // Copying the list fixes numberOfAPs and the order used for every array below, even if
            // the shared list changes during the call.
            ArrayList<AccessPoint> apList = new ArrayList(MainActivity.accessPoints);

            int numberOfAPs = apList.size();

            // size of one grid cell in map pixels
            int pixels_per_meter = MainActivity.siteMode == 0 ? 6 : 2;
            // Cell counts truncate; a 600-pixel-wide site in mode 0 gives 100 columns, and in any
            // other mode 300.
            int grid_width = (int) (MainActivity.siteWidth / ((double) pixels_per_meter));
            int grid_height = (int) (MainActivity.siteHeight / ((double) pixels_per_meter));

            double[][] testVector;
            ArrayList<double[][]> lastNReadings;
            int maxNumberReadings = MainActivity.maxNumberReadings;

            int rssiOffset;
            rssiOffset = MainActivity.rssiOffset;

                double[][] convertedTestVector;
                double[][] meanReadings;
                double[] iArray = new double[numberOfAPs];
                double[] pArray = new double[numberOfAPs];
                ArrayList<double[][]> gp_mu_output_maps_i = MainActivity.muMatrixListA;
                ArrayList<double[][]> gp_std_dev_output_maps_i = MainActivity.sigMatrixListA;
                ArrayList<double[][]> gp_mu_output_maps_j = MainActivity.muMatrixListB;
                ArrayList<double[][]> gp_std_dev_output_maps_j = MainActivity.sigMatrixListB;
                if (MainActivity.matricesReady) {
                    if (MainActivity.rssiMatrix != null) {
                        int ap_index;

                        for (ap_index = 0; ap_index < numberOfAPs; ap_index++) {
                            // Only access points with nonzero radio-1 power get a nonzero entry,
                            // and only those take part in the radio-1 density below.
                            if (((AccessPoint) apList.get(ap_index)).radio1Power != 0.0f) {
                                iArray[ap_index] = ((AccessPoint) apList.get(ap_index)).radio1Power;
                            }
                        }
                        for (ap_index = 0; ap_index < numberOfAPs; ap_index++) {
                            if (((AccessPoint) apList.get(ap_index)).radio2Power != 0.0f) {
                                pArray[ap_index] = ((AccessPoint) apList.get(ap_index)).radio2Power;
                            }
                        }

                        int i;
                        int j;
                        convertedTestVector = new double[numberOfAPs][2];
                        testVector = MainActivity.rssiMatrix;
                            lastNReadings = new ArrayList();
                            lastNReadings = MainActivity.rssiHistory;
                            // Every history entry must have one row per access point; one mismatch
                            // clears the whole shared history and ends the call with no estimate.
                            for (i = 0; i < lastNReadings.size(); i++) {
                                if (((double[][]) lastNReadings.get(i)).length != numberOfAPs) {
                                    Log.w("GaussianProcess", "mlastNReadings had a reading wrong length " + ((double[][]) lastNReadings.get(i)).length + " number of APs is " + numberOfAPs);
                                    lastNReadings.clear();
                                    return;
                                }
                            }
                        meanReadings = new double[numberOfAPs][2];
                        for (i = 0; i < 2; i++) {
                            for (int k = 0; k < convertedTestVector.length; k++) {
                                try {
                                    // Column 0 holds radio-1 readings and column 1 radio-2
                                    // readings; the offset applies only to non-missing values, so
                                    // -70 with an rssiOffset of 5 becomes 35.
                                    convertedTestVector[k][i] = offsetReading(testVector[k][i]);
                                    if (convertedTestVector[k][i] != 0.0d) {
                                        convertedTestVector[k][i] = convertedTestVector[k][i] + ((double) rssiOffset);
                                    }
                                } catch (Exception e) {
                                    Log.e("GaussianProcess", "Exception initializing convertedTestVector " + e);
                                }
                            }
                        }
                            if (lastNReadings.size() > maxNumberReadings) {
                                // Keeps only the first maxNumberReadings entries and drops the
                                // rest from the shared list.
                                lastNReadings.subList(maxNumberReadings, lastNReadings.size()).clear();
                            }
                        int lastNReading = lastNReadings.size() - 1;
                            if (lastNReading == -1) {
                                Log.w("GaussianProcess", "mlastNReadings was empty, returning");
                                return;
                            }

                        for (i = 0; i < ((double[][]) lastNReadings.get(0)).length; i++) {
                            double[] maxRssi = new double[]{0.0d, 0.0d};
                            double[] rssiSum = new double[]{0.0d, 0.0d};
                            int[] nonZeroRssi = new int[]{0, 0};

                            for (j = 0; j < 2; j++) {
                                for (int k = 0; k < lastNReadings.size(); k++) {
                                    if (((double[][]) lastNReadings.get(k)).length == ((double[][]) lastNReadings.get(0)).length) {
                                        maxRssi[j] = Math.max(maxRssi[j], offsetReading(((double[][]) lastNReadings.get(k))[i][j]));
                        if (offsetReading(((double[][]) lastNReadings.get(k))[i][j]) != 0.0d) {
                                rssiSum[j] = rssiSum[j] + offsetReading(((double[][]) lastNReadings.get(k))[i][j] + ((double) rssiOffset));
                                nonZeroRssi[j] = nonZeroRssi[j] + 1;
                                        }
                                    }
                                }
                            if (nonZeroRssi[j] != 0) {
                        meanReadings[i][j] = rssiSum[j] / ((double) nonZeroRssi[j]);
                    } else {
                        meanReadings[i][j] = 0.0d;
                    }
                            }
                        }

                        MainActivity activity = MainActivity.instance;
                        int bestIndexI = 0;
                        int bestIndexJ = 0;
                        for (int grid_i = 0; grid_i < grid_width; grid_i++) {
                            for (int grid_j = 0; grid_j < grid_height; grid_j++) {
                                double density_i = 0.0d;

                                for (int a_index = 0; a_index < numberOfAPs; a_index++) {
                                    if (iArray[a_index] != 0.0d) {
                                        // Calibration lists are indexed by access-point position,
                                        // so they must follow the same order as the access point
                                        // list, and each grid must cover grid_width by grid_height
                                        // cells.
                                        double[][] mu = gp_mu_output_maps_i.get(a_index);
                                        double[][] variance = gp_std_dev_output_maps_i.get(a_index);
                                        double diff = convertedTestVector[a_index][0] - mu[grid_i][grid_j];
                                        // Normal density of the reading under the cell's mean,
                                        // with the map value used as the variance; with reading
                                        // 30, mean 30 and variance 4 this gives about 0.1995.
                                        double likelihood = 1.0d / Math.sqrt(6.2831853d * variance[grid_i][grid_j]) * Math.exp(-(diff * diff) / (variance[grid_i][grid_j] * 2.0d));
                                        if (convertedTestVector[a_index][0] != 0.0d) {
                                            // Each likelihood is weighted by the reading itself,
                                            // so stronger signals count more; the example above
                                            // adds about 5.98.
                                            density_i += likelihood * convertedTestVector[a_index][0];
                                        }
                                    }
                                }
                                double density_j = 0.0d;

                                for (int a_index2 = 0; a_index2 < numberOfAPs; a_index2++) {
                                    if (pArray[a_index2] != 0.0d) {
                                        double[][] mu = gp_mu_output_maps_j.get(a_index2);
                                        double[][] variance = gp_std_dev_output_maps_j.get(a_index2);
                                        double diff = convertedTestVector[a_index2][1] - mu[grid_i][grid_j];
                                        double likelihood = 1.0d / Math.sqrt(variance[grid_i][grid_j] * 6.2831853d) * Math.exp(-(diff * diff) / (variance[grid_i][grid_j] * 2.0d));
                                        if (convertedTestVector[a_index2][1] != 0.0d) {
                                            density_j += likelihood * convertedTestVector[a_index2][1];
                                        }
                                    }
                                }
                                // Strict comparison keeps the first cell scanned on ties; if every
                                // density is 0, the result stays at cell (0, 0).
                                if (density_i > best_density_i) {
                                    bestIndexI = grid_i;
                                    bestIndexJ = grid_j;
                                    best_density_i = density_i;
                                }
                                // The joint score adds radio-2 evidence to radio 1 and is tracked
                                // separately from the radio-1-only best.
                                if (density_i + density_j > bestDensityJoint) {
                                    best_grid_index_i = grid_i;
                                    best_grid_index_j = grid_j;
                                    bestDensityJoint = density_i + density_j;
                                }
                            }
                        }
                        // Multiplying the cell index by the cell size converts it back to map
                        // pixels, e.g. cell 10 in mode 0 is pixel 60.
                        MainActivity.gaussianPositionX = bestIndexI * pixels_per_meter;
                        MainActivity.gaussianPositionY = bestIndexJ * pixels_per_meter;
                        MainActivity.jointPositionX = best_grid_index_i * pixels_per_meter;
                        MainActivity.jointPositionY = best_grid_index_j * pixels_per_meter;
                        // shift the position history and put the newest estimate first
                        for (int k = 9; k > 0; k--) {
                            positions[k][0] = positions[k - 1][0];
                            positions[k][1] = positions[k - 1][1];
                        }
                        // Only the radio-1 estimate enters the smoothing history; the joint
                        // estimate is not smoothed.
                        positions[0][0] = (double) (bestIndexI * pixels_per_meter);
                        positions[0][1] = (double) (bestIndexJ * pixels_per_meter);

                        double mean_i = 0.0d;
                        double mean_j = 0.0d;
                        for (int k = 0; k < 10; k++) {
                            mean_i += positions[k][0] * weights[k];
                            mean_j += positions[k][1] * weights[k];
                        }
                        // Starting from all-zero history, a first estimate of (60, 30) gives a
                        // smoothed position of (12, 6).
                        MainActivity.smoothedPositionX = (float) mean_i;
                        MainActivity.smoothedPositionY = (float) mean_j;

                        ScanSample newSample = new ScanSample(new Date(), MainActivity.siteId, MainActivity.siteWidth, MainActivity.siteHeight, 0.0f, 0.0f, MainActivity.smoothedPositionX, MainActivity.smoothedPositionY, 0.0f, 0.0f, 0.0d, 0.0d, null, 0, 0, -99);
                        // Each successful call appends one sample with the smoothed position to
                        // the shared list.
                        MainActivity.scanSamples.add(newSample);
                        return;
                    }
                }
                // Reached only when the calibration matrices are not ready or there is no current
                // RSSI matrix.
                Log.w("GaussianProcess", "calculateGaussianPosition started while validGaussianCalibration is false or testVector null, returning");
        } catch (Exception e2) {
            Logger.logException("Exception in calculateGaussianPosition ", e2, "GaussianProcess");
        }
    }
}
