/*
 * Checks the access-token expiry job that DIFJobsManager already holds after start-up. A module
 * binds two extra business signatures under the ids "soon" and "later", and each gets e-seal
 * settings with a token expiring 30 or 90 days ahead. One run of the job must succeed and send
 * exactly one alert mail, addressed to the first signature's alert address. A GreenMail SMTP
 * server on a free port receives that mail, and the framework's Mail settings are pointed at it
 * before the test. The test name puts the limit at 60 days, and the two expiries sit on either
 * side of it.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.digitalsign;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.AbstractBusinessDigitalSignature;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.DigitalSignatureManager;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.dif.utils.jobs.DIFJobsManager;
import pt.bratevex.dif.utils.jobs.RecurrentJob;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The expiry job that the program registers at its start: one run queues an alert mail for the
 * e-seal whose access token expires in 30 days and none for the one whose token expires in 90.
 */
public class DigitalSignEsealAccessTokenVerifyExpireDateJobTest {

	/**
	 * Milliseconds in a day, as a long; 90 days is 90 × 86,400,000 = 7,776,000,000, which would
	 * not fit in an int.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	/** A business signature of its own configuration, "Security/DigitalSignature/&lt;id&gt;". */
	public static abstract class TestSignature extends AbstractBusinessDigitalSignature {

		/**
		 * The name repeats the id, so each subclass only has to supply getId, which also gives the
		 * name of its settings section.
		 */
		public String getName() {
			return getId();
		}

		public String getApplication() {
			return "Tests";
		}
	}

	public static class SoonSignature extends TestSignature {

		public String getId() {
			return "soon";
		}
	}

	public static class LaterSignature extends TestSignature {

		public String getId() {
			return "later";
		}
	}

	/** Binds the two test signatures; listed in the tests' META-INF/services. */
	public static class TestSignaturesModule implements IIoCModule {

		/**
		 * These ids are what getSignature(id) in eSeal(...) looks up, so they must match the
		 * strings passed there.
		 */
		public void configure(IoCBinder binder) {
			binder.bind(IBusinessDigitalSignature.class, SoonSignature.class).withId("soon");
			binder.bind(IBusinessDigitalSignature.class, LaterSignature.class).withId("later");
		}
	}

	private static GreenMail smtp;

	@BeforeAll
	public static void start() throws Exception {
		// The port is chosen when the server starts and is read back below for the SMTPPort
		// setting.
		smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		smtp.start();
		DIFInitializer.initialize(true, false);
		DEMRegistryImpl.getRegistry().initialize();
		HibernateUtil.shutdown();
		Map<String, String> mail = new HashMap<String, String>();
		mail.put("SMTPServer", "127.0.0.1");
		mail.put("SMTPPort", String.valueOf(smtp.getSmtp().getPort()));
		mail.put("FromAddress", "dif@example.org");
		mail.put("GapBetweenMails", "0");
		// Sending is enabled so that the job's mail actually reaches the SMTP server.
		mail.put("DisableMailSending", "false");
		mail.put("DebugEmail", "false");
		// Written into the "dif2" configuration under the "Mail" section, before any test creates
		// or runs the job.
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Mail", mail);
	}

	@AfterAll
	public static void stop() {
		smtp.stop();
	}

	private static void eSeal(String id, long expiresInDays, String alertAddress) throws Exception {
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("DigitalSignatureType", "DigitalSignESeal");
		settings.put("DigitalSignatureScope", "I");
		settings.put("DigitalSignESealHomologationAccessToken", "token-" + id);
		// The expiry is stored as absolute epoch milliseconds; 30 days ahead means the current
		// time plus 2,592,000,000.
		settings.put("DigitalSignESealAccessTokenExpiration", String.valueOf(System.currentTimeMillis() + expiresInDays * DAY));
		settings.put("DigitalSignESealEmailForAccessTokenExpirationAlert", alertAddress);
		DigitalSignatureManager.getInstance().getSignature(id).saveConfigurations(settings);
	}

	@Test
	public void oneRunMailsTheSealsWhoseTokenExpiresWithin60Days() throws Exception {
		eSeal("soon", 30, "soon@example.org");
		eSeal("later", 90, "later@example.org");
		// The job is picked out of the registered jobs by its type; if none is registered, job
		// stays null and run() throws a NullPointerException.
		RecurrentJob job = null;
		for (RecurrentJob registered : DIFJobsManager.getJobs())
			if (registered instanceof DigitalSignEsealAccessTokenVerifyExpireDateJob)
				job = registered;

		job.run();
		// The execution log must record success, so a failure while sending mail shows up here as
		// well as in the count.
		assertEquals(Boolean.TRUE, job.getLastExecutionLog().getSuccess());
		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		// After the first mail arrives, the pause gives a second mail, if the job sent one, time
		// to arrive before the count of exactly one is checked.
		Thread.sleep(2000);
		assertEquals(1, smtp.getReceivedMessages().length);
		assertEquals("DigitalSign E-Seal expiration date", smtp.getReceivedMessages()[0].getSubject());
		assertArrayEquals(new Address[] {new InternetAddress("soon@example.org")}, smtp.getReceivedMessages()[0].getAllRecipients());
	}
}
