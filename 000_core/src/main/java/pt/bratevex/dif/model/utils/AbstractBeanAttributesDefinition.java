package pt.bratevex.dif.model.utils;

import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.IBeanAttributesDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * The definitions of the attributes of a bean, that a subclass holds one per attribute.
 */
public abstract class AbstractBeanAttributesDefinition implements IBeanAttributesDefinition {

	/**
	 * @return the definitions by attribute name
	 */
	protected abstract CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap();
}
