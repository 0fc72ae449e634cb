/*
 * Drives the certificate settings stage through the "http" dispatcher in order. An anonymous call
 * is refused at the authorization step, then a login follows, then a form with a mismatched
 * confirmation, a valid form, and the test-PDF event. Each dispatch fetches the session
 * "signature-settings", so the login and the saved settings carry over to the later calls. The
 * framework and the DEM registry are initialized once before the test.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.assertSignedByTestKey;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.keystoreFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.objects.ControllerExecutionStep;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.exception.controller.ControllerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.pdf.DigitalCertificateConfiguration;
import pt.bratevex.stubs.signature.SigningTestKey;

/**
 * The certificate settings screen through the "http" dispatcher, for administrators: it saves the
 * settings (not with a mismatched password confirmation), shows the certificate's data and returns
 * a test PDF signed with it.
 */
public class PDFDigitalSignatureConfTest {

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		DEMRegistryImpl.getRegistry().initialize();
	}

	/**
	 * Parameters come as name, value pairs; e.g. dispatch("_user", "admin", "_pass", "secret")
	 * adds two. An odd count would index past the array's end.
	 */
	private static IDIFResponse dispatch(String... parameters) throws Exception {
		DIFRequest request = new DIFRequest();
		request.setStage("PDFDigitalSignatureConf");
		for (int i = 0; i < parameters.length; i += 2)
			request.addParameter(parameters[i], parameters[i + 1]);
		// The language "en" fixes the English message texts compared below.
		return DIFIoCRegistry.getRegistry().getImplementation(IDIFDispatcher.class, "http").dispatch(new DIFContext(request,
				DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class).getSession("signature-settings"), "en"));
	}

	@Test
	public void anAdministratorSavesTheCertificateAndGetsASignedTestPDF() throws Exception {
		assertEquals(ControllerExecutionStep.DISPATCHER_AUTHORIZATION, assertThrows(ControllerException.class, () -> dispatch())
				.getExecutionStep());
		dispatch("_user", "admin", "_pass", "secret");

		String path = keystoreFile();
		IDIFResponse response = dispatch("_formsubmitname", "signatureform", "certificatePath", path, "password", SigningTestKey.PASSWORD,
				"confirmPassword", "other");
		// Only the first result message is checked: a warning carrying the mismatch text.
		assertEquals("warn", response.getContext().getResultMessages().get(0).getType());
		assertEquals("The password and its confirmation don't match.", response.getContext().getResultMessages().get(0).getDescription());

		response = dispatch("_formsubmitname", "signatureform", "certificatePath", path, "password", SigningTestKey.PASSWORD,
				"confirmPassword", SigningTestKey.PASSWORD, "showSignature", "true", "page", "F", "lowerLeftX", "20", "lowerLeftY", "30",
				"upperRightX", "220", "upperRightY", "80", "reason", "Test");
		assertEquals("internal/digitalsignature/PDFDigitalSignatureConf.jsp", response.getView().getTarget());
		assertEquals(0, response.getContext().getResultMessages().size());
		// The saved path is read back from the global certificate configuration, so submitting the
		// form wrote it there.
		assertEquals(path, DigitalCertificateConfiguration.getInstance().getPath());
		// The stage exposes the subject common name of the certificate under this key, read from
		// the keystore just saved.
		assertEquals("Signature Stand-in", ((PDFDigitalSignatureConf) response.getStageInstance()).getCertificateData().get(
				"Issue To \"CN\""));

		response = dispatch("_event", "pdfTest");
		assertEquals("application/pdf", response.getDocument().getMimeType());
		// The returned PDF must verify against the test key, with its field on page 1 at the
		// submitted corners (20,30)–(220,80).
		assertArrayEquals(new float[] {1, 20, 30, 220, 80}, assertSignedByTestKey(response.getDocument().getData().readAllBytes()), 0.01f);
	}
}
