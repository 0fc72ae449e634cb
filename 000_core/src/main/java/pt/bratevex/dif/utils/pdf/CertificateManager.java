/*
 * Signs PDFs with iText's PdfStamper using the key from the keystore that
 * DigitalCertificateConfiguration's cached settings name, and lists that certificate's fields.
 * Both signPDF and getDefaultCertificateData open the keystore and pick the alias through
 * getKeyAlias. saveDefaultConfiguration writes new settings and then clears the cached settings,
 * so later calls open the new keystore. createDummyPDF gives a one-page document to try signPDF
 * on.
 */
package pt.bratevex.dif.utils.pdf;

import java.io.ByteArrayOutputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Signs PDF documents with the default certificate of {@link DigitalCertificateConfiguration}, shows
 * that certificate's data and saves its settings.
 */
public class CertificateManager {

	/**
	 * Read by the annotations on DigitalCertificateConfiguration. With the properties store, the
	 * settings live in "dif2.properties" under keys such as "Security/DigitalCertificate.Path".
	 */
	public static final String CONFIG_ID = "dif2";

	public static final String SECTION_ID = "Security/DigitalCertificate";

	/** The form field of a visible signature. */
	public static final String SIGNATURE_FIELD = "SignatureAddedByBratevex";

	private static final CertificateManager instance = new CertificateManager();

	public static CertificateManager getInstance() {
		return instance;
	}

	/**
	 * @return a one page PDF document to try the signature on
	 */
	public static ByteArrayOutputStream createDummyPDF() throws Exception {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		Document document = new Document();
		// The writer binds the document to result. Only close flushes the finished PDF into the
		// stream, so result is complete only after close.
		PdfWriter.getInstance(document, result);
		document.open();
		document.add(new Paragraph("Digital signature test document"));
		document.add(new Paragraph(new Date().toString()));
		document.close();
		return result;
	}

	/**
	 * A non-blank configured alias is returned as given, without checking it. Otherwise the first
	 * key entry in the keystore's enumeration order is used, and certificate-only entries are
	 * passed over.
	 */
	private static String getKeyAlias(DigitalCertificateConfiguration conf, KeyStore keystore) throws Exception {
		if (conf.getAlias() != null && !conf.getAlias().trim().isEmpty())
			return conf.getAlias();
		for (Enumeration<String> aliases = keystore.aliases(); aliases.hasMoreElements();) {
			String alias = aliases.nextElement();
			if (keystore.isKeyEntry(alias))
				return alias;
		}
		throw new IllegalStateException("The certificate file " + conf.getPath() + " holds no key");
	}

	/**
	 * Splits a distinguished name at commas outside double quotes. A backslash skips the next
	 * character, so an escaped comma stays inside its part. For example, CN="A, B",O=C gives
	 * CN="A, B" and O=C. An empty name gives one empty part.
	 */
	private static List<String> splitUnquoted(String name) {
		List<String> parts = new ArrayList<String>();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c == '\\')
				i++;
			else if (c == '"')
				quoted = !quoted;
			else if (c == ',' && !quoted) {
				parts.add(name.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(name.substring(start));
		return parts;
	}

	/**
	 * @return the subject's parts ("Issue To "CN"" ..), the issuer, the validity, the serial number
	 *         and the type of the default certificate
	 * @throws Exception when the certificate file can't be read
	 */
	public Map<String, String> getDefaultCertificateData() throws Exception {
		DigitalCertificateConfiguration conf = DigitalCertificateConfiguration.getInstance();
		KeyStore keystore = conf.getKeystore();
		X509Certificate certificate = (X509Certificate) keystore.getCertificate(getKeyAlias(conf, keystore));
		Map<String, String> result = new LinkedHashMap<String, String>();
		// RFC 1779 output quotes values that contain special characters, which is why the name is
		// split quote-aware rather than on every comma.
		for (String part : splitUnquoted(certificate.getSubjectX500Principal().getName("RFC1779"))) {
			String[] values = part.split("=", 2);
			if (values.length == 2) {
				String value = values[1];
				// Strips the surrounding quotes and unescapes backslash pairs, so "A, B" in quotes
				// becomes A, B. The length check keeps a lone quote character as it is.
				if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
					value = value.substring(1, value.length() - 1).replaceAll("\\\\(.)", "$1");
				// When an attribute type repeats, such as two OU parts, the later value overwrites
				// the earlier one under the same key. The LinkedHashMap keeps the subject's order
				// ahead of the fixed entries added below.
				result.put("Issue To \"" + values[0].trim() + "\"", value);
			}
		}
		result.put("Issuer", certificate.getIssuerX500Principal().getName());
		result.put("Validity From", certificate.getNotBefore().toString());
		result.put("Validity To", certificate.getNotAfter().toString());
		result.put("SerialNumber", certificate.getSerialNumber().toString());
		result.put("Type", certificate.getType());
		return result;
	}

	/**
	 * Signs the PDF with the default certificate, on its first page or, with the page setting "L",
	 * its last; the box (default 100,100 to 200,200) only when the signature is shown.
	 */
	public ByteArrayOutputStream signPDF(byte[] pdf, Boolean showSignature, String reason, String location, String contact, Double lowerLeftX,
			Double lowerLeftY, Double upperRightX, Double upperRightY) throws Exception {
		DigitalCertificateConfiguration conf = DigitalCertificateConfiguration.getInstance();
		KeyStore keystore = conf.getKeystore();
		String alias = getKeyAlias(conf, keystore);
		// A null password is passed as an empty char array, the same way getKeystore opens the
		// file.
		PrivateKey key = (PrivateKey) keystore.getKey(alias, conf.getPassword() == null ? new char[0] : conf.getPassword().toCharArray());
		Certificate[] chain = keystore.getCertificateChain(alias);

		PdfReader reader = new PdfReader(pdf);
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		PdfStamper stamper = PdfStamper.createSignature(reader, result, '\0');
		PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
		// The null argument means no revocation lists are embedded in the signature.
		appearance.setCrypto(key, chain, null, PdfSignatureAppearance.WINCER_SIGNED);
		if (reason != null)
			appearance.setReason(reason);
		if (location != null)
			appearance.setLocation(location);
		if (contact != null)
			appearance.setContact(contact);
		// A null showSignature gives an invisible signature. Any page setting other than "L" (case
		// ignored), including "F" or null, puts the box on page 1. Each coordinate defaults
		// separately, so giving only lowerLeftX=50 gives a box from 50,100 to 200,200.
		if (Boolean.TRUE.equals(showSignature)) {
			int page = "L".equalsIgnoreCase(conf.getPage()) ? reader.getNumberOfPages() : 1;
			appearance.setVisibleSignature(new Rectangle(lowerLeftX == null ? 100f : lowerLeftX.floatValue(), lowerLeftY == null ? 100f
					: lowerLeftY.floatValue(), upperRightX == null ? 200f : upperRightX.floatValue(), upperRightY == null ? 200f
					: upperRightY.floatValue()), page, SIGNATURE_FIELD);
		}
		// Only an exact, case-sensitive "AFC" allows form filling and annotations. Any other
		// value, null included, certifies with no changes allowed.
		appearance.setCertificationLevel("AFC".equals(conf.getCerfificationMode()) ? PdfSignatureAppearance.CERTIFIED_FORM_FILLING_AND_ANNOTATIONS
				: PdfSignatureAppearance.CERTIFIED_NO_CHANGES_ALLOWED);
		// Closing the stamper computes the signature and writes the signed PDF. Before this call
		// result holds nothing usable.
		stamper.close();
		return result;
	}

	/**
	 * Saves the default certificate's settings; the next read gets them.
	 */
	public void saveDefaultConfiguration(String path, String password, Boolean showSignature, Double lowerLeftX, Double lowerLeftY,
			Double upperRightX, Double upperRightY, String contact, String reason, String location, String page) throws Exception {
		// Reads straight from the provider rather than through the cached getInstance. Settings
		// not passed here, such as alias, type and certification mode, are written back with their
		// stored values.
		DigitalCertificateConfiguration conf = ConfigurationsProvider.getConfigurations().readConfiguration(
				DigitalCertificateConfiguration.class);
		conf.setPath(path);
		conf.setPassword(password);
		conf.setShowSignature(showSignature);
		conf.setLowerLeftX(lowerLeftX);
		conf.setLowerLeftY(lowerLeftY);
		conf.setUpperRightX(upperRightX);
		conf.setUpperRightY(upperRightY);
		conf.setContact(contact);
		conf.setReason(reason);
		conf.setLocation(location);
		// A null argument removes its stored key when written, so that setting's @ConfigDefault
		// (for example page "F") applies on the next read.
		conf.setPage(page);
		ConfigurationsProvider.getConfigurations().writeConfiguration(conf);
		// Must follow the write. Otherwise the cached settings would keep signing with the old
		// keystore.
		DigitalCertificateConfiguration.reset();
	}
}
