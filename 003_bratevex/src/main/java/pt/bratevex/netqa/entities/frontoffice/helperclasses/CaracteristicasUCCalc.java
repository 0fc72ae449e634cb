package pt.bratevex.netqa.entities.frontoffice.helperclasses;

import java.util.Map;

import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The column of the characteristics grid of a curricular unit: for a row of the course's latest
 * plan that holds the unit (NM_CURSO, already HTML; CD_PLANO; CD_RAMO), the course and the plan
 * and branch the unit is in. It sorts by the course.
 */
public class CaracteristicasUCCalc extends AbstractCalcField {

	private final Map<String, String> messages;

	private final String codeDiscip;

	/**
	 * @param messages the stage's messages: "plano", "ramo"
	 */
	public CaracteristicasUCCalc(Map<String, String> messages, String codeDiscip) {
		this.messages = messages;
		this.codeDiscip = codeDiscip;
	}

	@Override
	public String getOrderByField() {
		return "NM_CURSO";
	}

	@Override
	public String getValue(Object record, String calcFieldID) {
		IBeanAttributes row = (IBeanAttributes) record;
		return "<div class='caracteristicasUC' data-uc='" + this.codeDiscip + "'>" + row.getAttributeAsString("NM_CURSO")
				+ "<p>" + this.messages.get("plano") + " " + row.getAttributeAsString("CD_PLANO") + ", "
				+ this.messages.get("ramo") + " " + row.getAttributeAsString("CD_RAMO") + "</p></div>";
	}
}
