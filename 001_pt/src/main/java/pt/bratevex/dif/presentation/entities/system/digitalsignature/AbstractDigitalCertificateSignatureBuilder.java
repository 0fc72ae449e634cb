/*
 * Guards certificate-based PDF and XML signing with a per-configuration failure counter and a
 * timed block, and hands the actual signing to the subclass hooks signPDFInternal and
 * signXMLInternal. signPDF and signXML first check the document size, which is skipped for
 * CertificateFileDigitalSignatureBuilder instances. They then ask isDeadQueueAllowsSignature
 * whether the configuration may sign. A success resets the configuration's counter to zero; any
 * exception increments it and, once the error limit is reached, puts the configuration id into a
 * passive-expiring map that keeps it blocked until the entry expires. Both maps are static, so
 * every builder instance shares them, keyed by configuration id.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.map.PassiveExpiringMap;
import org.jetbrains.annotations.Nullable;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.certificatefile.CertificateFileDigitalSignatureBuilder;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryConfiguration;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * Signature with certificates
 *
 */
public abstract class AbstractDigitalCertificateSignatureBuilder extends AbstractSignatureBuilder {

	/**
	 * Error count per configuration id, shared by all instances; read and changed only inside
	 * methods synchronized on this class.
	 */
	protected static HashMap<String, Integer> deadQueueForConfigurationMap = new HashMap<String, Integer>();
	/**
	 * Created lazily on first use by getDeadQueuePassiveExpiringMap; a configuration id present
	 * here counts as blocked until its entry expires.
	 */
	protected static PassiveExpiringMap<String, Boolean> deadQueuePassiveExpiringMap = null;
	/**
	 * When true, signPDF skips the dead-queue check and leaves the counters untouched; signXML
	 * does not read it.
	 */
	protected Boolean byPassDeadQueue = false;
	protected Map<String, Integer> deadQueueMap = new HashMap<String, Integer>();
	
	/**
	 * Checks if the number of errors for this configuration reached the allowed limit
	 * @param configurationId
	 * @return
	 * @throws Exception 
	 */
	private static boolean isDeadQueueAllowedErrorsLimitReached(String configurationId) throws Exception {
		Integer deadQueue = getDeadQueueForConfiguration(configurationId);
		
		Integer numberErrorsAllowedDeadQueue = DigitalSignatureConfigurations.getInstance(null,null).getNumberErrorsAllowedDeadQueue();
		// A null configured limit falls back to 50; with that default a count of 50 reaches the
		// limit and a count of 49 does not.
		return deadQueue >= (numberErrorsAllowedDeadQueue == null ? 50 : numberErrorsAllowedDeadQueue);
	}
	/**
	 * Get the number of errors so far in signature process
	 * @param configurationId
	 * @return
	 */
	@Nullable
	private static synchronized Integer getDeadQueueForConfiguration(String configurationId) {
		// An unknown id is stored as 0 and 0 is returned, so the code never returns null here.
		Integer deadQueue = deadQueueForConfigurationMap.get(configurationId);
		
		if (deadQueue == null) {
			deadQueueForConfigurationMap.put(configurationId, 0);
			deadQueue = 0;
		}
		
		return deadQueue;
	}
	/**
	 * Increment the number of errors
	 * @param configurationId
	 * @return
	 */
	private static synchronized Integer incrementDeadQueueForConfiguration(String configurationId) {
		// The first failure for an unknown id stores 1; later failures store the old count plus
		// one.
		Integer deadQueue = deadQueueForConfigurationMap.get(configurationId);	
		if (deadQueue == null) {			
			deadQueueForConfigurationMap.put(configurationId, 1);
		} else {
			deadQueue++;
			deadQueueForConfigurationMap.put(configurationId, deadQueue);
		}
		return deadQueue;
	}
	
	/**
	 * Put back to the initial state this configuration
	 * @param configurationId
	 */
	@Nullable
	protected static synchronized void resetDeadQueueForConfiguration(String configurationId) {
		// Called after each successful signature, so the limit counts consecutive failures rather
		// than a running total.
		deadQueueForConfigurationMap.put(configurationId, 0);
	}
	
	/**
	 * Is the configuration currently blocked?
	 * @param conf
	 * @return
	 * @throws Exception 
	 */
	private boolean deadQueuePassiveExpireMapHasThisConfiguration(DigitalSignatureConfigurations conf) throws Exception {
		synchronized (AbstractDigitalCertificateSignatureBuilder.class) {
			// Synchronized on the class like the counter methods; PassiveExpiringMap drops expired
			// entries on access, so get returns null once the block time has passed.
			return  getDeadQueuePassiveExpiringMap().get(conf.getId()) != null;
		}
	}
	/**
	 * Get passive map
	 * @return
	 * @throws Exception 
	 */
	protected PassiveExpiringMap<String, Boolean> getDeadQueuePassiveExpiringMap() throws Exception {
		// The expiration time is read only when the map is first created; later configuration
		// changes do not affect an existing map.
		if (deadQueuePassiveExpiringMap == null) {
			Integer configuredExpirationTime = DigitalSignatureConfigurations.getInstance(null,null).getTimeDeadQueueRemainBlockedMillisenconds();
			if (configuredExpirationTime == null) {
				// Default block time of 60000 milliseconds, one minute.
				configuredExpirationTime = 1 * 60 * 1000;
			}
			deadQueuePassiveExpiringMap = new PassiveExpiringMap<String, Boolean>(configuredExpirationTime);
		}
		return deadQueuePassiveExpiringMap;
	}
	
	/**
	 * Get the maximum number of allowed errors in configuration
	 * @return
	 * @throws Exception 
	 */
	private Integer getNumberErrorsAllowedDeadQueue() throws Exception {
		Integer numberErrorsAllowedDeadQueue = DigitalSignatureConfigurations.getInstance(null,null).getNumberErrorsAllowedDeadQueue();
		
		if (numberErrorsAllowedDeadQueue == null) {
			numberErrorsAllowedDeadQueue = 50;
		}
		return numberErrorsAllowedDeadQueue;
	}
		
	/**
	 * Builds position and visibility properties
	 * @param conf  the signature configuration
	 */
	protected void initializePositionAndVisibility(DigitalSignatureConfigurations conf) {
		
		// The coordinate branch runs when the signature is shown and the position type is unset or
		// COORDINATE; a null or false show flag leaves the base-class visibility settings
		// unchanged.
		if (conf.getSignatureAppearanceShowSignature()!= null && conf.getSignatureAppearanceShowSignature() && 
				(conf.getSignatureAppearanceCoordinatePosition() == null || DigitalSignPositionType.COORDINATE.getId().equals(conf.getSignatureAppearanceCoordinatePosition()))) {
			// Missing corner values default to a box from (100, 100) to (200, 200).
			Float lowerLeftXAux = conf.getSignatureAppearanceLowerLeftX() == null ? 100f : Float.valueOf(conf.getSignatureAppearanceLowerLeftX());
			Float lowerLeftYAux = conf.getSignatureAppearanceLowerLeftY() == null ? 100f : Float.valueOf(conf.getSignatureAppearanceLowerLeftY());
			Float upperRightXAux = conf.getSignatureAppearanceUpperRightX() == null ? 200f : Float.valueOf(conf.getSignatureAppearanceUpperRightX());
			Float upperRightYAux = conf.getSignatureAppearanceUpperRightY() == null ? 200f : Float.valueOf(conf.getSignatureAppearanceUpperRightY());

			super.setSignatureVisible(true);
			super.setLowerLeftXAux(lowerLeftXAux);
			super.setLowerLeftYAux(lowerLeftYAux);
			super.setUpperRightXAux(upperRightXAux);
			super.setUpperRightYAux(upperRightYAux);
			
		} else if (conf.getSignatureAppearanceShowSignature()!= null && conf.getSignatureAppearanceShowSignature() &&
				(DigitalSignPositionType.POSITION.getId().equals(conf.getSignatureAppearanceCoordinatePosition()) && conf.getSignaturePositionVertical()!=null &&
				conf.getSignaturePositionHorizontal()!=null)){
					
			// Position mode needs both horizontal and vertical values; if either is null, neither
			// branch runs and no visibility is set here.
			super.setSignatureVisible(true);
			super.setSignatureHorizontalPosition(new Integer(conf.getSignaturePositionHorizontal()));
			super.setSignatureVerticalPosition(new Integer(conf.getSignaturePositionVertical()));
		}
	}
	
	/**
	 * Check is to allow or not to sign
	 * @param conf
	 * @param test
	 * @return
	 * @throws Exception
	 */
	private boolean isDeadQueueAllowsSignature(DigitalSignatureConfigurations conf, Boolean test) throws Exception {
		Integer numberErrorsAllowedDeadQueue = getNumberErrorsAllowedDeadQueue();
		
		DIFLogger.getLogger().debug("DigitalSignatureConfigurations: " + conf );
		DIFLogger.getLogger().debug("NumberErrorsAllowedDeadQueue: " + numberErrorsAllowedDeadQueue );
		DIFLogger.getLogger().debug("getDeadQueueForConfiguration: " + getDeadQueueForConfiguration(conf.getId()) );
		DIFLogger.getLogger().debug("getDeadQueuePassiveExpiringMap: " +deadQueuePassiveExpireMapHasThisConfiguration(conf) );
		
		// Signing is allowed if any of three holds: the count is at most the limit, test is true,
		// or the id is not blocked. Example with limit 50: count 51 with the id blocked gives
		// false unless test is true; once the block entry expires the call returns true again even
		// with count 51.
		return getDeadQueueForConfiguration(conf.getId()) <= numberErrorsAllowedDeadQueue || test || !deadQueuePassiveExpireMapHasThisConfiguration(conf); 

	}
	
	public void setByPassDeadQueue(Boolean byPassDeadQueue) {
		this.byPassDeadQueue = byPassDeadQueue;
	}
	
	public ByteArrayOutputStream signPDF(byte[] pdfToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges, Boolean test) throws Exception{
				
		// Size validation runs before the try block, so an oversized document throws without
		// touching the failure counter.
		if (!CertificateFileDigitalSignatureBuilder.class.isInstance(this)) {
			validateDocumentSize(pdfToSign);
		}
		
		try {
			// The exception thrown here for a refused signature is caught by the catch below, so a
			// refusal also increments the counter.
			if (!byPassDeadQueue && !isDeadQueueAllowsSignature(conf, test)) {
				throw new Exception("Dead queue limit exceed for document signature [" + name + "] with signature id [" + conf.getId() + "] due to errors during PDF document signing.");
			} else {
				ByteArrayOutputStream result = signPDFInternal(pdfToSign, conf, name, forceAllowFurtherChanges);
				if (!byPassDeadQueue) {
					resetDeadQueueForConfiguration(conf.getId());
				}
				return result;
			}
		} catch (Exception e) {
			if (!byPassDeadQueue) {
				incrementDeadQueueForConfiguration(conf.getId());
				synchronized (AbstractDigitalCertificateSignatureBuilder.class) {
					// The check and the put run under the class lock together, so two failing
					// threads cannot both add the block entry; it is added only when the count has
					// reached the limit and no unexpired entry exists.
					if (isDeadQueueAllowedErrorsLimitReached(conf.getId()) && !deadQueuePassiveExpireMapHasThisConfiguration(conf)) {
						getDeadQueuePassiveExpiringMap().put(conf.getId(), true);
					}
				}
			}
			// The original exception is rethrown after the bookkeeping, so callers see the signing
			// error itself.
			throw e;
		}
	}

	/**
	 * Subclass hook that does the actual PDF signing; any exception it throws counts as a failure
	 * for the configuration's id.
	 */
	protected abstract ByteArrayOutputStream signPDFInternal(byte[] pdfToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges) throws Exception;
	
	/**
	 * Signs the XML with the configured signature/certificate
	 * @param XmlToSign  XML to sign
	 * @param conf  the configuration of signature to use
	 * @param name  name to put as signer
	 * @param forceAllowFurtherChanges  if it is to allow other signs further on
	 * @param xmlNodeToSign xml node to sign
	 * @return
	 * @throws Exception
	 */
	public ByteArrayOutputStream signXML(byte[] XmlToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges,  String xmlNodeToSign) throws Exception{
		
		if (!CertificateFileDigitalSignatureBuilder.class.isInstance(this)) {
			validateDocumentSize(XmlToSign);
		}
		
		
		try {
			// Unlike signPDF, the check here always passes test as false and ignores
			// byPassDeadQueue, so XML signing always updates the shared counters.
			if(!isDeadQueueAllowsSignature(conf, false)) {
				throw new Exception("Dead queue limit exceed for document signature [" + name + "] with signature id [" + conf.getId() + "] due to errors during PDF document signing.");
			} else {
				ByteArrayOutputStream result = signXMLInternal(XmlToSign, conf, name, forceAllowFurtherChanges, xmlNodeToSign);
				resetDeadQueueForConfiguration(conf.getId());
				return result;
			}
		} catch (Exception e) {
			incrementDeadQueueForConfiguration(conf.getId());
			synchronized (AbstractDigitalCertificateSignatureBuilder.class) {
				if (isDeadQueueAllowedErrorsLimitReached(conf.getId()) && !deadQueuePassiveExpireMapHasThisConfiguration(conf)) {
					getDeadQueuePassiveExpiringMap().put(conf.getId(), true);
				}
			}
			throw e;
		}
	}

	public abstract ByteArrayOutputStream signXMLInternal(byte[] xmlToSign, DigitalSignatureConfigurations conf, String name, Boolean forceAllowFurtherChanges,  String xmlNodeToSign) throws Exception;

	protected void validateDocumentSize(byte[] pdfToSign) throws Exception {
		
		// A null or zero configured maximum means no size limit.
		int maxSizeAllowed = DocumentRepositoryConfiguration.getInstance().getMaxDocumentSizeAllowedInSignature() != null?DocumentRepositoryConfiguration.getInstance().getMaxDocumentSizeAllowedInSignature() : 0;
		// Size in whole kilobytes by integer division: 2,560,000 bytes gives 2500, and 1023 bytes
		// gives 0.
		int documentSize = pdfToSign.length/1024;
		
		// With a limit of 2000 the 2500 KB document above is rejected; a document of exactly 2000
		// KB passes because the comparison is strict.
		if(maxSizeAllowed!=0 && documentSize > maxSizeAllowed) {
			throw new Exception("Max allowed size for document sign is "+ maxSizeAllowed + "Kb. this document has "+ documentSize +"Kb. The document can't be sign for this reason.");
		}
		
	}

}
