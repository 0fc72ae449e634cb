/*
 * Holds the general settings for sending documents to an external signing system. getInstance
 * reads them through the IConfigurations implementation from the IoC registry and caches the
 * result in a static field. The class annotations name the configuration and its section. The
 * getter annotations give defaults, allowed values and display text, while @ConfigIgnore keeps
 * getInstance out of the settings.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigAlias;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigLOVValues;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID(value = "dif2")
@ConfigSectionID(value = "Integrations/Digital Signature/dSign-IS/General")
public class ExternalSystemSignatureConfiguration {

	/**
	 * Public and non-final, so other code can replace or clear it; getInstance reads the
	 * configuration again only while this is null.
	 */
	public static ExternalSystemSignatureConfiguration instance = null;

	private String callBackURL;

	private Boolean active;

	private Boolean productionMode;

	private String implementation;
	
	private String textInformationSendDocument;

	@ConfigIgnore
	public static ExternalSystemSignatureConfiguration getInstance() throws ConfigurationException {
		if (ExternalSystemSignatureConfiguration.instance == null) {
			IConfigurations configs = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
			ExternalSystemSignatureConfiguration.instance = configs.readConfiguration(ExternalSystemSignatureConfiguration.class);
		}
		return ExternalSystemSignatureConfiguration.instance;
	}

	@ConfigDefault(value = "false")
	public Boolean getActive() {
		return this.active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	/**
	 * Nothing in this class replaces the {baserUrl} placeholder in the default; the getter returns
	 * the stored text as it is.
	 */
	@ConfigDefault(value = "{baserUrl}/page?stage=ExternalSystemWorlflowCallBack")
	public String getCallBackURL() {
		return this.callBackURL;
	}

	public void setCallBackURL(String notificationCallBackURL) {
		this.callBackURL = notificationCallBackURL;
	}

	/**
	 * The default equals ExternalSignatureDefaultImpl.NAME and is the first key in the list of
	 * allowed values; the other key is DigitalSignSigningDesk.
	 */
	@ConfigDefault(value = "ExternalSignatureNone")
	@ConfigLOVValues(value = "ExternalSignatureNone=None," + "DigitalSignSigningDesk=DigitalSign SigningDesk")
	public String getImplementation() {
		return implementation;
	}

	public void setImplementation(String implementation) {
		this.implementation = implementation;
	}

	@ConfigDefault(value = "false")
	public Boolean getProductionMode() {
		return productionMode;
	}

	public void setProductionMode(Boolean productionMode) {
		this.productionMode = productionMode;
	}

	/**
	 * The default is a Portuguese HTML fragment with a bold span around the button label. The
	 * alias supplies the Portuguese name and description shown for this setting.
	 */
	@ConfigDefault(value = "<p>Ao carregar em <span class=\"bold\">Enviar</span> o documento será enviado para um sistema externo onde será assinado por uma pessoa designada para tal. O documento voltará automaticamente após ser assinado.</p>")
	@ConfigAlias(name = "Texto explicativo sobre envio do documento", description = "Este será o texto mostrado ao utilizador a informar que o documento irá para sistesma externo a fim de ser assinado")
	public String getTextInformationSendDocument() {
		return textInformationSendDocument;
	}

	public void setTextInformationSendDocument(String textInformationSendDocument) {
		this.textInformationSendDocument = textInformationSendDocument;
	}

}
