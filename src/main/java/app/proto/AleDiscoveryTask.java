/*
 * Runs three GETs in a fixed order (campuses, buildings, floors) because each later pass looks up
 * names in the map the earlier one filled. A failure in any pass drops the whole result:
 * doInBackground returns null, the error goes to httpStatusDetail, and the previous floor list
 * stays in place. presenceRequestPending is raised before the work starts and lowered on the UI
 * thread when it ends, whether or not it succeeded.
 */
package app.proto;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.fragments.Logger;

/**
 * Reads the ALE server's campuses, buildings and floors and lists the floors, with their campus and
 * building names, in FloorPlanFragment.pendingUpdates.
 */
public final class AleDiscoveryTask extends AsyncTask<String, Void, ArrayList<FloorEntry>> {
    public String taskName = "AleDiscoveryTask";
    /**
     * Passed to each of the three requests.
     */
    public int timeoutMs = 20000;

    @Override
    protected void onPreExecute() {
        FloorPlanFragment.presenceRequestPending = true;
    }

    @Override
    protected ArrayList<FloorEntry> doInBackground(String... params) {
        try {
            HashMap<String, String> campuses = new HashMap<>();
            for (JsonElement element : AleRequestTask.results(AleRequestTask.read(AleRequestTask.open(FloorPlanFragment.hostPort, "/api/v1/campus", timeoutMs)), "Campus_result")) {
                JsonObject campus = element.getAsJsonObject().getAsJsonObject("msg");
                // A campus id seen twice keeps the last name read.
                campuses.put(campus.get("campus_id").getAsString(), campus.get("campus_name").getAsString());
            }
            // building id -> {building name, campus name}
            HashMap<String, String[]> buildings = new HashMap<>();
            for (JsonElement element : AleRequestTask.results(AleRequestTask.read(AleRequestTask.open(FloorPlanFragment.hostPort, "/api/v1/building", timeoutMs)), "Building_result")) {
                JsonObject building = element.getAsJsonObject().getAsJsonObject("msg");
                // A building whose campus id is not among the campuses gets a null campus name,
                // which its floors then copy.
                buildings.put(building.get("building_id").getAsString(), new String[]{building.get("building_name").getAsString(), campuses.get(building.get("campus_id").getAsString())});
            }
            ArrayList<FloorEntry> floors = new ArrayList<>();
            for (JsonElement element : AleRequestTask.results(AleRequestTask.read(AleRequestTask.open(FloorPlanFragment.hostPort, "/api/v1/floor", timeoutMs)), "Floor_result")) {
                JsonObject msg = element.getAsJsonObject().getAsJsonObject("msg");
                FloorEntry floor = new FloorEntry();
                floor.id = msg.get("floor_id").getAsString();
                floor.name = msg.get("floor_name").getAsString();
                floor.imagePath = msg.get("floor_img_path").getAsString();
                floor.width = msg.get("floor_img_width").getAsFloat();
                floor.length = msg.get("floor_img_length").getAsFloat();
                // Units default to an empty string and grid to 0 when the server leaves them out.
                // Every other field must be present, or the whole run fails.
                floor.units = msg.has("units") ? msg.get("units").getAsString() : "";
                floor.grid = msg.has("grid_size") ? msg.get("grid_size").getAsFloat() : 0;
                String[] building = buildings.get(msg.get("building_id").getAsString());
                // A floor whose building is unknown gets empty building and campus names rather
                // than null.
                floor.building = building == null ? "" : building[0];
                floor.campus = building == null ? "" : building[1];
                floors.add(floor);
            }
            Log.v(taskName, "found " + floors.size() + " floors on " + FloorPlanFragment.hostAddress);
            return floors;
        } catch (Exception e) {
            Logger.logException("Exception in ALE discovery ", e, taskName);
            FloorPlanFragment.httpStatusDetail = "discovery failed " + e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<FloorEntry> floors) {
        FloorPlanFragment.presenceRequestPending = false;
        if (floors != null) {
            // Replaced only on success, so a failed run leaves the earlier list.
            FloorPlanFragment.pendingUpdates = floors;
            FloorPlanFragment.httpStatusDetail = floors.size() + " floors found";
        }
    }
}
