package app.service;

/**
 * A named Play Services feature with its version (a basement SafeParcelable, merged by R8).
 */
public class Feature {
    public final int version;
    public final String text;

    public Feature(int version, String text) {
        this.version = version;
        this.text = text;
    }
}
