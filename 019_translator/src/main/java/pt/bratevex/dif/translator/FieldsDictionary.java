/*
 * Keeps one value dictionary per field name and passes lookups on to it. Adding the same field
 * name twice keeps only the last dictionary.
 */
package pt.bratevex.dif.translator;

import java.util.HashMap;

public class FieldsDictionary {

	private   HashMap<String, FieldDictionaryEntries> fieldDictionariesEntries 	= new HashMap<String, FieldDictionaryEntries>();
	
	public    void addFieldTodictionary(String fieldName, FieldDictionaryEntries entries) {
		this.fieldDictionariesEntries.put(fieldName, entries);
	}

	public Boolean fieldHasDictionary(String fieldName) {
		return this.fieldDictionariesEntries.containsKey(fieldName);
	}
	
	public String getValue(String fieldName, String originalValue) {
		String result = null;
		FieldDictionaryEntries  dictionaryEntries = this.fieldDictionariesEntries.get(fieldName);
		if (dictionaryEntries != null) {
			result = dictionaryEntries.getValue(originalValue);
		}
		// Gives null both when the field has no dictionary and when its dictionary finds no match.
		return result;
	}
	
}
