package pt.bratevex.dif.model.dataset;

import java.util.List;

import pt.bratevex.utils.common.AttributeDefinition;

/**
 * The definition of an attribute of a data set's bean: an {@link AttributeDefinition} that also
 * knows its bean class, its default value, a fixed list of values and how a boolean is stored.
 * Every setter returns this definition, so the settings chain without casts.
 */
public class DataSetAttributeDefinition extends AttributeDefinition {

	private final Class<?> beanClass;

	private String defaultValue;

	private boolean treatAsBoolean;

	private String booleanTrueValue;

	private String booleanFalseValue;

	private List<String> lovFixedList;

	public DataSetAttributeDefinition(Class<?> beanClass, String name) {
		super(name);
		this.beanClass = beanClass;
	}

	@Override
	public DataSetAttributeDefinition setDescription(String description) {
		super.setDescription(description);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setDatabaseSchema(String databaseSchema) {
		super.setDatabaseSchema(databaseSchema);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setDatabaseTable(String databaseTable) {
		super.setDatabaseTable(databaseTable);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setDatabaseId(String databaseId) {
		super.setDatabaseId(databaseId);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setMandatory(boolean mandatory) {
		super.setMandatory(mandatory);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setMaxSize(int maxSize) {
		super.setMaxSize(maxSize);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setType(Class<?> type) {
		super.setType(type);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setLovDataClass(Class<?> lovDataClass) {
		super.setLovDataClass(lovDataClass);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setLovDataClassKey(String lovDataClassKey) {
		super.setLovDataClassKey(lovDataClassKey);
		return this;
	}

	@Override
	public DataSetAttributeDefinition setLovDataClassDescription(String lovDataClassDescription) {
		super.setLovDataClassDescription(lovDataClassDescription);
		return this;
	}

	public DataSetAttributeDefinition setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
		return this;
	}

	/**
	 * @param treatAsBoolean true when the stored text stands for a boolean
	 */
	public DataSetAttributeDefinition setTreatAsBoolean(boolean treatAsBoolean) {
		this.treatAsBoolean = treatAsBoolean;
		return this;
	}

	public DataSetAttributeDefinition setBooleanTrueValue(String booleanTrueValue) {
		this.booleanTrueValue = booleanTrueValue;
		return this;
	}

	public DataSetAttributeDefinition setBooleanFalseValue(String booleanFalseValue) {
		this.booleanFalseValue = booleanFalseValue;
		return this;
	}

	public DataSetAttributeDefinition setLovFixedList(List<String> lovFixedList) {
		this.lovFixedList = lovFixedList;
		return this;
	}
}
