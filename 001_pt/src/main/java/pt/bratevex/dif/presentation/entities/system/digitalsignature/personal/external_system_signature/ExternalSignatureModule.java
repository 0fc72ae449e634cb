package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation.ExternalSignatureCache;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation.ExternalSignatureDigitalSignSigningDeskImpl;
import pt.bratevex.dif.utils.cache.AbstractBusinessCache;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * IoC module of the external signature: the implementations under their NAMEs, as the code looks
 * them up (the configured IExternalSignature, the business named by each signature request), and
 * the SigningDesk users cache.
 */
public class ExternalSignatureModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {
		binder.bind(IExternalSignature.class, ExternalSignatureDefaultImpl.class).withId(ExternalSignatureDefaultImpl.NAME);
		binder.bind(IExternalSignature.class, ExternalSignatureDigitalSignSigningDeskImpl.class).withId(ExternalSignatureDigitalSignSigningDeskImpl.NAME);
		binder.bind(IExternalSignatureBusiness.class, ExternalSignatureBusinessDefaultImpl.class).withId(ExternalSignatureBusinessDefaultImpl.NAME);
		binder.bind(AbstractBusinessCache.class, ExternalSignatureCache.class).withId(ExternalSignatureCache.class.getSimpleName());
	}
}
