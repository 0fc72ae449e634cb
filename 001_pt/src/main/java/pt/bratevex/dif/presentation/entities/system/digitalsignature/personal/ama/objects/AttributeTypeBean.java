/*
 * Bean pairing an id and supplier name with an AttributeType and a selected flag. The inherited
 * attribute access is stubbed out: setters ignore their input and both lookups return null. Fields
 * lists the names id, supplierName and selected.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.objects;

import java.util.ArrayList;
import java.util.List;

import pt.nortenex.ccc.commons.messages.attribute.AttributeType;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes;
import pt.bratevex.utils.common.IBeanAttributesDefinition;

public class AttributeTypeBean extends AbstractBeanRelationsAttributes {

	private Long id;
	private String supplierName;	
	private AttributeType attributeType;
	

	private String selected;
	
	/**
	 * Does nothing, so values set by attribute name are dropped.
	 */
	@Override
	public void setAttribute(String attributeName, Object attributeValue) {
	}


	@Override
	protected Object getAttributeNoGraphNavigation(String attributeName) {
		return null;
	}


	@Override
	public void setAttributeFromString(String attributeName, String attributeValue) {
	}
	
	
	@Override
	public IBeanAttributesDefinition getDefinitions() {
		return null;
	}
	public static class Fields {

		public static final String ID = "id";
		public static final String SUPLIERNAME = "supplierName";
		
		public static final String SELECTED = "selected";

		/**
		 * Builds a new list of the three names in the order ID, SUPLIERNAME, SELECTED on each
		 * call.
		 */
		public static List<String> values() {
			ArrayList<String> list = new ArrayList<String>();
			list.add(ID);
			list.add(SUPLIERNAME);
			list.add(SELECTED);
			return list;
		}
	}
}
