package pt.bratevex.stubs.signature;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * The test key (RSA 2048) and its self-signed certificate with which the signature stand-ins sign:
 * the keystore signature-standin.p12 beside this class (PKCS#12, password "stand-in", alias
 * "signature"). It also serves as the certificate file of a run of the program.
 */
public class SigningTestKey {

	public static final String KEYSTORE = "signature-standin.p12";

	/** The password of this keystore and of the other stand-ins' keystores. */
	public static final String PASSWORD = "stand-in";

	public static final String ALIAS = "signature";

	private final PrivateKey privateKey;

	private final Certificate[] chain;

	public SigningTestKey() throws IOException, GeneralSecurityException {
		KeyStore keyStore = loadKeystore(SigningTestKey.class, KEYSTORE);
		this.privateKey = (PrivateKey) keyStore.getKey(ALIAS, PASSWORD.toCharArray());
		this.chain = keyStore.getCertificateChain(ALIAS);
	}

	/**
	 * @return the keystore file's content
	 */
	public static InputStream openKeystore() {
		return SigningTestKey.class.getResourceAsStream(KEYSTORE);
	}

	/**
	 * @return the PKCS#12 keystore of the resource, beside the class, that {@link #PASSWORD} opens
	 */
	public static KeyStore loadKeystore(Class<?> owner, String resource) throws IOException, GeneralSecurityException {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = owner.getResourceAsStream(resource)) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		return keyStore;
	}

	public PrivateKey getPrivateKey() {
		return this.privateKey;
	}

	public Certificate[] getChain() {
		return this.chain;
	}

	public X509Certificate getCertificate() {
		return (X509Certificate) this.chain[0];
	}
}
