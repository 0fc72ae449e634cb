/*
 * Supplies the identity of the general institutional signature: id, application and a display name
 * read from stage messages. The abstract base class uses these values to key its configuration
 * cache and to choose where saves are written.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.impl;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.AbstractBusinessDigitalSignature;
import pt.bratevex.utils.common.StringUtils;

/**
 * Implementation of IBusiness digital signature to the General signature
 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature
 *
 */
public class GeneralInstitutionalBusinessDigitalSignature extends AbstractBusinessDigitalSignature {
	
	/**
	 * The current signature ID
	 */
	public static final String ID = "general";

	/**
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature#getApplication()
	 */
	@Override
	public String getApplication() throws Exception {
		// The base class copies this value onto the configuration each time getConfigurations
		// runs.
		return "General";
	}

	/**
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature#getId()
	 */
	@Override
	public String getId() {
		// Equals the "general" literal the base class checks, so this signature saves to the base
		// section and serves as the default configuration for others.
		return ID;
	}

	/**
	 * @see pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature#getName()
	 */
	@Override
	public String getName() {
		// Reads the Portuguese message only, whatever the user's language.
		String message = DEMRegistryImpl.getRegistry().getStage("PDFDigitalSignatureConf").getMessageForLanguage("pt", "generalSignature");
		return StringUtils.nvl(message, "Assinatura Geral ");
	}

}
