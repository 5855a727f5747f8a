package app.service;

import java.util.ArrayList;

/**
 * A batch of telemetry records (basement's TelemetryData, merged by R8).
 */
public class FeatureList {
    public final ArrayList details;
    public final int version;

    public FeatureList(ArrayList details, int version) {
        this.details = details;
        this.version = version;
    }
}
