package pt.bratevex.utils.common;

/**
 * The definition of one attribute of a bean: where it is stored, whether it is mandatory, its size
 * and type, and the bean class that lists its values. Every setter returns the definition, so the
 * settings chain.
 */
public class AttributeDefinition {

	private final String name;

	private String description;

	private String databaseSchema;

	private String databaseTable;

	private String databaseId;

	private boolean mandatory;

	private Integer maxSize;

	private Class<?> type;

	private Class<?> lovDataClass;

	private String lovDataClassKey;

	private String lovDataClassDescription;

	public AttributeDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public AttributeDefinition setDescription(String description) {
		this.description = description;
		return this;
	}

	public AttributeDefinition setDatabaseSchema(String databaseSchema) {
		this.databaseSchema = databaseSchema;
		return this;
	}

	public AttributeDefinition setDatabaseTable(String databaseTable) {
		this.databaseTable = databaseTable;
		return this;
	}

	/**
	 * @param databaseId the column that holds the attribute
	 */
	public AttributeDefinition setDatabaseId(String databaseId) {
		this.databaseId = databaseId;
		return this;
	}

	public AttributeDefinition setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
		return this;
	}

	public AttributeDefinition setMaxSize(int maxSize) {
		this.maxSize = maxSize;
		return this;
	}

	public AttributeDefinition setType(Class<?> type) {
		this.type = type;
		return this;
	}

	/**
	 * @param lovDataClass the bean class whose instances are the attribute's values
	 */
	public AttributeDefinition setLovDataClass(Class<?> lovDataClass) {
		this.lovDataClass = lovDataClass;
		return this;
	}

	public AttributeDefinition setLovDataClassKey(String lovDataClassKey) {
		this.lovDataClassKey = lovDataClassKey;
		return this;
	}

	public AttributeDefinition setLovDataClassDescription(String lovDataClassDescription) {
		this.lovDataClassDescription = lovDataClassDescription;
		return this;
	}
}
