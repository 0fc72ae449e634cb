package pt.bratevex.dif.documents.model.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes;
import pt.bratevex.dif.model.utils.IBeanAttributesDataSet;
import pt.bratevex.dif.utils.annotations.JSONIgnore;

//CHECKSTYLE:OFF

/**
 * Document category bean.
 */
public class DocumentCategory extends AbstractBeanRelationsAttributes implements Serializable, IBeanAttributesDataSet<DocumentCategory> {

	// Session factory name
	public static String SESSION_FACTORY_NAME = "Documents";

	/**
	 * This class simply holds the name of the fields.
	 */
	public static class Fields {

		/**
		 * The name of the field referenced by this object is "<b>id</b>". It is also a primary key.
		 */
		public static final String ID = "id";

		/**
		 * The name of the field referenced by this object is "<b>name</b>".
		 */
		public static final String NAME = "name";

		/**
		 * The name of the field referenced by this object is "<b>description</b>".
		 */
		public static final String DESCRIPTION = "description";

		/**
		 * The name of the field referenced by this object is "<b>classificationId</b>".
		 */
		public static final String CLASSIFICATIONID = "classificationId";

		/**
		 * The name of the field referenced by this object is "<b>autoMapEntityType</b>".
		 */
		public static final String AUTOMAPENTITYTYPE = "autoMapEntityType";

		/**
		 * The name of the field referenced by this object is "<b>autoMapEntityId</b>".
		 */
		public static final String AUTOMAPENTITYID = "autoMapEntityId";

		/**
		 * The name of the field referenced by this object is "<b>timeToExpire</b>".
		 */
		public static final String TIMETOEXPIRE = "timeToExpire";

		/**
		 * The name of the field referenced by this object is "<b>timeToArchive</b>".
		 */
		public static final String TIMETOARCHIVE = "timeToArchive";

		/**
		 * The name of the field referenced by this object is "<b>timeToDelete</b>".
		 */
		public static final String TIMETODELETE = "timeToDelete";

		/**
		 * The name of the field referenced by this object is "<b>relativePathInRepository</b>".
		 */
		public static final String RELATIVEPATHINREPOSITORY = "relativePathInRepository";

		/**
		 * The name of the field referenced by this object is "<b>fileNameTemplate</b>".
		 */
		public static final String FILENAMETEMPLATE = "fileNameTemplate";

		/**
		 * The name of the field referenced by this object is "<b>documentRefIdTemplate</b>".
		 */
		public static final String DOCUMENTREFIDTEMPLATE = "documentRefIdTemplate";

		/**
		 * The name of the field referenced by this object is "<b>isEnabled</b>".
		 */
		public static final String ISENABLED = "isEnabled";

		/**
		 * The name of the field referenced by this object is "<b>isAvailabilityImmediate</b>".
		 */
		public static final String ISAVAILABILITYIMMEDIATE = "isAvailabilityImmediate";

		/**
		 * The name of the field referenced by this object is "<b>workflowId</b>".
		 */
		public static final String WORKFLOWID = "workflowId";

		/**
		 * @return a list with all the fields in this object
		 */
		public static List<String> values() {
			ArrayList<String> list = new ArrayList<String>();

			// Column names in declaration order; the parent reference and both collections are not
			// included.
			list.add(ID);
			list.add(NAME);
			list.add(DESCRIPTION);
			list.add(CLASSIFICATIONID);
			list.add(AUTOMAPENTITYTYPE);
			list.add(AUTOMAPENTITYID);
			list.add(TIMETOEXPIRE);
			list.add(TIMETOARCHIVE);
			list.add(TIMETODELETE);
			list.add(RELATIVEPATHINREPOSITORY);
			list.add(FILENAMETEMPLATE);
			list.add(DOCUMENTREFIDTEMPLATE);
			list.add(ISENABLED);
			list.add(ISAVAILABILITYIMMEDIATE);
			list.add(WORKFLOWID);

			return list;
		}
	}

	/**
	 * Shared by every instance; getDefinitions and getDataSetInstance both use this same object.
	 */
	public static DocumentCategoryFieldAttributes	FieldAttributes	= new DocumentCategoryFieldAttributes();

	/**
	 * This method can be used as a form of access to the field attributes when it's not possible to get a reference to a bean instance. It's preferable to use the static field <i>FieldAttributes</i>
	 */
	public DocumentCategoryFieldAttributes getDefinitions() {
		return FieldAttributes;
	}

	/**
	 * Builds the navigation paths through this bean's relations.
	 *
	 */
	public class Relations extends AbstractRelations {

		public Relations(String currentPath) {
			super(DocumentCategory.this, currentPath);
		}

		public DocumentCategory.Relations documentCategory() {
			// A throwaway instance is needed because Relations is an inner class; the new chain
			// extends the current path with "documentCategory".
			DocumentCategory tmp = new DocumentCategory();
			return tmp.new Relations (buildPath("documentCategory"));
		}
		public DocumentCategory.Relations documentCategories() {
			DocumentCategory tmp = new DocumentCategory();
			return tmp.new Relations (buildPath("documentCategories"));
		}
		public Documents.Relations documentses() {
			Documents tmp = new Documents();
			return tmp.new Relations (buildPath("documentses"));
		}
		public String ID() {
			return buildPath (Fields.ID);
		}
		public String NAME() {
			return buildPath (Fields.NAME);
		}
		public String DESCRIPTION() {
			return buildPath (Fields.DESCRIPTION);
		}
		public String CLASSIFICATIONID() {
			return buildPath (Fields.CLASSIFICATIONID);
		}
		public String AUTOMAPENTITYTYPE() {
			return buildPath (Fields.AUTOMAPENTITYTYPE);
		}
		public String AUTOMAPENTITYID() {
			return buildPath (Fields.AUTOMAPENTITYID);
		}
		public String TIMETOEXPIRE() {
			return buildPath (Fields.TIMETOEXPIRE);
		}
		public String TIMETOARCHIVE() {
			return buildPath (Fields.TIMETOARCHIVE);
		}
		public String TIMETODELETE() {
			return buildPath (Fields.TIMETODELETE);
		}
		public String RELATIVEPATHINREPOSITORY() {
			return buildPath (Fields.RELATIVEPATHINREPOSITORY);
		}
		public String FILENAMETEMPLATE() {
			return buildPath (Fields.FILENAMETEMPLATE);
		}
		public String DOCUMENTREFIDTEMPLATE() {
			return buildPath (Fields.DOCUMENTREFIDTEMPLATE);
		}
		public String ISENABLED() {
			return buildPath (Fields.ISENABLED);
		}
		public String ISAVAILABILITYIMMEDIATE() {
			return buildPath (Fields.ISAVAILABILITYIMMEDIATE);
		}
		public String WORKFLOWID() {
			return buildPath (Fields.WORKFLOWID);
		}

	}

	/**
	 * Exists only so FK() can create inner Relations instances without a caller-supplied bean.
	 */
	private static DocumentCategory			dummyObj	= new DocumentCategory();

	/**
	 * Static method to get a reference to this object's relations. Useful when you need to navigate through relations in DataSets.
	 */
	public static DocumentCategory.Relations FK() {
		// A null path marks the root of a navigation chain.
		return dummyObj.new Relations(null);
	}

	/**
	 * Field referent to <b>id</b> column.<br>
	 * Field type: <b>Long</b>
	 */
	private Long							id;

	/**
	 * Field referent to <b>documentCategory</b> column.<br>
	 * Field type: <b>DocumentCategory</b>
	 */
	private DocumentCategory				documentCategory;

	/**
	 * Field referent to <b>name</b> column.<br>
	 * Field type: <b>String</b>
	 */
	private String							name;

	/**
	 * Field referent to <b>description</b> column.<br>
	 * Field type: <b>String</b>
	 */
	private String							description;

	/**
	 * Field referent to <b>classificationId</b> column.<br>
	 * Field type: <b>String</b>
	 */
	private String							classificationId;

	/**
	 * Field referent to <b>autoMapEntityType</b> column.<br>
	 * Field type: <b>String</b>
	 */
	private String							autoMapEntityType;

	/**
	 * Field referent to <b>autoMapEntityId</b> column.<br>
	 * Field type: <b>String</b>
	 */
	private String							autoMapEntityId;

	/**
	 * Field referent to <b>timeToExpire</b> column.<br>
	 * Field type: <b>Long</b>
	 */
	private Long							timeToExpire;

	/**
	 * Field referent to <b>timeToArchive</b> column.<br>
	 * Field type: <b>Long</b>
	 */
	private Long							timeToArchive;

	/**
	 * Field referent to <b>timeToDelete</b> column.<br>
	 * Field type: <b>Long</b>
	 */
	private Long							timeToDelete;

	/**
	 * Field referent to <b>relativePathInRepository</b> column.<br>
	 * Field type: <b>String</b>
	 */
	private String							relativePathInRepository;

	/**
	 * Field referent to <b>fileNameTemplate</b> column.<br>
	 * Field type: <b>String</b>
	 */
	private String							fileNameTemplate;

	/**
	 * Field referent to <b>documentRefIdTemplate</b> column.<br>
	 * Field type: <b>String</b>
	 */
	private String							documentRefIdTemplate;

	/**
	 * Field referent to <b>isEnabled</b> column.<br>
	 * Field type: <b>boolean</b>
	 */
	private boolean							isEnabled;

	/**
	 * Field referent to <b>isAvailabilityImmediate</b> column.<br>
	 * Field type: <b>boolean</b>
	 */
	private boolean							isAvailabilityImmediate;

	/**
	 * Field referent to <b>workflowId</b> column.<br>
	 * Field type: <b>Long</b>
	 */
	private Long							workflowId;

	/**
	 * returns an IDataSet of this class that allows generic access to records of this type.
	 */
	@Override
	public IDataSet<DocumentCategory> getDataSet() {
		return getDataSetInstance();
	}

	public static IDataSet<DocumentCategory> getDataSetInstance() {
		// A new data set is built on each call, bound to the session factory named by
		// SESSION_FACTORY_NAME as read at call time, with primary key "id" and the shared
		// FieldAttributes.
		return new HibernateDataSet(DocumentCategory.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), getPKFieldListAsString(), FieldAttributes);
	}

	/**
	 * Allows generic access to fields in this class without having to use the sometimes awkward getter methods. The attribute names used here <b>ignore the case</b>.
	 * <br/><br/>
	 * References to other objects are returned as the actual object instance, for example the
	 * {@code documentCategory} attribute. The same happens with collections (for example, the {@code documentses} attribute).
	 */
	@Override
	protected Object getAttributeNoGraphNavigation(String attributeName) {

		// Returns the field itself, including the collections as held by this bean; booleans are
		// boxed. An unknown name gives null, the same as a null field.
		if ("id".equalsIgnoreCase(attributeName)) {
			return this.id;
		}

		if ("documentCategory".equalsIgnoreCase(attributeName)) {
			return this.documentCategory;
		}

		if ("name".equalsIgnoreCase(attributeName)) {
			return this.name;
		}

		if ("description".equalsIgnoreCase(attributeName)) {
			return this.description;
		}

		if ("classificationId".equalsIgnoreCase(attributeName)) {
			return this.classificationId;
		}

		if ("autoMapEntityType".equalsIgnoreCase(attributeName)) {
			return this.autoMapEntityType;
		}

		if ("autoMapEntityId".equalsIgnoreCase(attributeName)) {
			return this.autoMapEntityId;
		}

		if ("timeToExpire".equalsIgnoreCase(attributeName)) {
			return this.timeToExpire;
		}

		if ("timeToArchive".equalsIgnoreCase(attributeName)) {
			return this.timeToArchive;
		}

		if ("timeToDelete".equalsIgnoreCase(attributeName)) {
			return this.timeToDelete;
		}

		if ("relativePathInRepository".equalsIgnoreCase(attributeName)) {
			return this.relativePathInRepository;
		}

		if ("fileNameTemplate".equalsIgnoreCase(attributeName)) {
			return this.fileNameTemplate;
		}

		if ("documentRefIdTemplate".equalsIgnoreCase(attributeName)) {
			return this.documentRefIdTemplate;
		}

		if ("isEnabled".equalsIgnoreCase(attributeName)) {
			return this.isEnabled;
		}

		if ("isAvailabilityImmediate".equalsIgnoreCase(attributeName)) {
			return this.isAvailabilityImmediate;
		}

		if ("workflowId".equalsIgnoreCase(attributeName)) {
			return this.workflowId;
		}

		if ("documentCategories".equalsIgnoreCase(attributeName)) {
			return this.documentCategories;
		}

		if ("documentses".equalsIgnoreCase(attributeName)) {
			return this.documentses;
		}

		return null;
	}

	public void setAttribute(String attributeName, Object attributeValue) {

		// Each name is tested independently and an unknown name changes nothing. A value of the
		// wrong type throws ClassCastException.
		if ("id".equalsIgnoreCase(attributeName)) {
			this.id = (Long) attributeValue;
		}

		if ("documentCategory".equalsIgnoreCase(attributeName)) {
			this.documentCategory = (DocumentCategory) attributeValue;
		}

		if ("name".equalsIgnoreCase(attributeName)) {
			this.name = (String) attributeValue;
		}

		if ("description".equalsIgnoreCase(attributeName)) {
			this.description = (String) attributeValue;
		}

		if ("classificationId".equalsIgnoreCase(attributeName)) {
			this.classificationId = (String) attributeValue;
		}

		if ("autoMapEntityType".equalsIgnoreCase(attributeName)) {
			this.autoMapEntityType = (String) attributeValue;
		}

		if ("autoMapEntityId".equalsIgnoreCase(attributeName)) {
			this.autoMapEntityId = (String) attributeValue;
		}

		if ("timeToExpire".equalsIgnoreCase(attributeName)) {
			this.timeToExpire = (Long) attributeValue;
		}

		if ("timeToArchive".equalsIgnoreCase(attributeName)) {
			this.timeToArchive = (Long) attributeValue;
		}

		if ("timeToDelete".equalsIgnoreCase(attributeName)) {
			this.timeToDelete = (Long) attributeValue;
		}

		if ("relativePathInRepository".equalsIgnoreCase(attributeName)) {
			this.relativePathInRepository = (String) attributeValue;
		}

		if ("fileNameTemplate".equalsIgnoreCase(attributeName)) {
			this.fileNameTemplate = (String) attributeValue;
		}

		if ("documentRefIdTemplate".equalsIgnoreCase(attributeName)) {
			this.documentRefIdTemplate = (String) attributeValue;
		}

		if ("isEnabled".equalsIgnoreCase(attributeName)) {
			// A null value throws NullPointerException here because the Boolean is unboxed into a
			// primitive field.
			this.isEnabled = (Boolean) attributeValue;
		}

		if ("isAvailabilityImmediate".equalsIgnoreCase(attributeName)) {
			this.isAvailabilityImmediate = (Boolean) attributeValue;
		}

		if ("workflowId".equalsIgnoreCase(attributeName)) {
			this.workflowId = (Long) attributeValue;
		}

		if ("documentCategories".equalsIgnoreCase(attributeName)) {
			// The set is stored as given, with no element type check beyond the unchecked cast.
			this.documentCategories = (Set<DocumentCategory>) attributeValue;
		}

		if ("documentses".equalsIgnoreCase(attributeName)) {
			this.documentses = (Set<Documents>) attributeValue;
		}

	}

	/**
	 * Starts empty so a bean built with the shorter constructors can be iterated without null
	 * checks; the full constructor replaces both sets with whatever is passed, null included.
	 */
	private Set<DocumentCategory>	documentCategories	= new HashSet<DocumentCategory>(0);

	private Set<Documents>			documentses			= new HashSet<Documents>(0);

	private static List<String>		pkFieldList			= null;

	/**
	 * @return a <code>List<String></code> containing the names of the fields that make up the primary key
	 */
	public static synchronized List<String> getPKFieldList() {
		// Built once under the class lock; every caller then receives the same list instance.
		if(pkFieldList == null){
			pkFieldList = new ArrayList<String>();

			// Fill pkFieldList
			pkFieldList.add(Fields.ID);
		}

		return pkFieldList;
	}

	/**
	 * @return a {@code String} containing the ordered csv of the fields that make up the primary key
	 */
	public static String getPKFieldListAsString() {
		StringBuffer buffer = new StringBuffer();

		// With only "id" in the key this gives "id"; a two-field key would give e.g. "id,name", in
		// list order.
		for(int i = 0; i < getPKFieldList().size(); i++) {
			if(i != 0) buffer.append(",");
			buffer.append(getPKFieldList().get(i));
		}

		return buffer.toString();
	}

	/**
	 * @return the name of the field that contains the description for the main entity table
	 */
	public String getDescriptionField() {
		return FieldAttributes.getDescriptionField();
	}

	public List<String> getPKFields() {
		return getPKFieldList();
	}

	/**
	 * @return true if the bean has a composite key with more than one field. False otherwise.
	 */
	public boolean isCompositePK() {
		// Always false for this bean, since the key list only ever holds "id".
		return getPKFieldList().size() > 1;
	}

	public String getAttributeAsString(String attributeName) {
		// The parent's id is answered from the reference itself, so "DocumentCategory.id" and any
		// deeper "DocumentCategory.id.…" path give the same value. The prefix test lowercases both
		// sides. The result is null, not an empty string, when there is no parent or the parent
		// has no id.
		if ((attributeName.equalsIgnoreCase("DocumentCategory.id")) || (attributeName.toLowerCase().startsWith("DocumentCategory.id.".toLowerCase())))
		{
		 		if ((documentCategory != null) && (documentCategory.getId() != null)){
					return documentCategory.getId().toString();
		}
		 		return null;
		}
		// Any other dotted name goes to bean-path navigation; plain names fall through to
		// getAttribute.
		if (attributeName.contains(".")) return getAttributeAsStringParseBeanPath(attributeName); // Bean path navigation
		Object temp = getAttribute(attributeName);
		// A missing value becomes "" and a present value is trimmed, e.g. " A " gives "A".
		if (temp == null) return "";
		else return temp.toString().trim();

	}

	public DocumentCategory() {
	}

	/**
	 * Sets only these three values; id, parent and the other columns stay null.
	 */
	public DocumentCategory(String name, boolean isEnabled, boolean isAvailabilityImmediate) {
		this.name = name;
		this.isEnabled = isEnabled;
		this.isAvailabilityImmediate = isAvailabilityImmediate;
	}

	public DocumentCategory(DocumentCategory documentCategory, String name, String description, String classificationId, String autoMapEntityType, String autoMapEntityId, Long timeToExpire,
			Long timeToArchive, Long timeToDelete, String relativePathInRepository, String fileNameTemplate, String documentRefIdTemplate, boolean isEnabled, boolean isAvailabilityImmediate,
			Long workflowId, Set<DocumentCategory> documentCategories, Set<Documents> documentses) {
		this.documentCategory = documentCategory;
		this.name = name;
		this.description = description;
		this.classificationId = classificationId;
		this.autoMapEntityType = autoMapEntityType;
		this.autoMapEntityId = autoMapEntityId;
		this.timeToExpire = timeToExpire;
		this.timeToArchive = timeToArchive;
		this.timeToDelete = timeToDelete;
		this.relativePathInRepository = relativePathInRepository;
		this.fileNameTemplate = fileNameTemplate;
		this.documentRefIdTemplate = documentRefIdTemplate;
		this.isEnabled = isEnabled;
		this.isAvailabilityImmediate = isAvailabilityImmediate;
		this.workflowId = workflowId;
		this.documentCategories = documentCategories;
		this.documentses = documentses;
	}

	//---------------------------------------------------------------
	// Standard getters & setters for the table columns
	//---------------------------------------------------------------

	/**
	 * Get method for field <b>id</b>.
	 *  <br>
	 * Primary Key
	 */
	public Long getId() {
		return this.id;
	}

	/**
	 * Set method for field <b>id</b>.
	 *  <br>
	 * Primary Key
	 */
	public DocumentCategory setId(Long id) {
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
	public DocumentCategory setDocumentCategory(DocumentCategory documentCategory) {
		this.documentCategory = documentCategory;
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
	public DocumentCategory setName(String name) {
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
	public DocumentCategory setDescription(String description) {
		this.description = description;
		return this;
	}

	/**
	 * Get method for field <b>classificationId</b>.
	 */
	public String getClassificationId() {
		return this.classificationId;
	}

	/**
	 * Set method for field <b>classificationId</b>.
	 */
	public DocumentCategory setClassificationId(String classificationId) {
		this.classificationId = classificationId;
		return this;
	}

	/**
	 * Get method for field <b>autoMapEntityType</b>.
	 */
	public String getAutoMapEntityType() {
		return this.autoMapEntityType;
	}

	/**
	 * Set method for field <b>autoMapEntityType</b>.
	 */
	public DocumentCategory setAutoMapEntityType(String autoMapEntityType) {
		this.autoMapEntityType = autoMapEntityType;
		return this;
	}

	/**
	 * Get method for field <b>autoMapEntityId</b>.
	 */
	public String getAutoMapEntityId() {
		return this.autoMapEntityId;
	}

	/**
	 * Set method for field <b>autoMapEntityId</b>.
	 */
	public DocumentCategory setAutoMapEntityId(String autoMapEntityId) {
		this.autoMapEntityId = autoMapEntityId;
		return this;
	}

	/**
	 * Get method for field <b>timeToExpire</b>.
	 */
	public Long getTimeToExpire() {
		return this.timeToExpire;
	}

	/**
	 * Set method for field <b>timeToExpire</b>.
	 */
	public DocumentCategory setTimeToExpire(Long timeToExpire) {
		this.timeToExpire = timeToExpire;
		return this;
	}

	/**
	 * Get method for field <b>timeToArchive</b>.
	 */
	public Long getTimeToArchive() {
		return this.timeToArchive;
	}

	/**
	 * Set method for field <b>timeToArchive</b>.
	 */
	public DocumentCategory setTimeToArchive(Long timeToArchive) {
		this.timeToArchive = timeToArchive;
		return this;
	}

	/**
	 * Get method for field <b>timeToDelete</b>.
	 */
	public Long getTimeToDelete() {
		return this.timeToDelete;
	}

	/**
	 * Set method for field <b>timeToDelete</b>.
	 */
	public DocumentCategory setTimeToDelete(Long timeToDelete) {
		this.timeToDelete = timeToDelete;
		return this;
	}

	/**
	 * Get method for field <b>relativePathInRepository</b>.
	 */
	public String getRelativePathInRepository() {
		return this.relativePathInRepository;
	}

	/**
	 * Set method for field <b>relativePathInRepository</b>.
	 */
	public DocumentCategory setRelativePathInRepository(String relativePathInRepository) {
		this.relativePathInRepository = relativePathInRepository;
		return this;
	}

	/**
	 * Get method for field <b>fileNameTemplate</b>.
	 */
	public String getFileNameTemplate() {
		return this.fileNameTemplate;
	}

	/**
	 * Set method for field <b>fileNameTemplate</b>.
	 */
	public DocumentCategory setFileNameTemplate(String fileNameTemplate) {
		this.fileNameTemplate = fileNameTemplate;
		return this;
	}

	/**
	 * Get method for field <b>documentRefIdTemplate</b>.
	 */
	public String getDocumentRefIdTemplate() {
		return this.documentRefIdTemplate;
	}

	/**
	 * Set method for field <b>documentRefIdTemplate</b>.
	 */
	public DocumentCategory setDocumentRefIdTemplate(String documentRefIdTemplate) {
		this.documentRefIdTemplate = documentRefIdTemplate;
		return this;
	}

	/**
	 * Get method for field <b>isEnabled</b>.
	 */
	public boolean isIsEnabled() {
		return this.isEnabled;
	}

	/**
	 * Set method for field <b>isEnabled</b>.
	 */
	public DocumentCategory setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
		return this;
	}

	/**
	 * Get method for field <b>isAvailabilityImmediate</b>.
	 */
	public boolean isIsAvailabilityImmediate() {
		return this.isAvailabilityImmediate;
	}

	/**
	 * Set method for field <b>isAvailabilityImmediate</b>.
	 */
	public DocumentCategory setIsAvailabilityImmediate(boolean isAvailabilityImmediate) {
		this.isAvailabilityImmediate = isAvailabilityImmediate;
		return this;
	}

	/**
	 * Get method for field <b>workflowId</b>.
	 */
	public Long getWorkflowId() {
		return this.workflowId;
	}

	/**
	 * Set method for field <b>workflowId</b>.
	 */
	public DocumentCategory setWorkflowId(Long workflowId) {
		this.workflowId = workflowId;
		return this;
	}

	public Set<DocumentCategory> getDocumentCategories() {
		return this.documentCategories;
	}

	public DocumentCategory setDocumentCategories(Set<DocumentCategory> documentCategories) {
		this.documentCategories = documentCategories;
		return this;
	}

	public Set<Documents> getDocumentses() {
		return this.documentses;
	}

	public DocumentCategory setDocumentses(Set<Documents> documentses) {
		this.documentses = documentses;
		return this;
	}

	@JSONIgnore
	public Long getDocumentCategoryId() {
		if (documentCategory == null)
			return null;
		// Null when no parent is set.
		return documentCategory.getId();
	}

	public DocumentCategory setDocumentCategoryProxyFromId(Long id) {
			// An id of -1 is treated like null and clears the parent reference. Any other id
			// becomes a lazy proxy, with no check that the row exists.
			if ((id == null) || (id.equals(new Long(-1)))) this.documentCategory = null;
			else this.documentCategory = getProxy(id);
			return this;
	}

	public DocumentCategory setDocumentCategoryInstanceFromId(Long id) {
		// Same null and -1 rule, but the row is read through getInstance, so an unknown id leaves
		// the parent null.
		if ((id == null) || (id.equals(new Long(-1)))) this.documentCategory = null;
		else this.documentCategory = getInstance(id);
		return this;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// The identity part uses hashCode(), so the text, and with it equals(DocumentCategory),
		// depends on that value.
		buffer.append(getClass().getName()).append("@").append(Integer.toHexString(hashCode())).append(" [");
		buffer.append("id").append("='").append(getId()).append("' ");
		buffer.append("name").append("='").append(getName()).append("' ");
		buffer.append("description").append("='").append(getDescription()).append("' ");
		buffer.append("classificationId").append("='").append(getClassificationId()).append("' ");
		buffer.append("autoMapEntityType").append("='").append(getAutoMapEntityType()).append("' ");
		buffer.append("autoMapEntityId").append("='").append(getAutoMapEntityId()).append("' ");
		buffer.append("timeToExpire").append("='").append(getTimeToExpire()).append("' ");
		buffer.append("timeToArchive").append("='").append(getTimeToArchive()).append("' ");
		buffer.append("timeToDelete").append("='").append(getTimeToDelete()).append("' ");
		buffer.append("relativePathInRepository").append("='").append(getRelativePathInRepository()).append("' ");
		buffer.append("fileNameTemplate").append("='").append(getFileNameTemplate()).append("' ");
		buffer.append("documentRefIdTemplate").append("='").append(getDocumentRefIdTemplate()).append("' ");
		buffer.append("isEnabled").append("='").append(isIsEnabled()).append("' ");
		buffer.append("isAvailabilityImmediate").append("='").append(isIsAvailabilityImmediate()).append("' ");
		buffer.append("workflowId").append("='").append(getWorkflowId()).append("' ");
		buffer.append("]");

		return buffer.toString();
	}

	// Compares both objects through their toString() representation
	public boolean equals(DocumentCategory other) {
		// This overloads rather than overrides Object.equals, so hash-based collections and
		// callers of equals(Object) never reach it. toString includes hashCode() and leaves out
		// the parent and both collections, so two beans match only when hashCode and every listed
		// column agree. other must not be null.
		return this.toString().equals(other.toString());
	}

	/**
	 * Allow generic Stringlike access to fields in this class without having to use the sometimes awkward setter methods. The attribute names used here must ignore the case.
	 * Doesn't allow to set bean attributes.
	 */
	public void setAttributeFromString(String attributeName, String attributeValueStr) {

		// Null or empty text clears a numeric field to null; non-numeric text throws
		// NumberFormatException from the Long constructor.
		if ("id".equalsIgnoreCase(attributeName)) {
			this.id = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}

		if ("name".equalsIgnoreCase(attributeName)) {
			this.name = attributeValueStr;
		}

		if ("description".equalsIgnoreCase(attributeName)) {
			this.description = attributeValueStr;
		}

		if ("classificationId".equalsIgnoreCase(attributeName)) {
			this.classificationId = attributeValueStr;
		}

		if ("autoMapEntityType".equalsIgnoreCase(attributeName)) {
			this.autoMapEntityType = attributeValueStr;
		}

		if ("autoMapEntityId".equalsIgnoreCase(attributeName)) {
			this.autoMapEntityId = attributeValueStr;
		}

		if ("timeToExpire".equalsIgnoreCase(attributeName)) {
			this.timeToExpire = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}

		if ("timeToArchive".equalsIgnoreCase(attributeName)) {
			this.timeToArchive = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}

		if ("timeToDelete".equalsIgnoreCase(attributeName)) {
			this.timeToDelete = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}

		if ("relativePathInRepository".equalsIgnoreCase(attributeName)) {
			this.relativePathInRepository = attributeValueStr;
		}

		if ("fileNameTemplate".equalsIgnoreCase(attributeName)) {
			this.fileNameTemplate = attributeValueStr;
		}

		if ("documentRefIdTemplate".equalsIgnoreCase(attributeName)) {
			this.documentRefIdTemplate = attributeValueStr;
		}

		if ("isEnabled".equalsIgnoreCase(attributeName)) {
			// Gives true only for "true" in any letter case; null or any other text gives false.
			this.isEnabled = new Boolean(attributeValueStr);
		}

		if ("isAvailabilityImmediate".equalsIgnoreCase(attributeName)) {
			this.isAvailabilityImmediate = new Boolean(attributeValueStr);
		}

		if ("workflowId".equalsIgnoreCase(attributeName)) {
			this.workflowId = (attributeValueStr != null) && (!"".equals(attributeValueStr)) ? new Long(attributeValueStr) : null;
		}

	}

	public Session getSession() {
		// Relies on the factory's current-session binding; no transaction is begun here.
		return HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
	}

	public static DocumentCategory getProxy(Session session, Long id) {
		// No transaction is opened here, so the given session must already be usable. A null id
		// gives null instead of a proxy.
		if (id == null) return null;
		else return (DocumentCategory) session.load(DocumentCategory.class,  id);
	}

	public static DocumentCategory getProxy(Long id) {

		if (id == null) return null;
		else {

			// A transaction is begun only when none is active, and is committed only in that case,
			// so a caller already inside a transaction keeps control of it. session.load may hand
			// back an uninitialised proxy without querying, so a missing row only shows up when
			// the proxy is first used.
			org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
			// Stays true when the caller owns the transaction; only a false value leads to the
			// commit below.
			boolean wasActive = true;

			if (!session.getTransaction().isActive())
			{
				session.beginTransaction();
				wasActive = false;
			}

			DocumentCategory result = (DocumentCategory) session.load(DocumentCategory.class, id);

			if (!wasActive) session.getTransaction().commit();

			return result;
		}
	}

	public static DocumentCategory getInstanceForSession(Session session, Long id) {

		if (id == null) return null;
		else {

			// Runs in the caller's session with no transaction handling of its own; null when no
			// row matches.
			DocumentCategory result = (DocumentCategory) session.get(DocumentCategory.class, id);

			return result;
		}
	}

	public static DocumentCategory getInstance(Long id) {

		if (id == null) return null;
		else {

			// Same transaction handling as getProxy, but session.get reads the row (or the session
			// cache) and returns null when no row has this id.
			org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
			boolean wasActive = true;

			if (!session.getTransaction().isActive())
			{
				session.beginTransaction();
				wasActive = false;
			}

			DocumentCategory result = (DocumentCategory) session.get(DocumentCategory.class, id);

			if (!wasActive) session.getTransaction().commit();

			return result;
		}
	}

}

//CHECKSTYLE:ON
