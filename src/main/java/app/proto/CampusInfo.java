/*
 * Holds a campus identifier and name as public fields, and renders both between underscore-joined
 * labels in toString.
 */
package app.proto;

public final class CampusInfo {
        public String campusId;
        public String campusName;

        @Override
        public String toString() {
            StringBuilder v1 = new StringBuilder();
            v1.append("campus_id_").append(this.campusId).append("_ campus_name_");
            v1.append(this.campusName).append("_");
            return v1.toString();
        }
    }
