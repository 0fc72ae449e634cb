/*
 * Inert signing system whose NAME equals the configuration's default implementation value. It
 * reads no data, offers no signature types, and reports sending and notification handling as
 * successful without contacting any system.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.SignatureData;

public class ExternalSignatureDefaultImpl extends AbstractExternalSignatureImpl {

	public final static String NAME = "ExternalSignatureNone";

	@Override
	protected byte[] createHash(InputStream dataToHash) throws NoSuchAlgorithmException, IOException {
		// Gives a zero-length array, not null, and never reads the stream.
		return new byte[0];
	}

	@Override
	public List<String> getSignatureTypes() {
		// Null rather than an empty list.
		return null;
	}

	@Override
	public Boolean processNotification(Map<String, Object> parameters) throws ExternalSystemSignatureException {
		return true;
	}

	@Override
	public Boolean sendDocumentToSign(SignatureData externalSignatureData) throws ExternalSystemSignatureException {
		return true;
	}


}
