/*
 * Declares column metadata for NodeAcl's four attributes in the CMS.NODE_ACL table.
 * createDefinitionsMap puts them into a case-insensitive map by name. getDescriptionField reports
 * that these rows have no description attribute.
 */
package pt.bratevex.dif.content.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

public class NodeAclFieldAttributes extends AbstractBeanAttributesDefinition {

	public static AttributeDefinition groupId = new AttributeDefinition("groupId").setDatabaseSchema("CMS").setDatabaseTable("NODE_ACL").setDatabaseId("GROUP_ID").setMandatory(false).setMaxSize(50).setType(String.class);
	public static AttributeDefinition id = new AttributeDefinition("id").setDatabaseSchema("CMS").setDatabaseTable("NODE_ACL").setDatabaseId("ID").setMandatory(true).setMaxSize(10).setType(Long.class);
	/**
	 * The relation is stored in column NODE_ID and is mandatory. Its list of values comes from
	 * Node, keyed by id and labelled by name.
	 */
	public static AttributeDefinition node = new AttributeDefinition("node").setDatabaseSchema("CMS").setDatabaseTable("NODE_ACL").setDatabaseId("NODE_ID").setMandatory(true).setMaxSize(10).setLovDataClass(Node.class).setLovDataClassKey("id").setLovDataClassDescription("name").setType(Node.class);
	public static AttributeDefinition userId = new AttributeDefinition("userId").setDatabaseSchema("CMS").setDatabaseTable("NODE_ACL").setDatabaseId("USER_ID").setMandatory(false).setMaxSize(50).setType(String.class);
	/**
	 * NodeAcl.getDescriptionField returns this null as is.
	 */
	public static String getDescriptionField(){ return null; }



	@Override
	protected CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap() {
		CaseInsensitiveHashMap<AttributeDefinition> temporaryDefinitions = new CaseInsensitiveHashMap<AttributeDefinition>();

		temporaryDefinitions.put(groupId.getName() , groupId);
		temporaryDefinitions.put(id.getName() , id);
		temporaryDefinitions.put(node.getName() , node);
		temporaryDefinitions.put(userId.getName() , userId);

		return temporaryDefinitions;
	}

}
