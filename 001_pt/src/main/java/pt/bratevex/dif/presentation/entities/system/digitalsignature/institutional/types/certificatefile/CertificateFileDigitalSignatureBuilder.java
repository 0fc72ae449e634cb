/*
 * Signs a PDF with a private key and certificate chain read from a keystore named in the
 * configuration, using the com.lowagie PdfStamper signature mode. Reason, location and contact are
 * copied onto the signature appearance only when they are set. Visibility and position come from
 * base-class helpers, which must be initialized from the configuration first. The certification
 * level follows the configured mode or the caller's flag. Closing the stamper produces the signed
 * bytes in an in-memory stream.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.certificatefile;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.AbstractDigitalCertificateSignatureBuilder;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;

public class CertificateFileDigitalSignatureBuilder extends AbstractDigitalCertificateSignatureBuilder {

	public static final String SIGNATURE_NAME = "SignatureAddedByBratevex";
	
	
	@Override
	protected byte[] createHash(InputStream dataToHash)
			throws NoSuchAlgorithmException, IOException {
		return new byte[0];
	}

	@Override
	public ByteArrayOutputStream signPDFInternal(byte[] pdfToSign,
			DigitalSignatureConfigurations conf, String name,
			Boolean forceAllowFurtherChanges) throws Exception {
		
		String signatureName = 	SIGNATURE_NAME;	
		
		OutputStream fout = null; 
		
		KeyStore keystore      = conf.getCertificateFileKeystore();
		String alias = conf.getCertificateFileAlias();
		// The key password is the configured certificate file password, and the same alias selects
		// both the key and its chain.
		PrivateKey key = (PrivateKey)keystore.getKey(alias, conf.getCertificateFilePassword().toCharArray());
		Certificate[] chain = keystore.getCertificateChain(alias);

		PdfReader reader       = new PdfReader(pdfToSign);
		fout = new ByteArrayOutputStream();
		// The '\0' version argument keeps the source PDF's version. The stamper writes into fout.
		PdfStamper stp         = PdfStamper.createSignature(reader, fout, '\0');
		PdfSignatureAppearance sap = stp.getSignatureAppearance();										
		// Null is passed for the CRL list, so none is embedded.
		sap.setCrypto(key, chain, null, PdfSignatureAppearance.WINCER_SIGNED);
					
		if(conf.getSignatureAppearanceReason() != null)
			sap.setReason(conf.getSignatureAppearanceReason());
		
		if(conf.getSignatureAppearanceLocation() != null)
			sap.setLocation(conf.getSignatureAppearanceLocation());
		
		if(conf.getSignatureAppearanceContact() != null)
			sap.setContact(conf.getSignatureAppearanceContact());
				
		// Has to run before isSignatureVisible and the coordinate helpers, which use the state it
		// sets from conf.
		initializePositionAndVisibility(conf);
				
		if(isSignatureVisible())
		{	
			// Coordinates are computed from page 1's size, even when calculateSignaturePage picks
			// another page.
			calculatePagePositionCoordinates(reader.getPageSize(1));
			
			calculateSignaturePage(reader);
			
			sap.setVisibleSignature(new Rectangle(getLowerLeftXAux(), getLowerLeftYAux(),
					  getUpperRightXAux(), getUpperRightYAux()),
					  getSignaturePage().intValue(),
					  signatureName);
		}
		
		// "AFC" or forceAllowFurtherChanges allows form filling and annotations after
		// certification. Every other mode, including null, ends in no changes allowed.
		if((conf.getCertificationMode() != null && conf.getCertificationMode().equals("AFC")) || forceAllowFurtherChanges){
			sap.setCertificationLevel(PdfSignatureAppearance.CERTIFIED_FORM_FILLING_AND_ANNOTATIONS);
		}else{
			if(conf.getCertificationMode() != null && conf.getCertificationMode().equals("NFC")){
				sap.setCertificationLevel(PdfSignatureAppearance.CERTIFIED_NO_CHANGES_ALLOWED);
			}else{
				sap.setCertificationLevel(PdfSignatureAppearance.CERTIFIED_NO_CHANGES_ALLOWED);
			}
		}
		
		// Closing the stamper is what computes and writes the signature. fout is incomplete before
		// this call.
		stp.close();
		
		return (ByteArrayOutputStream) fout;
	
	}

	@Override
	public ByteArrayOutputStream signXMLInternal(byte[] XmlToSign,
			DigitalSignatureConfigurations conf, String name,
			Boolean forceAllowFurtherChanges, String xmlNodeToSign)
			throws Exception {
		return null;
	}

}
