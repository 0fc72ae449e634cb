/*
 * Registers the SigningDesk users cache with the business cache framework under a category, name
 * and description. It sets its expiration to 24 * 3600 = 86400.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation;

import pt.bratevex.dif.utils.cache.AbstractBusinessCache;

public class ExternalSignatureCache extends AbstractBusinessCache {

    public ExternalSignatureCache() {
        super("System (DIF)",
                "ExternalSystemSignature: SigningDesk Users cache",
                "The SigningDesk signature signing system users cache");
    }

    @Override
    public long getExpirationTime() {

        return 24 * 3600;
    }

    @Override
    protected boolean internalClearCache() {

        // Clearing hands off to the static users cache in the SigningDesk implementation, and
        // always reports success.
        ExternalSignatureDigitalSignSigningDeskImpl.clearUsersCache();

        return true;
    }

}
