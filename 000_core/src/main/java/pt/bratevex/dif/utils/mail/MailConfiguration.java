/*
 * Holds the mail settings as bean properties of section "Mail" of configuration "dif2", one getter
 * and setter per setting. The getters marked ConfigDefault carry a default as text, such as "25"
 * for the port; unmarked settings have none and, until set, hold Java's defaults, null for the
 * strings.
 */
package pt.bratevex.dif.utils.mail;

import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * The program's mail settings, section "Mail" of "dif2".
 */
@ConfigID("dif2")
@ConfigSectionID("Mail")
public class MailConfiguration implements IMailConfiguration {

	/**
	 * With the default port 25, mail goes to the SMTP port on localhost unless configured.
	 */
	private String smtpServer;

	private int smtpPort;

	/**
	 * No default; null means the server takes mail without a login, per IMailConfiguration.
	 */
	private String smtpUser;

	private String smtpPassword;

	/**
	 * No default; null stands for the local sender address, per IMailConfiguration.
	 */
	private String fromAddress;

	/**
	 * When true, mails are only logged; defaults to false.
	 */
	private boolean disableMailSending;

	/**
	 * When true, every mail goes to debugEmailAddress, which has no default.
	 */
	private boolean debugEmail;

	private String debugEmailAddress;

	/**
	 * Default of 1 second between two mails.
	 */
	private long gapBetweenMails;

	/**
	 * Defaults to 60 seconds, but limitMaxEmails defaults to 0, no limit, so by default no rate
	 * cap applies; setting it to 100 would allow at most 100 mails per 60 seconds.
	 */
	private long limitTimeInterval;

	private long limitMaxEmails;

	/**
	 * Both purge times default to 3600 seconds, one hour.
	 */
	private long executedActionsPurgeTime;

	private long expirationTime;

	private long expiredActionsPurgeTime;

	/**
	 * Defaults to 0, like expirationTime.
	 */
	private long inExecutionActionsFailTime;

	@ConfigDefault("localhost")
	public String getSMTPServer() {
		return this.smtpServer;
	}

	public void setSMTPServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	@ConfigDefault("25")
	public int getSMTPPort() {
		return this.smtpPort;
	}

	public void setSMTPPort(int smtpPort) {
		this.smtpPort = smtpPort;
	}

	public String getSMTPUser() {
		return this.smtpUser;
	}

	public void setSMTPUser(String smtpUser) {
		this.smtpUser = smtpUser;
	}

	public String getSMTPPassword() {
		return this.smtpPassword;
	}

	public void setSMTPPassword(String smtpPassword) {
		this.smtpPassword = smtpPassword;
	}

	public String getFromAddress() {
		return this.fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	@ConfigDefault("false")
	public boolean getDisableMailSending() {
		return this.disableMailSending;
	}

	public void setDisableMailSending(boolean disableMailSending) {
		this.disableMailSending = disableMailSending;
	}

	@ConfigDefault("false")
	public boolean getDebugEmail() {
		return this.debugEmail;
	}

	public void setDebugEmail(boolean debugEmail) {
		this.debugEmail = debugEmail;
	}

	public String getDebugEmailAddress() {
		return this.debugEmailAddress;
	}

	public void setDebugEmailAddress(String debugEmailAddress) {
		this.debugEmailAddress = debugEmailAddress;
	}

	@ConfigDefault("1")
	public long getGapBetweenMails() {
		return this.gapBetweenMails;
	}

	public void setGapBetweenMails(long gapBetweenMails) {
		this.gapBetweenMails = gapBetweenMails;
	}

	@ConfigDefault("60")
	public long getLimitTimeInterval() {
		return this.limitTimeInterval;
	}

	public void setLimitTimeInterval(long limitTimeInterval) {
		this.limitTimeInterval = limitTimeInterval;
	}

	@ConfigDefault("0")
	public long getLimitMaxEmails() {
		return this.limitMaxEmails;
	}

	public void setLimitMaxEmails(long limitMaxEmails) {
		this.limitMaxEmails = limitMaxEmails;
	}

	@ConfigDefault("3600")
	public long getExecutedActionsPurgeTime() {
		return this.executedActionsPurgeTime;
	}

	public void setExecutedActionsPurgeTime(long executedActionsPurgeTime) {
		this.executedActionsPurgeTime = executedActionsPurgeTime;
	}

	@ConfigDefault("0")
	public long getExpirationTime() {
		return this.expirationTime;
	}

	public void setExpirationTime(long expirationTime) {
		this.expirationTime = expirationTime;
	}

	@ConfigDefault("3600")
	public long getExpiredActionsPurgeTime() {
		return this.expiredActionsPurgeTime;
	}

	public void setExpiredActionsPurgeTime(long expiredActionsPurgeTime) {
		this.expiredActionsPurgeTime = expiredActionsPurgeTime;
	}

	@ConfigDefault("0")
	public long getInExecutionActionsFailTime() {
		return this.inExecutionActionsFailTime;
	}

	public void setInExecutionActionsFailTime(long inExecutionActionsFailTime) {
		this.inExecutionActionsFailTime = inExecutionActionsFailTime;
	}
}
