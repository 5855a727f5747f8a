package app.survey;

/**
 * The signing certificates that XmlParsers.isGoogleSignedPackage accepts (Play Services' list of
 * Google certificates). This app ships none, so no package's signature matches one.
 */
public final class KnownSignatures {
    public static final KnownSignature[] all = new KnownSignature[0];

    private KnownSignatures() {
    }
}
