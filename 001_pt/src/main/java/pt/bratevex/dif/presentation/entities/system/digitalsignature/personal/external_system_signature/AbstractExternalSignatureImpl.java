/*
 * Shared base for external-system signature implementations. It keys business data by the external
 * signature ID alone, rebuilds SignatureData from the stored earlier communication for that ID,
 * and fetches the error log manager from the IoC registry on first use.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import org.jetbrains.annotations.NotNull;

import pt.bratevex.dif.dem.managers.impl.model.data.ExternalSystemSignature;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.AbstractSignatureBuilder;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.SignatureData;
import pt.bratevex.dif.utils.logging.IErrorLogManager;

import utils.ExternalSystemSignatureLogger;

public abstract class AbstractExternalSignatureImpl extends AbstractSignatureBuilder implements IExternalSignature {

	public static final String JSON_PARAMETER = "json";

	protected static final String SEPARATOR = ":";

	/**
	 * Stays null until getErrorLogManager first runs; it is not set at construction.
	 */
	private IErrorLogManager errorLogManager = null;

	@NotNull
	protected String buildExternalBusinessDataKey(SignatureData externalSignatureData, Long externalSystemSignatureID, String documentId) {
		return externalSystemSignatureID + "";
	}

	protected SignatureData extractBusinessDataAndFillWithDBInformation(Object businessInformation) throws ExternalSystemSignatureException {
		ExternalSystemSignatureLogger externalSystemSignatureLogger = new ExternalSystemSignatureLogger();
		SignatureData externalSignatureData = new SignatureData();
		// Only the part before the first colon is used, so "42:abc" yields ID 42. A non-numeric
		// first part makes the Long constructor throw NumberFormatException.
		String[] processIDSplited = businessInformation.toString().split(SEPARATOR);
		externalSignatureData.setExternalSystemSignatureID(new Long(processIDSplited[0]));

		// Document, implementation, requesting person and business ID are all taken from this
		// stored record, not from the passed-in value.
		ExternalSystemSignature previousCommunication = externalSystemSignatureLogger.getPreviousCommunication(externalSignatureData.getExternalSystemSignatureID());

		externalSignatureData.setDocumentID(previousCommunication.getDocumentId());
		externalSignatureData.setBusinessImplementation(previousCommunication.getBusinessImplementation());
		externalSignatureData.setCodePersonRequestingSignature(previousCommunication.getCodePersonReqSign());
		externalSignatureData.setBusinessID(previousCommunication.getBusinessId());

		return externalSignatureData;
	}

	protected IErrorLogManager getErrorLogManager() {
		// Caches the registry's result after the first lookup; if the registry returns null, the
		// lookup is repeated on the next call.
		if (this.errorLogManager == null) {
			this.errorLogManager = DIFIoCRegistry.getRegistry().getImplementation(IErrorLogManager.class);
		}
		return this.errorLogManager;
	}

}
