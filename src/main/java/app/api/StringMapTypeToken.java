/*
 * Gson type token for deserializing JSON into a HashMap<String, String>.
 */
package app.api;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {


    public StringMapTypeToken() {
    }


}
