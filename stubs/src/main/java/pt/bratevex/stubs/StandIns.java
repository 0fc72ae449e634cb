package pt.bratevex.stubs;

import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.mail.internet.MimeMessage;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import pt.bratevex.stubs.cas.CASServerStandIn;
import pt.bratevex.dif.utils.mail.MailSender;
import pt.bratevex.stubs.ama.AutenticacaoGovStandIn;
import pt.bratevex.stubs.ama.SCMDServiceStandIn;
import pt.bratevex.stubs.ldap.LDAPServerStandIn;
import pt.bratevex.stubs.moodle.MoodleStandIn;
import pt.bratevex.stubs.signature.DigitalSignESealStandIn;
import pt.bratevex.stubs.signature.MultiCertSignStashStandIn;
import pt.bratevex.stubs.signingdesk.SigningDeskStandIn;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Starts the stand-ins for a run of the program, each on 127.0.0.1 at the port that the program's
 * settings name (the folder that the system property "dif.config.dir" names), and keeps them running
 * until the process ends. The SMTP server is GreenMail, on the port of the program's mail settings;
 * it prints each mail it receives.
 */
public class StandIns {

	public static void main(String[] args) throws Exception {
		Properties elearning = ConfigurationsProvider.getConfigurations().readConfiguration("dif2", "E-learning");
		URL moodleURL = new URL(elearning.getProperty("ElearningPlatformHostURL"));
		MoodleStandIn moodle = new MoodleStandIn(moodleURL.getPort(), elearning.getProperty("ElearningPlatformAuthToken"));
		moodle.start();
		System.out.println("Moodle web services stand-in: http://127.0.0.1:" + moodle.getPort() + MoodleStandIn.PATH);
		InMemoryDirectoryServer ldap = LDAPServerStandIn.startFromProgramSettings();
		if (ldap != null)
			System.out.println("LDAP directory stand-in: ldap://127.0.0.1:" + ldap.getListenPort());
		CASServerStandIn cas = CASServerStandIn.startFromProgramSettings();
		if (cas != null)
			System.out.println("CAS server stand-in: http://127.0.0.1:" + cas.getPort());
		SCMDServiceStandIn scmd = SCMDServiceStandIn.startFromProgramSettings();
		if (scmd != null)
			System.out.println("SCMD service stand-in: http://127.0.0.1:" + scmd.getPort() + SCMDServiceStandIn.PATH
					+ " (user " + SCMDServiceStandIn.TEST_USER_ID + ", PIN " + SCMDServiceStandIn.TEST_USER_PIN + ")");
		AutenticacaoGovStandIn autenticacaoGov = AutenticacaoGovStandIn.startFromProgramSettings();
		if (autenticacaoGov != null)
			System.out.println("autenticacao.gov OAuth2 stand-in: https://127.0.0.1:" + autenticacaoGov.getPort());
		MultiCertSignStashStandIn signStash = MultiCertSignStashStandIn.startFromProgramSettings();
		if (signStash != null)
			System.out.println("MultiCert SIGNSTASH stand-in: http://127.0.0.1:" + signStash.getPort());
		DigitalSignESealStandIn eSeal = DigitalSignESealStandIn.startFromProgramSettings();
		if (eSeal != null)
			System.out.println("DigitalSign e-seal stand-in: http://127.0.0.1:" + eSeal.getPort());
		SigningDeskStandIn signingDesk = SigningDeskStandIn.startFromProgramSettings();
		if (signingDesk != null)
			System.out.println("SigningDesk REST stand-in: http://127.0.0.1:" + signingDesk.getPort() + SigningDeskStandIn.PATH + " (users "
					+ Arrays.toString(SigningDeskStandIn.TEST_USERS) + "; end a workflow: " + SigningDeskStandIn.PATH
					+ "/standin/finish?workflowID=W1&status=2)");
		GreenMail smtp = new GreenMail(new ServerSetup(MailSender.getInstance().getConfiguration().getSMTPPort(), "127.0.0.1",
				ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		System.out.println("SMTP server (GreenMail): smtp://127.0.0.1:" + smtp.getSmtp().getPort());
		// the server keeps one copy per recipient, in their mailboxes' order: a mail is printed once
		Set<String> printed = new HashSet<String>();
		for (int received = 0;;) {
			while (!smtp.waitForIncomingEmail(3600000, received + 1))
				;
			MimeMessage[] mails = smtp.getReceivedMessages();
			received = mails.length;
			for (MimeMessage mail : mails)
				if (printed.add(mail.getMessageID()))
					System.out.println(new Date() + " mail to " + Arrays.toString(mail.getAllRecipients()) + " from "
							+ Arrays.toString(mail.getFrom()) + ", subject \"" + mail.getSubject() + "\": " + GreenMailUtil.getBody(mail));
		}
	}
}
