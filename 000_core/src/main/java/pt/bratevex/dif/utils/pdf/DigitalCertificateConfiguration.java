package pt.bratevex.dif.utils.pdf;

import java.io.FileInputStream;
import java.security.KeyStore;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * The default certificate that signs PDF documents: its keystore file (path, password, keystore type
 * and the alias of its key, the first key's when unset) and the appearance of the signature (shown
 * or not, its box, page "F" first or "L" last, contact, reason and location), with the certification
 * mode ("AFC" allows form filling, anything else no changes).
 */
@ConfigID(CertificateManager.CONFIG_ID)
@ConfigSectionID(CertificateManager.SECTION_ID)
public class DigitalCertificateConfiguration {

	private static DigitalCertificateConfiguration instance = null;

	private String alias;

	private String cerfificationMode;

	private String contact;

	private String location;

	private Double lowerLeftX;

	private Double lowerLeftY;

	private String page;

	private String password;

	private String path;

	private String reason;

	private Boolean showSignature;

	private String type;

	private Double upperRightX;

	private Double upperRightY;

	/**
	 * @return the settings, read once and kept until {@link #reset()}
	 */
	@ConfigIgnore
	public static synchronized DigitalCertificateConfiguration getInstance() throws ConfigurationException {
		if (instance == null)
			instance = ConfigurationsProvider.getConfigurations().readConfiguration(DigitalCertificateConfiguration.class);
		return instance;
	}

	/**
	 * Forgets the settings read, so that the next {@link #getInstance()} reads them again.
	 */
	static synchronized void reset() {
		instance = null;
	}

	/**
	 * @return the keystore of the path, opened with the password
	 * @throws Exception when the file can't be read or the password doesn't open it
	 */
	@ConfigIgnore
	public KeyStore getKeystore() throws Exception {
		if (this.path == null || this.path.trim().isEmpty())
			throw new IllegalStateException("No certificate file is configured");
		KeyStore keystore = KeyStore.getInstance(getType());
		try (FileInputStream in = new FileInputStream(this.path)) {
			keystore.load(in, this.password == null ? new char[0] : this.password.toCharArray());
		}
		return keystore;
	}

	public String getAlias() {
		return this.alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCerfificationMode() {
		return this.cerfificationMode;
	}

	public void setCerfificationMode(String cerfificationMode) {
		this.cerfificationMode = cerfificationMode;
	}

	public String getContact() {
		return this.contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getLocation() {
		return this.location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Double getLowerLeftX() {
		return this.lowerLeftX;
	}

	public void setLowerLeftX(Double lowerLeftX) {
		this.lowerLeftX = lowerLeftX;
	}

	public Double getLowerLeftY() {
		return this.lowerLeftY;
	}

	public void setLowerLeftY(Double lowerLeftY) {
		this.lowerLeftY = lowerLeftY;
	}

	@ConfigDefault("F")
	public String getPage() {
		return this.page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getReason() {
		return this.reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@ConfigDefault("false")
	public Boolean getShowSignature() {
		return this.showSignature;
	}

	public void setShowSignature(Boolean showSignature) {
		this.showSignature = showSignature;
	}

	/**
	 * @return the keystore type of the file
	 */
	@ConfigDefault("pkcs12")
	public String getType() {
		return this.type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Double getUpperRightX() {
		return this.upperRightX;
	}

	public void setUpperRightX(Double upperRightX) {
		this.upperRightX = upperRightX;
	}

	public Double getUpperRightY() {
		return this.upperRightY;
	}

	public void setUpperRightY(Double upperRightY) {
		this.upperRightY = upperRightY;
	}
}
