/*
 * Holds the shared state of personal-signature builders and computes the data they sign.
 * createHash reads a stream fully, hashes it with SHA-256, keeps the bare hash through
 * setHashBeforePrefix and returns it with a DER DigestInfo prefix in front. encryptWithBase64
 * RSA-encrypts bytes with a public key and returns Base64 text. The other members are fields with
 * plain accessors for the external signature record, process id, citizen certificate and signature
 * text.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.ArrayUtils;
import org.tempuri.SCMDService;

import pt.bratevex.dif.dem.managers.impl.model.data.ExternalSystemSignature;

public class AbstractPersonalSignatureBuilder extends AbstractSignatureBuilder{

	protected ExternalSystemSignature externalSystemSignature;
	protected String processId;
	/**
	 * Starts null; nothing in this class assigns it.
	 */
	protected SCMDService service=null;
	/**
	 * Starts as an empty buffer so callers can append without a null check; setSignatureText can
	 * replace it, including with null.
	 */
	protected StringBuffer signatureText = new StringBuffer();
	/**
	 * Set only by the constructor and not changed later in this class.
	 */
	protected String signatureTextTemplate;
	/**
	 * Defaults to false; read and written only through its accessors here.
	 */
	private Boolean generateCertificationStuff = false;
	/**
	 * Null until createHash runs; then holds the 32-byte SHA-256 digest without the prefix.
	 */
	private byte[] hashBeforePrefix ;
	private String publicCitizenCertificate;
	
	public AbstractPersonalSignatureBuilder(String signatureTextTemplate){
		this.signatureTextTemplate = signatureTextTemplate;
	}
	
	public static String encryptWithBase64(PublicKey key, byte[] plaintext) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {
        // A fresh Cipher is made on each call, so no state carries over between calls; PKCS#1 v1.5
        // padding limits plaintext to the key size in bytes minus 11, so a 2048-bit key accepts at
        // most 245 bytes and longer input makes doFinal throw IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = cipher.doFinal(plaintext);
        return Base64.encodeBase64String(encrypted);
    }
	
	@Override
	protected byte[] createHash(InputStream dataToHash) throws NoSuchAlgorithmException, IOException {
		
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The whole stream is read into memory before hashing, and the stream is not closed here.
        byte[] bytes = IOUtils.toByteArray(dataToHash);
        byte[] hash = digest.digest(bytes); //Hash de SHA-256
        // The raw digest is kept so it can be read back later through getHashBeforePrefix.
        setHashBeforePrefix(hash);
        // DER DigestInfo prefix for SHA-256
        byte[] sha256SigPrefix = new byte[] { 
            0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, 
            (byte) 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 
            0x01, 0x05, 0x00, 0x04, 0x20 };
        // The 19-byte prefix plus the 32-byte digest gives a 51-byte DigestInfo, the structure
        // that an RSA PKCS#1 v1.5 signature wraps.
        return ArrayUtils.addAll(sha256SigPrefix, hash);
    }
	
	/**
	 * @return the externalSystemSignature
	 */
	public ExternalSystemSignature getExternalSystemSignature() {
		return externalSystemSignature;
	}

	/**
	 * @param externalSystemSignature the externalSystemSignature to set
	 */
	public void setExternalSystemSignature(
			ExternalSystemSignature externalSystemSignature) {
		this.externalSystemSignature = externalSystemSignature;
	}

	/**
	 * @return the generateCertificationStuff
	 */
	public Boolean getGenerateCertificationStuff() {
		return generateCertificationStuff;
	}

	/**
	 * @param generateCertificationStuff the generateCertificationStuff to set
	 */
	public void setGenerateCertificationStuff(Boolean generateCertificationStuff) {
		this.generateCertificationStuff = generateCertificationStuff;
	}

	/**
	 * @return the hashBeforePrefix
	 */
	public byte[] getHashBeforePrefix() {
		return hashBeforePrefix;
	}

	/**
	 * @param hashBeforePrefix the hashBeforePrefix to set
	 */
	public void setHashBeforePrefix(byte[] hashBeforePrefix) {
		this.hashBeforePrefix = hashBeforePrefix;
	}

	/**
	 * @return the processId
	 */
	public String getProcessId() {
		return processId;
	}

	/**
	 * @param processId the processId to set
	 */
	public void setProcessId(String processId) {
		this.processId = processId;
	}

	/**
	 * @return the publicCitizenCertificate
	 */
	public String getPublicCitizenCertificate() {
		return publicCitizenCertificate;
	}

	/**
	 * @param publicCitizenCertificate the publicCitizenCertificate to set
	 */
	public void setPublicCitizenCertificate(String publicCitizenCertificate) {
		this.publicCitizenCertificate = publicCitizenCertificate;
	}

	public StringBuffer getSignatureText() {
		return signatureText;
	}

	public void setSignatureText(StringBuffer signatureText) {
		this.signatureText = signatureText;
	}
}
