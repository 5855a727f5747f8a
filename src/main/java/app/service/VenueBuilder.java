package app.service;

import android.os.Bundle;

import app.survey.Sample;

/**
 * What a Play Services connection answers with (basement's ConnectionInfo, merged by R8): its extras, the
 * features it has, a value and its telemetry configuration.
 */
public class VenueBuilder {
    public Bundle extras;
    public Sample[] samples;
    public int value;
    public Config config;
}
