/*
 * Declares column metadata for ContentItemAcl's four attributes in the CMS.CONTENT_ITEM_ACL table.
 * createDefinitionsMap hands these definitions to the inherited definition logic. Each definition
 * is a static built by chained setters, so all instances share them.
 */
package pt.bratevex.dif.content.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

public class ContentItemAclFieldAttributes extends AbstractBeanAttributesDefinition {

	/**
	 * Stored in column CONTENT_ITEM_ID and offered as a list of values from ContentItem, keyed by
	 * its id and labelled by its name.
	 */
	public static AttributeDefinition contentItem = new AttributeDefinition("contentItem").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM_ACL").setDatabaseId("CONTENT_ITEM_ID").setMandatory(true).setMaxSize(4000).setLovDataClass(ContentItem.class).setLovDataClassKey("id").setLovDataClassDescription("name").setType(ContentItem.class);
	public static AttributeDefinition groupId = new AttributeDefinition("groupId").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM_ACL").setDatabaseId("GROUP_ID").setMandatory(false).setMaxSize(50).setType(String.class);
	public static AttributeDefinition id = new AttributeDefinition("id").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM_ACL").setDatabaseId("ID").setMandatory(true).setMaxSize(10).setType(Long.class);
	public static AttributeDefinition userId = new AttributeDefinition("userId").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM_ACL").setDatabaseId("USER_ID").setMandatory(false).setMaxSize(50).setType(String.class);
	/**
	 * Null means ACL rows have no description field; ContentItemAcl.getDescriptionField returns
	 * this value unchanged.
	 */
	public static String getDescriptionField(){ return null; }



	@Override
	protected CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap() {
		CaseInsensitiveHashMap<AttributeDefinition> temporaryDefinitions = new CaseInsensitiveHashMap<AttributeDefinition>();

		temporaryDefinitions.put(contentItem.getName() , contentItem);
		temporaryDefinitions.put(groupId.getName() , groupId);
		temporaryDefinitions.put(id.getName() , id);
		temporaryDefinitions.put(userId.getName() , userId);

		return temporaryDefinitions;
	}

}
