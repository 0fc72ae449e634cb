package pt.bratevex.dif.documents.repository;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * Read once through the IoC configuration service and then cached in a static field for the life
 * of the class.
 */
@ConfigID("DocumentRepository")
@ConfigSectionID("Repository")
@ConfigVirtualPathForNode("dif2/Document Repository")
public class DocumentRepositoryConfiguration {

	private static DocumentRepositoryConfiguration configuration;

	@ConfigIgnore
	public static DocumentRepositoryConfiguration getInstance() throws ConfigurationException {

		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(DocumentRepositoryConfiguration.class);
		}

		return configuration;
	}

	private Integer maxDocumentSize;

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
