/*
 * Holds the digital signature settings of one named configuration, built through getInstance,
 * which reads a stored section and, when no signature type is stored, fills the instance from the
 * certificate manager's settings and writes it back. getInstance then sets id and name and calls
 * initialize; whether that call throws sets the readiness flag, and getReadyToUse combines that
 * flag, the initialized flag and the scope. For the certificate file type, initialize opens the
 * keystore at the configured path and copies its certificates into a second, in-memory store keyed
 * by alias and by subject name. The remote e-seal and SIGNSTASH types rely only on the stored
 * URIs, tokens and credentials that the getters expose.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.pdf.CertificateManager;
import pt.bratevex.dif.utils.pdf.DigitalCertificateConfiguration;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigLOVValues;
import pt.bratevex.utils.config.annotations.ConfigPrivate;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID (value = DigitalSignatureConfigurations.CONFIG_ID)
@ConfigSectionID (value = DigitalSignatureConfigurations.SECTION_ID)
@ConfigPrivate
public class DigitalSignatureConfigurations {

	// Scope ids stored in digitalSignatureScope; the letters match the list of values on
	// getDigitalSignatureScope. NONE ("N"), the default, makes getReadyToUse return false whatever
	// the other flags say.
	public enum DIGITAL_SIGNATURE_SCOPE {
		NONE("N"), INSTITUTIONAL("I"), PERSONAL("P"), INSTITUTIONAL_PERSONAL("D");

		private String id;

		private DIGITAL_SIGNATURE_SCOPE(String id) {
			this.id = id;
		}

		public String getId() {
			return this.id;
		}

	}

	// Ids for digitalSignaturePersonalType, matching the letters of its list of values; the
	// default "C" is DIGITAL_MOBILE_KEY.
	public enum DIGITAL_SIGNATURE_PERSONAL_TYPE {
		DIGITAL_MOBILE_KEY("C"), EXTERNAL("E");

		private String id;

		private DIGITAL_SIGNATURE_PERSONAL_TYPE(String id) {
			this.id = id;
		}

		public String getId() {
			return this.id;
		}

	}
	
	// Configuration id and base section path; getInstance appends "/" and the id to address a
	// per-id section, so an id "fin" reads and writes "Security/DigitalSignature/fin" under
	// "dif2".
	public static final String CONFIG_ID = "dif2";
	public static final String SECTION_ID = "Security/DigitalSignature";

	@ConfigIgnore
	public static DigitalSignatureConfigurations getInstance(String id, String name) throws Exception {
		// The configuration reader and writer is looked up in the IoC registry on each call.
		IConfigurations confsImpl = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class);
		DigitalSignatureConfigurations instance = null;
		if (id != null && !"general".equals(id)) {
			String configsPath = SECTION_ID + "/" + id;
			instance = confsImpl.readConfiguration(CONFIG_ID, configsPath, DigitalSignatureConfigurations.class);
		} else {
			instance = confsImpl.readConfiguration(DigitalSignatureConfigurations.class);
		}
		
		
		// A null type is the only trigger for copying the certificate manager's settings; any
		// stored type, known or not, skips the copy and the write-back.
		if (instance.digitalSignatureType == null) {
			DigitalCertificateConfiguration certificateConf = null;
			if (id != null && !"general".equals(id)) {
				// Same id rule as the read above, but with the certificate manager's own config id
				// and section path.
				certificateConf = confsImpl.readConfiguration(CertificateManager.CONFIG_ID, CertificateManager.SECTION_ID + "/" + id, DigitalCertificateConfiguration.class);
			} else {
				certificateConf = confsImpl.readConfiguration(DigitalCertificateConfiguration.class);
			}
			
			// With no certificate settings either, the type stays null, so initialize does nothing
			// and getReadyToUse returns false.
			if (certificateConf != null) {
				instance.setDigitalSignatureType("CertificateFile");
				instance.setCertificateFileAlias(certificateConf.getAlias());
				instance.setCertificateFilePassword(certificateConf.getPassword());
				instance.setCertificateFilePath(certificateConf.getPath());
				instance.setCertificationMode(certificateConf.getCerfificationMode());
				// The scope is set to institutional ("I"), so a copied configuration is not
				// stopped by the NONE check in getReadyToUse.
				instance.setDigitalSignatureScope(DIGITAL_SIGNATURE_SCOPE.INSTITUTIONAL.getId());
				instance.setSignatureAppearanceContact(certificateConf.getContact());
				instance.setSignatureAppearanceLocation(certificateConf.getLocation());
				instance.setSignatureAppearancePage(certificateConf.getPage());
				instance.setSignatureAppearanceReason(certificateConf.getReason());
				instance.setSignatureAppearanceShowSignature(certificateConf.getShowSignature());
				instance.setSignatureAppearanceType(certificateConf.getType());
				// Each null coordinate is skipped, leaving that field unset; non-null ones are
				// stored as their string form.
				if (certificateConf.getLowerLeftX() != null) {
					instance.setSignatureAppearanceLowerLeftX(certificateConf.getLowerLeftX().toString());
				}
				if (certificateConf.getLowerLeftY() != null) {
					instance.setSignatureAppearanceLowerLeftY(certificateConf.getLowerLeftY().toString());
				}
				if (certificateConf.getUpperRightX() != null) {
					instance.setSignatureAppearanceUpperRightX(certificateConf.getUpperRightX().toString());
				}
				if (certificateConf.getUpperRightY() != null) {
					instance.setSignatureAppearanceUpperRightY(certificateConf.getUpperRightY().toString());
				}
				
				// Persists the migrated values so later reads find a type and skip this block. For
				// a specific id, the write goes to the id's own section, where the read above looks.
				if (id != null && !"general".equals(id)) {
					confsImpl.writeConfiguration(CONFIG_ID, SECTION_ID + "/" + id, instance);
				} else {
					confsImpl.writeConfiguration(instance);
				}
			}
		}

		// id and name are set only here, after any write-back, so they are not part of what was
		// written above; getUseDefaultConfiguration reads the id.
		instance.id = id;
		instance.name = name;

		// initialize must run after the copied values are in place, since it reads the type, path,
		// password and keystore type set above.
		try {
			instance.initialize();
			instance.setReadyToUse(true);
		} catch (Exception e) {
			// this means the initialize method was not able to load the certificate configurations,
			// so this instance is not going to be ready to use
			e.printStackTrace();
			instance.setReadyToUse(false);
		}

		return instance;
	}

	// Set by getInstance from whether initialize threw; getReadyToUse also needs initialized and a
	// scope other than NONE.
	private Boolean isReadyToUse;

	private String application;

	// One of CertificateFile, MultiCertSIGNSTASH or DigitalSignESeal; null makes getInstance copy
	// the certificate manager's settings and makes initialize do nothing.
	private String digitalSignatureType;

	private Boolean useDefaultConfiguration;

	private String clientId;

	private String clientSecret;

	private String digitalSignESealProductionAccessTokenUri;

	private String digitalSignESealProductionUserAuthorizationUri;

	private String digitalSignESealProductionUserInfoUri;

	private String digitalSignESealHomologationAccessTokenUri;

	private String digitalSignESealHomologationUserAuthorizationUri;
	
	private String multicerSignStashHomologationUri;

	private String multicerSignStashProductionUri;

	// Homologation and production tokens are held apart; getDigitalSignESealAccessToken returns
	// one of them according to digitalSignESealProductionMode.
	private String digitalSignESealHomologationAccessToken;

	private String digitalSignESealProductionAccessToken;

	private String digitalSignESealHomologationUserInfoUri;

	private String digitalSignESealScope;

	private String digitalSignESealRedirectUri;
	
	private Boolean productionMode;

	// Replaced by initialize with the first alias in the keystore that has a certificate chain, so
	// a configured alias does not survive a load.
	private String certificateFileAlias = null;

	private String signatureAppearanceContact;

	private String id;

	// Separate from initialized: initialize neither reads nor sets it; only its setter changes it.
	private boolean certificateFileInitialized = false;

	private Boolean certificateFileIsCertificateValid = null;

	// Keystore of type certificateFileType, loaded by initialize from certificateFilePath with
	// certificateFilePassword.
	private KeyStore certificateFileKeystore = null;

	// In-memory JKS store built by initialize, holding each alias's certificate under the alias
	// and each chain certificate under its subject name.
	private KeyStore certificateFileKeyStoreAll = null;
	
	private String signatureAppearanceLocation;

	private String signatureAppearanceLowerLeftX;

	private String signatureAppearanceLowerLeftY;

	private String certificateFilePassword;

	private String certificateFilePath;

	// Keystore type handed to KeyStore.getInstance in initialize; defaults to pkcs12.
	private String certificateFileType;

	private String signatureAppearanceReason;

	private Boolean signatureAppearanceShowSignature;

	private String digitalSignatureScope;
	
	private String digitalSignaturePersonalType;

	private String signatureAppearanceType;

	private String signatureAppearanceUpperRightX;

	private String signatureAppearanceUpperRightY;

	private String certificationMode;

	private String signatureAppearancePage;

	private String signatureAppearanceCoordinatePosition;

	private String signaturePositionHorizontal;

	private String signaturePositionVertical;

	private Integer numberErrorsAllowedDeadQueue;

	private Integer timeDeadQueueRemainBlockedMillisenconds;

	private Boolean digitalSignESealProductionMode;

	private String digitalSignESealProductionCertificateUri;

	private String digitalSignESealHomologationCertificateUri;

	private String digitalSignESealProductionSigCompleteTOTPUri;

	private String digitalSignESealHomologationSigCompleteTOTPUri;

	private String digitalSignEsealAuthorizerId;

	private String digitalSignEsealAuthorizerSecret;

	private String digitalSignESealAccessTokenExpiration;

	private String digitalSignESealEmailForAccessTokenExpirationAlert;

	// Set by initialize after a full certificate file load or for the two remote types; once true
	// it also stops the keystore from being loaded again.
	private boolean initialized = false;

	// Set only by getInstance, alongside id; there is no setter.
	private String name;

	public DigitalSignatureConfigurations() {
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}
	
	
	public String getCertificateFileAlias() {
		return certificateFileAlias;
	}

	public void setCertificateFileAlias(String certificateFileAlias) {
		this.certificateFileAlias = certificateFileAlias;
	}

	public Boolean getCertificateFileIsCertificateValid() {
		return certificateFileIsCertificateValid;
	}

	public void setCertificateFileIsCertificateValid(Boolean certificateFileIsCertificateValid) {
		this.certificateFileIsCertificateValid = certificateFileIsCertificateValid;
	}

	@ConfigIgnore
	public KeyStore getCertificateFileKeyStoreAll() {
		return certificateFileKeyStoreAll;
	}

	public void setCertificateFileKeyStoreAll(KeyStore certificateFileKeyStoreAll) {
		this.certificateFileKeyStoreAll = certificateFileKeyStoreAll;
	}

	@ConfigIgnore
	public KeyStore getCertificateFileKeystore() {
		return certificateFileKeystore;
	}

	public void setCertificateFileKeystore(KeyStore certificateFileKeystore) {
		this.certificateFileKeystore = certificateFileKeystore;
	}

	public String getCertificateFilePassword() {
		return certificateFilePassword;
	}

	public void setCertificateFilePassword(String certificateFilePassword) {
		this.certificateFilePassword = certificateFilePassword;
	}

	public String getCertificateFilePath() {
		return certificateFilePath;
	}

	public void setCertificateFilePath(String certificateFilePath) {
		this.certificateFilePath = certificateFilePath;
	}

	@ConfigDefault ("pkcs12")
	public String getCertificateFileType() {
		return certificateFileType;
	}

	public void setCertificateFileType(String certificateFileType) {
		this.certificateFileType = certificateFileType;
	}

	public String getCertificationMode() {
		return certificationMode;
	}

	public void setCertificationMode(String certificationMode) {
		this.certificationMode = certificationMode;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/**
	 * @return the e-seal access token of the environment that getDigitalSignESealProductionMode picks
	 */
	@ConfigIgnore
	public String getDigitalSignESealAccessToken() {
		// Only an explicit TRUE selects production; false or null give the homologation token.
		return Boolean.TRUE.equals(getDigitalSignESealProductionMode()) ? getDigitalSignESealProductionAccessToken() : getDigitalSignESealHomologationAccessToken();
	}

	/**
	 * @return when the e-seal access token expires, in milliseconds since the epoch
	 */
	public String getDigitalSignESealAccessTokenExpiration() {
		return digitalSignESealAccessTokenExpiration;
	}

	public void setDigitalSignESealAccessTokenExpiration(String digitalSignESealAccessTokenExpiration) {
		this.digitalSignESealAccessTokenExpiration = digitalSignESealAccessTokenExpiration;
	}

	public String getDigitalSignESealEmailForAccessTokenExpirationAlert() {
		return digitalSignESealEmailForAccessTokenExpirationAlert;
	}

	public void setDigitalSignESealEmailForAccessTokenExpirationAlert(String digitalSignESealEmailForAccessTokenExpirationAlert) {
		this.digitalSignESealEmailForAccessTokenExpirationAlert = digitalSignESealEmailForAccessTokenExpirationAlert;
	}

	// The homologation certificate, token, authorization and user-info URIs carry defaults; their
	// production counterparts have none here and must be configured.
	@ConfigDefault ("https://qscd-dev.digitalsign.pt/totp/getCertificateByTOTPID")
	public String getDigitalSignESealHomologationCertificateUri() {
		return digitalSignESealHomologationCertificateUri;
	}

	public void setDigitalSignESealHomologationCertificateUri(String digitalSignESealHomologationCertificateUri) {
		this.digitalSignESealHomologationCertificateUri = digitalSignESealHomologationCertificateUri;
	}

	public String getDigitalSignESealHomologationSigCompleteTOTPUri() {
		return digitalSignESealHomologationSigCompleteTOTPUri;
	}

	public void setDigitalSignESealHomologationSigCompleteTOTPUri(String digitalSignESealHomologationSigCompleteTOTPUri) {
		this.digitalSignESealHomologationSigCompleteTOTPUri = digitalSignESealHomologationSigCompleteTOTPUri;
	}

	public String getDigitalSignESealProductionCertificateUri() {
		return digitalSignESealProductionCertificateUri;
	}

	public void setDigitalSignESealProductionCertificateUri(String digitalSignESealProductionCertificateUri) {
		this.digitalSignESealProductionCertificateUri = digitalSignESealProductionCertificateUri;
	}

	// Separate from productionMode; only this flag selects the token in
	// getDigitalSignESealAccessToken.
	@ConfigDefault ("false")
	public Boolean getDigitalSignESealProductionMode() {
		return digitalSignESealProductionMode;
	}

	public void setDigitalSignESealProductionMode(Boolean digitalSignESealProductionMode) {
		this.digitalSignESealProductionMode = digitalSignESealProductionMode;
	}

	public String getDigitalSignESealProductionSigCompleteTOTPUri() {
		return digitalSignESealProductionSigCompleteTOTPUri;
	}

	public void setDigitalSignESealProductionSigCompleteTOTPUri(String digitalSignESealProductionSigCompleteTOTPUri) {
		this.digitalSignESealProductionSigCompleteTOTPUri = digitalSignESealProductionSigCompleteTOTPUri;
	}

	/**
	 * @return the TOTP id of the e-seal's authorizer
	 */
	public String getDigitalSignEsealAuthorizerId() {
		return digitalSignEsealAuthorizerId;
	}

	public void setDigitalSignEsealAuthorizerId(String digitalSignEsealAuthorizerId) {
		this.digitalSignEsealAuthorizerId = digitalSignEsealAuthorizerId;
	}

	/**
	 * @return the TOTP secret (base 32) of the e-seal's authorizer
	 */
	public String getDigitalSignEsealAuthorizerSecret() {
		return digitalSignEsealAuthorizerSecret;
	}

	public void setDigitalSignEsealAuthorizerSecret(String digitalSignEsealAuthorizerSecret) {
		this.digitalSignEsealAuthorizerSecret = digitalSignEsealAuthorizerSecret;
	}

	public String getDigitalSignESealHomologationAccessToken() {
		return digitalSignESealHomologationAccessToken;
	}

	public void setDigitalSignESealHomologationAccessToken(String digitalSignESealHomologationAccessToken) {
		this.digitalSignESealHomologationAccessToken = digitalSignESealHomologationAccessToken;
	}

	@ConfigDefault ("https://qscd-dev.digitalsign.pt/authenticate")
	public String getDigitalSignESealHomologationAccessTokenUri() {
		return digitalSignESealHomologationAccessTokenUri;
	}

	public void setDigitalSignESealHomologationAccessTokenUri(String digitalSignESealHomologationAccessTokenUri) {
		this.digitalSignESealHomologationAccessTokenUri = digitalSignESealHomologationAccessTokenUri;
	}

	@ConfigDefault ("https://qscd-dev.digitalsign.pt/oauth/authorize")
	public String getDigitalSignESealHomologationUserAuthorizationUri() {
		return digitalSignESealHomologationUserAuthorizationUri;
	}

	public void setDigitalSignESealHomologationUserAuthorizationUri(String digitalSignESealHomologationUserAuthorizationUri) {
		this.digitalSignESealHomologationUserAuthorizationUri = digitalSignESealHomologationUserAuthorizationUri;
	}

	@ConfigDefault ("https://qscd-dev.digitalsign.pt/totp/userInfo")
	public String getDigitalSignESealHomologationUserInfoUri() {
		return digitalSignESealHomologationUserInfoUri;
	}

	public void setDigitalSignESealHomologationUserInfoUri(String digitalSignESealHomologationUserInfoUri) {
		this.digitalSignESealHomologationUserInfoUri = digitalSignESealHomologationUserInfoUri;
	}

	public String getDigitalSignESealProductionAccessToken() {
		return digitalSignESealProductionAccessToken;
	}

	public void setDigitalSignESealProductionAccessToken(String digitalSignESealProductionAccessToken) {
		this.digitalSignESealProductionAccessToken = digitalSignESealProductionAccessToken;
	}

	public String getDigitalSignESealProductionAccessTokenUri() {
		return digitalSignESealProductionAccessTokenUri;
	}

	public void setDigitalSignESealProductionAccessTokenUri(String digitalSignESealProductionAccessTokenUri) {
		this.digitalSignESealProductionAccessTokenUri = digitalSignESealProductionAccessTokenUri;
	}

	public String getDigitalSignESealProductionUserAuthorizationUri() {
		return digitalSignESealProductionUserAuthorizationUri;
	}

	public void setDigitalSignESealProductionUserAuthorizationUri(String digitalSignESealProductionUserAuthorizationUri) {
		this.digitalSignESealProductionUserAuthorizationUri = digitalSignESealProductionUserAuthorizationUri;
	}

	public String getDigitalSignESealProductionUserInfoUri() {
		return digitalSignESealProductionUserInfoUri;
	}

	public void setDigitalSignESealProductionUserInfoUri(String digitalSignESealProductionUserInfoUri) {
		this.digitalSignESealProductionUserInfoUri = digitalSignESealProductionUserInfoUri;
	}

	public String getDigitalSignESealRedirectUri() {
		return digitalSignESealRedirectUri;
	}

	public void setDigitalSignESealRedirectUri(String digitalSignESealRedirectUri) {
		this.digitalSignESealRedirectUri = digitalSignESealRedirectUri;
	}

	@ConfigDefault ("totp")
	public String getDigitalSignESealScope() {
		return digitalSignESealScope;
	}

	public void setDigitalSignESealScope(String digitalSignESealScope) {
		this.digitalSignESealScope = digitalSignESealScope;
	}

	@ConfigDefault ("C")
	@ConfigLOVValues ("C=Chave Móvel Digital,E=Externo")
	public String getDigitalSignaturePersonalType() {
		return digitalSignaturePersonalType;
	}

	public void setDigitalSignaturePersonalType(String digitalSignaturePersonalType) {
		this.digitalSignaturePersonalType = digitalSignaturePersonalType;
	}

	// With the default "N", a freshly stored configuration is not ready until a scope is set;
	// getInstance sets "I" when it copies certificate settings.
	@ConfigDefault ("N")
	@ConfigLOVValues ("N=Nenhum,I=Institucional,P=Pessoal,D=Institucional e Pessoal")
	public String getDigitalSignatureScope() {
		return digitalSignatureScope;
	}

	public void setDigitalSignatureScope(String digitalSignatureScope) {
		this.digitalSignatureScope = digitalSignatureScope;
	}

    // The three values match the branches of initialize: CertificateFile loads a file, while the
    // other two only mark the instance initialized.
    @ConfigLOVValues ("CertificateFile=CertificateFile,MultiCertSIGNSTASH=MultiCertSIGNSTASH,DigitalSignESeal=DigitalSignESeal")
	public String getDigitalSignatureType() {
		return digitalSignatureType;
	}

	public void setDigitalSignatureType(String digitalSignatureType) {
		this.digitalSignatureType = digitalSignatureType;
	}

	@ConfigIgnore
	public String getId() {
		return id;
	}
	
	// Unlike the e-seal URIs, both SIGNSTASH environments have a default here.
	@ConfigDefault ("https://staging.must.digital")
	public String getMulticerSignStashHomologationUri() {
		return multicerSignStashHomologationUri;
	}

	public void setMulticerSignStashHomologationUri(String multicerSignStashHomologationUri) {
		this.multicerSignStashHomologationUri = multicerSignStashHomologationUri;
	}

	@ConfigDefault ("https://msignstash.multicert.com")
	public String getMulticerSignStashProductionUri() {
		return multicerSignStashProductionUri;
	}

	public void setMulticerSignStashProductionUri(String multicerSignStashProductionUri) {
		this.multicerSignStashProductionUri = multicerSignStashProductionUri;
	}

	@ConfigIgnore
	public String getName() {
		return name;
	}
	
	// Separate from digitalSignESealProductionMode, which alone decides the e-seal token.
	@ConfigDefault ("false")
	public Boolean getProductionMode() {
		return productionMode;
	}
	
	public void setProductionMode(Boolean productionMode) {
		this.productionMode = productionMode;
	}

	@ConfigDefault ("false")
	public Boolean getReadyToUse() {
		// Example: readiness true, initialized true and scope "I" give true; the same with scope
		// "N", or with a CertificateFile type whose empty path left initialized false, give false.
		return (isReadyToUse && initialized)
				&& !DIGITAL_SIGNATURE_SCOPE.NONE.getId().equals(getDigitalSignatureScope());
	}

	public void setReadyToUse(Boolean readyToUse) {
		this.isReadyToUse = readyToUse;
	}

	public String getSignatureAppearanceContact() {
		return signatureAppearanceContact;
	}

	public void setSignatureAppearanceContact(String signatureAppearanceContact) {
		this.signatureAppearanceContact = signatureAppearanceContact;
	}

	public String getSignatureAppearanceLocation() {
		return signatureAppearanceLocation;
	}

	public void setSignatureAppearanceLocation(String signatureAppearanceLocation) {
		this.signatureAppearanceLocation = signatureAppearanceLocation;
	}

	public String getSignatureAppearanceLowerLeftX() {
		return signatureAppearanceLowerLeftX;
	}

	public void setSignatureAppearanceLowerLeftX(String signatureAppearanceLowerLeftX) {
		this.signatureAppearanceLowerLeftX = signatureAppearanceLowerLeftX;
	}

	public String getSignatureAppearanceLowerLeftY() {
		return signatureAppearanceLowerLeftY;
	}

	public void setSignatureAppearanceLowerLeftY(String signatureAppearanceLowerLeftY) {
		this.signatureAppearanceLowerLeftY = signatureAppearanceLowerLeftY;
	}

	@ConfigDefault ("1")
	public String getSignatureAppearancePage() {
		return signatureAppearancePage;
	}

	public void setSignatureAppearancePage(String signatureAppearancePage) {
		this.signatureAppearancePage = signatureAppearancePage;
	}

	/**
	 * @return how the visible signature is placed: "C" (or unset) by its coordinates, "P" by the grid
	 *         cell of getSignaturePositionVertical (portrait pages) or getSignaturePositionHorizontal
	 *         (landscape pages)
	 */
	@ConfigLOVValues ("C=Coordenadas,P=Posição")
	public String getSignatureAppearanceCoordinatePosition() {
		return signatureAppearanceCoordinatePosition;
	}

	public void setSignatureAppearanceCoordinatePosition(String signatureAppearanceCoordinatePosition) {
		this.signatureAppearanceCoordinatePosition = signatureAppearanceCoordinatePosition;
	}

	public String getSignaturePositionHorizontal() {
		return signaturePositionHorizontal;
	}

	public void setSignaturePositionHorizontal(String signaturePositionHorizontal) {
		this.signaturePositionHorizontal = signaturePositionHorizontal;
	}

	public String getSignaturePositionVertical() {
		return signaturePositionVertical;
	}

	public void setSignaturePositionVertical(String signaturePositionVertical) {
		this.signaturePositionVertical = signaturePositionVertical;
	}

	/**
	 * @return the consecutive signing failures after which a configuration is blocked
	 */
	@ConfigDefault ("50")
	public Integer getNumberErrorsAllowedDeadQueue() {
		return numberErrorsAllowedDeadQueue;
	}

	public void setNumberErrorsAllowedDeadQueue(Integer numberErrorsAllowedDeadQueue) {
		this.numberErrorsAllowedDeadQueue = numberErrorsAllowedDeadQueue;
	}

	/**
	 * @return how long a blocked configuration stays blocked, in milliseconds
	 */
	public Integer getTimeDeadQueueRemainBlockedMillisenconds() {
		return timeDeadQueueRemainBlockedMillisenconds;
	}

	public void setTimeDeadQueueRemainBlockedMillisenconds(Integer timeDeadQueueRemainBlockedMillisenconds) {
		this.timeDeadQueueRemainBlockedMillisenconds = timeDeadQueueRemainBlockedMillisenconds;
	}

	public String getSignatureAppearanceReason() {
		return signatureAppearanceReason;
	}

	public void setSignatureAppearanceReason(String signatureAppearanceReason) {
		this.signatureAppearanceReason = signatureAppearanceReason;
	}

	@ConfigDefault ("false")
	public Boolean getSignatureAppearanceShowSignature() {
		return signatureAppearanceShowSignature;
	}

	public void setSignatureAppearanceShowSignature(Boolean signatureAppearanceShowSignature) {
		this.signatureAppearanceShowSignature = signatureAppearanceShowSignature;
	}

	public String getSignatureAppearanceType() {
		return signatureAppearanceType;
	}

	public void setSignatureAppearanceType(String signatureAppearanceType) {
		this.signatureAppearanceType = signatureAppearanceType;
	}

	public String getSignatureAppearanceUpperRightX() {
		return signatureAppearanceUpperRightX;
	}

	public void setSignatureAppearanceUpperRightX(String signatureAppearanceUpperRightX) {
		this.signatureAppearanceUpperRightX = signatureAppearanceUpperRightX;
	}

	public String getSignatureAppearanceUpperRightY() {
		return signatureAppearanceUpperRightY;
	}

	public void setSignatureAppearanceUpperRightY(String signatureAppearanceUpperRightY) {
		this.signatureAppearanceUpperRightY = signatureAppearanceUpperRightY;
	}

	@ConfigDefault ("true")
	public Boolean getUseDefaultConfiguration() {
		// True when the stored flag is true or the id is "general", so the general configuration
		// reports true even when its stored flag is false.
		return this.useDefaultConfiguration ||"general".equals(getId());
	}

	public void setUseDefaultConfiguration(Boolean useDefaultConfiguration) {
		this.useDefaultConfiguration = useDefaultConfiguration;
	}

	// Loads the certificate file, but only for the "CertificateFile" type with a non-empty path
	// and password. The method runs once: after success, initialized blocks a reload. The remote
	// types (MultiCert SIGNSTASH, DigitalSign e-seal) need no local keystore and are simply marked
	// initialized. Any other combination returns without error and leaves initialized false.
	public void initialize() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		// All must hold: type CertificateFile, not yet loaded, and both path and password non-null
		// and non-empty; a missing path therefore returns quietly instead of throwing.
		if ((getDigitalSignatureType() != null) && getDigitalSignatureType().equals("CertificateFile") && !this.initialized && (this.certificateFilePath != null) && (this.certificateFilePassword != null)
				&& !"".equals(this.certificateFilePath) && !"".equals(this.certificateFilePassword)) {

			// load(null, null) creates an empty store, so the combined store is rebuilt from
			// nothing on each load.
			this.certificateFileKeyStoreAll = KeyStore.getInstance("JKS");
			this.certificateFileKeyStoreAll.load(null, null);

			// The file stream is closed by try-with-resources even when load throws; the exception
			// then reaches getInstance, which marks the instance not ready.
			this.certificateFileKeystore = KeyStore.getInstance(this.certificateFileType);
			try (FileInputStream certificateStream = new FileInputStream(this.certificateFilePath)) {
				this.certificateFileKeystore.load(certificateStream, certificateFilePassword.toCharArray());
			}

			// Cleared so the alias found below replaces any configured one; if no alias has a
			// chain it stays null.
			this.certificateFileAlias = null;

			for (Enumeration<String> e = this.certificateFileKeystore.aliases(); e.hasMoreElements();) {

				String alias = e.nextElement();
				Certificate mainCert = this.certificateFileKeystore.getCertificate(alias);
				// Each alias's own certificate is copied under the alias name, whether or not the
				// entry has a chain.
				this.certificateFileKeyStoreAll.setCertificateEntry(alias, mainCert);
				Certificate[] certificados = this.certificateFileKeystore.getCertificateChain(alias);

				// getCertificateChain returns null for entries without a chain, such as
				// trusted-certificate entries; those add nothing beyond the copy above.
				if (certificados != null) {
					// Only the first alias with a chain is kept: aliases a (certificate only) then
					// b and c (both with chains) give b.
					if (StringUtils.isEmpty(this.certificateFileAlias)) {
						this.certificateFileAlias = alias;
					}
					for (Certificate cert : certificados) {
						// Each chain certificate is read as X.509 so its subject name can serve as
						// the key in the combined store.
						X509Certificate x509cert = (X509Certificate) cert;
						// Chain certificates are keyed by their subject DN. Certificates sharing a
						// subject overwrite each other, so only the last one with that subject is
						// kept.
						this.certificateFileKeyStoreAll.setCertificateEntry(x509cert.getSubjectDN().getName(), x509cert);
					}
				}

			}
			// Set only after every alias is copied, so a failure part way leaves it false and a
			// later call loads again from the start.
			this.initialized = true;
		} else if ("MultiCertSIGNSTASH".equals(getDigitalSignatureType()) || "DigitalSignESeal".equals(getDigitalSignatureType())) {
			// The remote types need no local file, so they count as initialized whatever the path
			// and password hold.
			this.initialized = true;
		}
	}

	public boolean isCertificateFileInitialized() {
		return certificateFileInitialized;
	}

	public void setCertificateFileInitialized(boolean certificateFileInitialized) {
		this.certificateFileInitialized = certificateFileInitialized;
	}

}
