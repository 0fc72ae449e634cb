package pt.bratevex.dif.presentation.entities.system.digitalsignature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfPKCS7;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import pt.bratevex.stubs.signature.SigningTestKey;

/**
 * What the signature tests share: PDFs to sign, the test key's keystore as a certificate file, and
 * the checks of a signed PDF's last signature against the test certificate.
 */
public class SignatureTestSupport {

	public static X509Certificate testCertificate() throws Exception {
		return new SigningTestKey().getCertificate();
	}

	/**
	 * @return the test key's keystore, copied to a file of the build
	 */
	public static String keystoreFile() throws Exception {
		File file = new File("target/signature-test.p12");
		try (InputStream in = SigningTestKey.openKeystore()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file.getAbsolutePath();
	}

	/**
	 * @return an A4 PDF of the paragraphs
	 */
	public static byte[] pdf(String... paragraphs) throws Exception {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, result);
		document.open();
		for (String paragraph : paragraphs)
			document.add(new Paragraph(paragraph));
		document.close();
		return result.toByteArray();
	}

	@SuppressWarnings("unchecked")
	private static String lastSignature(AcroFields fields) {
		List<String> names = fields.getSignatureNames();
		assertTrue(!names.isEmpty(), "the PDF has no signature");
		return names.get(names.size() - 1);
	}

	/**
	 * Checks the last signature (PKCS#7) of the PDF against the test certificate.
	 *
	 * @return the position of its field: page, lower left x and y, upper right x and y
	 */
	public static float[] assertSignedByTestKey(byte[] signedPDF) throws Exception {
		AcroFields fields = new PdfReader(signedPDF).getAcroFields();
		String name = lastSignature(fields);
		PdfPKCS7 signature = fields.verifySignature(name);
		assertTrue(signature.verify(), "the signature doesn't match the document");
		assertEquals(testCertificate(), signature.getSigningCertificate());
		return fields.getFieldPositions(name);
	}

	/**
	 * Checks the last signature of the PDF, a PKCS#1 value (adbe.x509.rsa_sha1), as RSA over the
	 * SHA-256 DigestInfo of its byte range with the test certificate's key.
	 *
	 * @return the position of its field: page, lower left x and y, upper right x and y
	 */
	public static float[] assertSHA256SignedByTestKey(byte[] signedPDF) throws Exception {
		AcroFields fields = new PdfReader(signedPDF).getAcroFields();
		String name = lastSignature(fields);
		PdfDictionary dictionary = fields.getSignatureDictionary(name);
		byte[] der = dictionary.getAsString(PdfName.CONTENTS).getOriginalBytes();
		assertEquals(0x04, der[0], "the contents are no OCTET STRING");
		int length = der[1] & 0xff;
		int offset = 2;
		if ((length & 0x80) != 0) {
			int bytes = length & 0x7f;
			length = 0;
			for (int i = 0; i < bytes; i++)
				length = (length << 8) | (der[2 + i] & 0xff);
			offset = 2 + bytes;
		}
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initVerify(testCertificate());
		PdfArray range = dictionary.getAsArray(PdfName.BYTERANGE);
		for (int i = 0; i < range.size(); i += 2)
			signature.update(signedPDF, range.getAsNumber(i).intValue(), range.getAsNumber(i + 1).intValue());
		assertTrue(signature.verify(Arrays.copyOfRange(der, offset, offset + length)), "the signature doesn't match the document");
		return fields.getFieldPositions(name);
	}
}
