/*
 * Holds the AMA document integration settings, read by the configuration framework from the
 * DocManagementIntegration/AMA section of the dif2 configuration. Annotated getters give defaults
 * and a list of allowed values. The URL and reply-to settings come in homologation and production
 * pairs, and DocManagementIntegrationAMADocImpl picks one of each pair through productionMode.
 * getInstance reads the settings once and caches them in a static field, and setConfiguration
 * replaces that cached object.
 */
package pt.bratevex.dif.document.management.integrator.ama;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigLOVValues;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

@ConfigID("dif2")
@ConfigSectionID("DocManagementIntegration/AMA")
@ConfigVirtualPathForNode("dif2/Integrations/Document Integrations/AMA")
public class AMADocIntegrationConfiguration {

	/**
	 * Stays null until the first successful getInstance call or a setConfiguration call.
	 */
	private static AMADocIntegrationConfiguration configuration = null;
	
	String homologationUrlUpload;
	String productionUrlUpload;
	String produtionReplyTo;
	String homologationReplyTo;
	Boolean productionMode;
	private Boolean active;
	private String entityNif;
	private String username;
	private String password;
	private String homologationURLSendXMLMessage;
	private String produtionURLSendXMLMessage;
	
	private Integer connectionTimeOut;
	private Integer readTimeOut;
	private String classificationCode;

	@ConfigIgnore
	public static AMADocIntegrationConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(AMADocIntegrationConfiguration.class);
		}
		return configuration;
	}

	@ConfigIgnore
	public static void setConfiguration(AMADocIntegrationConfiguration configuration){
		AMADocIntegrationConfiguration.configuration = configuration;
	}

	/**
	 * Defaults to false. DocManagementIntegrationAMADocImpl.isActive also requires the application
	 * to be registered.
	 */
	@ConfigDefault("false")
	public Boolean getActive() {
		return active;
	}
	public void setActive(Boolean active) {
		this.active = active;
	}
	
	/**
	 * Offered as a choice among the four listed codes, with 450.30.003 as the default.
	 */
	@ConfigLOVValues("450.30.002=Certificação de habilitações ou qualificações,"
					+ "450.30.502=Emissão de declarações comprovativas,"
					+ "450.30.003=Emissão de certidões,"
					+ "750.30.602=Reconhecimento | creditação | validação de competências e qualificações")
	@ConfigDefault("450.30.003")
	public String getClassificationCode() {
		return classificationCode;
	}
	public void setClassificationCode(String classificationCode) {
		this.classificationCode = classificationCode;
	}
	
	/**
	 * Defaults to 20000, the same as readTimeOut.
	 */
	@ConfigDefault("20000")
	public Integer getConnectionTimeOut() {
		return connectionTimeOut;
	}
	public void setConnectionTimeOut(Integer connectionTimeOut) {
		this.connectionTimeOut = connectionTimeOut;
	}

	public String getEntityNif() {
		return entityNif;
	}
	public void setEntityNif(String entityNif) {
		this.entityNif = entityNif;
	}

	@ConfigDefault("")
	public String getHomologationReplyTo() {
		return homologationReplyTo;
	}
	public void setHomologationReplyTo(String homologationReplyTo) {
		this.homologationReplyTo = homologationReplyTo;
	}

	/**
	 * Unlike the production URL, this setting declares no default.
	 */
	public String getHomologationURLSendXMLMessage() {
		return homologationURLSendXMLMessage;
	}

	public void setHomologationURLSendXMLMessage(
			String homologationURLSendXMLMessage) {
		this.homologationURLSendXMLMessage = homologationURLSendXMLMessage;
	}

	/**
	 * Used for uploads whenever productionMode is not true.
	 */
	@ConfigDefault("http://172.31.201.82/LargeFiles/Default.ashx")
	public String getHomologationUrlUpload() {
		return homologationUrlUpload;
	}
	public void setHomologationUrlUpload(String homologationUrlUpload) {
		this.homologationUrlUpload = homologationUrlUpload;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Defaults to false, and the integration also treats a null value as homologation.
	 */
	@ConfigDefault("false")
	public Boolean getProductionMode() {
		return productionMode;
	}
	public void setProductionMode(Boolean productionMode) {
		this.productionMode = productionMode;
	}

	/**
	 * Used for uploads only when productionMode is true.
	 */
	@ConfigDefault("http://172.31.201.13/Files/Default.ashx")
	public String getProductionUrlUpload() {
		return productionUrlUpload;
	}
	public void setProductionUrlUpload(String productionUrlUpload) {
		this.productionUrlUpload = productionUrlUpload;
	}
	
	@ConfigDefault("")
	public String getProdutionReplyTo() {
		return produtionReplyTo;
	}
	public void setProdutionReplyTo(String produtionReplyTo) {
		this.produtionReplyTo = produtionReplyTo;
	}
	
	@ConfigDefault("")
	public String getProdutionURLSendXMLMessage() {
		return produtionURLSendXMLMessage;
	}

	public void setProdutionURLSendXMLMessage(String produtionURLSendXMLMessage) {
		this.produtionURLSendXMLMessage = produtionURLSendXMLMessage;
	}

	@ConfigDefault("20000")
	public Integer getReadTimeOut() {
		return readTimeOut;
	}
	public void setReadTimeOut(Integer readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
