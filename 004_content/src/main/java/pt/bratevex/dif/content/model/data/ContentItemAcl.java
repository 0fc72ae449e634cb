/*
 * Represents one access-control row that ties a ContentItem to a user id and/or a group id, stored
 * through the Hibernate session factory named by SESSION_FACTORY_NAME. Generic code reads and
 * writes it by attribute name, and ContentItemAclFieldAttributes supplies the column metadata.
 * FK() and the inner Relations class build attribute path strings. getDataSetInstance wraps the
 * class in a HibernateDataSet keyed by the comma-joined primary key names. The static lookups
 * begin and commit a transaction on the current session only when none is already active.
 */
package pt.bratevex.dif.content.model.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes;
import pt.bratevex.dif.model.utils.IBeanAttributesDataSet;

public class ContentItemAcl extends AbstractBeanRelationsAttributes
    implements Serializable, IBeanAttributesDataSet<ContentItemAcl>
{
	public static String SESSION_FACTORY_NAME = "ContentManager";
	
	public static class Fields {
		public final static String ID = "id";
		public final static String USERID = "userId";
		public final static String GROUPID = "groupId";

		/**
		 * Returns a new list on each call with id, userId and groupId; the contentItem relation is
		 * not among them.
		 */
		public static List<String> values(){
			ArrayList<String> list = new ArrayList<String>();
			list.add(ID);
			list.add(USERID);
			list.add(GROUPID);

			return list;
		}
	}
	
	public static ContentItemAclFieldAttributes  FieldAttributes = new ContentItemAclFieldAttributes();
	@Override
	public ContentItemAclFieldAttributes getDefinitions(){
			return FieldAttributes;
	}
	
	/**
	 * Builds path strings relative to the path it was given; contentItem() steps into
	 * ContentItem's own Relations, so a caller can chain FK().contentItem() and then a ContentItem
	 * path method.
	 */
	public  class Relations extends AbstractRelations{
		public Relations(String currentPath) {
			super(ContentItemAcl.this, currentPath);
		}
		
		public pt.bratevex.dif.content.model.data.ContentItem.Relations contentItem(){
			pt.bratevex.dif.content.model.data.ContentItem c = new pt.bratevex.dif.content.model.data.ContentItem();
			return c. new Relations( buildPath("contentItem") );
		}
		
		public String ID(){
			return buildPath("id");
		}
		
		public String USERID(){
			return buildPath("userId");
		}
		
		public String GROUPID(){
			return buildPath("groupId");
		}
		
	}
	
	private static ContentItemAcl dummyObj = new  ContentItemAcl();
	
	/**
	 * The inner class needs an enclosing instance, so the shared dummyObj supplies one and the
	 * root path is null.
	 */
	public static Relations FK(){
		return dummyObj. new Relations(null);
	}
	
	public IDataSet<ContentItemAcl> getDataSet(){
		return  getDataSetInstance();
	}
	
	/**
	 * Creates a new data set on every call and passes the key as the string "id".
	 */
	public static IDataSet<ContentItemAcl> getDataSetInstance(){
		return  new HibernateDataSet(ContentItemAcl.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), getPKFieldListAsString(),FieldAttributes);
	}
	
	private Long id;

	private ContentItem contentItem;
	 
				 

	private String userId;
	 
				 

	private String groupId;
	
	private static List<String> pkFieldList;
	
	/**
	 * Names match case-insensitively, so "USERID" returns userId; an unknown name returns null.
	 */
	@Override
	protected Object getAttributeNoGraphNavigation(String attributeName) {
		if (ContentItemAcl.Fields.ID.equalsIgnoreCase(attributeName)) {
			return this.id;
		}
		if ("contentItem".equalsIgnoreCase(attributeName)) {
			return this.contentItem;
		}
		if (ContentItemAcl.Fields.USERID.equalsIgnoreCase(attributeName)) {
			return this.userId;
		}
		if (ContentItemAcl.Fields.GROUPID.equalsIgnoreCase(attributeName)) {
			return this.groupId;
		}
		
		return null;
	}
		
	/**
	 * An unknown name is ignored, and a value of the wrong type fails its cast with
	 * ClassCastException.
	 */
	@Override
	public void setAttribute(String attributeName, Object attributeValue) {
		if (ContentItemAcl.Fields.ID.equalsIgnoreCase(attributeName)) {
			this.id = (java.lang.Long) attributeValue;
		}
		if ("contentItem".equalsIgnoreCase(attributeName)) {
			this.contentItem = (ContentItem) attributeValue;
		}
		if (ContentItemAcl.Fields.USERID.equalsIgnoreCase(attributeName)) {
			this.userId = (java.lang.String) attributeValue;
		}
		if (ContentItemAcl.Fields.GROUPID.equalsIgnoreCase(attributeName)) {
			this.groupId = (java.lang.String) attributeValue;
		}
		
	}
	
	/**
	 * Built once under the class lock, then the same mutable list is returned on every call, so a
	 * change made by a caller affects every later call.
	 */
	public static synchronized List<String> getPKFieldList(){
		if (pkFieldList == null){
			pkFieldList = new ArrayList<String>();
			
			pkFieldList.add(ContentItemAcl.Fields.ID);
		}
		return pkFieldList;
	}
	
	/**
	 * Joins key names with commas and no spaces: one key gives "id", and keys a and b would give
	 * "a,b".
	 */
	public static String getPKFieldListAsString(){
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < getPKFieldList().size(); i++) {
			if (i != 0) buffer.append(",");
			buffer.append(getPKFieldList().get(i));
		}
		return buffer.toString();
	}
	
	
	public String getDescriptionField(){
		return FieldAttributes.getDescriptionField();
	}
	
	public List<String> getPKFields(){
		return getPKFieldList();
	}
	
	public boolean isCompositePK(){
		return getPKFieldList().size() > 1;
	}	
	
			

	/**
	 * A name starting with "contentitem.id" in any case is answered from the held relation, giving
	 * null when the relation or its id is missing. Other dotted paths go to the inherited path
	 * parser. Plain names give an empty string for null and a trimmed string otherwise.
	 */
	public String getAttributeAsString(String attributeName){			
		if (attributeName.toLowerCase().startsWith("ContentItem.id".toLowerCase()) ){

                if (contentItem==null || contentItem.getId() == null)
                    return null;

                return contentItem.getId().toString();
			}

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

	public ContentItemAcl(){
		super();
		
	}
	
	
	public ContentItemAcl(ContentItem contentItem) {
		super();
				
		this.contentItem = contentItem;
	}
	
	public ContentItemAcl(ContentItem contentItem, String userId, String groupId) {
		super();
				
		this.contentItem = contentItem;
		this.userId = userId;
		this.groupId = groupId;
	}
	 
	public Long getId(){
		return this.id;
	}

	public ContentItemAcl setId(Long id){
		this.id = id;
		return this;
	} 

 	public ContentItem getContentItem(){
		return this.contentItem;
	}

	public ContentItemAcl setContentItem(ContentItem contentItem){
		this.contentItem = contentItem;
		return this;
	}
 
	public String getUserId(){
		return this.userId;
	}

	public ContentItemAcl setUserId(String userId){
		this.userId = userId;
		return this;
	}
 
	public String getGroupId(){
		return this.groupId;
	}

	public ContentItemAcl setGroupId(String groupId){
		this.groupId = groupId;
		return this;
	}
	

			

	public String getContentItemId() {
		
        if (this.contentItem==null)
            return null;

		return this.contentItem.getId();
	}
	
	/**
	 * Null clears the relation; otherwise ContentItem.getProxy supplies the reference, so the
	 * item's row may not be read yet.
	 */
	public ContentItemAcl setContentItemProxyFromId(String contentItemId) {
		
        if (contentItemId == null)
            this.contentItem = null;
        else
		    this.contentItem = ContentItem.getProxy(contentItemId);
		
		return this;
	}	
	/**
	 * Same null handling as the proxy variant, but the reference comes from
	 * ContentItem.getInstance.
	 */
	public ContentItemAcl setContentItemInstanceFromId(String contentItemId) {
		
        if (contentItemId == null)
            this.contentItem = null;
        else
    		this.contentItem = ContentItem.getInstance(contentItemId);
		
		return this;
	}	

	/**
	 * Shows the class name, the hex hashCode, id, userId and groupId, and leaves out contentItem.
	 * For example, id 7 with user "u1" and no group ends in [id='7' userId='u1' groupId='null' ].
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.getClass().getName()).append("@").append(Integer.toHexString(hashCode())).append(" [");

		buffer.append("id").append("='").append(getId()).append("' ");
		buffer.append("userId").append("='").append(getUserId()).append("' ");
		buffer.append("groupId").append("='").append(getGroupId()).append("' ");

		buffer.append("]");

		return buffer.toString();
	}
	
	/**
	 * Compares toString output, so the result depends on hashCode as well as id, userId and
	 * groupId, ignores contentItem, and throws NullPointerException when other is null.
	 */
	public boolean equals(ContentItemAcl other) {
		return this.toString().equals(other.toString());
	}
	
	/**
	 * Converts text only for the scalar fields. "42" becomes id 42 through Long.valueOf, while
	 * null or non-numeric text throws NumberFormatException. contentItem and unknown names are
	 * ignored.
	 */
	public void setAttributeFromString(String attributeName, String attributeValue) {
		if (ContentItemAcl.Fields.ID.equalsIgnoreCase(attributeName)) {
			this.id = Long.valueOf(attributeValue);
		}
		if (ContentItemAcl.Fields.USERID.equalsIgnoreCase(attributeName)) {
			this.userId = attributeValue;
		}
		if (ContentItemAcl.Fields.GROUPID.equalsIgnoreCase(attributeName)) {
			this.groupId = attributeValue;
		}
		
	}

	public static ContentItemAcl getProxy(org.hibernate.Session session, Long id ){
		return (ContentItemAcl) session.load(ContentItemAcl.class, id);
	}

	/**
	 * Joins a transaction the caller already opened; otherwise it wraps session.load in its own
	 * transaction and commits it. load may return an uninitialised proxy without querying the row.
	 */
	public static ContentItemAcl getProxy( Long id ){
		org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
		boolean transactionWasActive = session.getTransaction().isActive();
		
		if (!transactionWasActive)
			session.beginTransaction();
		
		ContentItemAcl item = (ContentItemAcl) session.load(ContentItemAcl.class, id);
		
		if (!transactionWasActive)
			session.getTransaction().commit();
		
		return item;
	}

	public static ContentItemAcl getInstanceForSession(org.hibernate.Session session, Long id ){
		return (ContentItemAcl) session.get(ContentItemAcl.class, id);
	}

	/**
	 * Same transaction handling as getProxy(Long), but session.get queries the row and returns
	 * null when no ContentItemAcl has that id.
	 */
	public static ContentItemAcl getInstance( Long id ){
		org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
		boolean transactionWasActive = session.getTransaction().isActive();
		
		if (!transactionWasActive)
			session.beginTransaction();
		
		ContentItemAcl item = (ContentItemAcl) session.get(ContentItemAcl.class, id);
		
		if (!transactionWasActive)
			session.getTransaction().commit();
		
		return item;
	}

}
