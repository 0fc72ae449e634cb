package pt.nortenex.ccc.tipos.scapsignature;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wraps the repeated SubAttribute elements. The element is marked required, but an empty list
 * still marshals as no elements at all.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubAttributeListType", propOrder = {
	"subAttribute"
})
public class SubAttributeListType {

	@XmlElement(name = "SubAttribute", required = true)
	protected List<SubAttributeType> subAttribute;

	/**
	 * Gets the value of the subAttribute property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the subAttribute property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getSubAttribute().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SubAttributeType }
	 * 
	 * 
	 */
	public List<SubAttributeType> getSubAttribute() {
		// The list is created on first access, so the getter never returns null. Callers add
		// through the returned list because there is no setter.
		if (subAttribute == null) {
			subAttribute = new ArrayList<SubAttributeType>();
		}
		return this.subAttribute;
	}

}
