/*
 * Tests MailPersistentActionPoolImpl and the shared MailPersistentPool against a GreenMail SMTP
 * server. The mail settings are written into the configuration before the pools send. The first
 * test times the arrival of three queued mails and checks their content. The second switches the
 * settings to debug, then to disabled, and checks which mail arrives. Each test starts from an
 * empty server.
 */
package pt.bratevex.dif.persistentactions.pool.mail;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.persistentactions.pool.PersistentActionPoolImpl;
import pt.bratevex.dif.pools.ActionStatus;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailSender;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * The mail queue sends to an in-process SMTP server (GreenMail) as the mail settings say: a gap
 * of 1s between mails, at most 2 mails in 5s, the debug address and sending disabled.
 */
public class MailPersistentPoolTest {

	private static GreenMail greenMail;

	@BeforeAll
	public static void start() throws Exception {
		// The port is chosen when the server starts; mailSettings writes it as SMTPPort so the
		// sender reaches this server.
		greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		DIFInitializer.initialize(true, false);
		HibernateUtil.shutdown();
		mailSettings(false, false);
	}

	@AfterAll
	public static void stop() {
		greenMail.stop();
	}

	@BeforeEach
	public void emptyTheServer() throws Exception {
		// waitForIncomingEmail counts all received messages, so emptying the server keeps each
		// test's counts starting at zero.
		greenMail.purgeEmailFromAllMailboxes();
	}

	/**
	 * Writes the "dif2" "Mail" configuration from these values. Only the two flags vary between
	 * calls, and the port is read from the running server, so start must run first.
	 */
	private static void mailSettings(boolean disabled, boolean debug) throws Exception {
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("SMTPServer", "127.0.0.1");
		settings.put("SMTPPort", String.valueOf(greenMail.getSmtp().getPort()));
		settings.put("FromAddress", "dif@example.org");
		settings.put("GapBetweenMails", "1");
		settings.put("LimitTimeInterval", "5");
		settings.put("LimitMaxEmails", "2");
		settings.put("DisableMailSending", String.valueOf(disabled));
		settings.put("DebugEmail", String.valueOf(debug));
		settings.put("DebugEmailAddress", "debug@example.org");
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Mail", settings);
	}

	private static MailAction mail(String addressTo, String subject) {
		MailAction mail = new MailAction();
		mail.setAddressTo(addressTo);
		mail.setSubject(subject);
		// The subject wrapped in bold, which the first test expects back as the body.
		mail.setBody("<b>" + subject + "</b>");
		mail.setType(MailType.HTML);
		return mail;
	}

	@Test
	public void queuedMailsArriveOneGapApartAndAtMostTheLimitInAnInterval() throws Exception {
		// Arrival times are measured from here, just before the pool is built.
		long start = System.currentTimeMillis();
		MailPersistentActionPoolImpl<MailAction> pool = new MailPersistentActionPoolImpl<MailAction>("throttled", "Throttled",
				MailSender.getInstance());
		for (int i = 1; i <= 3; i++)
			pool.addAction(mail("user" + i + "@example.org", "Mail " + i));
		long[] arrivals = new long[3];
		for (int i = 0; i < 3; i++) {
			// Waits up to 10 s until i + 1 mails have arrived in total, then records when that
			// count was reached.
			assertTrue(greenMail.waitForIncomingEmail(10000, i + 1));
			arrivals[i] = System.currentTimeMillis() - start;
		}
		// Messages are kept in arrival order, so index i holds the mail to user i + 1.
		MimeMessage[] messages = greenMail.getReceivedMessages();
		for (int i = 0; i < 3; i++) {
			assertEquals("Mail " + (i + 1), messages[i].getSubject());
			assertEquals("<b>Mail " + (i + 1) + "</b>", GreenMailUtil.getBody(messages[i]));
			assertTrue(messages[i].getContentType().startsWith("text/html"));
			assertArrayEquals(new Address[] {new InternetAddress("user" + (i + 1) + "@example.org")}, messages[i].getAllRecipients());
			assertArrayEquals(new Address[] {new InternetAddress("dif@example.org")}, messages[i].getFrom());
		}
		// GapBetweenMails is 1, so even the first mail waits at least 1000 ms.
		assertTrue(arrivals[0] >= 1000, "first after the gap: " + arrivals[0]);
		// The gap between the first two mails is checked with 100 ms of slack below the 1 s
		// setting.
		assertTrue(arrivals[1] - arrivals[0] >= 900, "second a gap later: " + arrivals[1]);
		// LimitMaxEmails is 2 within a LimitTimeInterval of 5 s. The first two mails fill that
		// interval, so the third must wait past it, and the test asks for at least 5500 ms from
		// the start.
		assertTrue(arrivals[2] >= 5500, "third in the next interval: " + arrivals[2]);
	}

	@Test
	public void theDebugAddressGetsEveryMailAndWithSendingDisabledNoneIsSent() throws Exception {
		mailSettings(false, true);
		PersistentActionPoolImpl<MailAction> pool = MailPersistentPool.getPool();
		pool.addAction(mail("user@example.org", "Debug"));
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		assertEquals("Debug", greenMail.getReceivedMessages()[0].getSubject());
		assertArrayEquals(new Address[] {new InternetAddress("debug@example.org")},
				greenMail.getReceivedMessages()[0].getAllRecipients());

		mailSettings(true, false);
		// addAction returns the queued action, which is kept to watch its end date.
		MailAction disabled = pool.addAction(mail("user@example.org", "Disabled"));
		// Polls up to 200 times 50 ms until the action ends. wait needs the pool's monitor, hence
		// the synchronized block, and a notify on the pool ends a wait early.
		for (int i = 0; i < 200 && disabled.getEndDate() == null; i++)
			synchronized (pool) {
				pool.wait(50);
			}
		// Settings go back to normal before the assertions, so a failing assertion does not leave
		// sending disabled for other tests.
		mailSettings(false, false);
		// With sending disabled the action still ends as executed, yet the server holds only the
		// debug mail from above.
		assertEquals(ActionStatus.EXECUTED, disabled.getStatus());
		assertEquals(1, greenMail.getReceivedMessages().length);
	}
}
