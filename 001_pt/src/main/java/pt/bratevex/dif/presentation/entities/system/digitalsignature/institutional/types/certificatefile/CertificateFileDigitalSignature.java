package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.certificatefile;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.IDigitalSignatureType;

/**
 * Implementation of IDigitalSignatureType
 */
public class CertificateFileDigitalSignature implements IDigitalSignatureType {
	
	public final static String NAME = "CertificateFile";
	
	/**
	 * The field that will be used when a signature appearance is added
	 */
	public final static String SIGNATURE_NAME = "SignatureAddedByBratevex";
	
	@Override
	public String getId() {
		return NAME;
	}

	@Override
	public String getName() {
		return "Certificate File";
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Map<String, String> getSignatureData(
			DigitalSignatureConfigurations conf) throws Exception {
		Map<String, String> result = new HashMap<String, String>();
		KeyStore keystore = conf.getCertificateFileKeystore();
		String alias = conf.getCertificateFileAlias();
		X509Certificate cert = (X509Certificate)keystore.getCertificate(alias);
		// Each part of the subject, with a quoted value (holding "," or "=") read whole. For
		// example, "CN=A, O=\"B, C\"" yields `Issue To "CN"`=A and `Issue To "O"`=B, C.
		for (Rdn rdn : new LdapName(cert.getSubjectX500Principal().getName("RFC1779")).getRdns())
			result.put("Issue To "+"\""+ rdn.getType()+"\"", rdn.getValue().toString());
		result.put("Issuer", cert.getIssuerX500Principal().getName());
		if (cert.getNotBefore() != null)
			result.put("Validity From", cert.getNotBefore().toString());
		if (cert.getNotAfter() != null)
			result.put("Validity To", cert.getNotAfter().toString());
		result.put("SerialNumber", cert.getSerialNumber().toString());
		result.put("Type", cert.getType());
		return result;
	}
	
	/**
	 * @return Always true
	 */
	@Override
	public Boolean isActive() {
		return true;
	}

	/**
	 * Sign a pdf with the current configurations
	 * @param pdfToSign				The pdf to be signed
	 * @param conf					The current digital signature configurations
	 * @param name					The name of the file
	 * @param forceAllowFurtherChanges		True if the PDF can have further changes, false in other case
	 * @return The signed pdf
	 * @throws Exception
	 */
	@Override
	public ByteArrayOutputStream signPDF(byte[] pdfToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges) throws Exception {
	 	
		OutputStream fout = null;
	 	
	 	KeyStore keystore = conf.getCertificateFileKeystore();
	 	
    	String alias = conf.getCertificateFileAlias();
    	// The configured password, as a char array, unlocks the private key under the configured
    	// alias.
    	PrivateKey key = (PrivateKey)keystore.getKey(alias, conf.getCertificateFilePassword().toCharArray());
	
		Certificate[] chain = keystore.getCertificateChain(alias);

		PdfReader reader = new PdfReader(pdfToSign);
		
		fout = new ByteArrayOutputStream();
       
		// A pdfVersion of '\0' keeps the input PDF's version. The signed document is buffered in
		// fout.
		PdfStamper stp = PdfStamper.createSignature(reader, fout, '\0');
       
		PdfSignatureAppearance sap = stp.getSignatureAppearance();
       
		// No CRLs are passed with the key and chain.
		sap.setCrypto(key, chain, null,PdfSignatureAppearance.WINCER_SIGNED);
       
		if (conf.getSignatureAppearanceReason() != null)
			sap.setReason(conf.getSignatureAppearanceReason());
		if (conf.getSignatureAppearanceLocation() != null)
			sap.setLocation(conf.getSignatureAppearanceLocation());
		if (conf.getSignatureAppearanceContact() != null)
			sap.setContact(conf.getSignatureAppearanceContact());

		if (conf.getSignatureAppearanceShowSignature() != null && conf.getSignatureAppearanceShowSignature()) {
			// Missing coordinates default to the box (100,100)-(200,200), a 100x100 area in PDF
			// points. Configured values are parsed with Float.valueOf, which throws on non-numeric
			// text.
			Float lowerLeftXAux = conf.getSignatureAppearanceLowerLeftX() == null ? 100.0f : Float.valueOf(conf.getSignatureAppearanceLowerLeftX()); 
			Float lowerLeftYAux = conf.getSignatureAppearanceLowerLeftY() == null ? 100.0f : Float.valueOf(conf.getSignatureAppearanceLowerLeftY());
			Float upperRightXAux =  conf.getSignatureAppearanceUpperRightX() == null ? 200.0f : Float.valueOf(conf.getSignatureAppearanceUpperRightX());
			Float upperRightYAux =  conf.getSignatureAppearanceUpperRightY() == null ? 200.0f : Float.valueOf(conf.getSignatureAppearanceUpperRightY());
			// The visible signature goes on page 1 unless the page setting is "L" (any case),
			// which selects the last page.
			int page = 1;
			if ("L".equalsIgnoreCase(conf.getSignatureAppearancePage())) {
				page = reader.getNumberOfPages();
			}
			sap.setVisibleSignature(new Rectangle(lowerLeftXAux,lowerLeftYAux,upperRightXAux, upperRightYAux), page, SIGNATURE_NAME);
		}
       
		// "AFC" or a true forceAllowFurtherChanges allows form filling and annotations. "NFC", any
		// other value and null all give no changes allowed.
		if (conf.getCertificationMode() != null && conf.getCertificationMode().equals("AFC") || forceAllowFurtherChanges) { 
			sap.setCertificationLevel(PdfSignatureAppearance.CERTIFIED_FORM_FILLING_AND_ANNOTATIONS);//Allow further signatures and changes
		} else if (conf.getCertificationMode() != null && conf.getCertificationMode().equals("NFC")) {
			sap.setCertificationLevel(PdfSignatureAppearance.CERTIFIED_NO_CHANGES_ALLOWED);//No changes allowed
		} else {
			sap.setCertificationLevel(PdfSignatureAppearance.CERTIFIED_NO_CHANGES_ALLOWED);//No changes allowed
		}
		
		// The signature is only written into fout when the stamper is closed; the buffer is
		// incomplete before this call.
		stp.close();
		
		// The cast holds because fout was created as a ByteArrayOutputStream.
		return (ByteArrayOutputStream) fout;
	}
}
