/*
 * Holds a location's name, building id and campus id. toString starts the text with the name and
 * building id, then passes it, the campus id and an underscore to Logger.appendAndBuild.
 */
package app.proto;

public final class LocationLabel {
    public String buildingId;
    public String name;
    public String campusId;
    @Override
    public final String toString() {
        return app.fragments.Logger.appendAndBuild(
                new StringBuilder(
                        "name_"
                ).append(name)
                .append("_ building_id_")
                .append(buildingId)
                .append("_ campus_id_"),
                campusId, "_"
        );
    }
}
