/*
 * Contract each external signing system fulfils: list the signature types it offers, send a
 * document's SignatureData to be signed, and handle the system's notification parameters, with
 * each send and notification result given as a Boolean.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.SignatureData;

public interface IExternalSignature {

	public List<String> getSignatureTypes();

	public Boolean processNotification(Map<String, Object> businessIDAndData) throws ExternalSystemSignatureException;

	public Boolean sendDocumentToSign(SignatureData externalSignatureData) throws ExternalSystemSignatureException;

}
