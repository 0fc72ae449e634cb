package pt.nortenex.ccc.tipos.scapsignature;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds legal acts as plain strings. Main attributes and sub-attributes both reach it through
 * their LegalActList element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LegalActListType", propOrder = {
	"legalAct"
})
public class LegalActListType {

	@XmlElement(name = "LegalAct", required = true)
	protected List<String> legalAct;

	/**
	 * Gets the value of the legalAct property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the legalAct property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getLegalAct().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link String }
	 * 
	 * 
	 */
	public List<String> getLegalAct() {
		// The list is created on first access, so an absent LegalActList element reads as an empty
		// list, never null.
		if (legalAct == null) {
			legalAct = new ArrayList<String>();
		}
		return this.legalAct;
	}

}
