/*
 * Maps one content item row and exposes it three ways. The first is typed fluent getters and
 * setters. The second is name-keyed reads and writes through getAttributeNoGraphNavigation,
 * setAttribute and setAttributeFromString. The third is attribute paths built by Relations. The
 * item's node is held as a Node object, set directly or by id through setNodeProxyFromId or
 * setNodeInstanceFromId. The static helpers getProxy, getInstance and getDataSetInstance reach the
 * database through the session factory named by SESSION_FACTORY_NAME, and the data set also gets
 * the key list from getPKFieldList as a comma-joined string.
 */
package pt.bratevex.dif.content.model.data;

import java.io.Serializable;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes;
import pt.bratevex.dif.model.utils.IBeanAttributesDataSet;

/**
 * Persistent row of CMS.CONTENT_ITEM: a text kept as a BLOB in one Node, under a name unique in
 * that node. Its key is a String. All string-keyed access below matches names case-insensitively.
 */
public class ContentItem extends AbstractBeanRelationsAttributes
    implements Serializable, IBeanAttributesDataSet<ContentItem>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Used as the lookup key for HibernateUtil.getSessionFactory in getDataSetInstance, getProxy
	 * and getInstance. Node holds the same value, so both classes go through one factory. The
	 * field is not final, so changing it moves all three lookups.
	 */
	public static String SESSION_FACTORY_NAME = "ContentManager";

	/**
	 * Only the scalar columns are listed here; the "node" relation is absent.
	 */
	public static class Fields {
		/**
		 * Each constant equals a Java field name of this class. These are the keys the name-based
		 * accessors compare against, ignoring case.
		 */
		public final static String ID = "id";
		public final static String NAME = "name";
		public final static String DESCRIPTION = "description";
		public final static String CREATIONDATE = "creationDate";
		public final static String CREATORID = "creatorId";
		public final static String CONTENT = "content";

		/**
		 * Builds a fresh list on each call, so a caller may change the result without affecting
		 * anyone else.
		 */
		public static List<String> values(){
			ArrayList<String> list = new ArrayList<String>();
			list.add(ID);
			list.add(NAME);
			list.add(DESCRIPTION);
			list.add(CREATIONDATE);
			list.add(CREATORID);
			list.add(CONTENT);

			return list;
		}
	}

	/**
	 * One shared instance, returned by getDefinitions and handed to every data set built by
	 * getDataSetInstance.
	 */
	public static ContentItemFieldAttributes  FieldAttributes = new ContentItemFieldAttributes();
	@Override
	public ContentItemFieldAttributes getDefinitions(){
			return FieldAttributes;
	}

	/**
	 * Builds the paths of the item's attributes and of its node from a starting bean.
	 */
	public  class Relations extends AbstractRelations{
		public Relations(String currentPath) {
			super(ContentItem.this, currentPath);
		}

		public pt.bratevex.dif.content.model.data.Node.Relations node(){
			// A new, empty Node exists only to create its inner Relations. That Relations starts
			// from this path extended by "node", so its methods give the node's attribute paths
			// below this item.
			pt.bratevex.dif.content.model.data.Node c = new pt.bratevex.dif.content.model.data.Node();
			return c. new Relations( buildPath("node") );
		}

		public String ID(){
			return buildPath("id");
		}

		public String NAME(){
			return buildPath("name");
		}

		public String DESCRIPTION(){
			return buildPath("description");
		}

		public String CREATIONDATE(){
			return buildPath("creationDate");
		}

		public String CREATORID(){
			return buildPath("creatorId");
		}

		public String CONTENT(){
			return buildPath("content");
		}

	}

	/**
	 * Ignores this instance's state; it gives the same as getDataSetInstance.
	 */
	public IDataSet<ContentItem> getDataSet(){
		return  getDataSetInstance();
	}

	/**
	 * Builds a new HibernateDataSet on each call from the class, the factory, the key string "id"
	 * and the shared FieldAttributes.
	 */
	public static IDataSet<ContentItem> getDataSetInstance(){
		return  new HibernateDataSet<ContentItem>(ContentItem.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), getPKFieldListAsString(),FieldAttributes);
	}

	private String id;

	private Node node;

	private String name;

	private String description;

	private Date creationDate;

	private String creatorId;

	private Blob content;

	/**
	 * Read by the mapping alone, whose key deletes these rows in the database with the item.
	 */
	private Set<ContentItemAcl> contentItemAcls = new HashSet<ContentItemAcl>();

	/**
	 * Stays null until the first call to getPKFieldList fills it.
	 */
	private static List<String> pkFieldList;

	@Override
	protected Object getAttributeNoGraphNavigation(String attributeName) {
		// Tests each known name in turn and returns at the first match. "node" is matched by a
		// literal because Fields has no entry for it. An unknown name gives null, the same as a
		// field that holds null.
		if (ContentItem.Fields.ID.equalsIgnoreCase(attributeName)) {
			return this.id;
		}
		if ("node".equalsIgnoreCase(attributeName)) {
			return this.node;
		}
		if (ContentItem.Fields.NAME.equalsIgnoreCase(attributeName)) {
			return this.name;
		}
		if (ContentItem.Fields.DESCRIPTION.equalsIgnoreCase(attributeName)) {
			return this.description;
		}
		if (ContentItem.Fields.CREATIONDATE.equalsIgnoreCase(attributeName)) {
			return this.creationDate;
		}
		if (ContentItem.Fields.CREATORID.equalsIgnoreCase(attributeName)) {
			return this.creatorId;
		}
		if (ContentItem.Fields.CONTENT.equalsIgnoreCase(attributeName)) {
			return this.content;
		}

		return null;
	}

	@Override
	public void setAttribute(String attributeName, Object attributeValue) {
		// Every branch is tested, but the names are distinct, so at most one assigns. The value is
		// cast to the field's type: a Long passed for "id" throws ClassCastException. An unknown
		// name changes nothing.
		if (ContentItem.Fields.ID.equalsIgnoreCase(attributeName)) {
			this.id = (String) attributeValue;
		}
		if ("node".equalsIgnoreCase(attributeName)) {
			this.node = (Node) attributeValue;
		}
		if (ContentItem.Fields.NAME.equalsIgnoreCase(attributeName)) {
			this.name = (String) attributeValue;
		}
		if (ContentItem.Fields.DESCRIPTION.equalsIgnoreCase(attributeName)) {
			this.description = (String) attributeValue;
		}
		if (ContentItem.Fields.CREATIONDATE.equalsIgnoreCase(attributeName)) {
			this.creationDate = (Date) attributeValue;
		}
		if (ContentItem.Fields.CREATORID.equalsIgnoreCase(attributeName)) {
			this.creatorId = (String) attributeValue;
		}
		if (ContentItem.Fields.CONTENT.equalsIgnoreCase(attributeName)) {
			this.content = (Blob) attributeValue;
		}

	}

	/**
	 * Synchronized so two first callers cannot both build the list. Every later call returns the
	 * same list instance, shared by all callers.
	 */
	public static synchronized List<String> getPKFieldList(){
		if (pkFieldList == null){
			pkFieldList = new ArrayList<String>();

			pkFieldList.add(ContentItem.Fields.ID);
		}
		return pkFieldList;
	}

	public static String getPKFieldListAsString(){
		// Joins the key names with commas and no spaces. With the single key "id" the result is
		// just "id"; keys id and name would give "id,name".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < getPKFieldList().size(); i++) {
			if (i != 0) buffer.append(",");
			buffer.append(getPKFieldList().get(i));
		}
		return buffer.toString();
	}

	public String getDescriptionField(){
		return ContentItemFieldAttributes.getDescriptionField();
	}

	public List<String> getPKFields(){
		return getPKFieldList();
	}

	/**
	 * A name starting with "node.id" gives the node's id, or null without a node.
	 */
	public String getAttributeAsString(String attributeName){
		// Both sides are lower-cased, so "NODE.ID" and "node.id" both take this branch. It is
		// tested before the dotted-path branch below.
		if (attributeName.toLowerCase().startsWith("Node.id".toLowerCase()) ){

                if (node==null || node.getId() == null)
                    return null;

                return node.getId().toString();
			}

		// Other dotted names go to the bean-path parser. Plain names read the field, turn null
		// into "" and trim the rest, so a stored "  Main " gives "Main". The node.id branch above
		// returns null instead of "".
		if (attributeName.contains("."))
			return getAttributeAsStringParseBeanPath(attributeName);
		else{
			Object value = getAttribute(attributeName);
			if (value==null)
				return "";
			return value.toString().trim();
		}
	}

	// Constructors

	public ContentItem(){
		super();

	}

	/**
	 * Leaves id, description and content null.
	 */
	public ContentItem(Node node, String name, Date creationDate, String creatorId) {
		super();

		this.node = node;
		this.name = name;
		this.creationDate = creationDate;
		this.creatorId = creatorId;
	}

	public String getId(){
		return this.id;
	}

	public ContentItem setId(String id){
		this.id = id;
		return this;
	}

	public Node getNode(){
		return this.node;
	}

	public ContentItem setNode(Node node){
		this.node = node;
		return this;
	}

	public String getName(){
		return this.name;
	}

	public ContentItem setName(String name){
		this.name = name;
		return this;
	}

	public String getDescription(){
		return this.description;
	}

	public ContentItem setDescription(String description){
		this.description = description;
		return this;
	}

	public Date getCreationDate(){
		return this.creationDate;
	}

	public ContentItem setCreationDate(Date creationDate){
		this.creationDate = creationDate;
		return this;
	}

	public String getCreatorId(){
		return this.creatorId;
	}

	public ContentItem setCreatorId(String creatorId){
		this.creatorId = creatorId;
		return this;
	}

	public Blob getContent(){
		return this.content;
	}

	public ContentItem setContent(Blob content){
		this.content = content;
		return this;
	}

	/**
	 * Null without a node, so callers need not test getNode first.
	 */
	public Long getNodeId() {

        if (this.node==null)
            return null;

		return this.node.getId();
	}

	/**
	 * Both null and -1 clear the link instead of loading a Node.
	 */
	public ContentItem setNodeProxyFromId(Long nodeId) {

        // An id with no row is not detected here, because getProxy does not query.
        if (nodeId == null || nodeId.equals(-1L))
            this.node = null;
        else
		    this.node = Node.getProxy(nodeId);

		return this;
	}

	public ContentItem setNodeInstanceFromId(Long nodeId) {

        // Queries through getInstance, so an id with no row leaves the node null, the same result
        // as passing null or -1.
        if (nodeId == null || nodeId.equals(-1L))
            this.node = null;
        else
    		this.node = Node.getInstance(nodeId);

		return this;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Lists only id, name, description and creatorId; the node, the date and the content Blob
		// are not read.
		buffer.append(this.getClass().getName()).append("@").append(Integer.toHexString(hashCode())).append(" [");

		buffer.append("id").append("='").append(getId()).append("' ");
		buffer.append("name").append("='").append(getName()).append("' ");
		buffer.append("description").append("='").append(getDescription()).append("' ");
		buffer.append("creatorId").append("='").append(getCreatorId()).append("' ");

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * The node and the content cannot be set this way; a date is written "yyyy-mm-dd hh:mm:ss".
	 */
	public void setAttributeFromString(String attributeName, String attributeValue) {
		if (ContentItem.Fields.ID.equalsIgnoreCase(attributeName)) {
			this.id = attributeValue;
		}
		if (ContentItem.Fields.NAME.equalsIgnoreCase(attributeName)) {
			this.name = attributeValue;
		}
		if (ContentItem.Fields.DESCRIPTION.equalsIgnoreCase(attributeName)) {
			this.description = attributeValue;
		}
		if (ContentItem.Fields.CREATIONDATE.equalsIgnoreCase(attributeName)) {
			// A value without the time part makes Timestamp.valueOf throw
			// IllegalArgumentException; a null value clears the date.
			this.creationDate = attributeValue == null ? null : java.sql.Timestamp.valueOf(attributeValue);
		}
		if (ContentItem.Fields.CREATORID.equalsIgnoreCase(attributeName)) {
			this.creatorId = attributeValue;
		}

	}

	/**
	 * Returns a proxy without querying. Joins the caller's active transaction, or opens one and
	 * commits it at once.
	 */
	public static ContentItem getProxy( String id ){
		org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
		// Recorded first so that only a transaction begun here is committed here; a caller's open
		// transaction is left for the caller to end.
		boolean transactionWasActive = session.getTransaction().isActive();

		if (!transactionWasActive)
			session.beginTransaction();

		// session.load gives a proxy whose row is read when first used, so a missing id shows up
		// then, not here.
		ContentItem item = (ContentItem) session.load(ContentItem.class, id);

		if (!transactionWasActive)
			session.getTransaction().commit();

		return item;
	}

	/**
	 * Null for an unknown id. Transaction handling is the same as in getProxy.
	 */
	public static ContentItem getInstance( String id ){
		org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
		boolean transactionWasActive = session.getTransaction().isActive();

		if (!transactionWasActive)
			session.beginTransaction();

		// session.get queries at once and returns null when no row has this id.
		ContentItem item = (ContentItem) session.get(ContentItem.class, id);

		if (!transactionWasActive)
			session.getTransaction().commit();

		return item;
	}

}
