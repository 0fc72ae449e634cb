/*
 * Drives the SignPDF stage through the framework's "http" dispatcher on one PDF, which start
 * stores in the document repository and authorizes only for session "signer". Each test builds a
 * DIFRequest, sends it with a session looked up by id, and reads the view, stage results, result
 * messages or the JSON answer. The upload posts externalSignatureForm with a document and is
 * refused for another content, for the unsigned original, for a document altered after signing,
 * and when nothing is sent. The download returns the bytes that were accepted. Signed documents
 * are made by CertificateFileDigitalSignature under a "signpdf" settings section, and the CMD test
 * switches that integration on and restores it afterwards.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.keystoreFile;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.pdf;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import pt.bratevex.dif.controller.interfaces.IDIFDispatcher;
import pt.bratevex.dif.controller.interfaces.IDIFResponse;
import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.certificatefile.CertificateFileDigitalSignature;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.CMDSignatureConfiguration;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.JSONResponse;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.stubs.signature.SigningTestKey;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * The Sign PDF screen through the "http" dispatcher, on a document of the program's repository
 * (010) authorized in the session: the choices, the upload of the document signed elsewhere (by the
 * certificate-file signature) and its download, the uploads refused, and the CMD check.
 */
public class SignPDFTest {

	/**
	 * The CMD integration section of the "dif2" configuration; the last test sets its Active flag.
	 */
	private static final String CMD_SECTION = "Integrations/Digital Signature/CMD";

	/**
	 * The unsigned PDF: it is stored in the repository, signed by the tests, and uploaded as-is to
	 * be refused.
	 */
	private static byte[] original;

	/**
	 * The repository id of the stored document, sent as docId with every request.
	 */
	private static Long docId;

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		DEMRegistryImpl.getRegistry().initialize();
		HibernateUtil.shutdown();
		original = pdf("A contract", "to be signed");
		DocumentRepositoryEntry entry = new DocumentRepositoryEntry();
		entry.setName("Contract");
		entry.setFileName("contract.pdf");
		entry.setCreatorID("ana");
		entry.setBytes(original);
		IDocumentRepositoryManager repository = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
		docId = repository.addDocument(entry).getId();
		// Only session "signer" is authorized for the document; the session "other" used later
		// gets no access.
		repository.authorizeDocumentForCurrentSession(DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class)
				.getSession("signer"), docId);
	}

	/**
	 * Parameters come as name and value pairs, for example ("docId", id); an odd count makes
	 * parameters[i + 1] throw ArrayIndexOutOfBoundsException.
	 */
	private static IDIFResponse dispatch(String sessionID, Object... parameters) throws Exception {
		DIFRequest request = new DIFRequest();
		request.setStage("SignPDF");
		for (int i = 0; i < parameters.length; i += 2)
			request.addParameter((String) parameters[i], parameters[i + 1]);
		return DIFIoCRegistry.getRegistry().getImplementation(IDIFDispatcher.class, "http").dispatch(
				new DIFContext(request, DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class).getSession(sessionID),
						"en"));
	}

	/**
	 * @return the answer's success and message
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> upload(byte[] document) throws Exception {
		DocumentRepositoryEntry file = null;
		// With no document, file stays null and is sent as a null parameter, which the stage
		// answers with "No document was sent."
		if (document != null) {
			file = new DocumentRepositoryEntry();
			file.setFileName("signed.pdf");
			file.setBytes(document);
		}
		IDIFResponse response = dispatch("signer", "_formsubmitname", "externalSignatureForm", "docId", docId.toString(),
				"externalSignatureDoc", file);
		// The AJAX answer is JSON parsed by Gson into a Map, where booleans come back as Boolean,
		// so it compares equal to Map.of("success", true).
		return new Gson().fromJson(((JSONResponse) response.getAJAXResult()).getJSON(response.getContext()), Map.class);
	}

	private static byte[] signedPDFDocument() throws Exception {
		IDIFResponse response = dispatch("signer", "_event", "signedPDFDocument", "originalDocID", docId.toString());
		// A response without data gives null instead of failing on readAllBytes.
		return response.getDocument().getData() == null ? null : response.getDocument().getData().readAllBytes();
	}

	@Test
	public void theDocumentSignedElsewhereIsAcceptedAndReturned() throws Exception {
		IDIFResponse response = dispatch("signer", "docId", docId.toString());
		assertEquals("internal/digitalsignature/personal/SignPDF.jsp", response.getView().getTarget());
		assertEquals(true, response.getContext().getStageResults().get("hasAccess"));
		assertEquals(false, response.getContext().getStageResults().get("cmdRegistered"));
		SignPDF stage = (SignPDF) response.getStageInstance();
		// Only the "externalSignature" option is offered here.
		assertEquals(List.of("externalSignature"), stage.getSignatureTypes().stream().map(option -> option.getKey()).toList());

		// Writes the "signpdf" section with appearance shown;
		// DigitalSignatureConfigurations.getInstance("signpdf", "signpdf") then reads it back for
		// signing.
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap(DigitalSignatureConfigurations.CONFIG_ID,
				DigitalSignatureConfigurations.SECTION_ID + "/signpdf", Map.of("DigitalSignatureType", "CertificateFile",
						"DigitalSignatureScope", "I", "CertificateFilePath", keystoreFile(), "CertificateFilePassword",
						SigningTestKey.PASSWORD, "SignatureAppearanceShowSignature", "true"));
		byte[] signed = new CertificateFileDigitalSignature().signPDF(original, DigitalSignatureConfigurations.getInstance("signpdf",
				"signpdf"), "contract.pdf", false).toByteArray();
		assertEquals(Map.of("success", true), upload(signed));
		// The download must return exactly the bytes that were accepted by the upload.
		assertArrayEquals(signed, signedPDFDocument());

		// another session, to which the document isn't authorized
		response = dispatch("other", "docId", docId.toString());
		assertEquals(false, response.getContext().getStageResults().get("hasAccess"));
		// A session without access gets hasAccess false and a first result message titled "Sem
		// acesso".
		assertEquals("Sem acesso", response.getContext().getResultMessages().get(0).getTitle());
	}

	@Test
	public void aDocumentAlteredAfterItsNewSignatureIsRefused() throws Exception {
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap(DigitalSignatureConfigurations.CONFIG_ID,
				DigitalSignatureConfigurations.SECTION_ID + "/signpdf", Map.of("DigitalSignatureType", "CertificateFile",
						"DigitalSignatureScope", "I", "CertificateFilePath", keystoreFile(), "CertificateFilePassword",
						SigningTestKey.PASSWORD));
		byte[] altered = new CertificateFileDigitalSignature().signPDF(original, DigitalSignatureConfigurations.getInstance("signpdf",
				"signpdf"), "contract.pdf", false).toByteArray();
		// the signing date in the signed dictionary changes after signing: 2xxx becomes 1xxx
		altered[new String(altered, StandardCharsets.ISO_8859_1).lastIndexOf("/M(D:") + 5] = '1';
		// Changing one signed byte gives the same refusal as a document with no signature at all.
		assertEquals(Map.of("success", false, "message", "The document sent has no new signature."), upload(altered));
	}

	@Test
	public void anotherDocumentTheOriginalUnsignedOrNoneAreRefused() throws Exception {
		// Content that differs from the original is refused before any signature is looked at.
		assertEquals(Map.of("success", false, "message", "The document sent doesn't have the same content as the original."),
				upload(pdf("Another contract")));
		assertEquals(Map.of("success", false, "message", "The document sent has no new signature."), upload(original));
		assertEquals(Map.of("success", false, "message", "No document was sent."), upload(null));
	}

	@Test
	public void theMobileKeyIsOfferedOnlyWithItsApplication() throws Exception {
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", CMD_SECTION, Map.of("Active", "true"));
		// Clearing the cached instance makes the new Active value take effect; the finally block
		// restores false and clears the cache again, so later tests see CMD off.
		CMDSignatureConfiguration.instance = null;
		try {
			IDIFResponse response = dispatch("signer", "docId", docId.toString());
			assertEquals(true, response.getContext().getStageResults().get("hasAccess"));
			assertEquals(false, response.getContext().getStageResults().get("cmdRegistered"));
			// Even with CMD active, no registration is reported and no public key is published for
			// the screen.
			assertNull(response.getContext().getStageResults().get("cmdPublicKey"));
		} finally {
			ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", CMD_SECTION, Map.of("Active", "false"));
			CMDSignatureConfiguration.instance = null;
		}
	}
}
