/*
 * Maps one node row and exposes it the same three ways as ContentItem: typed fluent accessors,
 * name-keyed reads and writes, and attribute paths from Relations. The parent is a plain Long, not
 * a Node, so Relations has no step to a parent. For the same reason setAttributeFromString can set
 * every column, parsing numbers with Long.valueOf and taking the public flag from a string's first
 * character. The static helpers reach the database through the session factory named by
 * SESSION_FACTORY_NAME, which ContentItem shares.
 */
package pt.bratevex.dif.content.model.data;

import java.io.Serializable;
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
 * Persistent row of CMS.NODE: a folder of the content tree. The parent is kept by its id, and the
 * public flag as 'S' or 'N'. All string-keyed access below matches names case-insensitively.
 */
public class Node extends AbstractBeanRelationsAttributes
    implements Serializable, IBeanAttributesDataSet<Node>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Used as the factory lookup key by getDataSetInstance, getProxy and getInstance. It is not
	 * final, so changing it moves all three.
	 */
	public static String SESSION_FACTORY_NAME = "ContentManager";

	/**
	 * Each constant equals a Java field name and is the key the name-based accessors compare
	 * against, ignoring case. values() returns a fresh list on each call.
	 */
	public static class Fields {
		public final static String ID = "id";
		public final static String NAME = "name";
		public final static String DESCRIPTION = "description";
		public final static String CREATIONDATE = "creationDate";
		public final static String CREATORID = "creatorId";
		public final static String FULLPATH = "fullPath";
		public final static String PARENTNODEID = "parentNodeId";
		public final static String ISPUBLIC = "isPublic";

		public static List<String> values(){
			ArrayList<String> list = new ArrayList<String>();
			list.add(ID);
			list.add(NAME);
			list.add(DESCRIPTION);
			list.add(CREATIONDATE);
			list.add(CREATORID);
			list.add(FULLPATH);
			list.add(PARENTNODEID);
			list.add(ISPUBLIC);

			return list;
		}
	}

	/**
	 * One shared instance, returned by getDefinitions and passed to every data set built here.
	 */
	public static NodeFieldAttributes  FieldAttributes = new NodeFieldAttributes();
	@Override
	public NodeFieldAttributes getDefinitions(){
			return FieldAttributes;
	}

	/**
	 * Builds the paths of the node's attributes from a starting bean.
	 */
	public  class Relations extends AbstractRelations{
		/**
		 * Offers attribute paths only: parentNodeId is a column, not a relation, so there is
		 * nothing further to navigate.
		 */
		public Relations(String currentPath) {
			super(Node.this, currentPath);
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

		public String FULLPATH(){
			return buildPath("fullPath");
		}

		public String PARENTNODEID(){
			return buildPath("parentNodeId");
		}

		public String ISPUBLIC(){
			return buildPath("isPublic");
		}

	}

	public IDataSet<Node> getDataSet(){
		return  getDataSetInstance();
	}

	public static IDataSet<Node> getDataSetInstance(){
		// Builds a new HibernateDataSet on each call, keyed by the string "id".
		return  new HibernateDataSet<Node>(Node.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), getPKFieldListAsString(),FieldAttributes);
	}

	private Long id;

	private String name;

	private String description;

	private Date creationDate;

	private String creatorId;

	private String fullPath;

	/**
	 * Holds the parent's id as a number; no Node object is loaded for it.
	 */
	private Long parentNodeId;

	/**
	 * getIsPublic reads it as 'S' or 'N'. setAttributeFromString stores the first character of
	 * whatever string it gets.
	 */
	private Character isPublic;

	/**
	 * Read by the mapping alone, whose key deletes these rows in the database with the node.
	 */
	private Set<NodeAcl> nodeAcls = new HashSet<NodeAcl>();

	/**
	 * Stays null until the first call to getPKFieldList fills it.
	 */
	private static List<String> pkFieldList;

	@Override
	protected Object getAttributeNoGraphNavigation(String attributeName) {
		// Returns at the first name that matches. An unknown name gives null, the same as a field
		// holding null.
		if (Node.Fields.ID.equalsIgnoreCase(attributeName)) {
			return this.id;
		}
		if (Node.Fields.NAME.equalsIgnoreCase(attributeName)) {
			return this.name;
		}
		if (Node.Fields.DESCRIPTION.equalsIgnoreCase(attributeName)) {
			return this.description;
		}
		if (Node.Fields.CREATIONDATE.equalsIgnoreCase(attributeName)) {
			return this.creationDate;
		}
		if (Node.Fields.CREATORID.equalsIgnoreCase(attributeName)) {
			return this.creatorId;
		}
		if (Node.Fields.FULLPATH.equalsIgnoreCase(attributeName)) {
			return this.fullPath;
		}
		if (Node.Fields.PARENTNODEID.equalsIgnoreCase(attributeName)) {
			return this.parentNodeId;
		}
		if (Node.Fields.ISPUBLIC.equalsIgnoreCase(attributeName)) {
			return this.isPublic;
		}

		return null;
	}

	@Override
	public void setAttribute(String attributeName, Object attributeValue) {
		// The value is cast to the field's type, so an Integer for "id" or the String "S" for
		// "isPublic" throws ClassCastException. An unknown name changes nothing.
		if (Node.Fields.ID.equalsIgnoreCase(attributeName)) {
			this.id = (Long) attributeValue;
		}
		if (Node.Fields.NAME.equalsIgnoreCase(attributeName)) {
			this.name = (String) attributeValue;
		}
		if (Node.Fields.DESCRIPTION.equalsIgnoreCase(attributeName)) {
			this.description = (String) attributeValue;
		}
		if (Node.Fields.CREATIONDATE.equalsIgnoreCase(attributeName)) {
			this.creationDate = (Date) attributeValue;
		}
		if (Node.Fields.CREATORID.equalsIgnoreCase(attributeName)) {
			this.creatorId = (String) attributeValue;
		}
		if (Node.Fields.FULLPATH.equalsIgnoreCase(attributeName)) {
			this.fullPath = (String) attributeValue;
		}
		if (Node.Fields.PARENTNODEID.equalsIgnoreCase(attributeName)) {
			this.parentNodeId = (Long) attributeValue;
		}
		if (Node.Fields.ISPUBLIC.equalsIgnoreCase(attributeName)) {
			this.isPublic = (Character) attributeValue;
		}

	}

	/**
	 * Synchronized so two first callers cannot both build the list. Every later call returns the
	 * same shared instance.
	 */
	public static synchronized List<String> getPKFieldList(){
		if (pkFieldList == null){
			pkFieldList = new ArrayList<String>();

			pkFieldList.add(Node.Fields.ID);
		}
		return pkFieldList;
	}

	public static String getPKFieldListAsString(){
		// Commas go only between entries, so the single key gives "id".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < getPKFieldList().size(); i++) {
			if (i != 0) buffer.append(",");
			buffer.append(getPKFieldList().get(i));
		}
		return buffer.toString();
	}

	public String getDescriptionField(){
		return NodeFieldAttributes.getDescriptionField();
	}

	public List<String> getPKFields(){
		return getPKFieldList();
	}

	// Constructors

	public Node(){
		super();

	}

	/**
	 * Leaves id, description, fullPath and parentNodeId null.
	 */
	public Node(String name, Date creationDate, String creatorId, Character isPublic) {
		super();

		this.name = name;
		this.creationDate = creationDate;
		this.creatorId = creatorId;
		this.isPublic = isPublic;
	}

	public Long getId(){
		return this.id;
	}

	public Node setId(Long id){
		this.id = id;
		return this;
	}

	public String getName(){
		return this.name;
	}

	public Node setName(String name){
		this.name = name;
		return this;
	}

	public String getDescription(){
		return this.description;
	}

	public Node setDescription(String description){
		this.description = description;
		return this;
	}

	public Date getCreationDate(){
		return this.creationDate;
	}

	public Node setCreationDate(Date creationDate){
		this.creationDate = creationDate;
		return this;
	}

	public String getCreatorId(){
		return this.creatorId;
	}

	public Node setCreatorId(String creatorId){
		this.creatorId = creatorId;
		return this;
	}

	public String getFullPath(){
		return this.fullPath;
	}

	public Node setFullPath(String fullPath){
		this.fullPath = fullPath;
		return this;
	}

	public Long getParentNodeId(){
		return this.parentNodeId;
	}

	public Node setParentNodeId(Long parentNodeId){
		this.parentNodeId = parentNodeId;
		return this;
	}

	/**
	 * @return 'S' for a public node, 'N' for a closed one
	 */
	public Character getIsPublic(){
		return this.isPublic;
	}

	public Node setIsPublic(Character isPublic){
		this.isPublic = isPublic;
		return this;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Lists id, name, fullPath, parentNodeId and isPublic; description, date and creator are
		// left out.
		buffer.append(this.getClass().getName()).append("@").append(Integer.toHexString(hashCode())).append(" [");

		buffer.append("id").append("='").append(getId()).append("' ");
		buffer.append("name").append("='").append(getName()).append("' ");
		buffer.append("fullPath").append("='").append(getFullPath()).append("' ");
		buffer.append("parentNodeId").append("='").append(getParentNodeId()).append("' ");
		buffer.append("isPublic").append("='").append(getIsPublic()).append("' ");

		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Long.valueOf throws NumberFormatException for a non-numeric id; a date is written
	 * "yyyy-mm-dd hh:mm:ss".
	 */
	public void setAttributeFromString(String attributeName, String attributeValue) {
		if (Node.Fields.ID.equalsIgnoreCase(attributeName)) {
			// The string must be digits with an optional sign; " 42", with a space, throws as
			// well.
			this.id = Long.valueOf(attributeValue);
		}
		if (Node.Fields.NAME.equalsIgnoreCase(attributeName)) {
			this.name = attributeValue;
		}
		if (Node.Fields.DESCRIPTION.equalsIgnoreCase(attributeName)) {
			this.description = attributeValue;
		}
		if (Node.Fields.CREATIONDATE.equalsIgnoreCase(attributeName)) {
			// A value without the time part makes Timestamp.valueOf throw
			// IllegalArgumentException; null clears the date.
			this.creationDate = attributeValue == null ? null : java.sql.Timestamp.valueOf(attributeValue);
		}
		if (Node.Fields.CREATORID.equalsIgnoreCase(attributeName)) {
			this.creatorId = attributeValue;
		}
		if (Node.Fields.FULLPATH.equalsIgnoreCase(attributeName)) {
			this.fullPath = attributeValue;
		}
		if (Node.Fields.PARENTNODEID.equalsIgnoreCase(attributeName)) {
			// Null clears the parent. Otherwise the value is parsed like id: "7" gives 7 and "abc"
			// throws NumberFormatException.
			this.parentNodeId = attributeValue == null ? null : Long.valueOf(attributeValue);
		}
		if (Node.Fields.ISPUBLIC.equalsIgnoreCase(attributeName)) {
			// Keeps only the first character: "S" gives 'S', "No" gives 'N', and null or "" clear
			// the flag.
			this.isPublic = attributeValue == null || attributeValue.length() == 0 ? null : attributeValue.charAt(0);
		}

	}

	/**
	 * Returns a proxy without querying. Joins the caller's active transaction, or opens one and
	 * commits it at once.
	 */
	public static Node getProxy( Long id ){
		org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
		// Recorded first so that only a transaction begun here is committed here; a caller's open
		// transaction is left for the caller to end.
		boolean transactionWasActive = session.getTransaction().isActive();

		if (!transactionWasActive)
			session.beginTransaction();

		// session.load gives a proxy whose row is read when first used, so a missing id shows up
		// then, not here.
		Node item = (Node) session.load(Node.class, id);

		if (!transactionWasActive)
			session.getTransaction().commit();

		return item;
	}

	/**
	 * Null for an unknown id. Transaction handling is the same as in getProxy.
	 */
	public static Node getInstance( Long id ){
		org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
		boolean transactionWasActive = session.getTransaction().isActive();

		if (!transactionWasActive)
			session.beginTransaction();

		// session.get queries at once and returns null when no row has this id.
		Node item = (Node) session.get(Node.class, id);

		if (!transactionWasActive)
			session.getTransaction().commit();

		return item;
	}

}
