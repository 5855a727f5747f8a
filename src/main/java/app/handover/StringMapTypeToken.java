/*
 * Gson type token that keeps the HashMap<String, String> generic type available at runtime.
 */
package app.handover;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeToken extends TypeToken<HashMap<String, String>> {

    public StringMapTypeToken() {}
}
