/*
 * Translates field values through a per-field dictionary of plain keys, numeric or text ranges
 * written "low:high", and comma lists. setEntries sorts each key into the direct or interval map,
 * and getValue tries the direct map first, then the ranges and lists, then an OTHER fallback. The
 * marker strings let an entry keep the input, give an empty string or give null.
 */
package pt.bratevex.dif.translator;

import java.util.HashMap;
import java.util.Map;

public class FieldDictionaryEntries { 

	public static final String EMPTY_VALUE = "#emptyValue#";
	public static final String NONE_VALUE = "#noneValue#";
	public static final String OTHER = "OTHER";
	public static final String SAME_VALUE = "#SameValue#";
	
	private static final String LIMITED_INTERVAL_SEPARATOR = ":";
	private static final String VALUES_SEPARATOR = ",";
	
	
	/**
	 * Holds only keys with neither separator; keys holding either one live in intervals, so the
	 * two maps never share a key.
	 */
	private Map<String, String> directConversion = new HashMap<String, String>();
    private Map<String, String> intervals = new HashMap<String, String>(); 
	
	/**
	 * Get all entries
	 */
    public Map<String, String> getEntries() {
        
    	// Builds a fresh merged map on each call, so changes to it do not reach this dictionary.
    	HashMap<String, String> allEntries = new HashMap<String, String>();
    	allEntries.putAll(this.directConversion);
    	allEntries.putAll(this.intervals);
    	
        return allEntries;
    }
    
    
    /**
     * Set the dictionary entries for directConversions and intervals 
     */
    public void setEntries(Map<String, String> entries) {
    	// Replaces both maps rather than adding to them, so earlier entries are lost.
    	this.directConversion = new HashMap<String, String>();
    	this.intervals = new HashMap<String, String>();
    	
    	for (Map.Entry<String, String> theEntry : entries.entrySet()) {
    		// A key holding both ":" and "," goes to intervals and is later read as a range, since
    		// the range check runs first.
    		if ( ! (theEntry.getKey().contains(LIMITED_INTERVAL_SEPARATOR) || theEntry.getKey().contains(VALUES_SEPARATOR)) ) {
    			this.directConversion.put(theEntry.getKey(), theEntry.getValue());
    		} else {
    			this.intervals.put(theEntry.getKey(), theEntry.getValue());
    		}
    	}
    }
    
    /**
     * Get the translated value from the directConversion, the intervals or the "OTHER" entry
     */
    public String getValue(String originalValue) {
    
    	String result = directConversion.get(originalValue);
		// SAME_VALUE in a direct entry returns the input as it is, for example "A" maps to "A".
		if (this.directConversion.containsKey(originalValue) && SAME_VALUE.equals(result)) {
			return originalValue;
		}
		
		
		// A null input skips ranges and lists and can only be served by OTHER.
		if (result == null && originalValue != null) {
		
		    // The ranges are walked in HashMap order, so when two ranges overlap, which one wins
		    // is not fixed.
		    for (Map.Entry<String, String> entry : intervals.entrySet()) {
		        
				//Process interval
		        if (entry.getKey().contains(LIMITED_INTERVAL_SEPARATOR)) {
		        	String[] limiters = entry.getKey().split(LIMITED_INTERVAL_SEPARATOR);
					boolean insideInterval = false;
					try {
			        	// Both ends are inclusive: with key "1:10", "5" gives 5.0 and matches, and
			        	// "10.5" does not.
			        	Double doubleValue = Double.valueOf(originalValue);
						insideInterval = ( doubleValue >= Double.valueOf(limiters[0]) ) && ( doubleValue <= Double.valueOf(limiters[1]) );
					}catch (NumberFormatException e) {
						// If the input or a bound is not a number, the check falls back to text
						// order, so "b" lies inside "a:c".
						insideInterval = originalValue.compareTo(limiters[0]) >= 0 && originalValue.compareTo(limiters[1]) <= 0;
					}
					
					if (insideInterval && !SAME_VALUE.equals(entry.getValue())) {
						return entry.getValue();
					} else if (insideInterval) {
						return originalValue;
					}
				} //Process list of values with the delimiter
				else if (entry.getKey().contains(VALUES_SEPARATOR)) {
					String[] valuesSeparated = entry.getKey().split(VALUES_SEPARATOR);
					for (String value : valuesSeparated) {
						// List items must match exactly, so a space after a comma in the key
						// becomes part of that item.
						if (originalValue.equals(value) && !SAME_VALUE.equals(entry.getValue())) {
							return entry.getValue();
						} else if (originalValue.equals(value)) {
							return originalValue;
						}
					}
					
				}
		    }
		}
		
		// if the value "OTHER" exists and nothing was found
		if (this.directConversion.containsKey(OTHER) && result == null) {
    		
			String theValue = this.directConversion.get(OTHER); 
			
			if (SAME_VALUE.equals(theValue)) {
    			return originalValue;
    		} else if (EMPTY_VALUE.equals(theValue)) {
    			return "";
    		} else if (NONE_VALUE.equals(theValue)) {
    			return null;
    		} else {
    			return theValue;
    		}
    		
    	}
		
    	// Gives null when nothing matched and no OTHER entry exists.
    	return result;
    }
    
}
