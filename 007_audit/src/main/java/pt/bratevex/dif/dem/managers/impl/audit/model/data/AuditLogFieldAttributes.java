/*
 * Describes each AUDIT_LOG attribute as a static AttributeDefinition with its description, the
 * schema DIF, the table and column names, a mandatory flag, a maximum size and a Java type, and
 * collects them for lookup by name. Going by the descriptions, an entry records the user, the
 * application and process, the changed entity and instance, the operation, and when it took place.
 * Six of the eight attributes are mandatory; only app and instanceId are optional. operation holds
 * a single Character, and instanceId holds the row's key as a String of up to 200 characters.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.data;

import java.sql.Timestamp;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

public class AuditLogFieldAttributes extends AbstractBeanAttributesDefinition {

    /**
     * Returns null because no AuditLog attribute is named as the description field.
     */
    public static String getDescriptionField() {
        return null;
    }
    /**
     *  Attribute for 'app'
     */
    public static AttributeDefinition app = new AttributeDefinition
      ("app").
        setDescription("The application name").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG").
        setDatabaseId("APP").
        setMandatory(false).
        setMaxSize(300).
        setType(String.class);
    /**
     *  Attribute for 'entityName'
     */
    public static AttributeDefinition entityName = new AttributeDefinition
      ("entityName").
        setDescription("The entity (table) name changed").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG").
        setDatabaseId("ENTITY_NAME").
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
        setDatabaseTable("AUDIT_LOG").
        setDatabaseId("ID").
        setMandatory(true).
        setMaxSize(22).
        setType(Long.class);
    /**
     *  Attribute for 'instanceId'
     */
    public static AttributeDefinition instanceId = new AttributeDefinition
      ("instanceId").
        setDescription("The instance ID (PK) of the operation").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG").
        setDatabaseId("INSTANCE_ID").
        setMandatory(false).
        setMaxSize(200).
        setType(String.class);
    /**
     *  Attribute for 'operation'
     */
    public static AttributeDefinition operation = new AttributeDefinition
      ("operation").
        setDescription("The issued operation ").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG").
        setDatabaseId("OPERATION").
        setMandatory(true).
        setMaxSize(1).
        setType(Character.class);
    /**
     *  Attribute for 'operationDate'
     */
    public static AttributeDefinition operationDate = new AttributeDefinition
      ("operationDate").
        setDescription("The date the operation took place").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG").
        setDatabaseId("OPERATION_DATE").
        setMandatory(true).
        setMaxSize(7).
        setType(Timestamp.class);
    /**
     *  Attribute for 'process'
     */
    public static AttributeDefinition process = new AttributeDefinition
      ("process").
        setDescription("The process name").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG").
        setDatabaseId("PROCESS").
        setMandatory(true).
        setMaxSize(300).
        setType(String.class);
    /**
     *  Attribute for 'userid'
     */
    public static AttributeDefinition userid = new AttributeDefinition
      ("userid").
        setDescription("The user ID").
        setDatabaseSchema("DIF").
        setDatabaseTable("AUDIT_LOG").
        setDatabaseId("USERID").
        setMandatory(true).
        setMaxSize(100).
        setType(String.class);

    
    /**
     * Puts all eight definitions into a new case-insensitive map keyed by their names, so a lookup
     * such as OPERATIONDATE finds operationDate. Each call builds its own map, so the id key here
     * never meets the id key of AuditLogDetailFieldAttributes.
     */
    protected CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap() {
        CaseInsensitiveHashMap<AttributeDefinition> definitionsMap = new CaseInsensitiveHashMap<AttributeDefinition>();        
        definitionsMap.put(app.getName(), app);
        definitionsMap.put(entityName.getName(), entityName);
        definitionsMap.put(id.getName(), id);
        definitionsMap.put(instanceId.getName(), instanceId);
        definitionsMap.put(operation.getName(), operation);
        definitionsMap.put(operationDate.getName(), operationDate);
        definitionsMap.put(process.getName(), process);
        definitionsMap.put(userid.getName(), userid);
        return definitionsMap;
    }    
    
}
