/*
 * Holds the OAuth settings for this integration and builds the two service URLs from them.
 * getInstance loads the object once through the IConfigurations implementation from DIFIoCRegistry
 * and keeps it in a static field. Both URL builders pick the production or homologation base URL
 * from productionMode and append a fixed path.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama.oauth;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID(value = "dif2")
@ConfigSectionID("Integrations/Digital Signature/SCAP AMA OAUTH2")
public class AutenticacaoGovOAUTH2Configurations {

	/**
	 * Set on the first successful getInstance call and returned unchanged by every later call.
	 */
	public static AutenticacaoGovOAUTH2Configurations instance;

	private Boolean active;
	private String clientId;
	private String homologationModeURL;
	private Boolean productionMode;
	private String productionModeURL;
	private String scopeAttributeParameters;

	@ConfigIgnore
	public static AutenticacaoGovOAUTH2Configurations getInstance() {

		// If reading the configuration fails, the error is rethrown unchecked and instance stays
		// null, so the next call tries again.
		if (instance == null) {

			try {
				instance = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(AutenticacaoGovOAUTH2Configurations.class);
			} catch (Exception e) {

				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	@ConfigDefault("false")
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	@ConfigIgnore
	public String getAskauthorizationUrl(String redirectURI) {

		String baseUrl = getHomologationModeURL();

		// productionMode is unboxed here, so it must be non-null.
		if (productionMode) {
			baseUrl = getProductionModeURL();
		}

		if (redirectURI == null) {
			redirectURI = baseUrl + "/OAuth/Authorized";
		}

		return baseUrl + "/oauth/askauthorization?redirect_uri=" + redirectURI + "&client_id=" + getClientId() + "&scope=" + this.getScopeAttributeParameters() + "&response_type=token";
	}

	@ConfigDefault("123456789")
	public String getClientId() {

		return clientId;
	}

	public void setClientId(String clientId) {

		this.clientId = clientId;
	}

	@ConfigIgnore
	public String getDefaultURI() {

		return "https://preprod.autenticacao.gov.pt/OAuth/Authorized&client_id=123456789";
	}

	@ConfigDefault("https://preprod.autenticacao.gov.pt")
	public String getHomologationModeURL() {

		return homologationModeURL;
	}

	public void setHomologationModeURL(String homologationModeURL) {

		this.homologationModeURL = homologationModeURL;
	}

	/**
	 * Gives the endpoint that AutenticacaoGovOAUTH2 POSTs tokens to, using the same base-URL
	 * choice as getAskauthorizationUrl.
	 */
	public String getOAUTHResourceServerAPIUrl() {

		String baseUrl = getHomologationModeURL();

		if (productionMode) {
			baseUrl = getProductionModeURL();
		}

		return baseUrl + "/oauthresourceserver/api/resource";

	}

	@ConfigDefault("false")
	public Boolean getProductionMode() {

		return productionMode;
	}

	public void setProductionMode(Boolean productionMode) {

		this.productionMode = productionMode;
	}

	@ConfigDefault("https://autenticacao.gov.pt")
	public String getProductionModeURL() {

		return productionModeURL;
	}

	public void setProductionModeURL(String productionModeURL) {

		this.productionModeURL = productionModeURL;
	}

	/**
	 * The default is four attribute identifiers separated by %20, an encoded space, and it goes
	 * straight into the scope parameter.
	 */
	@ConfigDefault("http://interop.gov.pt/MDC/Cidadao/NomeCompleto%20http://interop.gov.pt/MDC/Cidadao/NIC%20http://interop.gov.pt/MDC/Cidadao/DocNationality%20http://interop.gov.pt/MDC/Cidadao/DocType")
	public String getScopeAttributeParameters() {
		return scopeAttributeParameters;
	}

	public void setScopeAttributeParameters(String scopeAttributeParameters) {
		this.scopeAttributeParameters = scopeAttributeParameters;
	}

}
