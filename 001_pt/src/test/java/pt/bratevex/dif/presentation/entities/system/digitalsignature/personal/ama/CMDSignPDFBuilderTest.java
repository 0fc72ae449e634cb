/*
 * Signs PDFs through CMDSignPDFBuilder against a local SCMD service (SCMDServiceStandIn) that
 * knows one user, one PIN and one application id. Start points the CMD settings at that service
 * and clears the cached CMDSignatureConfiguration. Each builder has its own RSA public key, and
 * the user id, PIN and one-time code are encrypted with it before processDocumentAuthentication
 * and then processDocumentValidation, in that order. The code comes from the service's list of
 * sent codes right after authentication. The result is checked by verifying the raw PKCS#1 value
 * inside the signature's Contents with the user's certificate over the byte range.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.xml.ws.soap.SOAPFaultException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.AbstractPersonalSignatureBuilder;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.stubs.ama.SCMDServiceStandIn;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * The CMD signature against the SCMD stand-in, with the program's CMD settings pointing at it; the
 * user id, PIN and code are encrypted with the builder's public key, as the screen does.
 */
public class CMDSignPDFBuilderTest {

	/**
	 * The same user id is given to the service and encrypted for authentication.
	 */
	private static final String USER = "+351 912345678";

	private static SCMDServiceStandIn scmd;

	@BeforeAll
	public static void start() throws Exception {
		// The application id and the PIN 4321 match the CMD settings below and the correct PIN
		// used by the tests.
		scmd = new SCMDServiceStandIn(0, "application-3", USER, "4321");
		scmd.start();
		DIFInitializer.initialize(false, false);
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Integrations/Digital Signature/CMD",
				Map.of("ServiceHomologationURL", "http://127.0.0.1:" + scmd.getPort() + SCMDServiceStandIn.PATH,
						"ApplicationId", "application-3", "PublicKey", scmd.getServicePublicKey()));
		// Clearing the cached configuration makes the builders read the settings just written.
		CMDSignatureConfiguration.instance = null;
	}

	@AfterAll
	public static void stop() {
		scmd.stop();
	}

	private static String encrypted(CMDSignPDFBuilder builder, String text) throws Exception {
		// The builder's key is Base64 of an X.509-encoded RSA public key and is rebuilt on each
		// call.
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(builder.getPublicKey())));
		return AbstractPersonalSignatureBuilder.encryptWithBase64(key, text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds a one-paragraph PDF in memory; the document is closed before toByteArray, so the PDF
	 * is complete when it is stored in the entry.
	 */
	private static CMDSignPDFBuilder builderFor(String text) throws Exception {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, pdf);
		document.open();
		document.add(new Paragraph(text));
		document.close();
		DocumentRepositoryEntry entry = new DocumentRepositoryEntry();
		entry.setBytes(pdf.toByteArray());
		CMDSignPDFBuilder builder = new CMDSignPDFBuilder();
		builder.setDocumentoToSign(entry);
		return builder;
	}

	private static String lastCode() {
		// The last sent code belongs to the most recent authentication; with no codes sent,
		// get(-1) throws.
		List<String> codes = scmd.getSentCodes();
		return codes.get(codes.size() - 1);
	}

	/**
	 * The PDF has one signature, and its PKCS#1 value is the user's SHA-256 signature of the byte
	 * range.
	 */
	private static void assertSignedByTheUser(byte[] signed) throws Exception {
		AcroFields fields = new PdfReader(signed).getAcroFields();
		assertEquals(1, fields.getSignatureNames().size());
		PdfDictionary signature = fields.getSignatureDictionary((String) fields.getSignatureNames().get(0));
		PdfArray range = signature.getAsArray(PdfName.BYTERANGE);
		byte[] contents = signature.getAsString(PdfName.CONTENTS).getOriginalBytes();
		// an OCTET STRING: tag, length (short or long form), the PKCS#1 value
		int length = contents[1] & 0xff, start = 2;
		if (length > 0x80) {
			start = 2 + (length - 0x80);
			length = 0;
			for (int i = 2; i < start; i++)
				length = (length << 8) | (contents[i] & 0xff);
		}
		byte[] pkcs1 = java.util.Arrays.copyOfRange(contents, start, start + length);
		Signature check = Signature.getInstance("SHA256withRSA");
		check.initVerify(scmd.getUserCertificate());
		// The byte range holds two (offset, length) pairs around the Contents gap, and both parts
		// are fed to the verifier in file order.
		check.update(signed, range.getAsNumber(0).intValue(), range.getAsNumber(1).intValue());
		check.update(signed, range.getAsNumber(2).intValue(), range.getAsNumber(3).intValue());
		assertTrue(check.verify(pkcs1));
	}

	@Test
	public void signsPDFsWithTheUsersKey() throws Exception {
		// Each text gets a new builder, so signing repeats with a fresh key and a fresh code each
		// time.
		for (String text : new String[] {"First document to sign", "Second document, another text"}) {
			CMDSignPDFBuilder builder = builderFor(text);
			builder.setSignatureVisible(Boolean.TRUE);
			builder.setSignaturePosition(Long.valueOf(5));
			builder.setReason("Approval");
			builder.processDocumentAuthentication(encrypted(builder, USER), encrypted(builder, "4321"));
			assertSignedByTheUser(builder.processDocumentValidation(encrypted(builder, lastCode())).toByteArray());
		}
	}

	@Test
	public void aWrongPINIsRefused() throws Exception {
		CMDSignPDFBuilder builder = builderFor("A document");
		// The count is taken before the attempt because a refused PIN must not cause a code to be
		// sent.
		int codesSent = scmd.getSentCodes().size();
		SOAPFaultException e = assertThrows(SOAPFaultException.class,
				() -> builder.processDocumentAuthentication(encrypted(builder, USER), encrypted(builder, "0000")));
		assertEquals("Invalid user id or PIN", e.getFault().getFaultString());
		assertEquals(codesSent, scmd.getSentCodes().size());
	}

	@Test
	public void aWrongCodeIsRefusedAndTheRightOneStillSigns() throws Exception {
		CMDSignPDFBuilder builder = builderFor("A document");
		builder.processDocumentAuthentication(encrypted(builder, USER), encrypted(builder, "4321"));
		String code = lastCode();
		// Picks a code that differs from the real one: if the real code is 000000, the wrong one
		// is 000001.
		String wrong = code.equals("000000") ? "000001" : "000000";
		SOAPFaultException e = assertThrows(SOAPFaultException.class, () -> builder.processDocumentValidation(encrypted(builder, wrong)));
		assertEquals("Invalid OTP code", e.getFault().getFaultString());
		// The same builder still signs after a refused code, so a wrong code does not drop the
		// pending signing.
		assertSignedByTheUser(builder.processDocumentValidation(encrypted(builder, code)).toByteArray());
	}
}
