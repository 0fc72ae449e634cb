package pt.bratevex.stubs;

import java.net.URL;
import java.util.Properties;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import pt.bratevex.stubs.ama.AutenticacaoGovStandIn;
import pt.bratevex.stubs.ama.SCMDServiceStandIn;
import pt.bratevex.stubs.ldap.LDAPServerStandIn;
import pt.bratevex.stubs.moodle.MoodleStandIn;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Starts the stand-ins for a run of the program, each on 127.0.0.1 at the port that the program's
 * settings name (the folder that the system property "dif.config.dir" names), and keeps them running
 * until the process ends.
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
		SCMDServiceStandIn scmd = SCMDServiceStandIn.startFromProgramSettings();
		if (scmd != null)
			System.out.println("SCMD service stand-in: http://127.0.0.1:" + scmd.getPort() + SCMDServiceStandIn.PATH
					+ " (user " + SCMDServiceStandIn.TEST_USER_ID + ", PIN " + SCMDServiceStandIn.TEST_USER_PIN + ")");
		AutenticacaoGovStandIn autenticacaoGov = AutenticacaoGovStandIn.startFromProgramSettings();
		if (autenticacaoGov != null)
			System.out.println("autenticacao.gov OAuth2 stand-in: https://127.0.0.1:" + autenticacaoGov.getPort());
	}
}
