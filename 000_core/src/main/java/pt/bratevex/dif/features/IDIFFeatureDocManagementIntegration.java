package pt.bratevex.dif.features;

import java.util.Map;

/**
 * A document-management integration: an outside system that the program's documents are sent to,
 * bound in the registry under its ID.
 */
public interface IDIFFeatureDocManagementIntegration {

	public String getId();

	public String getName();

	/**
	 * @return true when the integration is switched on
	 */
	public Boolean isActive();

	public void initializeProcess();

	public Map<String, String> getProcess();

	public void endProcess();

	/**
	 * Sends a document with its metadata to the integrated system.
	 */
	public void sendDocument(byte[] document, Map<String, String> metadata);
}
