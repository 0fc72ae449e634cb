/*
 * Plugs an e-seal signing option into the signature-type contract. It reports its identity through
 * NAME and a display label, and on each signing call hands the PDF bytes, configuration, name and
 * change flag straight to a new DigitalSignESealSignatureBuilder.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.digitalsign;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.IDigitalSignatureType;

/**
 * Signature type registered under NAME. isActive always reports false, and getSignatureData always
 * returns a new empty map; signPDF signs through DigitalSignESealSignatureBuilder.
 */
public class DigitalSignESealDigitalSignature implements IDigitalSignatureType{

	
	/**
	 * Same value getId returns, so it acts as this type's identifier.
	 */
	public final static String NAME = "DigitalSignESeal";

	@Override
	public String getId()
	{
		return NAME;
	}

	@Override
	public String getName()
	{
		return "Digital Sign - ESeal ";
	}

	@Override
	public Map<String, String> getSignatureData(
			DigitalSignatureConfigurations conf) throws Exception {
		return new HashMap<String, String>();
	}

	@Override
	public Boolean isActive() {
		return false;
	}

	@Override
	public ByteArrayOutputStream signPDF(byte[] pdfToSign,
			DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges)
			throws Exception {
		
		// A fresh builder is created on every call, so no signing state carries over between
		// calls; the four incoming arguments pass through unchanged, with false added as a fifth.
		return new DigitalSignESealSignatureBuilder().signPDF(pdfToSign, conf, name, forceAllowFurtherChanges, false);
	}
	
}
