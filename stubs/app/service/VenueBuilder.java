package app.service;

import android.os.Bundle;

import feature.ApiFeature;

/**
 * What a Play Services connection answers with (basement's ConnectionInfo, merged by R8): its extras, the
 * features it has, a value and its telemetry configuration.
 */
public class VenueBuilder {
    public Bundle extras;
    public ApiFeature[] samples;
    public int value;
    public Config config;
}
