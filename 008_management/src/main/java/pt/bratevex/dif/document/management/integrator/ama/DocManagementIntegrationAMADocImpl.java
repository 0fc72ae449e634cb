/*
 * Implements the document management feature for the AMA document exchange. It reports its id,
 * name, title and whether it is active. sendDocument and sendDocumentToCitizen each read
 * AMADocIntegrationConfiguration, choose the homologation or production endpoints, and hand the
 * work to a DocManagementIntegrationAMADocCaller. sendDocument gives the file a timestamped name,
 * uploads the bytes and then adds a document input. sendDocumentToCitizen sends the owner's id,
 * name and email with an AMA document id. Titles come from the message bundle of one fixed
 * application.
 */
package pt.bratevex.dif.document.management.integrator.ama;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.dem.interfaces.IApplication;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.document.management.integrator.AbstractDocManagementIntegration;
import pt.bratevex.dif.features.IDocumentOwner;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Integração com a Bolsa de Documentos da AMA
 */
public class DocManagementIntegrationAMADocImpl extends AbstractDocManagementIntegration {
	
	/**
	 * Returned by both getId and getName.
	 */
	public static String				ID	= "BolsaDocumentosAMA";
	
	private IMessageManager				messageManager;
	private IApplication				application;
	
	/**
	 * Runs the filename renaming on its own, but splits on every '.', unlike sendDocument, which
	 * splits only at the last one.
	 */
	public static void main(String[] args) {
		
		String filename = "mODELO ESSV.pdf";
		Calendar calendar = Calendar.getInstance();
		String date = DateUtils.simpleDateTimeToString(calendar.getTime());
		String[] splitFileName = filename.split("\\."); // Array ficheiro e extensão
		
		filename = (splitFileName[0] + "_" + date).replace(" ", "_").replace("/", "_").replace(":", "_") + "." + splitFileName[1];  
		
		System.out.println("hello world!!!!");
	}
	
	/**
	 * Returns the SHA-1 digest of the bytes as Base64. A 20-byte digest gives a 28-character
	 * string including padding.
	 */
	private String createDocumentHash(byte[] bytes) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA1");
		byte[] hash = digest.digest(bytes);
		return Base64.encodeBase64String(hash);
	}
	
	/**
	 * Looks up the message manager and the AutoGovISApplication once. isActive and getTitle depend
	 * on that application.
	 */
	public DocManagementIntegrationAMADocImpl() {
		this.messageManager = DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class);
		this.application = DEMRegistryImpl.getRegistry().getApplication("AutoGovISApplication");
	}
	
	public void endProcess() {
		
	}
	
	private Map<String, String> getApplicationMessages(String language) {
		return messageManager.getMessages(application, language);
	}
	
	public String getId() {
		return ID;
	}
	
	public String getName() {
		return ID;
	}
	
	public Map<String, String> getProcess() {
		return null;
	}
	
	/**
	 * Returns null when the bundle for the language has no entry for this key.
	 */
	public String getTitle(String language) {
		return getApplicationMessages(language).get("DocManagementIntegrationAMADocImpl.title");
	}
	
	public void initializeProcess() {
		
	}
	
	@Override
	public Boolean isActive() {
		
		try {
			return AMADocIntegrationConfiguration.getInstance().getActive() && application.isRegistered();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public void sendDocument(IDocumentOwner owner, byte[] document, Map<String, String> metadata) throws Exception {
		AMADocIntegrationConfiguration conf = AMADocIntegrationConfiguration.getInstance();
		
		// Homologation endpoints are the default and are swapped for production ones only when
		// productionMode is non-null and true. The download URL is always null.
		String urlUpload = conf.getHomologationUrlUpload();
		String urlSendXmlMessage = conf.getHomologationURLSendXMLMessage();
		String urlDownload = null;
		String replyTo = conf.getHomologationReplyTo();
		
		if (conf.getProductionMode() != null && conf.getProductionMode()) {
			urlUpload = conf.getProductionUrlUpload();
			urlSendXmlMessage = conf.getProdutionURLSendXMLMessage();
			replyTo = conf.getProdutionReplyTo();
		}
		
		String entityNif = conf.getEntityNif();
		String username = conf.getUsername();
		String password = conf.getPassword();
		// Expects the metadata keys "guid", "filename" and "mimeType".
		String fileGuid = metadata.get("guid");
		String filename = metadata.get("filename");
		
		Calendar calendar = Calendar.getInstance();
		String date = DateUtils.simpleDateTimeToString(calendar.getTime());
		// The filename must contain a '.', otherwise splitFileName[1] throws
		// ArrayIndexOutOfBoundsException. The split is at the last '.', so "a.b.pdf" ends as
		// "a.b_<date>.pdf".
		String[] splitFileName = filename.split("\\.(?=[^.]*$)"); // Array ficheiro e extensão
		
		// Appends the current date text to the base name and turns spaces, '/' and ':' into '_',
		// in the base name too. For example, "my report.pdf" with date "D 10:20" becomes
		// "my_report_D_10_20.pdf".
		filename = (splitFileName[0] + "_" + date).replace(" ", "_").replace("/", "_").replace(":", "_") + "." + splitFileName[1]; 
		
		String mimeType = metadata.get("mimeType");
		
		DocManagementIntegrationAMADocCaller caller = new DocManagementIntegrationAMADocCaller(
			urlDownload,
			urlUpload,
			urlSendXmlMessage,
			replyTo,
			entityNif,
			username,
			password,
			fileGuid,
			filename,
			mimeType,
			document);
		
		// The upload runs before the document input is added. An exception from the upload
		// propagates and skips the second call.
		caller.sendDocumentToLargeFiles();
		
		caller.addDocumentInput();
	}
	
	/**
	 * Uses the same endpoint choice as sendDocument but builds the caller with only the file guid,
	 * with no filename, MIME type or bytes. It sends the owner's id, name and email with the
	 * "amaDocumentId" metadata value.
	 */
	public void sendDocumentToCitizen(IDocumentOwner owner, Map<String, String> metadata) throws Exception {
		AMADocIntegrationConfiguration conf = AMADocIntegrationConfiguration.getInstance();
		
		String urlUpload = conf.getHomologationUrlUpload();
		String urlSendXmlMessage = conf.getHomologationURLSendXMLMessage();
		String urlDownload = null;
		String replyTo = conf.getHomologationReplyTo();
		
		if (conf.getProductionMode() != null && conf.getProductionMode()) {
			urlUpload = conf.getProductionUrlUpload();
			urlSendXmlMessage = conf.getProdutionURLSendXMLMessage();
			replyTo = conf.getProdutionReplyTo();
		}
		
		String entityNif = conf.getEntityNif();
		String username = conf.getUsername();
		String password = conf.getPassword();
		String fileGuid = metadata.get("guid");
		String amaDocumentId = metadata.get("amaDocumentId");
		
		DocManagementIntegrationAMADocCaller caller = new DocManagementIntegrationAMADocCaller(
			urlDownload,
			urlUpload,
			urlSendXmlMessage,
			replyTo,
			entityNif,
			username,
			password,
			fileGuid,
			null,
			null,
			null);
		
		caller.sendDocumentToCitizenInput(owner.getId(),
			owner.getName(),
			owner.getEmail(),
			amaDocumentId);
	}
	
}
