/*
 * Second Gson type token for HashMap<String, String>, identical in behavior.
 */
package app.handover;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StringMapTypeTokenAlt extends TypeToken<HashMap<String, String>> {

    public StringMapTypeTokenAlt() {}
}
