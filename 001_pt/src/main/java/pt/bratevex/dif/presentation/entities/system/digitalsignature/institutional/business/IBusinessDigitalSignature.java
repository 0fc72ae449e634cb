package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;

/**
 * Digital signature that i assigned to one business (like F1 business)
 */
public interface IBusinessDigitalSignature {
	
	/**
	 * @return The ID of the signature
	 */
	public String getId();
	
	/**
	 * @return The name of the signature
	 */
	public String getName();
	
	/**
	 * @return The application/module that the configurations can be used and seen (if null, can be seen and used globally)
	 * @throws Exception
	 */
	public String getApplication() throws Exception;

	/**
	 * @return The other instances of this signature (one per business, each with its own configurations), by the key
	 *         {@link DigitalSignatureManager#getSignature(String, String)} looks up, or null when it has none
	 */
	public Map<String, IBusinessDigitalSignature> getInstances();

	/**
	 * @return The prefix that, followed by a business id, makes the instance id of that business's instance
	 */
	public String getInstanceKey();

	/**
	 * Get the configurations associate with this business digital signature 
	 * @return The configurations
	 * @throws Exception
	 */
	public DigitalSignatureConfigurations getConfigurations() throws Exception;
	
	/**
	 * @return The scope that this business can have (the possible scope options are have in {@link pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations.DIGITAL_SIGNATURE_SCOPE}, separated by comma
	 */
	public String getDigitalSignatureScopes();
	
	/**
	 * @return True if the signature is ready to user, false in other case
	 */
	public boolean getReadyToUse();
	
	/**
	 * @return The signature data
	 * @throws Exception
	 */
	public Map<String, String> getSignatureData() throws Exception;
	
	/**
	 * Save the configuration
	 * @param conf
	 * @throws Exception
	 */
	public void saveConfigurations(DigitalSignatureConfigurations conf) throws Exception;
	
	/**
	 * Save the configurations beeing the key the field
	 * @param confs
	 * @throws Exception
	 */
	public void saveConfigurations(Map<String, String> confs) throws Exception;

	/**
	 * Sign a pdf with the current configurations
	 * @param pdfToSign
	 * @param name							The name of the file
	 * @param forceAllowFurtherChanges		True if the PDF can have further changes, false in other case
	 * @return The signed pdf
	 * @throws Exception
	 */
	public ByteArrayOutputStream signPDF(byte[] pdfToSign, String name, Boolean forceAllowFurtherChanges) throws Exception;
}
