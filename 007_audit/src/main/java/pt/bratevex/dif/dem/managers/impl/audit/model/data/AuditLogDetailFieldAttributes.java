/*
 * Describes each AUDIT_LOG_DETAIL attribute as a static AttributeDefinition that carries its
 * description, the schema DIF, the table and column names, a mandatory flag, a maximum size and a
 * Java type. createDefinitionsMap gathers all five definitions into a map keyed by attribute name
 * and matched without regard to case. Only columnName is mandatory. auditLog is typed as the
 * AuditLog entity, not a number, although it maps to the AUDIT_LOG_ID column.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.data;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

public class AuditLogDetailFieldAttributes extends AbstractBeanAttributesDefinition {

    /**
     * No attribute is named as the description field, so this returns null, and
     * AuditLogDetail.getDescriptionField passes that result on.
     */
    public static String getDescriptionField() {
        return null;
    }
    /**
     *  Attribute for 'auditLog'
     */
    public static AttributeDefinition auditLog = new AttributeDefinition
      ("auditLog").
        setDescription("The audit log main entry id").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG_DETAIL").
        setDatabaseId("AUDIT_LOG_ID").
        setMandatory(false).
        setMaxSize(22).
        setType(AuditLog.class);
    /**
     *  Attribute for 'columnName'
     */
    public static AttributeDefinition columnName = new AttributeDefinition
      ("columnName").
        setDescription("The changed column name in the operation").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG_DETAIL").
        setDatabaseId("COLUMN_NAME").
        setMandatory(true).
        setMaxSize(200).
        setType(String.class);
    /**
     *  Attribute for 'id'
     */
    public static AttributeDefinition id = new AttributeDefinition
      ("id").
        setDescription("The primary key").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG_DETAIL").
        setDatabaseId("ID").
        setMandatory(false).
        setMaxSize(22).
        setType(Long.class);
    /**
     *  Attribute for 'newValue'
     */
    public static AttributeDefinition newValue = new AttributeDefinition
      ("newValue").
        setDescription("The new value").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG_DETAIL").
        setDatabaseId("NEW_VALUE").
        setMandatory(false).
        setMaxSize(4000).
        setType(String.class);
    /**
     *  Attribute for 'previousValue'
     */
    public static AttributeDefinition previousValue = new AttributeDefinition
      ("previousValue").
        setDescription("The previous value").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG_DETAIL").
        setDatabaseId("PREVIOUS_VALUE").
        setMandatory(false).
        setMaxSize(4000).
        setType(String.class);

    
    /**
     * Builds a new map on each call. Because the map ignores case, a lookup for COLUMNNAME or
     * columnname finds the columnName definition. Keys come from getName, so they match the names
     * given to each AttributeDefinition constructor.
     */
    protected CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap() {
        CaseInsensitiveHashMap<AttributeDefinition> definitionsMap = new CaseInsensitiveHashMap<AttributeDefinition>();        
        definitionsMap.put(auditLog.getName(), auditLog);
        definitionsMap.put(columnName.getName(), columnName);
        definitionsMap.put(id.getName(), id);
        definitionsMap.put(newValue.getName(), newValue);
        definitionsMap.put(previousValue.getName(), previousValue);
        return definitionsMap;
    }
    
    
}
