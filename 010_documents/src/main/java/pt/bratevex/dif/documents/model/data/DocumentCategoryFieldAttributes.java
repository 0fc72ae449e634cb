/*
 * Declares the column metadata for the DocumentCategory entity. Each public static field ties one
 * bean property to a column of DOCUMENT_REPOSITORY.DOCUMENT_CATEGORY and records whether it is
 * mandatory, its maximum size and its Java type, plus boolean mapping, default and lookup-list
 * settings where needed. Every definition is built once, during class initialization, by chaining
 * setters on a new DataSetAttributeDefinition. createDefinitionsMap collects all sixteen
 * definitions into a map keyed by each definition's name, and getDescriptionField names the
 * property used as a category's readable label.
 */
package pt.bratevex.dif.documents.model.data;

import pt.bratevex.dif.model.dataset.DataSetAttributeDefinition;
import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

public class DocumentCategoryFieldAttributes extends
        AbstractBeanAttributesDefinition {

    /**
     * Optional String column AUTO_MAP_ENTITY_ID with a maximum size of 200, five times wider than
     * the AUTO_MAP_ENTITY_TYPE column below.
     */
    public static DataSetAttributeDefinition autoMapEntityId = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "autoMapEntityId").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY")
            .setDatabaseId("AUTO_MAP_ENTITY_ID").setMandatory(false)
            .setMaxSize(200).setType(java.lang.String.class);

    public static DataSetAttributeDefinition autoMapEntityType = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "autoMapEntityType").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY")
            .setDatabaseId("AUTO_MAP_ENTITY_TYPE").setMandatory(false)
            .setMaxSize(30).setType(java.lang.String.class);

    /**
     * Optional String column with the smallest text limit in this class, 10.
     */
    public static DataSetAttributeDefinition classificationId = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "classificationId").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY")
            .setDatabaseId("CLASSIFICATION_ID").setMandatory(false).setMaxSize(10)
            .setType(java.lang.String.class);

    public static DataSetAttributeDefinition description = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "description").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("DESCRIPTION")
            .setMandatory(false).setMaxSize(1000).setType(java.lang.String.class);

    /**
     * Optional template text stored in DOCUMENT_REF_ID_TEMPLATE, up to 1000, the same limit as
     * fileNameTemplate and description.
     */
    public static DataSetAttributeDefinition documentRefIdTemplate = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "documentRefIdTemplate").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY")
            .setDatabaseId("DOCUMENT_REF_ID_TEMPLATE").setMandatory(false)
            .setMaxSize(1000).setType(java.lang.String.class);

    public static DataSetAttributeDefinition fileNameTemplate = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "fileNameTemplate").setDescription("File name template with substitution variables (for files kept in FileSystem)")
            .setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("FILE_NAME_TEMPLATE")
            .setMandatory(false).setMaxSize(1000).setType(java.lang.String.class);

    /**
     * One of four mandatory attributes, with isAvailabilityImmediate, isEnabled and name; its size
     * of 22 is the same as the other Long id columns, PARENT_CATEGORY_ID and WORKFLOW_ID.
     */
    public static DataSetAttributeDefinition id = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "id").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("ID")
            .setMandatory(true).setMaxSize(22).setType(java.lang.Long.class);

    /**
     * A Boolean property kept in a one-character column: treatAsBoolean maps it with "true" and
     * "false" as its values, the value list is fixed to exactly those two strings, and the default
     * is given as "1"; the settings are identical to isEnabled.
     */
    public static DataSetAttributeDefinition isAvailabilityImmediate = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "isAvailabilityImmediate").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY")
            .setDatabaseId("IS_AVAILABILITY_IMMEDIATE").setMandatory(true).setMaxSize(1)
            .setTreatAsBoolean(true).setBooleanFalseValue("false").setBooleanTrueValue("true")
            .setDefaultValue("1").setLovFixedList(java.util.Arrays.asList(new String[] { "true","false" } ))
            .setType(java.lang.Boolean.class);

    /**
     * Mandatory flag with the same boolean mapping, value list and default as
     * isAvailabilityImmediate, differing only in its column and description.
     */
    public static DataSetAttributeDefinition isEnabled = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "isEnabled").setDescription("If it is enabled").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("IS_ENABLED")
            .setMandatory(true).setMaxSize(1).setTreatAsBoolean(true).setBooleanFalseValue("false")
            .setBooleanTrueValue("true").setDefaultValue("1")
            .setLovFixedList(java.util.Arrays.asList(new String[] { "true","false" } ))
            .setType(java.lang.Boolean.class);

    /**
     * Mandatory text up to 100; this is the property that getDescriptionField returns and that
     * documentCategory uses as the lookup label.
     */
    public static DataSetAttributeDefinition name = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "name").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("NAME")
            .setMandatory(true).setMaxSize(100)
            .setType(java.lang.String.class);

    /**
     * Self-reference: the property type is DocumentCategory itself, stored through
     * PARENT_CATEGORY_ID, and its lookup list draws DocumentCategory rows, using id as the key and
     * name as the label, so one category points at another as its parent; being optional, a
     * category may have no parent.
     */
    public static DataSetAttributeDefinition documentCategory = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "documentCategory").setDescription("The parent category").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY")
            .setDatabaseId("PARENT_CATEGORY_ID").setMandatory(false).setMaxSize(22)
            .setLovDataClass(pt.bratevex.dif.documents.model.data.DocumentCategory.class)
            .setLovDataClassKey("id").setLovDataClassDescription("name").setType(pt.bratevex.dif.documents.model.data.DocumentCategory.class);

    /**
     * Optional path of up to 2000, the widest column in this class.
     */
    public static DataSetAttributeDefinition relativePathInRepository = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "relativePathInRepository").setDescription("Path relative to the repository root on disk").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("RELATIVE_PATH_IN_REPOSITORY")
            .setMandatory(false).setMaxSize(2000).setType(java.lang.String.class);

    /**
     * Optional Long day count for archiving; it shares type, size 6 and optionality with
     * timeToDelete and timeToExpire, so the three are defined alike.
     */
    public static DataSetAttributeDefinition timeToArchive = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "timeToArchive").setDescription("Time do archive in days . Document will move to archive and state is ARCHIVED")
            .setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("TIME_TO_ARCHIVE")
            .setMandatory(false).setMaxSize(6)
            .setType(java.lang.Long.class);

    /**
     * Optional Long day count after which the document leaves all repositories while its entry
     * data remains.
     */
    public static DataSetAttributeDefinition timeToDelete = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "timeToDelete").setDescription("Time to delete in days. Document will be eliminated from all repositories, but it's entry data is kept")
            .setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("TIME_TO_DELETE")
            .setMandatory(false).setMaxSize(6)
            .setType(java.lang.Long.class);

    /**
     * Optional Long day count for expiry, after which the document stays in the normal repository.
     */
    public static DataSetAttributeDefinition timeToExpire = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "timeToExpire").setDescription("Time do expire in days - Oficial date. Document will remain in normal repository and state is EXPIRED")
            .setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("TIME_TO_EXPIRE")
            .setMandatory(false).setMaxSize(6)
            .setType(java.lang.Long.class);

    /**
     * Optional Long reference to a workflow, size 22, the same as the other id-like columns.
     */
    public static DataSetAttributeDefinition workflowId = new DataSetAttributeDefinition(
            pt.bratevex.dif.documents.model.data.DocumentCategory.class,
            "workflowId").setDescription("the associated workflow that will be triggered when a new document is " +
					"created in the repository").setDatabaseSchema("DOCUMENT_REPOSITORY")
            .setDatabaseTable("DOCUMENT_CATEGORY").setDatabaseId("WORKFLOW_ID")
            .setMandatory(false).setMaxSize(22)
            .setType(java.lang.Long.class);


    /**
     * Static and constant, so it needs no instance; it must stay in step with the name definition
     * and with the lookup label set on documentCategory, which both use "name".
     */
    public static String getDescriptionField() {
        return "name";
    }

    /**
     * Builds the lookup of all sixteen definitions; each entry is keyed by the definition's own
     * getName() rather than a literal string, so the key follows whatever name the definition
     * reports. A new static definition that is not put here is declared but is not in the returned
     * map.
     */
    protected CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap() {
        CaseInsensitiveHashMap<AttributeDefinition> map = new CaseInsensitiveHashMap<AttributeDefinition>();
        map.put(autoMapEntityId.getName(), autoMapEntityId);
        map.put(autoMapEntityType.getName(), autoMapEntityType);
        map.put(classificationId.getName(), classificationId);
        map.put(description.getName(), description);
        map.put(documentRefIdTemplate.getName(), documentRefIdTemplate);
        map.put(fileNameTemplate.getName(), fileNameTemplate);
        map.put(id.getName(), id);
        map.put(isAvailabilityImmediate.getName(), isAvailabilityImmediate);
        map.put(isEnabled.getName(), isEnabled);
        map.put(name.getName(), name);
        map.put(documentCategory.getName(), documentCategory);
        map.put(relativePathInRepository.getName(), relativePathInRepository);
        map.put(timeToArchive.getName(), timeToArchive);
        map.put(timeToDelete.getName(), timeToDelete);
        map.put(timeToExpire.getName(), timeToExpire);
        map.put(workflowId.getName(), workflowId);
        return map;
    }

}
