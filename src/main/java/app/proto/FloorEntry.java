package app.proto;

/**
 * One floor found by AleDiscoveryTask, as listed in FloorPlanFragment.pendingUpdates: its id, names,
 * the path of its image on the server and the size of that image in the floor's units.
 */
public final class FloorEntry {
    public String id;
    public String name;
    public String campus;
    public String building;
    public String imagePath;
    public String units;
    public float grid;
    public float width;
    public float length;
}
