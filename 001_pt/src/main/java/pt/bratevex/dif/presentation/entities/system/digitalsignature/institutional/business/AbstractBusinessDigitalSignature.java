package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.IDigitalSignatureType;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.IConfigurations;

/**
 * Abstract class that implements some IBusinessDigitalSignature methods
 *
 */
public abstract class AbstractBusinessDigitalSignature implements IBusinessDigitalSignature {
	
	/**
	 * Stores the configurations for each business institutional signature
	 */
	private static Map<String, DigitalSignatureConfigurations> configurations = new ConcurrentHashMap<String, DigitalSignatureConfigurations>();
	
	/**
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature#getConfigurations()
	 */
	@Override
	public DigitalSignatureConfigurations getConfigurations() throws Exception {
		// The cache is static and shared by every subclass, keyed by getId(). The first call per
		// id loads the configuration, and later calls reuse that same instance until a save
		// removes it.
		DigitalSignatureConfigurations configuration = configurations.get(this.getId());
		if (configuration == null) {
			configuration = DigitalSignatureConfigurations.getInstance(this.getId(), this.getName());
			configurations.put(this.getId(), configuration);
		}
		// The application is set again on every call because the cached instance is shared; it
		// always reflects the caller's current getApplication().
		configuration.setApplication(this.getApplication());
		return configuration;
	}
	
	/**
	 * @return null: no other instances
	 */
	@Override
	public Map<String, IBusinessDigitalSignature> getInstances() {
		return null;
	}

	/**
	 * @return an empty prefix: the instance id is the business id
	 */
	@Override
	public String getInstanceKey() {
		return "";
	}

	/**
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature#getDigitalSignatureScopes()
	 */
	@Override
	public String getDigitalSignatureScopes() {
		String scopes = DigitalSignatureConfigurations.DIGITAL_SIGNATURE_SCOPE.NONE.getId() + "," + DigitalSignatureConfigurations.DIGITAL_SIGNATURE_SCOPE.INSTITUTIONAL.getId();
		return scopes;
	}
	
	/**
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature#getReadyToUse()
	 */
	@Override
	public boolean getReadyToUse() {
		boolean result = false;
		try {
			DigitalSignatureConfigurations conf = getRealConfigurationToUse();
			result = conf.getReadyToUse();
		} catch (Exception e) {
			// Any failure while loading the configuration is printed and reported as not ready
			// (false) rather than thrown.
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Get the configuration to use in this business digital signature. If {@link DigitalSignatureConfigurations#getUseDefaultConfiguration()} is true, the returned configuration will be the default configuration. In other case, it will be the current selected configuration.
	 * @return The configurations to be used
	 * @throws Exception
	 */
	private DigitalSignatureConfigurations getRealConfigurationToUse() throws Exception {
		DigitalSignatureConfigurations conf = this.getConfigurations();
		if (conf.getUseDefaultConfiguration()) {
			// When the own configuration delegates to the default, the "general" configuration is
			// loaded under this signature's name. Its application is then set to this signature's
			// application, not to that of the general signature.
			conf = DigitalSignatureConfigurations.getInstance("general", this.getName());
			conf.setApplication(this.getApplication());
		}
		return conf;
	}

	/**
	 * @return The signature data
	 * @throws Exception
	 */
	@Override
	public Map<String, String> getSignatureData() throws Exception {
		
		// Stays empty when the configuration is not ready to use.
		Map<String, String> result = new HashMap<String, String>();
		DigitalSignatureConfigurations conf = getRealConfigurationToUse();
		
		if (conf.getReadyToUse()) {
			// The signature type implementation is looked up in the IoC registry by the type id
			// stored in the configuration.
			IDigitalSignatureType digitalSignatureTypeImpl = DIFIoCRegistry.getRegistry().getImplementation(IDigitalSignatureType.class,conf.getDigitalSignatureType());
			result = digitalSignatureTypeImpl.getSignatureData(conf);
		}
		return result;
	}
	
	/**
	 * Save the configuration. After the configuration is saved, it's deleted from the cache.
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature#saveConfigurations(pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.DigitalSignatureConfigurations)
	 */
	@Override
	public void saveConfigurations(DigitalSignatureConfigurations conf) throws Exception {
		IConfigurations configurationsImpl =  DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
		// Only the general signature writes to the base section, as saveConfigurations(Map) does.
		if ("general".equals(this.getId()))
			configurationsImpl.writeConfiguration(conf);
		else
			configurationsImpl.writeConfiguration(DigitalSignatureConfigurations.CONFIG_ID, DigitalSignatureConfigurations.SECTION_ID + "/" + this.getId(), conf);
		// The cache entry is dropped so the next getConfigurations() reloads the saved values.
		configurations.remove(this.getId());
	}

	/**
	 * Save the configurations beeing the key the field.
	 * After the configuration is saved, it's deleted from the cache.
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature#saveConfigurations(java.util.Map)
	 */
	@Override
	public void saveConfigurations(Map<String, String> confs) throws Exception {
		IConfigurations configurationsImpl =  DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
		String sectionId = "Security/DigitalSignature";
		Map<String, String> confsToSave = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : confs.entrySet()) {
			// Keys are normalized with toUpperFirstChar, so a caller key such as
			// "useDefaultConfiguration" matches the "UseDefaultConfiguration" check below.
			confsToSave.put(StringUtils.toUpperFirstChar(entry.getKey()), entry.getValue());
		}
		// Only the general signature writes to the base section. Any other id is written to a
		// subsection, e.g. id "x" goes to "Security/DigitalSignature/x". UseDefaultConfiguration
		// defaults to "false" when omitted, so saved fields take effect.
		if (!"general".equals(this.getId())) {
			sectionId += "/"+this.getId();
			if (!confsToSave.containsKey("UseDefaultConfiguration")) {
				confsToSave.put("UseDefaultConfiguration", Boolean.FALSE.toString());
			}
		}
		configurationsImpl.writeConfigurationFromMap("dif2", sectionId, confsToSave);
		// The cache entry is dropped after writing so the next read picks up the new values.
		configurations.remove(this.getId());
	}

	/**
	 * Sign a pdf with the current configurations
	 * @param pdfToSign			The pdf to be signed
	 * @param name				The name of the file
	 * @param forceAllowFurtherChanges True if the PDF can have further changes, false in other case
	 * @return The signed pdf
	 * @throws Exception
	 */
	@Override
	public ByteArrayOutputStream signPDF(byte[] pdfToSign, String name, Boolean forceAllowFurtherChanges) throws Exception {
		
		// Stays null when the configuration is not ready, so callers get null instead of a signed
		// PDF.
		ByteArrayOutputStream result = null;
		DigitalSignatureConfigurations conf = getRealConfigurationToUse();
		
		if (conf.getReadyToUse()) {
			IDigitalSignatureType digitalSignatureImpl = DIFIoCRegistry.getRegistry().getImplementation(IDigitalSignatureType.class,conf.getDigitalSignatureType());
			result = digitalSignatureImpl.signPDF(pdfToSign, conf, name, forceAllowFurtherChanges);
		}
		return result;
	}

}
