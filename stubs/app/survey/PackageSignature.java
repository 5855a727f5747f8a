package app.survey;

/**
 * The signing certificate an installed package carries, compared with the known ones (Play
 * Services' certificate data).
 */
public final class PackageSignature extends KnownSignature {

    public PackageSignature(byte[] bytes) {
        super(bytes);
    }
}
