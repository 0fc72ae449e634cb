package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.ama;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * Settings of the signature with the mobile digital key (CMD) through the SCMD service: whether it
 * is offered, the service's addresses (homologation or production, by productionMode), the
 * application id the service knows this program by, the service's public key (base 64 X.509
 * SubjectPublicKeyInfo) that the user id, PIN, OTP and application id are encrypted with, and the
 * font size of a visible signature's text.
 */
@ConfigID(value = "dif2")
@ConfigSectionID(value = "Integrations/Digital Signature/CMD")
public class CMDSignatureConfiguration {

	/**
	 * Filled lazily by getInstance; public, so code outside this class can replace it.
	 */
	public static CMDSignatureConfiguration instance = null;

	private Boolean active;
	private String applicationId;
	private Integer fontSize;
	private Boolean productionMode;
	private String publicKey;
	private String serviceHomologationURL;
	private String serviceProductionURL;

	@ConfigIgnore
	public static CMDSignatureConfiguration getInstance() {
		if (instance == null) {
			try {
				instance = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(CMDSignatureConfiguration.class);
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

	public String getApplicationId() {
		return applicationId;
	}
	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	@ConfigDefault("8")
	public Integer getFontSize() {
		return fontSize;
	}
	public void setFontSize(Integer fontSize) {
		this.fontSize = fontSize;
	}

	@ConfigDefault("false")
	public Boolean getProductionMode() {
		return productionMode;
	}
	public void setProductionMode(Boolean productionMode) {
		this.productionMode = productionMode;
	}

	public String getPublicKey() {
		return publicKey;
	}
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getServiceHomologationURL() {
		return serviceHomologationURL;
	}
	public void setServiceHomologationURL(String serviceHomologationURL) {
		this.serviceHomologationURL = serviceHomologationURL;
	}

	public String getServiceProductionURL() {
		return serviceProductionURL;
	}
	public void setServiceProductionURL(String serviceProductionURL) {
		this.serviceProductionURL = serviceProductionURL;
	}
}
