/*
 * Keeps one lazily created mail pool, built on the default mail sender, and shares it through
 * getPool.
 */
package pt.bratevex.dif.persistentactions.pool.mail;

import pt.bratevex.dif.persistentactions.pool.PersistentActionPoolImpl;
import pt.bratevex.dif.utils.mail.IMailConfiguration;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailSender;
import pt.bratevex.utils.config.ConfigurationException;

public class MailPersistentPool {

	/**
	 * Package-visible, so code in this package may set it before the first getPool; otherwise
	 * MailSender.getInstance() is used.
	 */
	static MailSender mailSender = null;
	private static MailPersistentActionPoolImpl<MailAction> pool;

	/**
	 * Returns the Mail Configuration of the default mail sender instance.
	 *
	 * @return the mail configuration
	 * @throws ConfigurationException
	 */
	public static IMailConfiguration getConfiguration() throws ConfigurationException {
		return MailSender.getInstance().getConfiguration();
	}

	/**
	 * Synchronized, so concurrent first calls build only one pool; later calls return it
	 * unchanged.
	 */
	public static synchronized PersistentActionPoolImpl<MailAction> getPool() throws ConfigurationException  {
		if (pool == null) {
			if (mailSender == null) {
				mailSender = MailSender.getInstance();
			}
			pool = new MailPersistentActionPoolImpl<MailAction>("DIF Mails", "Default mail pool", mailSender);
		}
		return pool;
	}

}
