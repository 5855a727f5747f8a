/*
 * Describes one setting as a string or a boolean, fixed by the constructor used; the unused
 * default is left null or false. Only string settings get the testType "notNull". The editor and
 * checkBox fields start null and, unlike the rest, stay mutable.
 */
package fensavan;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;

public final class PreferenceDefinition {
	public final String name;
	public final String type;
	public final String variableMapping;
	public final String defaultString;
	public final boolean defaultBoolean;
	public final String testType;
	public EditTextPreference editor = null;
	public CheckBoxPreference checkBox = null;
	public PreferenceDefinition(String nameIn, String variableMappingIn, String defaultStringIn) {
		name = nameIn;
		type = "String";
		variableMapping = variableMappingIn;
		defaultString = defaultStringIn;
		defaultBoolean = false;
		testType = "notNull";
	}
	public PreferenceDefinition(String nameIn, String variableMappingIn, boolean defaultBooleanIn) {
		name = nameIn;
		type = "Boolean";
		variableMapping = variableMappingIn;
		defaultString = null;
		defaultBoolean = defaultBooleanIn;
		testType = null;
	}
	@Override
	public final String toString() {
		return "\nname " + name
				+ " type " + type
				+ " variableMapping " + variableMapping
				+ " defaultString " + defaultString
				+ " defaultBoolean" + defaultBoolean
				+ " testType " + testType;
	}
}
