package pt.bratevex.dif.model.utils;

import java.util.Collections;
import java.util.List;

import pt.bratevex.utils.common.IBeanAttributesDefinition;

/**
 * A bean with relations to other beans, that knows the definitions of its attributes and its key.
 */
public abstract class AbstractBeanRelationsAttributes extends AbstractBeanAttributes {

	/**
	 * The paths of a bean's attributes and relations, from a starting bean. A bean's class holds a
	 * subclass with one method per attribute, giving its path, and one per relation, giving the
	 * related bean's paths.
	 */
	public static abstract class AbstractRelations {

		private final String currentPath;

		/**
		 * @param currentPath the path of the bean from the starting bean; null for the starting bean
		 */
		public AbstractRelations(AbstractBeanRelationsAttributes bean, String currentPath) {
			this.currentPath = currentPath;
		}

		/**
		 * @return the path of the bean from the starting bean
		 */
		public String getCurrentPath() {
			return this.currentPath;
		}

		/**
		 * @return the path of the bean's attribute or relation
		 */
		protected String buildPath(String attributeName) {
			return this.currentPath == null || this.currentPath.length() == 0 ? attributeName
					: this.currentPath + "." + attributeName;
		}
	}

	public abstract IBeanAttributesDefinition getDefinitions();

	/**
	 * @return the attribute that describes the bean, or null
	 */
	public String getDescriptionField() {
		return null;
	}

	/**
	 * @return the attributes of the key; "id" unless the bean names others
	 */
	public List<String> getPKFields() {
		return Collections.singletonList("id");
	}

	public boolean isCompositePK() {
		return getPKFields().size() > 1;
	}
}
