/*
 * Holds the settings for SCAP signing, read once through the IConfigurations implementation from
 * the IoC registry under the dif2 id and the given section, then cached in a static field. Each of
 * the three remote services (AC, authorization, signature) has a homologation URL and a production
 * URL, set beside a productionMode switch, credentials, application identity, attribute suppliers
 * and polling timings. Defaults are declared as strings in @ConfigDefault on the getters, so each
 * getter, not its field, carries the default.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigAlias;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID(value = "dif2")
@ConfigSectionID(value = "Integrations/Digital Signature/SCAP AMA ")
public class SCAPSignatureConfiguration {
	
	/**
	 * Null until the first getInstance call succeeds; because it is public, assigning null
	 * elsewhere makes the next getInstance read the configuration again.
	 */
	public static SCAPSignatureConfiguration instance = null;
	
	
	private String ACServiceHomologationURL;
	private String ACServiceProdutionURL;
	private Boolean AllEnterprises;
	private Boolean active;
	private Boolean allEmployeeAttributes;
	private String applicationId;
	private String applicationName;
	private String attributeSuppliers;
	private String authorizationServiceHomologationURL;
	private String authorizationServiceProdutionURL;
	private Long initialpoolingWait;
	private String password;
	private Long poolingMaxTimeToWaitInSeconds;	
	private Long poolingWaitBetweenCalls;
	private Boolean productionMode;
	private String signatureServiceHomologationURL;
	private String signatureServiceProdutionURL;
	private String username;
	
	/**
	 * Reads lazily on first use; any failure from the registry or reader is rethrown as a
	 * RuntimeException, and since instance stays null the next call tries again.
	 */
	@ConfigIgnore
	public static SCAPSignatureConfiguration getInstance() {
		if (instance==null) {
			try {
				instance = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(SCAPSignatureConfiguration.class);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}
	
	/**
	 * Homologation defaults point at the preprod host and production defaults at the main host;
	 * the same pair pattern repeats for the authorization and signature services.
	 */
	@ConfigDefault("https://preprod.scap.autenticacao.gov.pt")
	public String getACServiceHomologationURL() {
		return ACServiceHomologationURL;
	}
	public void setACServiceHomologationURL(String aCServiceHomologationURL) {
		ACServiceHomologationURL = aCServiceHomologationURL;
	}
	@ConfigDefault("https://scap.autenticacao.gov.pt")
	public String getACServiceProdutionURL() {
		return ACServiceProdutionURL;
	}
	public void setACServiceProdutionURL(String aCServiceProdutionURL) {
		ACServiceProdutionURL = aCServiceProdutionURL;
	}
	/**
	 * Defaults to false, so a setup with no explicit value reads as inactive.
	 */
	@ConfigDefault("false")
	public Boolean getActive() {
		return active;
	}
	public void setActive(Boolean active) {
		this.active = active;
	}
	
	/**
	 * Defaults to true, the only Boolean here whose default is not false.
	 */
	@ConfigDefault("true")
	public Boolean getAllEmployeeAttributes() {
		return allEmployeeAttributes;
	}
	public void setAllEmployeeAttributes(Boolean allEmployeeAttributes) {
		this.allEmployeeAttributes = allEmployeeAttributes;
	}
	
	@ConfigDefault("false")
	public Boolean getAllEnterprises() {
		return AllEnterprises;
	}

	public void setAllEnterprises(Boolean allEnterprises) {
		AllEnterprises = allEnterprises;
	}

	public String getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
	
	@ConfigDefault("TEST")
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	
	/**
	 * A single string holding one or more supplier addresses separated by semicolons, as the alias
	 * description states; the default names one test supplier.
	 */
	@ConfigDefault("http://interop.gov.pt/SCAP/FornecedorTeste1")
	@ConfigAlias(name ="Attribute Suppliers", description = "Lista de fornecedores de atributos. Sintaxe: endereço fornecedor1;endereço fornecedor2")
	public String getAttributeSuppliers() {
		return attributeSuppliers;
	}
	public void setAttributeSuppliers(String attributeSuppliers) {
		this.attributeSuppliers = attributeSuppliers;
	}
	
	@ConfigDefault("https://preprod.scap.autenticacao.gov.pt")
	public String getAuthorizationServiceHomologationURL() {
		return authorizationServiceHomologationURL;
	}
	public void setAuthorizationServiceHomologationURL(String authorizationServiceHomologationURL) {
		this.authorizationServiceHomologationURL = authorizationServiceHomologationURL;
	}
	
	@ConfigDefault("https://scap.autenticacao.gov.pt")
	public String getAuthorizationServiceProdutionURL() {
		return authorizationServiceProdutionURL;
	}
	public void setAuthorizationServiceProdutionURL(String authorizationServiceProdutionURL) {
		this.authorizationServiceProdutionURL = authorizationServiceProdutionURL;
	}
	
	/**
	 * Three polling timings: an initial wait of 5000, a wait of 2000 between calls, and an overall
	 * cap of 50 named in seconds; the first two carry no unit in their names.
	 */
	@ConfigDefault("5000")
	public Long getInitialpoolingWait() {
		return initialpoolingWait;
	}
	public void setInitialpoolingWait(Long initialpoolingWait) {
		this.initialpoolingWait = initialpoolingWait;
	}
	
	@ConfigDefault("Test")
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	@ConfigDefault("50")
	public Long getPoolingMaxTimeToWaitInSeconds() {
		return poolingMaxTimeToWaitInSeconds;
	}
	public void setPoolingMaxTimeToWaitInSeconds(Long poolingMaxTimeToWaitInSeconds) {
		this.poolingMaxTimeToWaitInSeconds = poolingMaxTimeToWaitInSeconds;
	}
	
	@ConfigDefault("2000")
	public Long getPoolingWaitBetweenCalls() {
		return poolingWaitBetweenCalls;
	}
	public void setPoolingWaitBetweenCalls(Long poolingWaitBetweenCalls) {
		this.poolingWaitBetweenCalls = poolingWaitBetweenCalls;
	}
	
	/**
	 * Defaults to false, matching the other off-by-default switches active and AllEnterprises.
	 */
	@ConfigDefault("false")
	public Boolean getProductionMode() {
		return productionMode;
	}
	public void setProductionMode(Boolean productionMode) {
		this.productionMode = productionMode;
	}
	
	@ConfigDefault("https://preprod.scap.autenticacao.gov.pt")
	public String getSignatureServiceHomologationURL() {
		return signatureServiceHomologationURL;
	}
	public void setSignatureServiceHomologationURL(String signatureServiceHomologationURL) {
		this.signatureServiceHomologationURL = signatureServiceHomologationURL;
	}
	
	@ConfigDefault("https://scap.autenticacao.gov.pt")
	public String getSignatureServiceProdutionURL() {
		return signatureServiceProdutionURL;
	}
	public void setSignatureServiceProdutionURL(String signatureServiceProdutionURL) {
		this.signatureServiceProdutionURL = signatureServiceProdutionURL;
	}
	
	@ConfigDefault("clientTest")
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
}
