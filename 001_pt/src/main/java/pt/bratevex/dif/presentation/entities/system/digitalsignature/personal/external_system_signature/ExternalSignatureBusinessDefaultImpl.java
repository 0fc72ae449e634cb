/*
 * Fallback business hooks that let the external signing flow run with no business-specific
 * behaviour.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.AbstractSignerProfile;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.SignatureData;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * Every hook is a no-op. The callbacks report success, the extra data hook gives back the data it
 * gets, and every lookup returns null rather than an empty collection.
 */
public class ExternalSignatureBusinessDefaultImpl implements IExternalSignatureBusiness {

	/**
	 * Note that the configuration's default implementation value is ExternalSignatureNone, the
	 * NAME of ExternalSignatureDefaultImpl, not this one.
	 */
	public final static String NAME = "ExternalSignatureBusinessDefault";

	@Override
	public Boolean doAfterExternalSignatureCreation(SignatureData externalSignatureData) throws ExternalSystemSignatureException {
		return true;
	}

	@Override
	public Boolean doAfterExternalSignatureProcessed(Long businessID, Long documentID, byte[] signedDocument, Long codePersonRequestingSignature, String observation, Boolean wasSuccessful)
			throws ExternalSystemSignatureException {
		// All six arguments, wasSuccessful included, are ignored, so a failed signing is also
		// reported as success.
		return true;
	}

	@Override
	public SignatureData fillExtraBusinessData(SignatureData externalSignatureData) throws ExternalSystemSignatureException {
		return externalSignatureData;
	}

	@Override
	public Map<String, AbstractSignerProfile> getAvailableProfiles(Long businessID) {
		// Callers get null rather than an empty map and must check for it before iterating; the
		// two profile lookups below behave the same way.
		return null;
	}

	@Override
	public IBeanAttributes getProfileInstance(Long businessID, String profileID, String userBusinessID) throws DataSetException {
		return null;
	}

	@Override
	public List<IBeanAttributes> getProfileInstances(Long businessID, String profileID) throws DataSetException {
		return null;
	}

}
