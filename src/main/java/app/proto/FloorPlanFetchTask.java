/*
 * Downloads one image path from floorplanPort through AleRequestTask.open and read, decodes it
 * with BitmapFactory off the UI thread, and on success stores the bitmap in
 * FloorPlanFragment.floorPlanBitmap with its size in httpStatusDetail.
 */
package app.proto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.fragments.Logger;

/** Fetches a floor's image from the ALE server (port floorplanPort) into FloorPlanFragment.floorPlanBitmap. */
public final class FloorPlanFetchTask extends AsyncTask<String, Void, Bitmap> {

    @Override
    protected Bitmap doInBackground(String... paths) {
        try {
            byte[] image = AleRequestTask.read(AleRequestTask.open(FloorPlanFragment.floorplanPort, paths[0], 20000));
            // decodeByteArray returns null for bytes it cannot decode, which onPostExecute skips
            // like a failure but without any status message.
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        } catch (Exception e) {
            Logger.logException("Exception fetching floor plan " + paths[0] + " ", e, "FragmentAle");
            FloorPlanFragment.httpStatusDetail = "floor plan failed " + e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            FloorPlanFragment.floorPlanBitmap = bitmap;
            FloorPlanFragment.httpStatusDetail = "floor plan " + bitmap.getWidth() + " x " + bitmap.getHeight();
        }
    }
}
