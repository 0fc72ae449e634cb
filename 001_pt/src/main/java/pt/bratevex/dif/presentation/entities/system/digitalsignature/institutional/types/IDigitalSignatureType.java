package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;

/**
 * Digital signature type
 */
public interface IDigitalSignatureType {
	
	/**
	 * @return The digital signature id
	 */
	public String getId();
	
	/**
	 * @return The digital signature name
	 */
	public String getName();
	
	/**
	 * @return A map with digital signature essentials fields
	 */
	public Map<String, String> getSignatureData(DigitalSignatureConfigurations conf) throws Exception;
	
	/**
	 * @return True if this signature type is active and can be used
	 */
	public Boolean isActive();
	
	/**
	 * Sign a pdf with the current configurations
	 * @param pdfToSign
	 * @param conf				The current digital signature configurations
	 * @param name				The name of the file
	 * @param forceAllowFurtherChanges		True if the PDF can have further changes, false in other case
	 * @return The signed pdf
	 * @throws Exception
	 */
	public ByteArrayOutputStream signPDF(byte[] pdfToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges) throws Exception;

}
