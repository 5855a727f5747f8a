package apicall;

import feature.ApiFeature;

/**
 * Builds a call to submit to a Play Services client (Play Services' TaskApiCall.Builder): its method key, the
 * call and the features the service must have.
 */
public final class CallBuilder {
    public int methodKey;
    public Object call;
    public ApiFeature[] features;

    public static CallBuilder create() {
        return new CallBuilder();
    }

    public CallBuilder build() {
        CallBuilder built = new CallBuilder();
        built.methodKey = methodKey;
        built.call = call;
        built.features = features;
        return built;
    }
}
