/*
 * Builds the HTML notes of one timetable class for a grid's calculated column. getValue reads the
 * row's teacher, room, class and start and end strings, puts each after its label from the stage's
 * messages, and separates them with "<br/>". The column sorts by "startDt".
 */
package pt.bratevex.netqa.entities.frontoffice.helperclasses;

import java.util.Map;

import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The notes of a class of the timetable: its teacher, room, class and hours.
 */
public class HorarioAulaDesc extends AbstractCalcField {

	/**
	 * Labels looked up by key; a key the map lacks gives null, which the concatenation prints as
	 * "null".
	 */
	private final Map<String, String> messages;

	/**
	 * @param messages the stage's messages: "docente", "sala", "turma", "horas", "semDocente"
	 */
	public HorarioAulaDesc(Map<String, String> messages) {
		this.messages = messages;
	}

	@Override
	public String getOrderByField() {
		return "startDt";
	}

	/**
	 * "&" is replaced first, or the "&" of "&lt;" would be escaped again: "A<B" becomes "A&lt;B",
	 * not "A&amp;lt;B".
	 */
	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	@Override
	public String getValue(Object record, String calcFieldID) {
		IBeanAttributes row = (IBeanAttributes) record;
		String docente = row.getAttributeAsString("NM_DOCENTE");
		// An empty teacher name shows the "semDocente" message instead, escaped like the other row
		// values; the labels and both hour strings go in unescaped.
		return this.messages.get("docente") + ": " + escape(docente.isEmpty() ? this.messages.get("semDocente") : docente)
				+ "<br/>" + this.messages.get("sala") + ": " + escape(row.getAttributeAsString("SALA")) + "<br/>"
				+ this.messages.get("turma") + ": " + escape(row.getAttributeAsString("CD_TURMA")) + "<br/>"
				+ this.messages.get("horas") + ": " + row.getAttributeAsString("startDtStr") + " - "
				+ row.getAttributeAsString("endDtStr");
	}
}
