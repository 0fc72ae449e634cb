/*
 * Receives translated rows: init once, processValues per row, then terminate and getResult.
 */
package pt.bratevex.dif.translator;

import java.util.HashMap;

public interface ITranslatorExporter<T> {

	public void init(TranslatorMappings mappings);
	
	public void processValues(HashMap<String, String> values);
	
	public void terminate();
	
	public T getResult();
	
}
