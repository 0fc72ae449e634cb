/*
 * Stage backing a form that edits the stored default PDF digital signature settings: certificate
 * path, password, signature texts and the visible signature box. execute copies the current
 * DigitalCertificateConfiguration into the form fields. onSubmit checks the password pair and
 * saves the fields through CertificateManager. The pdfTest document signs a generated dummy PDF
 * with the saved settings so the result can be checked. The injected context receives error and
 * warning messages, and stageMessages supplies their localized texts and the page option labels.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.parameter.Rule;
import pt.bratevex.dif.dem.annotations.presentation.OnDocument;
import pt.bratevex.dif.dem.annotations.presentation.OnSubmit;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.presentation.documents.DocumentResponseGenericImpl;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans.Option;
import pt.bratevex.dif.utils.pdf.CertificateManager;
import pt.bratevex.dif.utils.pdf.DigitalCertificateConfiguration;
import pt.bratevex.utils.common.CollectionUtils;

@StageDefinition(name = "PDF Digital Signature Configuration", service = "DigitalSignatureService")
@View(target = "internal/digitalsignature/PDFDigitalSignatureConf.jsp")
public class PDFDigitalSignatureConf {

	@Parameter(constraints = "required", linkToForm = "signatureform")
	protected String certificatePath;

	@Parameter(constraints = "required", linkToForm = "signatureform")
	protected String confirmPassword;

	@Parameter(linkToForm = "signatureform")
	protected String contact;

	@Parameter(linkToForm = "signatureform")
	protected String location;

	@Parameter(linkToForm = "signatureform")
	protected Double lowerLeftX;

	@Parameter(linkToForm = "signatureform")
	protected Double lowerLeftY;

	@Parameter(constraints = "required", linkToForm = "signatureform")
	protected String password;

	@Parameter(linkToForm = "signatureform")
	protected String reason;

	@Parameter(linkToForm = "signatureform")
	protected String page;

	/**
	 * The rule lists page and the four box coordinates as dependents of showSignature with value
	 * true.
	 */
	@Parameter(linkToForm = "signatureform")
	@Rule(ruleId = "dependent", parameters = "page,lowerLeftX,lowerLeftY,upperRightY,upperRightX", value = "true")
	protected Boolean showSignature;

	@Parameter(linkToForm = "signatureform")
	protected Double upperRightX;

	@Parameter(linkToForm = "signatureform")
	protected Double upperRightY;

	@Context
	IDIFContext context;

	@InjectMessages
	Map<String, String> stageMessages;


	/**
	 * Signs a generated dummy PDF with the stored configuration and writes the signed bytes to a
	 * local file.
	 */
	public static void main(String[] args) throws Exception {
		DigitalCertificateConfiguration conf = DigitalCertificateConfiguration.getInstance();
		ByteArrayOutputStream outStream = CertificateManager.getInstance().signPDF(CertificateManager.createDummyPDF().toByteArray(), conf.getShowSignature(), conf.getReason(), conf.getLocation(),
				conf.getContact(), conf.getLowerLeftX(), conf.getLowerLeftY(), conf.getUpperRightX(), conf.getUpperRightY());

		ByteArrayInputStream inputStream = new ByteArrayInputStream(outStream.toByteArray());

		DocumentResponseGenericImpl result = new DocumentResponseGenericImpl("", "pdf");
		result.setData(inputStream);

		// For a ByteArrayInputStream, available() returns the number of unread bytes, so the
		// buffer is sized to hold the whole signed PDF.
		byte[] buffer = new byte[inputStream.available()];
		inputStream.read(buffer);

		File targetFile = new File("/home/demo/Downloads/teste.pdf");
		OutputStream fileStream = new FileOutputStream(targetFile);
		fileStream.write(buffer);
	}

	@Execute
	public void execute() throws Exception {
		DigitalCertificateConfiguration conf = null;
		try {
			conf = DigitalCertificateConfiguration.getInstance();
			// The keystore is loaded only to surface certificate problems here. If getInstance
			// succeeded but this call throws, conf is still set and the form is filled anyway.
			conf.getKeystore();
		} catch (Exception e) {
			context.addResultMessage("error", stageMessages.get("certificateErrorTitle"), stageMessages.get("certificateErrorDesc") + "<br />" + e.getMessage());
		}

		if (conf != null) {
			this.certificatePath = conf.getPath();
			this.password = conf.getPassword();
			// The stored password is copied into both fields so the pair matches and a later
			// submit passes the equality check.
			this.confirmPassword = conf.getPassword();
			this.showSignature = conf.getShowSignature();
			this.lowerLeftX = conf.getLowerLeftX();
			this.lowerLeftY = conf.getLowerLeftY();
			this.upperRightX = conf.getUpperRightX();
			this.upperRightY = conf.getUpperRightY();
			this.location = conf.getLocation();
			this.contact = conf.getContact();
			this.reason = conf.getReason();
			this.page = conf.getPage();
		}
	}


	public Map<String, String> getCertificateData() throws Exception {
		try {
			// Any failure yields an empty map, so the view gets no certificate entries instead of
			// an exception.
			return CertificateManager.getInstance().getDefaultCertificateData();
		} catch (Exception e) {
			return new HashMap<String, String>();
		}
	}


	@OnDocument("pdfTest")
	public IDocumentResponse getPDFTest() throws Exception {
		DigitalCertificateConfiguration conf = DigitalCertificateConfiguration.getInstance();
		// The dummy PDF is signed with the saved configuration, not the unsaved form values.
		byte[] fileByteArray = CertificateManager.createDummyPDF().toByteArray();

		ByteArrayOutputStream outStream = CertificateManager.getInstance().signPDF(fileByteArray, conf.getShowSignature(), conf.getReason(), conf.getLocation(), conf.getContact(),
				conf.getLowerLeftX(), conf.getLowerLeftY(), conf.getUpperRightX(), conf.getUpperRightY());

		ByteArrayInputStream inputStream = new ByteArrayInputStream(outStream.toByteArray());

		DocumentResponseGenericImpl result = new DocumentResponseGenericImpl("", "application/pdf");
		result.setData(inputStream);

		return result;
	}


	public List<Option<String>> getPageOptions() throws DataSetException {
		// Builds a key-value string such as "F=First,L=Last" when the messages are "First" and
		// "Last", giving options with the keys F and L.
		return Option.mapToOptions(CollectionUtils.keyValueStringToMap("F=" + stageMessages.get("first") + ",L=" + stageMessages.get("last")));
	}


	@OnSubmit("signatureform")
	public void onSubmit() throws Exception {
		// The mismatch check runs only when both values are non-null. Otherwise the configuration
		// is saved.
		if ((password != null) && (confirmPassword != null) && !password.equals(confirmPassword)) {
			context.addResultMessage("warn", stageMessages.get("operationFailed") + " " + context.getSession().getUser().getID(), stageMessages.get("newPasswordsDontMatch"));
		} else {
			CertificateManager.getInstance().saveDefaultConfiguration(certificatePath, confirmPassword, showSignature, lowerLeftX, lowerLeftY, upperRightX, upperRightY, contact, reason, location,
					page);
			try {
				// Reloading the certificate data checks the settings just saved. Its result is
				// discarded, and a failure only adds an error message because the save has already
				// happened.
				CertificateManager.getInstance().getDefaultCertificateData();
			} catch (Exception e) {
				context.addResultMessage("error", stageMessages.get("certificateErrorTitle"), stageMessages.get("certificateErrorDesc") + "<br />" + e.getMessage());
			}
		}
	}
}
