package pt.bratevex.dif.utils.mail;

import pt.bratevex.dif.pools.AbstractAction;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.StringUtils;

/**
 * A mail to send, as an action of a mail pool: the pool gives it the sender when its turn comes.
 * A mail with a debug address goes to that address alone; a simulated mail is only logged.
 */
public class MailAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private String subject;

	private String body;

	private String addressTo;

	private MailType type = MailType.TEXT;

	private boolean mailSimulation = false;

	private String debugEmailAddress;

	private transient MailSender mailSenderInstance;

	@Override
	public void execute() throws Exception {
		String to = StringUtils.isNotBlank(this.debugEmailAddress) ? this.debugEmailAddress : this.addressTo;
		if (this.mailSimulation)
			DIFLogger.getLogger().info("Mail sending disabled, not sent to " + to + ": " + this.subject);
		else
			this.mailSenderInstance.sendMail(to, this.subject, this.body, this.type);
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * @param addressTo the recipients, separated by commas
	 */
	public void setAddressTo(String addressTo) {
		this.addressTo = addressTo;
	}

	public void setType(MailType type) {
		this.type = type;
	}

	public void setMailSimulation(boolean mailSimulation) {
		this.mailSimulation = mailSimulation;
	}

	public void setDebugEmailAddress(String debugEmailAddress) {
		this.debugEmailAddress = debugEmailAddress;
	}

	public void setMailSenderInstance(MailSender mailSenderInstance) {
		this.mailSenderInstance = mailSenderInstance;
	}
}
