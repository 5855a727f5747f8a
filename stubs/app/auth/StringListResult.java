package app.auth;

import java.util.ArrayList;

/**
 * A Play Services result that carries a list of strings and a text (a sign-in SafeParcelable, merged by R8).
 */
public class StringListResult {
    public final ArrayList<String> list;
    public final String text;

    public StringListResult(ArrayList<String> list, String text) {
        this.list = list;
        this.text = text;
    }
}
