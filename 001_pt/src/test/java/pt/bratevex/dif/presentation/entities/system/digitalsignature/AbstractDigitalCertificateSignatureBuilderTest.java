/*
 * Runs the signature builders end to end against a local signing service that is started once for
 * the class. Configurations are written into the configuration store under a separate id for each
 * test. Each test signs a generated PDF or an XML and checks the result: the signature verifies
 * against the test certificate, and its field lies where asked. All tests share the static service
 * and the framework state set up in start(), and two of them change global settings, one restoring
 * its size limit in a finally.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.assertSignedByTestKey;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.keystoreFile;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.pdf;
import static pt.bratevex.dif.presentation.entities.system.digitalsignature.SignatureTestSupport.testCertificate;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.certificatefile.CertificateFileDigitalSignatureBuilder;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.multicert.MultiCertSIGNSTASHDigitalSignatureBuilder;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryConfiguration;
import pt.bratevex.stubs.signature.MultiCertSignStashStandIn;
import pt.bratevex.stubs.signature.SigningTestKey;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * The builders' public calls: the visible signature at the grid cell or the coordinates asked, the
 * size limit, the configuration blocked after its failures, and MultiCert's XML signature.
 */
public class AbstractDigitalCertificateSignatureBuilderTest {

	/**
	 * Started once for all tests; multiCert reads its port through getPort() to build the service
	 * address.
	 */
	private static MultiCertSignStashStandIn signStash;

	@BeforeAll
	public static void start() throws Exception {
		DIFInitializer.initialize(true, false);
		signStash = new MultiCertSignStashStandIn(0, "client", "secret");
		signStash.start();
	}

	@AfterAll
	public static void stop() {
		signStash.stop();
	}

	/**
	 * Writes the settings at the section id plus "/" plus id, then loads the configuration by that
	 * id. For example, "grid" is stored at SECTION_ID/grid, so each test gets its own entry.
	 */
	private static DigitalSignatureConfigurations configuration(String id, Map<String, String> settings) throws Exception {
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap(DigitalSignatureConfigurations.CONFIG_ID,
				DigitalSignatureConfigurations.SECTION_ID + "/" + id, settings);
		return DigitalSignatureConfigurations.getInstance(id, id);
	}

	/**
	 * The secret is a parameter while the client id is fixed, and the address uses the running
	 * service's port.
	 */
	private static DigitalSignatureConfigurations multiCert(String id, String secret) throws Exception {
		return configuration(id, Map.of("DigitalSignatureType", "MultiCertSIGNSTASH", "DigitalSignatureScope", "I", "ClientId", "client",
				"ClientSecret", secret, "MulticerSignStashHomologationUri", "http://127.0.0.1:" + signStash.getPort()));
	}

	@Test
	public void theVisibleSignatureGoesToTheGridCellOrTheCoordinatesAsked() throws Exception {
		Map<String, String> file = Map.of("DigitalSignatureType", "CertificateFile", "DigitalSignatureScope", "I", "CertificateFilePath",
				keystoreFile(), "CertificateFilePassword", SigningTestKey.PASSWORD, "SignatureAppearanceShowSignature", "true");
		DigitalSignatureConfigurations cell = configuration("grid", file);
		cell.setSignatureAppearanceCoordinatePosition(DigitalSignPositionType.POSITION.getId());
		cell.setSignaturePositionVertical("5");
		cell.setSignaturePositionHorizontal("2");
		// an A4 portrait page in 3 columns and 5 rows: cell 5 is the middle column, second row from the top
		float[] position = assertSignedByTestKey(new CertificateFileDigitalSignatureBuilder().signPDF(pdf("Grid"), cell, "grid.pdf", false,
				false).toByteArray());
		// A4 is 595 by 842 points. Cell 5 spans x from 595/3 ≈ 198.3 to 2·595/3 ≈ 396.7 and y from
		// 842·3/5 = 505.2 to 842·4/5 = 673.6, on page 1.
		assertArrayEquals(new float[] {1, 595 / 3f, 842 * 3 / 5f, 595 * 2 / 3f, 842 * 4 / 5f}, position, 0.01f);

		// This configuration sets no grid position, and the field must land exactly at the corners
		// given.
		DigitalSignatureConfigurations box = configuration("box", file);
		box.setSignatureAppearanceLowerLeftX("300");
		box.setSignatureAppearanceLowerLeftY("40");
		box.setSignatureAppearanceUpperRightX("500");
		box.setSignatureAppearanceUpperRightY("90");
		position = assertSignedByTestKey(new CertificateFileDigitalSignatureBuilder().signPDF(pdf("Box"), box, "box.pdf", false, false)
				.toByteArray());
		assertArrayEquals(new float[] {1, 300, 40, 500, 90}, position, 0.01f);
	}

	@Test
	public void aDocumentOverTheSizeLimitIsRefused() throws Exception {
		DigitalSignatureConfigurations conf = multiCert("sized", "secret");
		StringBuilder text = new StringBuilder();
		// A fixed seed keeps the text, and so the PDF size, the same on every run; 400 random hex
		// words push it past 2048 bytes.
		Random random = new Random(7);
		for (int i = 0; i < 400; i++)
			text.append(Long.toHexString(random.nextLong())).append(' ');
		byte[] large = pdf(text.toString());
		assertTrue(large.length >= 2048);
		// Sets a limit of 1 KB. It is reset to null in the finally, so the change doesn't carry
		// into later tests in the same JVM.
		DocumentRepositoryConfiguration.getInstance().setMaxDocumentSizeAllowedInSignature(1);
		try {
			Exception refusal = assertThrows(Exception.class, () -> new MultiCertSIGNSTASHDigitalSignatureBuilder().signPDF(large, conf,
					"large.pdf", false, false));
			assertTrue(refusal.getMessage().startsWith("Max allowed size for document sign is 1Kb."), refusal.getMessage());
			// A small PDF still passes under the same limit, which shows the refusal comes from
			// the size and not from the configuration.
			assertSignedByTestKey(new MultiCertSIGNSTASHDigitalSignatureBuilder().signPDF(pdf("Small"), conf, "small.pdf", false, false)
					.toByteArray());
		} finally {
			DocumentRepositoryConfiguration.getInstance().setMaxDocumentSizeAllowedInSignature(null);
		}
	}

	@Test
	public void aConfigurationIsBlockedAfterItsFailures() throws Exception {
		// Allows 2 failures before blocking, for the whole section rather than for this
		// configuration only.
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap(DigitalSignatureConfigurations.CONFIG_ID,
				DigitalSignatureConfigurations.SECTION_ID, Map.of("NumberErrorsAllowedDeadQueue", "2"));
		DigitalSignatureConfigurations conf = multiCert("blocked", "secret");
		// the service can't be reached: the limit's failures are allowed, the next one blocks
		conf.setMulticerSignStashHomologationUri("http://127.0.0.1:1");
		// Three failed calls, and each message must name the address tried.
		for (int i = 0; i < 3; i++)
			assertTrue(assertThrows(Exception.class, () -> new MultiCertSIGNSTASHDigitalSignatureBuilder().signPDF(pdf("Blocked"), conf,
					"blocked.pdf", false, false)).getMessage().contains("127.0.0.1:1"));
		// Pointing back at the running service doesn't unblock it: the refusal comes from the
		// recorded failures, not from the service.
		conf.setMulticerSignStashHomologationUri("http://127.0.0.1:" + signStash.getPort());
		Exception refusal = assertThrows(Exception.class, () -> new MultiCertSIGNSTASHDigitalSignatureBuilder().signPDF(pdf("Blocked"),
				conf, "blocked.pdf", false, false));
		assertTrue(refusal.getMessage().startsWith("Dead queue limit exceed"), refusal.getMessage());
		// a test signature is let through, and its success counts the configuration's failures again from 0
		assertSignedByTestKey(new MultiCertSIGNSTASHDigitalSignatureBuilder().signPDF(pdf("Test"), conf, "test.pdf", false, true)
				.toByteArray());
		// With the count back at 0, an ordinary signature (last argument false) goes through
		// again.
		assertSignedByTestKey(new MultiCertSIGNSTASHDigitalSignatureBuilder().signPDF(pdf("Again"), conf, "again.pdf", false, false)
				.toByteArray());
	}

	@Test
	public void eachMultiCertConfigurationSignsWithItsOwnService() throws Exception {
		// A second service with other credentials. Signing through both shows that each
		// configuration reaches its own address with its own credentials.
		MultiCertSignStashStandIn other = new MultiCertSignStashStandIn(0, "other-client", "other-secret");
		other.start();
		try {
			DigitalSignatureConfigurations second = configuration("other", Map.of("DigitalSignatureType", "MultiCertSIGNSTASH",
					"DigitalSignatureScope", "I", "ClientId", "other-client", "ClientSecret", "other-secret",
					"MulticerSignStashHomologationUri", "http://127.0.0.1:" + other.getPort()));
			assertSignedByTestKey(new MultiCertSIGNSTASHDigitalSignatureBuilder().signPDF(pdf("First"), multiCert("first", "secret"),
					"first.pdf", false, false).toByteArray());
			assertSignedByTestKey(new MultiCertSIGNSTASHDigitalSignatureBuilder().signPDF(pdf("Second"), second, "second.pdf", false,
					false).toByteArray());
		} finally {
			// Stopped in finally so that a failed assertion doesn't leave the second service
			// running.
			other.stop();
		}
	}

	@Test
	public void multiCertSignsAnXMLDocument() throws Exception {
		String invoice = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Invoices><Invoice id=\"7\"><Total>12.30</Total></Invoice></Invoices>";
		// The last argument names the element to sign, and the checks below expect the signature
		// inside that element.
		byte[] signed = new MultiCertSIGNSTASHDigitalSignatureBuilder().signXML(invoice.getBytes(StandardCharsets.UTF_8), multiCert("xml",
				"secret"), "invoice.xml", false, "Invoice").toByteArray();

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness lets getElementsByTagNameNS find the Signature element by the XML
		// Signature namespace.
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(signed));
		NodeList signatures = document.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		assertEquals(1, signatures.getLength());
		Element signature = (Element) signatures.item(0);
		assertEquals("Invoice", signature.getParentNode().getNodeName());
		DOMValidateContext validation = new DOMValidateContext(testCertificate().getPublicKey(), signature);
		// Validates with the test certificate's public key, so the signature must have been made
		// by the test key.
		assertTrue(XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(validation).validate(validation));
		// The signed content itself must be unchanged.
		assertEquals("12.30", document.getElementsByTagName("Total").item(0).getTextContent());
	}
}
