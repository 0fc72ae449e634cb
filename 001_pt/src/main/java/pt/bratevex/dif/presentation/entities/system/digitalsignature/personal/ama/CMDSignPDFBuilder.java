package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.xml.namespace.QName;

import org.apache.commons.codec.binary.Base64;
import org.tempuri.SCMDService;
import org.tempuri.SCMDService_Service;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.AbstractPersonalSignatureBuilder;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;

/**
 * Signs a document with the user's mobile digital key (CMD) through the SCMD service, in two steps
 * on one instance, which the Sign PDF screen keeps in the session between them:
 * processDocumentAuthentication gets the user's certificate, prepares the signature and sends its
 * hash with the user's id and PIN (the service then sends the user a code);
 * processDocumentValidation sends that code and puts the signature the service returns into the
 * PDF. The user id, PIN and code come encrypted with the service's public key (getPublicKey), as the
 * screen sends them; the application id is encrypted here with the same key.
 */
public class CMDSignPDFBuilder extends AbstractPersonalSignatureBuilder {

	private static final String SIGNATURE_FIELD = "CMDSignature";

	private DocumentRepositoryEntry documentoToSign;

	public CMDSignPDFBuilder() {
		super(null);
	}

	public void setDocumentoToSign(DocumentRepositoryEntry documentoToSign) {
		this.documentoToSign = documentoToSign;
	}

	/**
	 * @return the SCMD service's public key (base 64 X.509 SubjectPublicKeyInfo) that the screen
	 *         encrypts the user id, PIN and code with
	 */
	public String getPublicKey() {
		return CMDSignatureConfiguration.getInstance().getPublicKey();
	}

	/**
	 * The screen's position is a Long; the grid cell is an Integer.
	 */
	public void setSignaturePosition(Long signaturePosition) {
		setSignaturePosition(signaturePosition == null ? null : Integer.valueOf(signaturePosition.intValue()));
	}

	/**
	 * The screen's checkbox gives null when unticked: an invisible signature.
	 */
	public void setSignatureVisible(Boolean signatureVisible) {
		setSignatureVisible(Boolean.TRUE.equals(signatureVisible));
	}

	/**
	 * Prepares the signature of the document with the user's certificate and asks the service to
	 * sign its hash; the service refuses a wrong id or PIN.
	 */
	public void processDocumentAuthentication(String userIdEncoded, String pinEncoded) throws Exception {
		if (documentoToSign == null) {
			throw new Exception("There is no document to sign");
		}
		String applicationId = getEncryptedApplicationId();
		String certificate = getService().getCertificate(applicationId, userIdEncoded);
		Certificate[] certificateChain = CertificateFactory.getInstance("X.509")
				.generateCertificates(new ByteArrayInputStream(certificate.getBytes(StandardCharsets.US_ASCII))).toArray(new Certificate[0]);
		if (certificateChain.length == 0) {
			throw new Exception("The SCMD service gave no certificate for this user");
		}
		setPublicCitizenCertificate(certificate);
		int size = ((RSAPublicKey) certificateChain[0].getPublicKey()).getModulus().bitLength() > 2048 ? DIGITAL_SIGNATURE_384_SIZE
				: DIGITAL_SIGNATURE_256_SIZE;
		byte[] hash = createHashSignature(signatureText.toString(), certificateChain, documentoToSign.getBytes(), SIGNATURE_FIELD, size, null, null);
		setProcessId(getService().scmdSign(applicationId, userIdEncoded, pinEncoded, hash));
	}

	/**
	 * Confirms the signing with the code the user received and returns the signed PDF; the service
	 * refuses a wrong code.
	 */
	public ByteArrayOutputStream processDocumentValidation(String otpEncoded) throws Exception {
		if (getProcessId() == null) {
			throw new Exception("The signature was not authenticated with the user's id and PIN");
		}
		byte[] signature = getService().validateOtp(getEncryptedApplicationId(), getProcessId(), otpEncoded);
		setProcessId(null);
		return finalizeSignature(signature);
	}

	/**
	 * The client of the SCMD service at the configured address (production or homologation).
	 */
	protected SCMDService getService() throws Exception {
		if (service == null) {
			CMDSignatureConfiguration configuration = CMDSignatureConfiguration.getInstance();
			String address = configuration.getProductionMode() ? configuration.getServiceProductionURL() : configuration.getServiceHomologationURL();
			service = new SCMDService_Service(new URL(address + "?wsdl"), new QName("http://tempuri.org/", "SCMDService")).getBasicHttpBindingSCMDService();
		}
		return service;
	}

	private String getEncryptedApplicationId() throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(getPublicKey())));
		return encryptWithBase64(key, CMDSignatureConfiguration.getInstance().getApplicationId().getBytes(StandardCharsets.UTF_8));
	}
}
