/*
 * Drives the registry's "general" business signature through three signature types in turn by
 * rewriting its settings with saveConfigurations, then checks each signed PDF against the shared
 * test key. Two local HTTP servers answer the two remote types. Both are started once for the
 * class and stopped after it, and their ports go into the settings, so start must run before any
 * test. After the first full save, the later saves pass only the keys they change and rely on the
 * earlier keys staying in place. The second test saves a wrong keystore password and expects no
 * readiness, no signed document and no signature data.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.assertSHA256SignedByTestKey;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.assertSignedByTestKey;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.keystoreFile;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.pdf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.digitalsign.DigitalSignESealSignatureBuilder;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.stubs.signature.DigitalSignESealStandIn;
import pt.bratevex.stubs.signature.MultiCertSignStashStandIn;
import pt.bratevex.stubs.signature.SigningTestKey;

/**
 * The "general" business signature of the registry signs with each signature type its settings
 * name: the certificate file, MultiCert SIGNSTASH and the DigitalSign e-seal (after renewing its
 * access token), the last two at their stand-ins; a configuration that isn't ready signs nothing.
 */
public class DigitalSignatureManagerTest {

	/**
	 * The same secret is given to the e-seal server's constructor, together with authorizer id
	 * totp-1, and to the digitalSignEsealAuthorizerSecret setting, so both sides hold it.
	 */
	static final String TOTP_SECRET = "JBFHX9CSUMMI2IFV";

	private static MultiCertSignStashStandIn signStash;

	private static DigitalSignESealStandIn eSeal;

	@BeforeAll
	public static void start() throws Exception {
		// The framework and the entity registry start before the servers, and the manager lookup
		// in general() only runs after this.
		DIFInitializer.initialize(true, false);
		DEMRegistryImpl.getRegistry().initialize();
		// Port 0 is resolved by the server and read back through getPort when the settings are
		// built; "client" and "secret" match the clientId and clientSecret saved in the test.
		signStash = new MultiCertSignStashStandIn(0, "client", "secret");
		signStash.start();
		eSeal = new DigitalSignESealStandIn(0, "client", "secret", "totp-1", TOTP_SECRET, null);
		eSeal.start();
	}

	@AfterAll
	public static void stop() {
		signStash.stop();
		eSeal.stop();
	}

	/**
	 * Looks the signature up again on every call, so each assertion sees whatever the last
	 * saveConfigurations left in place.
	 */
	private static IBusinessDigitalSignature general() {
		return DigitalSignatureManager.getInstance().getSignature("general");
	}

	@Test
	public void theGeneralSignatureSignsWithEachType() throws Exception {
		String eSealAddress = "http://127.0.0.1:" + eSeal.getPort();
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("digitalSignatureType", "CertificateFile");
		settings.put("digitalSignatureScope", "I");
		// The keystore file and SigningTestKey.PASSWORD hold the key that assertSignedByTestKey
		// verifies against, so the certificate-file signature can be checked directly.
		settings.put("certificateFilePath", keystoreFile());
		settings.put("certificateFilePassword", SigningTestKey.PASSWORD);
		// The appearance stays hidden for the first two signatures; the e-seal save below turns it
		// on with a rectangle.
		settings.put("signatureAppearanceShowSignature", "false");
		settings.put("clientId", "client");
		settings.put("clientSecret", "secret");
		// The remote addresses and credentials are saved here, but they are only used after later
		// saves switch digitalSignatureType.
		settings.put("multicerSignStashHomologationUri", "http://127.0.0.1:" + signStash.getPort());
		settings.put("digitalSignESealHomologationCertificateUri", eSealAddress + DigitalSignESealStandIn.CERTIFICATE_PATH);
		settings.put("digitalSignESealHomologationSigCompleteTOTPUri", eSealAddress + DigitalSignESealStandIn.SIGN_PATH);
		settings.put("digitalSignEsealAuthorizerId", "totp-1");
		settings.put("digitalSignEsealAuthorizerSecret", TOTP_SECRET);
		general().saveConfigurations(settings);
		assertTrue(general().getReadyToUse());
		assertSignedByTestKey(general().signPDF(pdf("One"), "one.pdf", false).toByteArray());
		// The subject common name returned by getSignatureData comes from the certificate of the
		// test key in the keystore.
		assertEquals("Signature Stand-in", general().getSignatureData().get("Issue To \"CN\""));

		// Only the type changes; the client credentials and the sign-stash address from the first
		// save are still used.
		general().saveConfigurations(Map.of("digitalSignatureType", "MultiCertSIGNSTASH"));
		assertSignedByTestKey(general().signPDF(pdf("Two"), "two.pdf", false).toByteArray());

		// a new access token for an authorization code
		HttpURLConnection authorize = (HttpURLConnection) new URL(eSealAddress + DigitalSignESealStandIn.AUTHORIZE_PATH
				+ "?client_id=client&response_type=code&redirect_uri=http://127.0.0.1/back").openConnection();
		// With redirects off, the Location header of the authorize answer can be read instead of
		// being followed; the text up to and including "code=" is stripped, which leaves the value
		// after it.
		authorize.setInstanceFollowRedirects(false);
		String code = authorize.getHeaderField("Location").replaceFirst(".*[?&]code=", "");
		// Exchanges the code at the token address; the returned map's access_token becomes the
		// e-seal setting below.
		Map<String, Object> token = new DigitalSignESealSignatureBuilder().updateAuthorization(code, eSealAddress
				+ DigitalSignESealStandIn.TOKEN_PATH, "client", "secret", "http://127.0.0.1/back");
		// the code is used: the service's error is thrown, not returned as a token
		assertThrows(Exception.class, () -> new DigitalSignESealSignatureBuilder().updateAuthorization(code, eSealAddress
				+ DigitalSignESealStandIn.TOKEN_PATH, "client", "secret", "http://127.0.0.1/back"));
		// The rectangle runs from lower-left (50, 60) to upper-right (150, 110), which is the same
		// order the position check below expects.
		general().saveConfigurations(Map.of("digitalSignatureType", "DigitalSignESeal", "digitalSignESealHomologationAccessToken",
				token.get("access_token").toString(), "signatureAppearanceShowSignature", "true", "signatureAppearanceLowerLeftX", "50",
				"signatureAppearanceLowerLeftY", "60", "signatureAppearanceUpperRightX", "150", "signatureAppearanceUpperRightY", "110"));
		// The returned array is the page followed by the rectangle, so {1, 50, 60, 150, 110} means
		// page 1 and the corners saved above, compared within 0.01.
		float[] position = assertSHA256SignedByTestKey(general().signPDF(pdf("Three", "pages"), "three.pdf", false).toByteArray());
		assertArrayEquals(new float[] {1, 50, 60, 150, 110}, position, 0.01f);
	}

	@Test
	public void aSignatureThatIsNotReadySignsNothing() throws Exception {
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("digitalSignatureType", "CertificateFile");
		settings.put("digitalSignatureScope", "I");
		settings.put("certificateFilePath", keystoreFile());
		// With the wrong password the keystore can't be opened, and getReadyToUse must then be
		// false.
		settings.put("certificateFilePassword", "wrong");
		general().saveConfigurations(settings);
		assertFalse(general().getReadyToUse());
		// A signature that isn't ready answers signPDF with null instead of throwing, and it has
		// no signature data.
		assertNull(general().signPDF(pdf("Four"), "four.pdf", false));
		assertTrue(general().getSignatureData().isEmpty());
	}
}
