/*
 * Builds a MIME message from the SMTP settings and hands it to JavaMail's Transport. The settings
 * are read through the configurations provider at the start of every sendMail call, so a change to
 * them applies to the next mail. getInstance lazily makes the one shared sender.
 */
package pt.bratevex.dif.utils.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Sends mails through JavaMail to the SMTP server of the program's mail settings, read anew for
 * each use.
 */
public class MailSender {

	private static MailSender instance = null;

	/**
	 * Synchronized so that two threads making the first call at the same time can't create two
	 * senders.
	 */
	public static synchronized MailSender getInstance() {
		if (instance == null)
			instance = new MailSender();
		return instance;
	}

	public IMailConfiguration getConfiguration() throws ConfigurationException {
		return ConfigurationsProvider.getConfigurations().readConfiguration(MailConfiguration.class);
	}

	/**
	 * @param addressTo the recipients, separated by commas
	 */
	public void sendMail(String addressTo, String subject, String body, MailType type)
			throws ConfigurationException, MessagingException {
		IMailConfiguration configuration = getConfiguration();
		Properties properties = new Properties();
		properties.setProperty("mail.smtp.host", configuration.getSMTPServer());
		properties.setProperty("mail.smtp.port", String.valueOf(configuration.getSMTPPort()));
		if (configuration.getFromAddress() != null)
			properties.setProperty("mail.from", configuration.getFromAddress());
		// A null, empty or all-space user turns SMTP login off. The same flag later picks which
		// Transport.send overload is used.
		boolean authenticated = StringUtils.isNotBlank(configuration.getSMTPUser());
		properties.setProperty("mail.smtp.auth", String.valueOf(authenticated));

		MimeMessage message = new MimeMessage(Session.getInstance(properties));
		// With no argument, setFrom takes the sender from the session's "mail.from", which is set
		// above only when an address is configured.
		message.setFrom();
		// InternetAddress.parse splits the comma-separated list, so "a@x,b@y" gives two
		// recipients. A malformed address raises AddressException, which is a MessagingException.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(addressTo));
		message.setSubject(subject, "UTF-8");
		// Any type other than HTML, null included, sends the body as plain UTF-8 text.
		if (type == MailType.HTML)
			message.setContent(body, "text/html; charset=UTF-8");
		else
			message.setText(body, "UTF-8");
		message.setSentDate(new Date());
		if (authenticated)
			Transport.send(message, configuration.getSMTPUser(), configuration.getSMTPPassword());
		else
			Transport.send(message);
	}
}
