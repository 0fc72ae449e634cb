package pt.bratevex.dif.utils.mail;

/**
 * The mail settings: the SMTP server that {@link MailSender} sends through, and the rules of the
 * mail queue. Times are in seconds.
 */
public interface IMailConfiguration {

	public String getSMTPServer();

	public int getSMTPPort();

	/**
	 * @return the user that logs in to the SMTP server, or null when it takes mail without one
	 */
	public String getSMTPUser();

	public String getSMTPPassword();

	/**
	 * @return the sender's address, or null for the local one
	 */
	public String getFromAddress();

	/**
	 * @return true when mails are not sent, only logged
	 */
	public boolean getDisableMailSending();

	/**
	 * @return true when every mail goes to the debug address instead of its own
	 */
	public boolean getDebugEmail();

	public String getDebugEmailAddress();

	/**
	 * @return the least time between two mails
	 */
	public long getGapBetweenMails();

	/**
	 * @return the period in which at most {@link #getLimitMaxEmails()} mails go; 0 for no limit
	 */
	public long getLimitTimeInterval();

	/**
	 * @return the most mails in a period; 0 for no limit
	 */
	public long getLimitMaxEmails();

	public long getExecutedActionsPurgeTime();

	public long getExpirationTime();

	public long getExpiredActionsPurgeTime();

	public long getInExecutionActionsFailTime();
}
