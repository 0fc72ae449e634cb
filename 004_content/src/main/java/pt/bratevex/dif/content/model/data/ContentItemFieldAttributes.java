/*
 * Declares column metadata for the seven ContentItem attributes in CMS.CONTENT_ITEM, from the Blob
 * content column to the parent node relation. createDefinitionsMap gathers the static definitions
 * into a case-insensitive map keyed by attribute name. getDescriptionField names the attribute
 * used to label an item, and the same attribute labels ContentItem in ContentItemAcl's list of
 * values.
 */
package pt.bratevex.dif.content.model.data;

import java.sql.Blob;
import java.util.Date;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

public class ContentItemFieldAttributes extends AbstractBeanAttributesDefinition {

	/**
	 * Optional Blob column with a declared maximum size of 4000.
	 */
	public static AttributeDefinition content = new AttributeDefinition("content").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM").setDatabaseId("CONTENT").setMandatory(false).setMaxSize(4000).setType(Blob.class);
	/**
	 * Mandatory date column with a declared size of 7.
	 */
	public static AttributeDefinition creationDate = new AttributeDefinition("creationDate").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM").setDatabaseId("CREATION_DATE").setMandatory(true).setMaxSize(7).setType(Date.class);
	public static AttributeDefinition creatorId = new AttributeDefinition("creatorId").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM").setDatabaseId("CREATOR_ID").setMandatory(true).setMaxSize(50).setType(String.class);
	public static AttributeDefinition description = new AttributeDefinition("description").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM").setDatabaseId("DESCRIPTION").setMandatory(false).setMaxSize(200).setType(String.class);
	/**
	 * The key is a String of up to 4000, matching the String ids taken by
	 * ContentItemAcl.setContentItemProxyFromId and returned by getContentItemId.
	 */
	public static AttributeDefinition id = new AttributeDefinition("id").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM").setDatabaseId("ID").setMandatory(true).setMaxSize(4000).setType(String.class);
	public static AttributeDefinition name = new AttributeDefinition("name").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM").setDatabaseId("NAME").setMandatory(true).setMaxSize(160).setType(String.class);
	/**
	 * The attribute is node, but the column is PARENT_NODE_ID. It is mandatory and takes its
	 * values from Node, keyed by id and labelled by name.
	 */
	public static AttributeDefinition node = new AttributeDefinition("node").setDatabaseSchema("CMS").setDatabaseTable("CONTENT_ITEM").setDatabaseId("PARENT_NODE_ID").setMandatory(true).setMaxSize(10).setLovDataClass(Node.class).setLovDataClassKey("id").setLovDataClassDescription("name").setType(Node.class);
	/**
	 * Returns "name", the same attribute set as the list-of-values label for ContentItem in
	 * ContentItemAclFieldAttributes.
	 */
	public static String getDescriptionField(){ return "name"; }



	@Override
	protected CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap() {
		CaseInsensitiveHashMap<AttributeDefinition> temporaryDefinitions = new CaseInsensitiveHashMap<AttributeDefinition>();

		temporaryDefinitions.put(content.getName() , content);
		temporaryDefinitions.put(creationDate.getName() , creationDate);
		temporaryDefinitions.put(creatorId.getName() , creatorId);
		temporaryDefinitions.put(description.getName() , description);
		temporaryDefinitions.put(id.getName() , id);
		temporaryDefinitions.put(name.getName() , name);
		temporaryDefinitions.put(node.getName() , node);

		return temporaryDefinitions;
	}

}
