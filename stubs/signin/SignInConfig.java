package signin;

/**
 * The sign-in options that LocationManagerEngine's scope constructor keeps (Play Services' default
 * sign-in options); the app signs in to no account.
 */
public final class SignInConfig {
    public static final SignInConfig DEFAULT = new SignInConfig();

    private SignInConfig() {
    }
}
