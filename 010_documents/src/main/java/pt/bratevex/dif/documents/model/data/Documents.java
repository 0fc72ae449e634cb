/*
 * Hibernate bean for a repository document that also serves the framework's generic access to bean
 * attributes by name. getAttribute, setAttribute and setAttributeFromString map property names to
 * fields ignoring case, and the last one parses text through toTimestamp. Relations, started from
 * the static FK(), builds property paths for data set queries. getDataSetInstance and getInstance
 * reach the Documents session factory; getInstance borrows the caller's transaction or opens and
 * commits its own. The primary key is the single field id, held in a lazily built shared list that
 * getPKFieldList, getPKFieldListAsString and isCompositePK read.
 */
package pt.bratevex.dif.documents.model.data;

import java.io.Serializable;
import java.sql.Blob;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes;
import pt.bratevex.dif.model.utils.IBeanAttributesDataSet;
import pt.bratevex.dif.utils.annotations.JSONIgnore;

//CHECKSTYLE:OFF

/**
 * A document of the repository (DOCUMENT_REPOSITORY.DOCUMENTS): its description, its category, its
 * content (in the database or in a file under the repository's roots) and its life cycle.
 */
public class Documents extends AbstractBeanRelationsAttributes implements Serializable, IBeanAttributesDataSet<Documents> {

	/**
	 * Fixed serialization version.
	 */
	private static final long serialVersionUID = 1L;

	// Session factory name
	public static String SESSION_FACTORY_NAME = "Documents";

	/**
	 * This class simply holds the name of the fields.
	 */
	public static class Fields {

		/**
		 * Values are the Hibernate property names; getAttribute, setAttribute and Relations match
		 * these same strings, so renaming a property means changing all of them.
		 */
		public static final String ID = "id";

		public static final String DOCUMENT = "document";

		public static final String CREATOR = "creator";

		public static final String NAME = "name";

		public static final String DESCRIPTION = "description";

		public static final String FILENAME = "filename";

		public static final String CREATIONDATE = "creationDate";

		public static final String MIMETYPE = "mimeType";

		public static final String FILESIZE = "fileSize";

		public static final String EXPIREON = "expireOn";

		public static final String ARCHIVEON = "archiveOn";

		public static final String DELETEON = "deleteOn";

		public static final String EXPIREDDATE = "expiredDate";

		public static final String ARCHIVEDDATE = "archivedDate";

		public static final String DELETIONDATE = "deletionDate";

		public static final String REACTIVATIONDATE = "reactivationDate";

		public static final String EXPIREDUSER = "expiredUser";

		public static final String ARCHIVEDUSER = "archivedUser";

		public static final String DELETIONUSER = "deletionUser";

		public static final String REACTIVATIONUSER = "reactivationUser";

		public static final String REFID = "refId";

		public static final String RELATIVEPATHTOFILE = "relativePathToFile";

		public static final String STATE = "state";

		public static final String ISVIEWABLE = "isViewable";

		public static final String WORKFLOWINSTANCEID = "workflowInstanceId";
	}

	/**
	 * One instance shared by all beans; getDefinitions and getDataSetInstance hand it out.
	 */
	public static DocumentsFieldAttributes FieldAttributes = new DocumentsFieldAttributes();

	public DocumentsFieldAttributes getDefinitions() {
		return FieldAttributes;
	}

	/**
	 * Builds the navigation paths through this bean's relations.
	 */
	public class Relations extends AbstractRelations {

		/**
		 * A null path marks the root, as FK() passes; each method below passes its property name
		 * to buildPath along with this path.
		 */
		public Relations(String currentPath) {
			super(Documents.this, currentPath);
		}

		/**
		 * A throwaway DocumentCategory supplies the outer instance that its inner Relations needs.
		 * The new path continues below "documentCategory", so FK().documentCategory() followed by
		 * a category field names that field through the relation.
		 */
		public DocumentCategory.Relations documentCategory() {
			DocumentCategory tmp = new DocumentCategory();
			return tmp.new Relations(buildPath("documentCategory"));
		}
		/**
		 * Each of these returns the path of one column of this bean, with the name taken from
		 * Fields.
		 */
		public String ID() {
			return buildPath(Fields.ID);
		}
		public String DOCUMENT() {
			return buildPath(Fields.DOCUMENT);
		}
		public String CREATOR() {
			return buildPath(Fields.CREATOR);
		}
		public String NAME() {
			return buildPath(Fields.NAME);
		}
		public String DESCRIPTION() {
			return buildPath(Fields.DESCRIPTION);
		}
		public String FILENAME() {
			return buildPath(Fields.FILENAME);
		}
		public String CREATIONDATE() {
			return buildPath(Fields.CREATIONDATE);
		}
		public String MIMETYPE() {
			return buildPath(Fields.MIMETYPE);
		}
		public String FILESIZE() {
			return buildPath(Fields.FILESIZE);
		}
		public String EXPIREON() {
			return buildPath(Fields.EXPIREON);
		}
		public String ARCHIVEON() {
			return buildPath(Fields.ARCHIVEON);
		}
		public String DELETEON() {
			return buildPath(Fields.DELETEON);
		}
		public String EXPIREDDATE() {
			return buildPath(Fields.EXPIREDDATE);
		}
		public String ARCHIVEDDATE() {
			return buildPath(Fields.ARCHIVEDDATE);
		}
		public String DELETIONDATE() {
			return buildPath(Fields.DELETIONDATE);
		}
		public String REACTIVATIONDATE() {
			return buildPath(Fields.REACTIVATIONDATE);
		}
		public String EXPIREDUSER() {
			return buildPath(Fields.EXPIREDUSER);
		}
		public String ARCHIVEDUSER() {
			return buildPath(Fields.ARCHIVEDUSER);
		}
		public String DELETIONUSER() {
			return buildPath(Fields.DELETIONUSER);
		}
		public String REACTIVATIONUSER() {
			return buildPath(Fields.REACTIVATIONUSER);
		}
		public String REFID() {
			return buildPath(Fields.REFID);
		}
		public String RELATIVEPATHTOFILE() {
			return buildPath(Fields.RELATIVEPATHTOFILE);
		}
		public String STATE() {
			return buildPath(Fields.STATE);
		}
		public String ISVIEWABLE() {
			return buildPath(Fields.ISVIEWABLE);
		}
		public String WORKFLOWINSTANCEID() {
			return buildPath(Fields.WORKFLOWINSTANCEID);
		}
	}

	/**
	 * Exists only as the outer instance on which FK() builds Relations; it is never saved.
	 */
	private static Documents dummyObj = new Documents();

	/**
	 * Static method to get a reference to this object's relations. Useful when you need to navigate through relations in DataSets.
	 */
	public static Documents.Relations FK() {
		// Builds a new Relations on each call, so chains never share state.
		return dummyObj.new Relations(null);
	}

	/**
	 * Primary key; the only field in getPKFieldList.
	 */
	private Long id;

	/**
	 * Either a proxy or a loaded instance, depending on which ...FromId setter set it; null when
	 * there is no category.
	 */
	private DocumentCategory documentCategory;

	/**
	 * The content; it can be set through setAttribute or setDocument, but setAttributeFromString
	 * ignores it.
	 */
	private Blob document;

	private String creator;

	private String name;

	private String description;

	private String filename;

	/**
	 * From text this goes through toTimestamp.
	 */
	private Timestamp creationDate;

	private String mimeType;

	private Long fileSize;

	/**
	 * expireOn, archiveOn and deleteOn are java.util.Date, while the ...Date fields below are
	 * Timestamps; setAttribute casts to these exact types.
	 */
	private Date expireOn;

	private Date archiveOn;

	private Date deleteOn;

	private Timestamp expiredDate;

	private Timestamp archivedDate;

	private Timestamp deletionDate;

	private Timestamp reactivationDate;

	private String expiredUser;

	private String archivedUser;

	private String deletionUser;

	private String reactivationUser;

	private String refId;

	private String relativePathToFile;

	/**
	 * A number; from text it is parsed like id, and empty text clears it.
	 */
	private Long state;

	/**
	 * Primitive, so it is false until set and getAttribute returns a Boolean, never null.
	 */
	private boolean isViewable;

	private Long workflowInstanceId;

	/**
	 * Built on first use by getPKFieldList.
	 */
	private static List<String> pkFieldList = null;

	@Override
	public IDataSet<Documents> getDataSet() {
		return getDataSetInstance();
	}

	public static IDataSet<Documents> getDataSetInstance() {
		// Uses the session factory named by SESSION_FACTORY_NAME, the primary key "id" and the
		// shared FieldAttributes.
		return new HibernateDataSet<Documents>(Documents.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), getPKFieldListAsString(), FieldAttributes);
	}

	@Override
	protected Object getAttributeNoGraphNavigation(String attributeName) {

		if ("id".equalsIgnoreCase(attributeName)) {
			return this.id;
		}

		if ("documentCategory".equalsIgnoreCase(attributeName)) {
			return this.documentCategory;
		}

		if ("document".equalsIgnoreCase(attributeName)) {
			return this.document;
		}

		if ("creator".equalsIgnoreCase(attributeName)) {
			return this.creator;
		}

		if ("name".equalsIgnoreCase(attributeName)) {
			return this.name;
		}

		if ("description".equalsIgnoreCase(attributeName)) {
			return this.description;
		}

		if ("filename".equalsIgnoreCase(attributeName)) {
			return this.filename;
		}

		if ("creationDate".equalsIgnoreCase(attributeName)) {
			return this.creationDate;
		}

		if ("mimeType".equalsIgnoreCase(attributeName)) {
			return this.mimeType;
		}

		if ("fileSize".equalsIgnoreCase(attributeName)) {
			return this.fileSize;
		}

		if ("expireOn".equalsIgnoreCase(attributeName)) {
			return this.expireOn;
		}

		if ("archiveOn".equalsIgnoreCase(attributeName)) {
			return this.archiveOn;
		}

		if ("deleteOn".equalsIgnoreCase(attributeName)) {
			return this.deleteOn;
		}

		if ("expiredDate".equalsIgnoreCase(attributeName)) {
			return this.expiredDate;
		}

		if ("archivedDate".equalsIgnoreCase(attributeName)) {
			return this.archivedDate;
		}

		if ("deletionDate".equalsIgnoreCase(attributeName)) {
			return this.deletionDate;
		}

		if ("reactivationDate".equalsIgnoreCase(attributeName)) {
			return this.reactivationDate;
		}

		if ("expiredUser".equalsIgnoreCase(attributeName)) {
			return this.expiredUser;
		}

		if ("archivedUser".equalsIgnoreCase(attributeName)) {
			return this.archivedUser;
		}

		if ("deletionUser".equalsIgnoreCase(attributeName)) {
			return this.deletionUser;
		}

		if ("reactivationUser".equalsIgnoreCase(attributeName)) {
			return this.reactivationUser;
		}

		if ("refId".equalsIgnoreCase(attributeName)) {
			return this.refId;
		}

		if ("relativePathToFile".equalsIgnoreCase(attributeName)) {
			return this.relativePathToFile;
		}

		if ("state".equalsIgnoreCase(attributeName)) {
			return this.state;
		}

		if ("isViewable".equalsIgnoreCase(attributeName)) {
			return this.isViewable;
		}

		if ("workflowInstanceId".equalsIgnoreCase(attributeName)) {
			return this.workflowInstanceId;
		}

		return null;
	}

	/**
	 * Tests every name with no else, but at most one matches, and an unknown name changes nothing.
	 * The value is cast to the field's type, so a wrong type throws ClassCastException: "id" needs
	 * a Long, and an Integer fails. A Timestamp passes for the java.util.Date fields, since it
	 * extends Date.
	 */
	public void setAttribute(String attributeName, Object attributeValue) {

		if ("id".equalsIgnoreCase(attributeName)) {
			this.id = (Long) attributeValue;
		}

		if ("documentCategory".equalsIgnoreCase(attributeName)) {
			this.documentCategory = (DocumentCategory) attributeValue;
		}

		if ("document".equalsIgnoreCase(attributeName)) {
			this.document = (Blob) attributeValue;
		}

		if ("creator".equalsIgnoreCase(attributeName)) {
			this.creator = (String) attributeValue;
		}

		if ("name".equalsIgnoreCase(attributeName)) {
			this.name = (String) attributeValue;
		}

		if ("description".equalsIgnoreCase(attributeName)) {
			this.description = (String) attributeValue;
		}

		if ("filename".equalsIgnoreCase(attributeName)) {
			this.filename = (String) attributeValue;
		}

		if ("creationDate".equalsIgnoreCase(attributeName)) {
			this.creationDate = (Timestamp) attributeValue;
		}

		if ("mimeType".equalsIgnoreCase(attributeName)) {
			this.mimeType = (String) attributeValue;
		}

		if ("fileSize".equalsIgnoreCase(attributeName)) {
			this.fileSize = (Long) attributeValue;
		}

		if ("expireOn".equalsIgnoreCase(attributeName)) {
			this.expireOn = (Date) attributeValue;
		}

		if ("archiveOn".equalsIgnoreCase(attributeName)) {
			this.archiveOn = (Date) attributeValue;
		}

		if ("deleteOn".equalsIgnoreCase(attributeName)) {
			this.deleteOn = (Date) attributeValue;
		}

		if ("expiredDate".equalsIgnoreCase(attributeName)) {
			this.expiredDate = (Timestamp) attributeValue;
		}

		if ("archivedDate".equalsIgnoreCase(attributeName)) {
			this.archivedDate = (Timestamp) attributeValue;
		}

		if ("deletionDate".equalsIgnoreCase(attributeName)) {
			this.deletionDate = (Timestamp) attributeValue;
		}

		if ("reactivationDate".equalsIgnoreCase(attributeName)) {
			this.reactivationDate = (Timestamp) attributeValue;
		}

		if ("expiredUser".equalsIgnoreCase(attributeName)) {
			this.expiredUser = (String) attributeValue;
		}

		if ("archivedUser".equalsIgnoreCase(attributeName)) {
			this.archivedUser = (String) attributeValue;
		}

		if ("deletionUser".equalsIgnoreCase(attributeName)) {
			this.deletionUser = (String) attributeValue;
		}

		if ("reactivationUser".equalsIgnoreCase(attributeName)) {
			this.reactivationUser = (String) attributeValue;
		}

		if ("refId".equalsIgnoreCase(attributeName)) {
			this.refId = (String) attributeValue;
		}

		if ("relativePathToFile".equalsIgnoreCase(attributeName)) {
			this.relativePathToFile = (String) attributeValue;
		}

		if ("state".equalsIgnoreCase(attributeName)) {
			this.state = (Long) attributeValue;
		}

		if ("isViewable".equalsIgnoreCase(attributeName)) {
			// Unboxing: a null value throws NullPointerException here, unlike the object fields,
			// which take null.
			this.isViewable = (Boolean) attributeValue;
		}

		if ("workflowInstanceId".equalsIgnoreCase(attributeName)) {
			this.workflowInstanceId = (Long) attributeValue;
		}
	}

	/**
	 * Sets the fields from text: numbers as written, dates and timestamps as "yyyy-MM-dd[ HH:mm:ss]",
	 * booleans as "true"; the relation and the content can't be set from text.
	 */
	public void setAttributeFromString(String attributeName, String attributeValueStr) {

		if ("id".equalsIgnoreCase(attributeName)) {
			// Null or "" clears the field; other text goes through new Long, which throws
			// NumberFormatException on text such as "7a" or "7.0".
			this.id = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}

		// Text fields take the value as given, null and "" included, without trimming.
		if ("creator".equalsIgnoreCase(attributeName)) {
			this.creator = attributeValueStr;
		}

		if ("name".equalsIgnoreCase(attributeName)) {
			this.name = attributeValueStr;
		}

		if ("description".equalsIgnoreCase(attributeName)) {
			this.description = attributeValueStr;
		}

		if ("filename".equalsIgnoreCase(attributeName)) {
			this.filename = attributeValueStr;
		}

		if ("creationDate".equalsIgnoreCase(attributeName)) {
			// toTimestamp picks the form: text without a colon is a day alone and becomes midnight
			// of that day.
			this.creationDate = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? toTimestamp(attributeValueStr) : null;
		}

		if ("mimeType".equalsIgnoreCase(attributeName)) {
			this.mimeType = attributeValueStr;
		}

		if ("fileSize".equalsIgnoreCase(attributeName)) {
			this.fileSize = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}

		if ("expireOn".equalsIgnoreCase(attributeName)) {
			// Stored as a plain java.util.Date built from the timestamp's milliseconds, so it
			// keeps the time of day, which is midnight when only a day is given.
			this.expireOn = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Date(toTimestamp(attributeValueStr).getTime()) : null;
		}

		if ("archiveOn".equalsIgnoreCase(attributeName)) {
			this.archiveOn = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Date(toTimestamp(attributeValueStr).getTime()) : null;
		}

		if ("deleteOn".equalsIgnoreCase(attributeName)) {
			this.deleteOn = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Date(toTimestamp(attributeValueStr).getTime()) : null;
		}

		if ("expiredDate".equalsIgnoreCase(attributeName)) {
			this.expiredDate = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? toTimestamp(attributeValueStr) : null;
		}

		if ("archivedDate".equalsIgnoreCase(attributeName)) {
			this.archivedDate = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? toTimestamp(attributeValueStr) : null;
		}

		if ("deletionDate".equalsIgnoreCase(attributeName)) {
			this.deletionDate = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? toTimestamp(attributeValueStr) : null;
		}

		if ("reactivationDate".equalsIgnoreCase(attributeName)) {
			this.reactivationDate = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? toTimestamp(attributeValueStr) : null;
		}

		if ("expiredUser".equalsIgnoreCase(attributeName)) {
			this.expiredUser = attributeValueStr;
		}

		if ("archivedUser".equalsIgnoreCase(attributeName)) {
			this.archivedUser = attributeValueStr;
		}

		if ("deletionUser".equalsIgnoreCase(attributeName)) {
			this.deletionUser = attributeValueStr;
		}

		if ("reactivationUser".equalsIgnoreCase(attributeName)) {
			this.reactivationUser = attributeValueStr;
		}

		if ("refId".equalsIgnoreCase(attributeName)) {
			this.refId = attributeValueStr;
		}

		if ("relativePathToFile".equalsIgnoreCase(attributeName)) {
			this.relativePathToFile = attributeValueStr;
		}

		if ("state".equalsIgnoreCase(attributeName)) {
			this.state = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}

		if ("isViewable".equalsIgnoreCase(attributeName)) {
			// parseBoolean gives true only for "true" in any case, while null, "" and "yes" all
			// give false; so unlike the other fields, this one is never cleared to null.
			this.isViewable = Boolean.parseBoolean(attributeValueStr);
		}

		if ("workflowInstanceId".equalsIgnoreCase(attributeName)) {
			this.workflowInstanceId = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}
	}

	/**
	 * The colon test decides the shape: text without a colon is a day and gets " 00:00:00"
	 * appended, and any other text is read as a full timestamp; both are trimmed first.
	 * Timestamp.valueOf throws IllegalArgumentException for other shapes, for example a time
	 * without seconds, or a blank string of spaces that passes the callers' empty check.
	 */
	private static Timestamp toTimestamp(String value) {
		return value.indexOf(':') < 0 ? Timestamp.valueOf(value.trim() + " 00:00:00") : Timestamp.valueOf(value.trim());
	}

	/**
	 * @return a <code>List<String></code> containing the names of the fields that make up the primary key
	 */
	public static synchronized List<String> getPKFieldList() {
		// Synchronized, so concurrent first calls build the list only once; callers get the shared
		// list itself, not a copy.
		if (pkFieldList == null) {
			pkFieldList = new ArrayList<String>();
			pkFieldList.add(Fields.ID);
		}

		return pkFieldList;
	}

	/**
	 * @return a {@code String} containing the ordered csv of the fields that make up the primary key
	 */
	public static String getPKFieldListAsString() {
		// Joins the key fields with commas; with the single key field the result is "id".
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < getPKFieldList().size(); i++) {
			if (i != 0) buffer.append(",");
			buffer.append(getPKFieldList().get(i));
		}

		return buffer.toString();
	}

	/**
	 * @return the name of the field that contains the description for the main entity table
	 */
	public String getDescriptionField() {
		// The same answer for every instance, read from the static method on
		// DocumentsFieldAttributes.
		return DocumentsFieldAttributes.getDescriptionField();
	}

	/**
	 * The same shared list that getPKFieldList builds.
	 */
	public List<String> getPKFields() {
		return getPKFieldList();
	}

	/**
	 * @return true if the bean has a composite key with more than one field. False otherwise.
	 */
	public boolean isCompositePK() {
		// False with id as the only key field.
		return getPKFieldList().size() > 1;
	}

	public String getAttributeAsString(String attributeName) {
		// The category id is answered from the relation itself, ignoring case:
		// "DocumentCategory.id", or any name starting "documentcategory.id.", returns that id as
		// text. It returns null, not "", when there is no category or the category has no id.
		if ((attributeName.equalsIgnoreCase("DocumentCategory.id")) || (attributeName.toLowerCase().startsWith("DocumentCategory.id.".toLowerCase())))
		{
			if ((documentCategory != null) && (documentCategory.getId() != null)) {
				return documentCategory.getId().toString();
			}
			return null;
		}
		// Other dotted names are resolved by the inherited bean-path navigation.
		if (attributeName.contains(".")) return getAttributeAsStringParseBeanPath(attributeName); // Bean path navigation
		Object temp = getAttribute(attributeName);
		// Plain names: null becomes "", anything else its toString trimmed, so a name of " Report
		// " reads as "Report" and isViewable reads as "true" or "false".
		if (temp == null) return "";
		else return temp.toString().trim();
	}

	/**
	 * No-argument constructor, which Hibernate needs to build instances and which dummyObj uses.
	 */
	public Documents() {
	}

	//---------------------------------------------------------------
	// Standard getters & setters for the table columns
	//---------------------------------------------------------------

	/**
	 * Get method for field <b>id</b>.
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * Set method for field <b>id</b>.
	 */
	public Documents setId(Long id) {
		// The setters return this so calls chain, as in new Documents().setName(n).setCreator(c).
		this.id = id;
		return this;
	}

	/**
	 * Get method for field <b>documentCategory</b>.
	 */
	public DocumentCategory getDocumentCategory() {
		return this.documentCategory;
	}

	/**
	 * Set method for field <b>documentCategory</b>.
	 */
	public Documents setDocumentCategory(DocumentCategory documentCategory) {
		this.documentCategory = documentCategory;
		return this;
	}

	/**
	 * Get method for field <b>document</b>.
	 */
	public Blob getDocument() {
		return this.document;
	}

	/**
	 * Set method for field <b>document</b>.
	 */
	public Documents setDocument(Blob document) {
		this.document = document;
		return this;
	}

	/**
	 * Get method for field <b>creator</b>.
	 */
	public String getCreator() {
		return this.creator;
	}

	/**
	 * Set method for field <b>creator</b>.
	 */
	public Documents setCreator(String creator) {
		this.creator = creator;
		return this;
	}

	/**
	 * Get method for field <b>name</b>.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Set method for field <b>name</b>.
	 */
	public Documents setName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Get method for field <b>description</b>.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Set method for field <b>description</b>.
	 */
	public Documents setDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * Get method for field <b>filename</b>.
	 */
	public String getFilename() {
		return this.filename;
	}

	/**
	 * Set method for field <b>filename</b>.
	 */
	public Documents setFilename(String filename) {
		this.filename = filename;
		return this;
	}

	/**
	 * Get method for field <b>creationDate</b>.
	 */
	public Timestamp getCreationDate() {
		return this.creationDate;
	}

	/**
	 * Set method for field <b>creationDate</b>.
	 */
	public Documents setCreationDate(Timestamp creationDate) {
		this.creationDate = creationDate;
		return this;
	}

	/**
	 * Get method for field <b>mimeType</b>.
	 */
	public String getMimeType() {
		return this.mimeType;
	}

	/**
	 * Set method for field <b>mimeType</b>.
	 */
	public Documents setMimeType(String mimeType) {
		this.mimeType = mimeType;
		return this;
	}

	/**
	 * Get method for field <b>fileSize</b>.
	 */
	public Long getFileSize() {
		return this.fileSize;
	}

	/**
	 * Set method for field <b>fileSize</b>.
	 */
	public Documents setFileSize(Long fileSize) {
		this.fileSize = fileSize;
		return this;
	}

	/**
	 * Get method for field <b>expireOn</b>.
	 */
	public Date getExpireOn() {
		return this.expireOn;
	}

	/**
	 * Set method for field <b>expireOn</b>.
	 */
	public Documents setExpireOn(Date expireOn) {
		this.expireOn = expireOn;
		return this;
	}

	/**
	 * Get method for field <b>archiveOn</b>.
	 */
	public Date getArchiveOn() {
		return this.archiveOn;
	}

	/**
	 * Set method for field <b>archiveOn</b>.
	 */
	public Documents setArchiveOn(Date archiveOn) {
		this.archiveOn = archiveOn;
		return this;
	}

	/**
	 * Get method for field <b>deleteOn</b>.
	 */
	public Date getDeleteOn() {
		return this.deleteOn;
	}

	/**
	 * Set method for field <b>deleteOn</b>.
	 */
	public Documents setDeleteOn(Date deleteOn) {
		this.deleteOn = deleteOn;
		return this;
	}

	/**
	 * Get method for field <b>expiredDate</b>.
	 */
	public Timestamp getExpiredDate() {
		return this.expiredDate;
	}

	/**
	 * Set method for field <b>expiredDate</b>.
	 */
	public Documents setExpiredDate(Timestamp expiredDate) {
		this.expiredDate = expiredDate;
		return this;
	}

	/**
	 * Get method for field <b>archivedDate</b>.
	 */
	public Timestamp getArchivedDate() {
		return this.archivedDate;
	}

	/**
	 * Set method for field <b>archivedDate</b>.
	 */
	public Documents setArchivedDate(Timestamp archivedDate) {
		this.archivedDate = archivedDate;
		return this;
	}

	/**
	 * Get method for field <b>deletionDate</b>.
	 */
	public Timestamp getDeletionDate() {
		return this.deletionDate;
	}

	/**
	 * Set method for field <b>deletionDate</b>.
	 */
	public Documents setDeletionDate(Timestamp deletionDate) {
		this.deletionDate = deletionDate;
		return this;
	}

	/**
	 * Get method for field <b>reactivationDate</b>.
	 */
	public Timestamp getReactivationDate() {
		return this.reactivationDate;
	}

	/**
	 * Set method for field <b>reactivationDate</b>.
	 */
	public Documents setReactivationDate(Timestamp reactivationDate) {
		this.reactivationDate = reactivationDate;
		return this;
	}

	/**
	 * Get method for field <b>expiredUser</b>.
	 */
	public String getExpiredUser() {
		return this.expiredUser;
	}

	/**
	 * Set method for field <b>expiredUser</b>.
	 */
	public Documents setExpiredUser(String expiredUser) {
		this.expiredUser = expiredUser;
		return this;
	}

	/**
	 * Get method for field <b>archivedUser</b>.
	 */
	public String getArchivedUser() {
		return this.archivedUser;
	}

	/**
	 * Set method for field <b>archivedUser</b>.
	 */
	public Documents setArchivedUser(String archivedUser) {
		this.archivedUser = archivedUser;
		return this;
	}

	/**
	 * Get method for field <b>deletionUser</b>.
	 */
	public String getDeletionUser() {
		return this.deletionUser;
	}

	/**
	 * Set method for field <b>deletionUser</b>.
	 */
	public Documents setDeletionUser(String deletionUser) {
		this.deletionUser = deletionUser;
		return this;
	}

	/**
	 * Get method for field <b>reactivationUser</b>.
	 */
	public String getReactivationUser() {
		return this.reactivationUser;
	}

	/**
	 * Set method for field <b>reactivationUser</b>.
	 */
	public Documents setReactivationUser(String reactivationUser) {
		this.reactivationUser = reactivationUser;
		return this;
	}

	/**
	 * Get method for field <b>refId</b>.
	 */
	public String getRefId() {
		return this.refId;
	}

	/**
	 * Set method for field <b>refId</b>.
	 */
	public Documents setRefId(String refId) {
		this.refId = refId;
		return this;
	}

	/**
	 * Get method for field <b>relativePathToFile</b>.
	 */
	public String getRelativePathToFile() {
		return this.relativePathToFile;
	}

	/**
	 * Set method for field <b>relativePathToFile</b>.
	 */
	public Documents setRelativePathToFile(String relativePathToFile) {
		this.relativePathToFile = relativePathToFile;
		return this;
	}

	/**
	 * Get method for field <b>state</b>.
	 */
	public Long getState() {
		return this.state;
	}

	/**
	 * Set method for field <b>state</b>.
	 */
	public Documents setState(Long state) {
		this.state = state;
		return this;
	}

	/**
	 * Get method for field <b>isViewable</b>.
	 */
	public boolean isIsViewable() {
		// Reads false for a bean whose flag was never set.
		return this.isViewable;
	}

	/**
	 * Set method for field <b>isViewable</b>.
	 */
	public Documents setIsViewable(boolean isViewable) {
		this.isViewable = isViewable;
		return this;
	}

	/**
	 * Get method for field <b>workflowInstanceId</b>.
	 */
	public Long getWorkflowInstanceId() {
		return this.workflowInstanceId;
	}

	/**
	 * Set method for field <b>workflowInstanceId</b>.
	 */
	public Documents setWorkflowInstanceId(Long workflowInstanceId) {
		this.workflowInstanceId = workflowInstanceId;
		return this;
	}

	@JSONIgnore
	public Long getDocumentCategoryId() {
		// Returns null when there is no category; otherwise the category's own id, which may
		// itself be null.
		if (documentCategory == null)
			return null;
		return documentCategory.getId();
	}

	public Documents setDocumentCategoryProxyFromId(Long id) {
		// Null and -1 both clear the relation; any other id becomes whatever
		// DocumentCategory.getProxy returns for it.
		if ((id == null) || (id.equals(new Long(-1)))) this.documentCategory = null;
		else this.documentCategory = DocumentCategory.getProxy(id);
		return this;
	}

	public Documents setDocumentCategoryInstanceFromId(Long id) {
		// The same rule as the proxy setter, but the category comes from
		// DocumentCategory.getInstance.
		if ((id == null) || (id.equals(new Long(-1)))) this.documentCategory = null;
		else this.documentCategory = DocumentCategory.getInstance(id);
		return this;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Class name and hash code in hex identify the instance; every column except the content
		// and the category follows as name='value', with null printed as null.
		buffer.append(getClass().getName()).append("@").append(Integer.toHexString(hashCode())).append(" [");
		buffer.append("id").append("='").append(getId()).append("' ");
		buffer.append("creator").append("='").append(getCreator()).append("' ");
		buffer.append("name").append("='").append(getName()).append("' ");
		buffer.append("description").append("='").append(getDescription()).append("' ");
		buffer.append("filename").append("='").append(getFilename()).append("' ");
		buffer.append("creationDate").append("='").append(getCreationDate()).append("' ");
		buffer.append("mimeType").append("='").append(getMimeType()).append("' ");
		buffer.append("fileSize").append("='").append(getFileSize()).append("' ");
		buffer.append("expireOn").append("='").append(getExpireOn()).append("' ");
		buffer.append("archiveOn").append("='").append(getArchiveOn()).append("' ");
		buffer.append("deleteOn").append("='").append(getDeleteOn()).append("' ");
		buffer.append("expiredDate").append("='").append(getExpiredDate()).append("' ");
		buffer.append("archivedDate").append("='").append(getArchivedDate()).append("' ");
		buffer.append("deletionDate").append("='").append(getDeletionDate()).append("' ");
		buffer.append("reactivationDate").append("='").append(getReactivationDate()).append("' ");
		buffer.append("expiredUser").append("='").append(getExpiredUser()).append("' ");
		buffer.append("archivedUser").append("='").append(getArchivedUser()).append("' ");
		buffer.append("deletionUser").append("='").append(getDeletionUser()).append("' ");
		buffer.append("reactivationUser").append("='").append(getReactivationUser()).append("' ");
		buffer.append("refId").append("='").append(getRefId()).append("' ");
		buffer.append("relativePathToFile").append("='").append(getRelativePathToFile()).append("' ");
		buffer.append("state").append("='").append(getState()).append("' ");
		buffer.append("isViewable").append("='").append(isIsViewable()).append("' ");
		buffer.append("workflowInstanceId").append("='").append(getWorkflowInstanceId()).append("' ");
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * @return the document of the id, or null when there is none; read in the caller's transaction,
	 *         or in one of its own
	 */
	public static Documents getInstance(Long id) {

		// A null id returns null without touching a session.
		if (id == null) return null;
		else {

			// The current session of the Documents factory, so a caller already inside a
			// transaction reads through that same session.
			org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
			// Records whether the caller had a transaction, so only a transaction opened here is
			// committed here and the caller's is left open.
			boolean wasActive = true;

			if (!session.getTransaction().isActive())
			{
				session.beginTransaction();
				wasActive = false;
			}

			// Null when no row has the id.
			Documents result = (Documents) session.get(Documents.class, id);

			if (!wasActive) session.getTransaction().commit();

			return result;
		}
	}

}

//CHECKSTYLE:ON
