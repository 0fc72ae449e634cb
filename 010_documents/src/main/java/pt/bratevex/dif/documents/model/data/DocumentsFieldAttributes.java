/*
 * Describes each persisted attribute of Documents as a DataSetAttributeDefinition. Each definition
 * binds a bean property name to a column of DOCUMENT_REPOSITORY.DOCUMENTS, together with its Java
 * type, whether it is mandatory and its maximum size. Some also carry a default value, a
 * list-of-values source or a boolean mapping. Each definition is built once in a static
 * initializer by a chain of setters, and createDefinitionsMap gathers them into a case-insensitive
 * map keyed by name. The static fields are the shared state, so an attribute added here reaches
 * the map only once it is also put there.
 */
package pt.bratevex.dif.documents.model.data;

import java.sql.Blob;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;

import pt.bratevex.dif.model.dataset.DataSetAttributeDefinition;
import pt.bratevex.dif.model.utils.AbstractBeanAttributesDefinition;
import pt.bratevex.utils.common.AttributeDefinition;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * Supplies the AbstractBeanAttributesDefinition contract for Documents through
 * createDefinitionsMap. The definitions themselves are public static fields, so other code can
 * refer to one attribute directly, such as DocumentsFieldAttributes.state, without going through
 * the map.
 */
public class DocumentsFieldAttributes extends AbstractBeanAttributesDefinition {

		/**
		 * Each chain starts from the Documents bean class and a property name, then sets schema,
		 * table and column; the cast narrows the chain's result back to DataSetAttributeDefinition
		 * so it fits the field's type. archivedDate is a Timestamp recording when archiving
		 * happened, unlike archiveOn below, a Date holding when it is due.
		 */
		public static DataSetAttributeDefinition	archivedDate						= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "archivedDate")
																																.setDescription("Date the document was archived")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("ARCHIVED_DATE")
																																.setMandatory(false)
																																.setType(Timestamp.class);
		/**
		 * Optional text column capped at 1000 characters; with archivedDate it records who
		 * archived the document and when, the same Date/User pairing used for expiry, deletion and
		 * reactivation.
		 */
		public static DataSetAttributeDefinition	archivedUser						= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "archivedUser")
																																.setDescription("User that issue the archive action manually")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("ARCHIVED_USER")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		/**
		 * Typed as java.util.Date rather than Timestamp, like deleteOn and expireOn; per its
		 * description it holds when archiving is due, while archivedDate holds when it actually
		 * happened.
		 */
		public static DataSetAttributeDefinition	archiveOn							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "archiveOn")
																																.setDescription("Data for this document to be archived")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("ARCHIVE_ON")
																																.setMandatory(false)
																																.setType(Date.class);
		/**
		 * The only field typed as another model class: values come from DocumentCategory, whose id
		 * property is the key stored in CATEGORY_ID and whose name property serves as the shown
		 * description. It is mandatory, and its default is given as the string "1", the key form,
		 * not a DocumentCategory instance; maxSize 22 matches the other numeric id columns.
		 */
		public static DataSetAttributeDefinition	documentCategory					= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "documentCategory")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("CATEGORY_ID")
																																.setMandatory(true)
																																.setMaxSize(22)
																																.setDefaultValue("1")
																																.setLovDataClass(DocumentCategory.class)
																																.setLovDataClassKey("id")
																																.setLovDataClassDescription("name")
																																.setType(DocumentCategory.class);
		/**
		 * Mandatory Timestamp for when the row was created, whereas creator, the user that goes
		 * with it, is optional.
		 */
		public static DataSetAttributeDefinition	creationDate						= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "creationDate")
																																.setDescription("Data de criação")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("CREATION_DATE")
																																.setMandatory(true)
																																.setType(Timestamp.class);
		/**
		 * Optional username of up to 1000 characters; nothing in these definitions requires it to
		 * be set alongside creationDate.
		 */
		public static DataSetAttributeDefinition	creator								= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "creator")
																																.setDescription("Username")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("CREATOR")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		/**
		 * Date on which deletion is due; deletionDate and deletionUser record the deletion once it
		 * has been done.
		 */
		public static DataSetAttributeDefinition	deleteOn							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "deleteOn")
																																.setDescription("Data this document is to be deleted")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("DELETE_ON")
																																.setMandatory(false)
																																.setType(Date.class);
		public static DataSetAttributeDefinition	deletionDate						= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "deletionDate")
																																.setDescription("Data the document was deleted")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("DELETION_DATE")
																																.setMandatory(false)
																																.setType(Timestamp.class);
		/**
		 * Optional, up to 1000 characters; per its description it is filled when deletion is
		 * issued manually, so a scheduled deletion through deleteOn may leave it empty.
		 */
		public static DataSetAttributeDefinition	deletionUser						= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "deletionUser")
																																.setDescription("User that issue the deletion action manually")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("DELETION_USER")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		/**
		 * Free-text description, optional and capped at 1000 characters like name and filename.
		 */
		public static DataSetAttributeDefinition	description							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "description")
																																.setDescription("Descrição")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("DESCRIPTION")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		/**
		 * The document content as a Blob column, with maxSize 4000 set on it as on
		 * relativePathToFile. It is optional, as is relativePathToFile, so these definitions
		 * require neither.
		 */
		public static DataSetAttributeDefinition	document							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "document")
																																.setDescription("O DOCUMENTO.")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("DOCUMENT")
																																.setMandatory(false)
																																.setMaxSize(4000)
																																.setType(Blob.class);
		public static DataSetAttributeDefinition	expiredDate							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "expiredDate")
																																.setDescription("Data the document was expired")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("EXPIRED_DATE")
																																.setMandatory(false)
																																.setType(Timestamp.class);
		/**
		 * Optional, up to 1000 characters; pairs with expiredDate for an expiry issued manually,
		 * while expireOn holds when expiry is due.
		 */
		public static DataSetAttributeDefinition	expiredUser							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "expiredUser")
																																.setDescription("User that issue the expire action manually")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("EXPIRED_USER")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		public static DataSetAttributeDefinition	expireOn							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "expireOn")
																																.setDescription("Date this document expires")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("EXPIRE_ON")
																																.setMandatory(false)
																																.setType(Date.class);
		/**
		 * Optional file name of up to 1000 characters, kept apart from name, which is the
		 * document's own name.
		 */
		public static DataSetAttributeDefinition	filename							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "filename")
																																.setDescription("Nome do ficheiro")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("FILENAME")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		/**
		 * File size as a Long with maxSize 22, the same width used for id and workflowInstanceId;
		 * no description is set on it.
		 */
		public static DataSetAttributeDefinition	fileSize							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "fileSize")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("FILE_SIZE")
																																.setMandatory(false)
																																.setMaxSize(22)
																																.setType(Long.class);
		/**
		 * Mandatory Long identifier of the row, stored in ID with a maximum size of 22.
		 */
		public static DataSetAttributeDefinition	id									= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "id")
																																.setDescription("O IDENTIFICADOR DO DOCUMENTO")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("ID")
																																.setMandatory(true)
																																.setMaxSize(22)
																																.setType(Long.class);
		/**
		 * Treated as a boolean: the Java type is Boolean, the true and false values are the
		 * strings "true" and "false", and those two strings also form its fixed list of values. It
		 * is mandatory with default "1"; per its description it may be false while the associated
		 * workflow requires it.
		 */
		public static DataSetAttributeDefinition	isViewable							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "isViewable")
																																.setDescription("If the document is available do view. Can be false if it is dependent of the associated workflow")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("IS_VIEWABLE")
																																.setMandatory(true)
																																.setMaxSize(1)
																																.setTreatAsBoolean(true)
																																.setBooleanFalseValue("false")
																																.setBooleanTrueValue("true")
																																.setDefaultValue("1")
																																.setLovFixedList(Arrays.asList(new String[] { "true", "false" }))
																																.setType(Boolean.class);
		/**
		 * Optional string of at most 100 characters, the shortest text limit among these
		 * attributes.
		 */
		public static DataSetAttributeDefinition	mimeType							= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "mimeType")
																																.setDescription("Tipo de documento (Extensão)")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("MIME_TYPE")
																																.setMandatory(false)
																																.setMaxSize(100)
																																.setType(String.class);
		/**
		 * Optional document name of up to 1000 characters.
		 */
		public static DataSetAttributeDefinition	name								= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "name")
																																.setDescription("Nome do documento")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("NAME")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		/**
		 * Timestamp of reactivation, paired with reactivationUser; unlike archive, expiry and
		 * deletion, there is no scheduled *On date for it.
		 */
		public static DataSetAttributeDefinition	reactivationDate					= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "reactivationDate")
																																.setDescription("Data the document was reactivated")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("REACTIVATION_DATE")
																																.setMandatory(false)
																																.setType(Timestamp.class);
		public static DataSetAttributeDefinition	reactivationUser					= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "reactivationUser")
																																.setDescription("User that issue the reactivate action manually")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("REACTIVATION_USER")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		/**
		 * Optional string reference with no description set; maxSize 1000, like the other
		 * free-text columns.
		 */
		public static DataSetAttributeDefinition	refId								= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "refId")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("REF_ID")
																																.setMandatory(false)
																																.setMaxSize(1000)
																																.setType(String.class);
		/**
		 * Path relative to a base in the file system, up to 4000 characters, the same limit as the
		 * document Blob.
		 */
		public static DataSetAttributeDefinition	relativePathToFile					= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "relativePathToFile")
																																.setDescription("Relative path to file in file system")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("RELATIVE_PATH_TO_FILE")
																																.setMandatory(false)
																																.setMaxSize(4000)
																																.setType(String.class);
		/**
		 * Lifecycle state stored as a Long of at most two digits. Its description lists 1 ACTIVE,
		 * 2 EXPIRED, 3 ARCHIVED and 4 DELETED, so the default "1" gives a new row the ACTIVE
		 * state. The archive, expire, delete and reactivate Date/User pairs above describe moves
		 * between these states.
		 */
		public static DataSetAttributeDefinition	state								= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "state")
																																.setDescription("1. ACTIVE; 2. EXPIRED; 3. ARCHIVED; 4. DELETED")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("STATE")
																																.setMandatory(true)
																																.setMaxSize(2)
																																.setDefaultValue("1")
																																.setType(Long.class);
		/**
		 * Optional Long id of the associated workflow instance, maxSize 22; isViewable's
		 * description ties whether the document can be viewed to this workflow.
		 */
		public static DataSetAttributeDefinition	workflowInstanceId					= (DataSetAttributeDefinition) new DataSetAttributeDefinition(Documents.class, "workflowInstanceId")
																																.setDescription("The workflow instance associated")
																																.setDatabaseSchema("DOCUMENT_REPOSITORY")
																																.setDatabaseTable("DOCUMENTS")
																																.setDatabaseId("WORKFLOW_INSTANCE_ID")
																																.setMandatory(false)
																																.setMaxSize(22)
																																.setType(Long.class);

		/**
		 * Returns null, so this class names no attribute as the description field, and callers
		 * must handle a null result.
		 */
		public static String getDescriptionField() {
				return null;
		}

		/**
		 * Builds a new map on every call, keyed by each definition's getName(), and puts all 26
		 * static definitions into it. Because the map ignores case, a lookup such as "ISVIEWABLE"
		 * finds isViewable; two names differing only by case would collide, and the later put
		 * would replace the earlier. A new static definition must be added here as well, or
		 * lookups through the map will not find it.
		 */
		protected CaseInsensitiveHashMap<AttributeDefinition> createDefinitionsMap() {
				CaseInsensitiveHashMap<AttributeDefinition> map = new CaseInsensitiveHashMap<AttributeDefinition>();
				// Each key is read from the definition rather than typed again, so keys follow
				// getName(); the order of the puts has no effect on lookups.
				map.put(archivedDate.getName(), archivedDate);
				map.put(archivedUser.getName(), archivedUser);
				map.put(archiveOn.getName(), archiveOn);
				map.put(documentCategory.getName(), documentCategory);
				map.put(creationDate.getName(), creationDate);
				map.put(creator.getName(), creator);
				map.put(deleteOn.getName(), deleteOn);
				map.put(deletionDate.getName(), deletionDate);
				map.put(deletionUser.getName(), deletionUser);
				map.put(description.getName(), description);
				map.put(document.getName(), document);
				map.put(expiredDate.getName(), expiredDate);
				map.put(expiredUser.getName(), expiredUser);
				map.put(expireOn.getName(), expireOn);
				map.put(filename.getName(), filename);
				map.put(fileSize.getName(), fileSize);
				map.put(id.getName(), id);
				map.put(isViewable.getName(), isViewable);
				map.put(mimeType.getName(), mimeType);
				map.put(name.getName(), name);
				map.put(reactivationDate.getName(), reactivationDate);
				map.put(reactivationUser.getName(), reactivationUser);
				map.put(refId.getName(), refId);
				map.put(relativePathToFile.getName(), relativePathToFile);
				map.put(state.getName(), state);
				map.put(workflowInstanceId.getName(), workflowInstanceId);
				// Hands the new map to the caller; this method keeps no reference to it.
				return map;
		}

}
