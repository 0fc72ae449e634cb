package pt.nortenex.ccc.sccc.messages.attributeclientservice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Pairs a required result with an optional attribute block. UnsignedAttributes comes back null
 * when the response omits it, so check it before use.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnsignedAttributesType", propOrder = {
	"responseResult",
	"unsignedAttributes"
})
public class UnsignedAttributesType {

	@XmlElement(name = "ResponseResult", required = true)
	protected ResponseResult responseResult;
	@XmlElement(name = "UnsignedAttributes")
	protected UnsignedAttributesBasicType unsignedAttributes;

	/**
	 * Obtém o valor da propriedade responseResult.
	 * 
	 */
	public ResponseResult getResponseResult() {
		return responseResult;
	}

	/**
	 * Define o valor da propriedade responseResult.
	 * 
	 */
	public void setResponseResult(ResponseResult value) {
		this.responseResult = value;
	}

	/**
	 * Obtém o valor da propriedade unsignedAttributes.
	 * 
	 */
	public UnsignedAttributesBasicType getUnsignedAttributes() {
		return unsignedAttributes;
	}

	/**
	 * Define o valor da propriedade unsignedAttributes.
	 * 
	 */
	public void setUnsignedAttributes(UnsignedAttributesBasicType value) {
		this.unsignedAttributes = value;
	}

}
