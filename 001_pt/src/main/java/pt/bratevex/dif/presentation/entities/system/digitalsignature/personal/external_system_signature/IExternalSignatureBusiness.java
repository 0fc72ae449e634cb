package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.AbstractSignerProfile;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.SignatureData;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * Business hooks run around an external signature. The default implementation returns true from
 * the callbacks, the data it gets from fillExtraBusinessData and null from every other method.
 */
public interface IExternalSignatureBusiness {

	Boolean doAfterExternalSignatureCreation(SignatureData externalSignatureData) throws ExternalSystemSignatureException;

	Boolean doAfterExternalSignatureProcessed(Long businessID, Long documentID, byte[] signedDocument, Long codePersonRequestingSignature, String observation, Boolean wasSuccessful)
			throws ExternalSystemSignatureException;

	/**
	 * Returns the data to send, filled with the business's part (the default returns the argument as
	 * it is): the caller goes on with what comes back.
	 */
	SignatureData fillExtraBusinessData(SignatureData externalSignatureData) throws ExternalSystemSignatureException;

	Map<String, AbstractSignerProfile> getAvailableProfiles(Long businessOID);

	IBeanAttributes getProfileInstance(Long businessOID, String signerProfile, String nationalIDSigner) throws DataSetException;

	List<IBeanAttributes> getProfileInstances(Long businessOID, String signerProfile) throws DataSetException;

}
