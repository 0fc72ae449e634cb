/*
 * Describes the columns of the CMS.NODE table as attribute definitions, each giving an attribute
 * name, column name, mandatory flag, maximum size and Java type. Each static field is built once
 * by chained setters when the class loads. The createDefinitionsMap override gathers all eight
 * into a case-insensitive map keyed by attribute name, so adding a column needs both a new field
 * and a matching put.
 */
package pt.bratevex.dif.content.model.data;

import java.util.Date;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

public class NodeFieldAttributes extends AbstractBeanAttributesDefinition  {

	/**
	 * Mandatory, with a maximum size of 7 and a Date type; the other definitions follow the same
	 * chained-setter pattern.
	 */
	public static AttributeDefinition					creationDate			= new AttributeDefinition("creationDate")
							.setDatabaseSchema("CMS").setDatabaseTable("NODE").setDatabaseId("CREATION_DATE").setMandatory(true).setMaxSize(7).setType(Date.class);

	public static AttributeDefinition					creatorId				= new AttributeDefinition("creatorId")
							.setDatabaseSchema("CMS").setDatabaseTable("NODE").setDatabaseId("CREATOR_ID").setMandatory(true).setMaxSize(50).setType(java.lang.String.class);

	public static AttributeDefinition					description				= new AttributeDefinition("description")
							.setDatabaseSchema("CMS").setDatabaseTable("NODE").setDatabaseId("DESCRIPTION").setMandatory(false).setMaxSize(200).setType(java.lang.String.class);

	public static AttributeDefinition					fullPath				= new AttributeDefinition("fullPath")
							.setDatabaseSchema("CMS").setDatabaseTable("NODE").setDatabaseId("FULL_PATH").setMandatory(false).setMaxSize(200).setType(java.lang.String.class);

	public static AttributeDefinition					id						= new AttributeDefinition("id")
							.setDatabaseSchema("CMS").setDatabaseTable("NODE").setDatabaseId("ID").setMandatory(false).setMaxSize(10).setType(java.lang.Long.class);

	/**
	 * The flag is kept as one mandatory Character of size 1 rather than a Boolean, so values are
	 * single characters.
	 */
	public static AttributeDefinition					isPublic				= new AttributeDefinition("isPublic")
							.setDatabaseSchema("CMS").setDatabaseTable("NODE").setDatabaseId("IS_PUBLIC").setMandatory(true).setMaxSize(1).setType(java.lang.Character.class);

	public static AttributeDefinition					name					= new AttributeDefinition("name")
							.setDatabaseSchema("CMS").setDatabaseTable("NODE").setDatabaseId("NAME").setMandatory(false).setMaxSize(160).setType(java.lang.String.class);

	/**
	 * Optional Long with the same size as id; null is allowed because the mandatory flag is false.
	 */
	public static AttributeDefinition					parentNodeId			= new AttributeDefinition("parentNodeId")
							.setDatabaseSchema("CMS").setDatabaseTable("NODE").setDatabaseId("PARENT_NODE_ID").setMandatory(false).setMaxSize(10).setType(java.lang.Long.class);
	
	/**
	 * Returns the same literal the name definition was built with, so renaming that attribute
	 * means changing this string too.
	 */
	public static String getDescriptionField() {
		
		return "name";
	}

	@Override
	protected CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap() {

		// Keys are case-insensitive, so a lookup with "CREATORID" or "creatorid" finds the
		// creatorId definition.
		CaseInsensitiveHashMap<AttributeDefinition> map = new CaseInsensitiveHashMap<AttributeDefinition>();
		map.put(creationDate.getName(), creationDate);
		map.put(creatorId.getName(), creatorId);
		map.put(description.getName(), description);
		map.put(fullPath.getName(), fullPath);
		map.put(id.getName(), id);
		map.put(isPublic.getName(), isPublic);
		map.put(name.getName(), name);
		map.put(parentNodeId.getName(), parentNodeId);
		// A new map is built on every call, so callers cannot change the entries another call
		// returns.
		return map;
	}

}
