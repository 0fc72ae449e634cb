package pt.bratevex.dif.utils.extensions.document;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.ConfigurationsProvider;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigLOVValues;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * The settings of the document repository. Read once through the IoC configuration service and then
 * cached in a static field for the life of the class.
 */
@ConfigID("DocumentRepository")
@ConfigSectionID("Repository")
@ConfigVirtualPathForNode("dif2/Document Repository")
public class DocumentRepositoryConfiguration {

	private static DocumentRepositoryConfiguration configuration;

	@ConfigIgnore
	public static DocumentRepositoryConfiguration getInstance() throws ConfigurationException {

		if (configuration == null) {
			configuration = ConfigurationsProvider.getConfigurations().readConfiguration(DocumentRepositoryConfiguration.class);
		}

		return configuration;
	}

	/** The value of {@link #getRepositoryMode()} that keeps the content in the database only. */
	public static final String DATABASE_ONLY_MODE = "database";

	/**
	 * The value of {@link #getRepositoryMode()} that keeps the content in the database and moves it
	 * to the expired and archive roots when the document expires or is archived.
	 */
	public static final String MIXED_MODE = "mixed";

	/** The value of {@link #getRepositoryMode()} that keeps the content in files under the roots. */
	public static final String FILE_SYSTEM_ONLY_MODE = "filesystem";

	@ConfigIgnore
	public static boolean isDatabaseOnlyMode() throws ConfigurationException {
		return DATABASE_ONLY_MODE.equalsIgnoreCase(getInstance().getRepositoryMode());
	}

	@ConfigIgnore
	public static boolean isMixedMode() throws ConfigurationException {
		return MIXED_MODE.equalsIgnoreCase(getInstance().getRepositoryMode());
	}

	@ConfigIgnore
	public static boolean isFileSystemOnlyMode() throws ConfigurationException {
		return FILE_SYSTEM_ONLY_MODE.equalsIgnoreCase(getInstance().getRepositoryMode());
	}

	private String repositoryMode;

	private Long defaultCategory;

	private String fileSystemLocalRepositoryPath;

	private String fileSystemLocalRepositoryExpiredPath;

	private String fileSystemLocalRepositoryArchivePath;

	private Integer maxDocumentSize;

	private Integer maxDocumentSizeAllowedInSignature;

	private Integer maxDocumentsToProcessBillingDocumentsMigrationJob;

	/**
	 * Where the content of the documents is kept.
	 */
	@ConfigDefault(DATABASE_ONLY_MODE)
	@ConfigLOVValues(DATABASE_ONLY_MODE + "=Database only," + MIXED_MODE + "=Database and files," + FILE_SYSTEM_ONLY_MODE
			+ "=File system only")
	public String getRepositoryMode() {
		return repositoryMode;
	}

	public void setRepositoryMode(String repositoryMode) {
		this.repositoryMode = repositoryMode;
	}

	/**
	 * The category of the documents added without one.
	 */
	@ConfigDefault("1")
	public Long getDefaultCategory() {
		return defaultCategory;
	}

	public void setDefaultCategory(Long defaultCategory) {
		this.defaultCategory = defaultCategory;
	}

	/**
	 * The folder of the active documents' files.
	 */
	public String getFileSystemLocalRepositoryPath() {
		return fileSystemLocalRepositoryPath;
	}

	public void setFileSystemLocalRepositoryPath(String fileSystemLocalRepositoryPath) {
		this.fileSystemLocalRepositoryPath = fileSystemLocalRepositoryPath;
	}

	/**
	 * The folder of the expired documents' files.
	 */
	public String getFileSystemLocalRepositoryExpiredPath() {
		return fileSystemLocalRepositoryExpiredPath;
	}

	public void setFileSystemLocalRepositoryExpiredPath(String fileSystemLocalRepositoryExpiredPath) {
		this.fileSystemLocalRepositoryExpiredPath = fileSystemLocalRepositoryExpiredPath;
	}

	/**
	 * The folder of the archived documents' files.
	 */
	public String getFileSystemLocalRepositoryArchivePath() {
		return fileSystemLocalRepositoryArchivePath;
	}

	public void setFileSystemLocalRepositoryArchivePath(String fileSystemLocalRepositoryArchivePath) {
		this.fileSystemLocalRepositoryArchivePath = fileSystemLocalRepositoryArchivePath;
	}

	/**
	 * In kilobytes; unset or 0 signs documents of any size.
	 */
	public Integer getMaxDocumentSizeAllowedInSignature() {
		return maxDocumentSizeAllowedInSignature;
	}

	public void setMaxDocumentSizeAllowedInSignature(Integer maxDocumentSizeAllowedInSignature) {
		this.maxDocumentSizeAllowedInSignature = maxDocumentSizeAllowedInSignature;
	}

	/**
	 * The billing documents of each type that one run of the migration job moves at most; unset
	 * moves them all.
	 */
	public Integer getMaxDocumentsToProcessBillingDocumentsMigrationJob() {
		return maxDocumentsToProcessBillingDocumentsMigrationJob;
	}

	public void setMaxDocumentsToProcessBillingDocumentsMigrationJob(Integer maxDocumentsToProcessBillingDocumentsMigrationJob) {
		this.maxDocumentsToProcessBillingDocumentsMigrationJob = maxDocumentsToProcessBillingDocumentsMigrationJob;
	}

	/**
	 * In kilobytes. DocumentRepositoryDBImpl divides the byte count by 1024 before comparing it to
	 * this value.
	 */
	@ConfigDefault("1024")
	public Integer getMaxDocumentSize() {
		return maxDocumentSize;
	}

	/**
	 * A null or empty value keeps the previous setting. A non-numeric string throws
	 * NumberFormatException.
	 */
	public void setMaxDocumentSize(String maxDocumentSize) {
		if (maxDocumentSize != null && !"".equals(maxDocumentSize)) {
			this.maxDocumentSize = new Integer(maxDocumentSize);
		}
	}

}
