/*
 * Runs once a day as a recurrent job. For each digital-signature instance that is ready, has type
 * DigitalSignESeal, and has an access token, an expiration time and an alert address, it queues an
 * HTML mail when the token expires in under 60 days. Instances come from DigitalSignatureManager,
 * and mails are handed to MailPersistentPool instead of being sent here. The job keeps no state
 * between runs, so a qualifying instance gets a new mail on every run until its configuration
 * changes.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.digitalsign;

import java.util.Calendar;

import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.DigitalSignatureManager;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature;
import pt.bratevex.dif.utils.jobs.RecurrentJob;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

public class DigitalSignEsealAccessTokenVerifyExpireDateJob extends RecurrentJob {

    private static final String SUBJECT = "DigitalSign E-Seal expiration date";
    /**
     * #APPLICATION# and #SIGNATURE_ID# are placeholders that are replaced per instance with its
     * application and name before the body is set.
     */
    private static final String MESSAGE = "Your DigitalSign E-Seal authorization code should be close to expirtation. Please, verify your digital signature configuration <b>#APPLICATION# - #SIGNATURE_ID# authorazion code</b>. ";

    public DigitalSignEsealAccessTokenVerifyExpireDateJob() {

        super("Digital Signatures", "DigitalSign E-Seal: Authorization code expiration date verifier");
        setDescription("Verifies if the DigitalSign E-Seal authorization code (access-token) is close to expiration");
    }

    @Override
    protected boolean executeEachTime() throws Exception {

        for (IBusinessDigitalSignature impl : DigitalSignatureManager.getInstance().getDigitalSignatureInstances().values()) {

            // All six conditions must hold. The null check on the type comes before equals, and
            // the expiration string must be non-blank because it is parsed below.
            if (impl.getReadyToUse() 
            	&& impl.getConfigurations().getDigitalSignatureType() != null
                && impl.getConfigurations().getDigitalSignatureType().equals("DigitalSignESeal")
                && StringUtils.isNotBlank(impl.getConfigurations().getDigitalSignESealAccessToken())
                && StringUtils.isNotBlank(impl.getConfigurations().getDigitalSignESealAccessTokenExpiration())
                && StringUtils.isNotBlank(impl.getConfigurations().getDigitalSignESealEmailForAccessTokenExpirationAlert())) {
            	
                IMessageManager messageManager = DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class);
                MailAction mail = new MailAction();
                mail.setSubject(SUBJECT);
                String message = MESSAGE;
                // The expiration is stored as text holding epoch milliseconds. A non-numeric value
                // throws NumberFormatException, which leaves executeEachTime and skips the
                // instances not yet visited.
                Long expirationTimeMilliseconds = new Long(impl.getConfigurations().getDigitalSignESealAccessTokenExpiration());
                Calendar expirationDate = Calendar.getInstance();
                expirationDate.setTimeInMillis(expirationTimeMilliseconds);                

                Calendar now = Calendar.getInstance();
                Long diffInDays = DateUtils.getDateDiffInDays(now.getTime(), expirationDate.getTime());

                // Example: a token expiring 45 days from now gives 45 < 60, so a mail is queued.
                // At 90 days nothing is sent.
                if (diffInDays < 60L) {

                    message = message.replace("#APPLICATION#", impl.getConfigurations().getApplication()).replace("#SIGNATURE_ID#", impl.getConfigurations().getName());
                    mail.setBody(message);
                    mail.setType(MailType.HTML);
                    mail.setAddressTo(impl.getConfigurations().getDigitalSignESealEmailForAccessTokenExpirationAlert());
                    MailPersistentPool.getPool().addAction(mail);
                }
            }
        }
        return true;
    }

    @Override
    protected Long getDefaultRunIntervalInSeconds() throws ConfigurationException {

        // 24 × 3600 = 86400 seconds, so by default the check runs once a day.
        return 24L * 3600L;
    }
}
