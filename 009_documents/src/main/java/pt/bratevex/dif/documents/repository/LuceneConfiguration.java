/*
 * Holds the repository's index path and maximum document size in kilobytes, read once through the
 * IoC registry's IConfigurations and cached as a static singleton.
 */
package pt.bratevex.dif.documents.repository;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID("Lucene")
@ConfigSectionID("Repository")
public class LuceneConfiguration {

	private static LuceneConfiguration configuration;
	
	private String indexPath;
	private Integer 	maxDocumentSize;
	
	
	@ConfigIgnore
	public static LuceneConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).
				readConfiguration(LuceneConfiguration.class);
		}
		return configuration;
	}

	
	/**
	 * The empty default makes the repository fall back to a folder under the user's home.
	 */
	@ConfigDefault("")
	public String getIndexPath() {
		return indexPath;
	}

	public void setIndexPath(String indexPath) {
		this.indexPath = indexPath;
	}
	
	@ConfigDefault("1024")
	public Integer getMaxDocumentSize() {
		return maxDocumentSize;
	}
	
	/**
	 * Takes text: null or empty text leaves the current value unchanged, and any other text is
	 * parsed as an integer, throwing NumberFormatException if it is not numeric.
	 */
	public void setMaxDocumentSize(String maxDocumentSize) {
		if (maxDocumentSize != null && !"".equals(maxDocumentSize))
			this.maxDocumentSize = new Integer(maxDocumentSize);
	}

}
