/*
 * Turns each bean into a map of destination names to values and hands it to the exporter row by
 * row. Source fields come from the mappings, and each value passes through that field's dictionary
 * when one exists. If no mappings were given, the first execute builds identity mappings from the
 * bean fields and keeps them for later calls.
 */
package pt.bratevex.dif.translator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.translator.exception.TranslatorException;
import pt.bratevex.utils.common.IBeanAttributes;

public class TranslatorEngine<T> {

	private ITranslatorExporter<T> exporter = null;
	
	private TranslatorMappings mappings = null;
	
	
	public TranslatorEngine(TranslatorMappings mappings, ITranslatorExporter<T> exporter) {
		this.mappings = mappings;
		this.exporter = exporter;
	}
	
	
	/**
	 * Uses only fields declared by each bean's own class, not inherited ones, and gives an empty
	 * dictionary, so values pass through unchanged.
	 */
	private void buildMappings(List<? extends IBeanAttributes> listBeans) {
		mappings = new TranslatorMappings();
		HashMap<String, String> mappingMap = new HashMap<String, String>();
    	FieldsDictionary dictionary = new FieldsDictionary();
    	
    	for (IBeanAttributes bean : listBeans) {
			for (final Field field : bean.getClass().getDeclaredFields()) {				
				mappingMap.put(field.getName(), field.getName());
	        }
		}
    	
    	mappings.setMappings(mappingMap);
    	mappings.setFieldsDictionary(dictionary);
	}
	
	
	public T execute(List<? extends IBeanAttributes> listBeans) throws TranslatorException {
		
    	if (mappings == null) {
    		buildMappings(listBeans);
    	}
    	
    	// Assumes the given mappings hold a dictionary; a null one would fail on the first field.
    	FieldsDictionary fieldsDictionary = mappings.getFieldsDictionary();
    	
		exporter.init(mappings);
    	
    	for (IBeanAttributes bean : listBeans) {
			
    		HashMap<String, String> destinationValues = new HashMap<String, String>();
    		String originalValue;
    		String destinationValue;
    		
			for (Map.Entry<String, String> mapping : mappings.getMappings().entrySet()) {
				
				originalValue = bean.getAttributeAsString(mapping.getKey());
				
				if (fieldsDictionary.fieldHasDictionary(mapping.getKey())) {
					destinationValue = fieldsDictionary.getValue(mapping.getKey(), originalValue);
					// A null result fails unless the input was an empty string; an input of null
					// also fails.
					if (destinationValue == null && !"".equals(originalValue)) {
						throw new TranslatorException("Field #key# has dictionary, but now translation for value #value#".replace("#key#", mapping.getKey()).replace("#value#", String.valueOf(originalValue)));
					}
				} else {
					destinationValue = originalValue;
				}
				
				// If two source fields map to one destination name, the one visited later in
				// HashMap order overwrites the other.
				destinationValues.put(mapping.getValue(), destinationValue);
			}
			
			exporter.processValues(destinationValues);
		}

    	exporter.terminate();
    	
    	return exporter.getResult();
    	
	}
	
	
}
