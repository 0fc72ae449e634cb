/*
 * Checks TranslatorEngine end to end with a map-backed bean and an exporter that joins the
 * translated "CODE" and "MARK" values into one line per bean. The mappings rename "code" and
 * "mark", but only "mark" gets a dictionary, and the expected lines show "code" passing through
 * unchanged. One test traces each kind of dictionary key, and the other expects a refusal when a
 * mark matches no key.
 */
package pt.bratevex.dif.translator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import pt.bratevex.dif.translator.exception.TranslatorException;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The engine translates each bean's attributes through the field dictionaries into the exporter.
 */
public class TranslatorEngineTest {

	/**
	 * Bean backed by a map, holding just the "code" and "mark" attributes that the mappings name.
	 */
	static class Grade implements IBeanAttributes {
		private final Map<String, Object> values = new HashMap<String, Object>();

		Grade(String code, String mark) {
			values.put("code", code);
			values.put("mark", mark);
		}

		public Object getAttribute(String name) {
			return values.get(name);
		}

		public String getAttributeAsString(String name) {
			// A missing attribute reads as "" rather than null.
			return values.get(name) == null ? "" : values.get(name).toString();
		}

		public void setAttribute(String name, Object value) {
			values.put(name, value);
		}

		public void setAttributeFromString(String name, String value) {
			values.put(name, value);
		}
	}

	/** The caller's exporter: one "code=mark" line per bean. */
	static class LinesExporter implements ITranslatorExporter<List<String>> {
		private List<String> lines;

		/**
		 * Starts a new list on each init, so lines from an earlier run do not carry over.
		 */
		public void init(TranslatorMappings mappings) {
			lines = new ArrayList<String>();
		}

		/**
		 * The keys are the mapped names ("CODE", "MARK"), not the bean's attribute names.
		 */
		public void processValues(HashMap<String, String> values) {
			lines.add(values.get("CODE") + "=" + values.get("MARK"));
		}

		public void terminate() {
		}

		public List<String> getResult() {
			return lines;
		}
	}

	/**
	 * Gives the engine one dictionary, for "mark", built from the test's entries.
	 */
	private static TranslatorMappings mappings(Map<String, String> markEntries) {
		FieldDictionaryEntries entries = new FieldDictionaryEntries();
		entries.setEntries(markEntries);
		FieldsDictionary dictionary = new FieldsDictionary();
		dictionary.addFieldTodictionary("mark", entries);
		Map<String, String> names = new HashMap<String, String>();
		names.put("code", "CODE");
		names.put("mark", "MARK");
		TranslatorMappings mappings = new TranslatorMappings();
		mappings.setMappings(names);
		mappings.setFieldsDictionary(dictionary);
		return mappings;
	}

	@Test
	public void valuesAreTranslatedByExactValueRangeListAndOther() throws Exception {
		Map<String, String> entries = new HashMap<String, String>();
		entries.put("20", "Excellent");
		// A "low:high" range key; the test expects "12.5" to land here, so non-integer marks
		// inside the range match.
		entries.put("10:19", "Passed");
		// With SAME_VALUE under the list key "A,B,C", the mark "B" is kept as it is.
		entries.put("A,B,C", FieldDictionaryEntries.SAME_VALUE);
		entries.put(FieldDictionaryEntries.OTHER, "Failed");

		// Expected trace: "20" is an exact key, "12.5" falls in 10:19, "B" is in the list, and "7"
		// matches nothing and so takes OTHER.
		List<String> lines = new TranslatorEngine<List<String>>(mappings(entries), new LinesExporter())
				.execute(Arrays.asList(new Grade("1", "20"), new Grade("2", "12.5"), new Grade("3", "B"), new Grade("4", "7")));

		assertEquals(Arrays.asList("1=Excellent", "2=Passed", "3=B", "4=Failed"), lines);
	}

	@Test
	public void valueWithoutTranslationIsRefused() {
		Map<String, String> entries = new HashMap<String, String>();
		// There is no OTHER entry here, so "5", being below 10, has no translation and the test
		// expects TranslatorException.
		entries.put("10:20", "Passed");
		TranslatorEngine<List<String>> engine = new TranslatorEngine<List<String>>(mappings(entries), new LinesExporter());

		assertThrows(TranslatorException.class, () -> engine.execute(Arrays.asList(new Grade("1", "5"))));
	}
}
