/*
 * Checks AutenticacaoGovOAUTH2.isTokenValid against a local HTTPS server that issues tokens and
 * answers with citizen attributes. For the whole class, the JVM-wide default SSL socket factory is
 * replaced with one from trusting, so connections opened inside the checked code reach that
 * server, and stop restores the old factory. Tokens are obtained by following the configured
 * authorization address and cutting access_token out of the redirect. The server holds five
 * attributes, but a valid check returns four of them; the birth-date claim is not in the expected
 * map.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects.ApiResponse;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects.ErrorType;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.stubs.ama.AutenticacaoGovStandIn;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * The token check against the autenticacao.gov stand-in (HTTPS, its certificate trusted for the
 * test), with a token that the stand-in issued for the settings' scope.
 */
public class AutenticacaoGovOAUTH2Test {

	private static final String SECTION = "Integrations/Digital Signature/SCAP AMA OAUTH2";

	private static AutenticacaoGovStandIn standIn;

	private static SSLSocketFactory defaultFactory;

	@BeforeAll
	public static void start() throws Exception {
		standIn = new AutenticacaoGovStandIn(0, "client-7", Map.of(ApiResponse.NIC, "12345678", ApiResponse.NOME_COMPLETO, "Ana Silva",
				ApiResponse.DOC_NATIONALITY, "PT", ApiResponse.DOC_TYPE, "CC", "http://interop.gov.pt/MDC/Cidadao/DataNascimento", "2000-01-01"));
		standIn.start();
		// Kept so that stop can put the JVM default back; other classes in the same JVM would
		// otherwise go on using this test's factory.
		defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(AutenticacaoGovOAUTH2ConfigurationsTest.trusting(standIn).getSocketFactory());
		DIFInitializer.initialize(false, false);
		settings("https://127.0.0.1:" + standIn.getPort());
	}

	@AfterAll
	public static void stop() {
		HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
		standIn.stop();
	}

	/**
	 * Rewrites the section with homologation mode and clears the cached instance; the failure test
	 * calls it to point at port 1 and back again.
	 */
	private static void settings(String homologationModeURL) throws Exception {
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", SECTION,
				Map.of("ProductionMode", "false", "HomologationModeURL", homologationModeURL, "ClientId", "client-7"));
		AutenticacaoGovOAUTH2Configurations.instance = null;
	}

	private static String token() throws Exception {
		HttpsURLConnection connection = (HttpsURLConnection) new URL(
				AutenticacaoGovOAUTH2Configurations.getInstance().getAskauthorizationUrl("https://program.test/back")).openConnection();
		connection.setInstanceFollowRedirects(false);
		String location = connection.getHeaderField("Location");
		// "access_token=" is 13 characters long, so the substring starts just after it and ends
		// before "&token_type".
		return location.substring(location.indexOf("access_token=") + 13, location.indexOf("&token_type"));
	}

	@Test
	public void aValidTokenGivesTheCitizensAttributesOfTheScope() throws Exception {
		AutenticacaoGovOAUTH2 check = new AutenticacaoGovOAUTH2();
		assertTrue(check.isTokenValid(token()));
		assertEquals(Map.of(ApiResponse.NIC, "12345678", ApiResponse.NOME_COMPLETO, "Ana Silva", ApiResponse.DOC_NATIONALITY, "PT",
				ApiResponse.DOC_TYPE, "CC"), check.getApiResponse().getCitizenAttributes());
	}

	@Test
	public void anInvalidTokenIsRefusedAndForgotten() throws Exception {
		AutenticacaoGovOAUTH2 check = new AutenticacaoGovOAUTH2();
		// An unknown token gives false and a null response, and the same object then accepts a
		// valid token, so nothing from the failed check is kept.
		assertFalse(check.isTokenValid("no-such-token"));
		assertNull(check.getApiResponse());
		assertTrue(check.isTokenValid(token()));
	}

	@Test
	public void aFailedCheckGivesTheExceptionError() throws Exception {
		try {
			// Nothing listens on port 1, so the connection fails; isTokenValid must still return
			// false instead of throwing, and it records the EXCEPTION error code.
			settings("https://127.0.0.1:1");
			AutenticacaoGovOAUTH2 check = new AutenticacaoGovOAUTH2();
			assertFalse(check.isTokenValid("any-token"));
			assertEquals(ErrorType.EXCEPTION.getId(), check.getApiResponse().getErrorMessage().getCode());
		} finally {
			settings("https://127.0.0.1:" + standIn.getPort());
		}
	}
}
