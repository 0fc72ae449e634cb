package pt.nortenex.ccc.tipos.scapsignature;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The TransactionList of an authorization reply: the Transaction elements, one per attribute to
 * sign, each as the signature request sends it back.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionTypeList", propOrder = {
	"transaction"
})
public class TransactionTypeList {

	@XmlElement(name = "Transaction")
	protected List<TransactionType> transaction;

	/**
	 * The live list, created on first access.
	 */
	public List<TransactionType> getTransaction() {
		if (transaction == null) {
			transaction = new ArrayList<TransactionType>();
		}
		return this.transaction;
	}

}
