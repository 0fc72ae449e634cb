/*
 * Builds the authorization address from the OAuth2 settings with ProductionMode on, then follows
 * it on a local HTTPS server and expects a redirect back carrying a bearer token. The homologation
 * address points at port 1, so the redirect shows that the production address was chosen. The
 * trusting helper is shared with AutenticacaoGovOAUTH2Test.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth.objects.ApiResponse;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.stubs.ama.AutenticacaoGovStandIn;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * The authorization address built from the program's settings, followed at the autenticacao.gov
 * stand-in: the production address when productionMode is on, the client id and the default scope.
 */
public class AutenticacaoGovOAUTH2ConfigurationsTest {

	/**
	 * Returns an SSLContext whose trust store holds only the server's certificate: a PKCS12 store
	 * is loaded empty from a null stream, it is given one entry, and it goes into a trust manager
	 * factory of the default algorithm; null key managers and random use the defaults.
	 */
	static SSLContext trusting(AutenticacaoGovStandIn standIn) throws Exception {
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		trusted.setCertificateEntry("stand-in", standIn.getCertificate());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(trusted);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trustManagers.getTrustManagers(), null);
		return context;
	}

	@Test
	public void theAuthorizationAddressGivesAToken() throws Exception {
		AutenticacaoGovStandIn standIn = new AutenticacaoGovStandIn(0, "client-7", Map.of(ApiResponse.NIC, "12345678"));
		standIn.start();
		try {
			DIFInitializer.initialize(false, false);
			ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "Integrations/Digital Signature/SCAP AMA OAUTH2",
					Map.of("ProductionMode", "true", "ProductionModeURL", "https://127.0.0.1:" + standIn.getPort(),
							"HomologationModeURL", "https://127.0.0.1:1", "ClientId", "client-7"));
			// Clears the cached instance so that getInstance reads the settings just written.
			AutenticacaoGovOAUTH2Configurations.instance = null;

			String address = AutenticacaoGovOAUTH2Configurations.getInstance().getAskauthorizationUrl("https://program.test/back");
			HttpsURLConnection connection = (HttpsURLConnection) new URL(address).openConnection();
			connection.setSSLSocketFactory(trusting(standIn).getSocketFactory());
			// Redirects are not followed, so the 302 and its Location header can be read; the
			// token comes back in the fragment as hex digits and hyphens, followed by
			// token_type=bearer.
			connection.setInstanceFollowRedirects(false);
			assertEquals(302, connection.getResponseCode());
			assertTrue(connection.getHeaderField("Location").matches("https://program\\.test/back#access_token=[-0-9a-f]+&token_type=bearer"),
					connection.getHeaderField("Location"));
		} finally {
			standIn.stop();
		}
	}
}
