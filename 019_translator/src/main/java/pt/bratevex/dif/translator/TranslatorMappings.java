/*
 * Holds the source-to-destination field name map and the value dictionary used by the engine. Both
 * stay null until set, and the setters store the caller's objects rather than copies.
 */
package pt.bratevex.dif.translator;

import java.util.Map;

public class TranslatorMappings {

	public TranslatorMappings() {
		
	}

	Map<String, String> attributeMappings = null; 
	
	FieldsDictionary fieldsDictionary = null;

	public FieldsDictionary getFieldsDictionary() {
		return fieldsDictionary;
	}

	public void setFieldsDictionary(FieldsDictionary fieldsDictionary) {
		this.fieldsDictionary = fieldsDictionary;
	}

	public Map<String, String> getMappings() {
		return attributeMappings;
	}

	public void setMappings(Map<String, String> attributeMappings) {
		this.attributeMappings = attributeMappings;
	}
	
}
