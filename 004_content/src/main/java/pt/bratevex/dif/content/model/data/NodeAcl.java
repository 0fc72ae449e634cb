/*
 * Represents one access-control row that ties a Node to a user id and/or a group id, stored
 * through the Hibernate session factory named by SESSION_FACTORY_NAME. Attributes are read and
 * written by name through the get, set and string methods, and NodeAclFieldAttributes supplies the
 * column metadata. FK() and Relations build path strings for queries. getDataSetInstance builds a
 * HibernateDataSet keyed by "id". The static lookups open and commit their own transaction only
 * when the current session has none active.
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

public class NodeAcl extends AbstractBeanRelationsAttributes
    implements Serializable, IBeanAttributesDataSet<NodeAcl>
{
	public static String SESSION_FACTORY_NAME = "ContentManager";
	
	public static class Fields {
		public final static String ID = "id";
		public final static String USERID = "userId";
		public final static String GROUPID = "groupId";

		/**
		 * Returns a fresh list on each call with the three scalar field names; the node relation
		 * is not included.
		 */
		public static List<String> values(){
			ArrayList<String> list = new ArrayList<String>();
			list.add(ID);
			list.add(USERID);
			list.add(GROUPID);

			return list;
		}
	}
	
	public static NodeAclFieldAttributes  FieldAttributes = new NodeAclFieldAttributes();
	@Override
	public NodeAclFieldAttributes getDefinitions(){
			return FieldAttributes;
	}
	
	/**
	 * Builds path strings relative to its own path; node() continues into Node's Relations, so
	 * FK().node() can be followed by a Node path method.
	 */
	public  class Relations extends AbstractRelations{
		public Relations(String currentPath) {
			super(NodeAcl.this, currentPath);
		}
		
		public pt.bratevex.dif.content.model.data.Node.Relations node(){
			pt.bratevex.dif.content.model.data.Node c = new pt.bratevex.dif.content.model.data.Node();
			return c. new Relations( buildPath("node") );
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
	
	private static NodeAcl dummyObj = new  NodeAcl();
	
	/**
	 * Relations is an inner class, so the static dummyObj provides the enclosing instance, and the
	 * root path is null.
	 */
	public static Relations FK(){
		return dummyObj. new Relations(null);
	}
	
	public IDataSet<NodeAcl> getDataSet(){
		return  getDataSetInstance();
	}
	
	public static IDataSet<NodeAcl> getDataSetInstance(){
		return  new HibernateDataSet(NodeAcl.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), getPKFieldListAsString(),FieldAttributes);
	}
	
	private Long id;

	private Node node;
	 
				 

	private String userId;
	 
				 

	private String groupId;
	
	private static List<String> pkFieldList;
	
	/**
	 * Case-insensitive name match; an unknown name returns null instead of throwing.
	 */
	@Override
	protected Object getAttributeNoGraphNavigation(String attributeName) {
		if (NodeAcl.Fields.ID.equalsIgnoreCase(attributeName)) {
			return this.id;
		}
		if ("node".equalsIgnoreCase(attributeName)) {
			return this.node;
		}
		if (NodeAcl.Fields.USERID.equalsIgnoreCase(attributeName)) {
			return this.userId;
		}
		if (NodeAcl.Fields.GROUPID.equalsIgnoreCase(attributeName)) {
			return this.groupId;
		}
		
		return null;
	}
		
	/**
	 * An unknown name changes nothing, and a value of the wrong type throws ClassCastException on
	 * its cast.
	 */
	@Override
	public void setAttribute(String attributeName, Object attributeValue) {
		if (NodeAcl.Fields.ID.equalsIgnoreCase(attributeName)) {
			this.id = (java.lang.Long) attributeValue;
		}
		if ("node".equalsIgnoreCase(attributeName)) {
			this.node = (Node) attributeValue;
		}
		if (NodeAcl.Fields.USERID.equalsIgnoreCase(attributeName)) {
			this.userId = (java.lang.String) attributeValue;
		}
		if (NodeAcl.Fields.GROUPID.equalsIgnoreCase(attributeName)) {
			this.groupId = (java.lang.String) attributeValue;
		}
		
	}
	
	/**
	 * Created once under the class lock; every caller then receives the same mutable list.
	 */
	public static synchronized List<String> getPKFieldList(){
		if (pkFieldList == null){
			pkFieldList = new ArrayList<String>();
			
			pkFieldList.add(NodeAcl.Fields.ID);
		}
		return pkFieldList;
	}
	
	/**
	 * With the single key the result is "id"; more keys would be joined with commas and no spaces.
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
	 * Names starting with "node.id" in any case are answered from the held node, giving null if it
	 * or its id is missing. Other dotted names go to the inherited path parser. Plain names give
	 * an empty string for null and a trimmed value otherwise.
	 */
	public String getAttributeAsString(String attributeName){			
		if (attributeName.toLowerCase().startsWith("Node.id".toLowerCase()) ){

                if (node==null || node.getId() == null)
                    return null;

                return node.getId().toString();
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

	public NodeAcl(){
		super();
		
	}
	
	
	public NodeAcl(Node node) {
		super();
				
		this.node = node;
	}
	
	public NodeAcl(Node node, String userId, String groupId) {
		super();
				
		this.node = node;
		this.userId = userId;
		this.groupId = groupId;
	}
	 
	public Long getId(){
		return this.id;
	}

	public NodeAcl setId(Long id){
		this.id = id;
		return this;
	} 

 	public Node getNode(){
		return this.node;
	}

	public NodeAcl setNode(Node node){
		this.node = node;
		return this;
	}
 
	public String getUserId(){
		return this.userId;
	}

	public NodeAcl setUserId(String userId){
		this.userId = userId;
		return this;
	}
 
	public String getGroupId(){
		return this.groupId;
	}

	public NodeAcl setGroupId(String groupId){
		this.groupId = groupId;
		return this;
	}
	

			

	public Long getNodeId() {
		
        if (this.node==null)
            return null;

		return this.node.getId();
	}
	
	/**
	 * Both null and -1 clear the relation, so a form value of -1 means no node; any other id gets
	 * a reference from Node.getProxy without necessarily reading the row.
	 */
	public NodeAcl setNodeProxyFromId(Long nodeId) {
		
        if (nodeId == null || nodeId.equals(-1L))
            this.node = null;
        else
		    this.node = Node.getProxy(nodeId);
		
		return this;
	}	
	/**
	 * Uses the same null and -1 rule as the proxy variant, but the reference comes from
	 * Node.getInstance.
	 */
	public NodeAcl setNodeInstanceFromId(Long nodeId) {
		
        if (nodeId == null || nodeId.equals(-1L))
            this.node = null;
        else
    		this.node = Node.getInstance(nodeId);
		
		return this;
	}	

	/**
	 * Leaves out node; id 3 with group "g" and no user ends in [id='3' userId='null' groupId='g'
	 * ].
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
	 * Equal only when the toString texts match, which includes the hex hashCode; other being null
	 * throws NullPointerException.
	 */
	public boolean equals(NodeAcl other) {
		return this.toString().equals(other.toString());
	}
	
	/**
	 * Only id, userId and groupId are converted. Long.valueOf turns "42" into 42 and throws
	 * NumberFormatException for null or non-numeric text. node and unknown names are skipped.
	 */
	public void setAttributeFromString(String attributeName, String attributeValue) {
		if (NodeAcl.Fields.ID.equalsIgnoreCase(attributeName)) {
			this.id = Long.valueOf(attributeValue);
		}
		if (NodeAcl.Fields.USERID.equalsIgnoreCase(attributeName)) {
			this.userId = attributeValue;
		}
		if (NodeAcl.Fields.GROUPID.equalsIgnoreCase(attributeName)) {
			this.groupId = attributeValue;
		}
		
	}

	public static NodeAcl getProxy(org.hibernate.Session session, Long id ){
		return (NodeAcl) session.load(NodeAcl.class, id);
	}

	/**
	 * Reuses an active transaction when there is one; otherwise it begins and commits a
	 * transaction around session.load, which may return an unloaded proxy.
	 */
	public static NodeAcl getProxy( Long id ){
		org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
		boolean transactionWasActive = session.getTransaction().isActive();
		
		if (!transactionWasActive)
			session.beginTransaction();
		
		NodeAcl item = (NodeAcl) session.load(NodeAcl.class, id);
		
		if (!transactionWasActive)
			session.getTransaction().commit();
		
		return item;
	}

	public static NodeAcl getInstanceForSession(org.hibernate.Session session, Long id ){
		return (NodeAcl) session.get(NodeAcl.class, id);
	}

	/**
	 * Like getProxy(Long), but session.get reads the row and yields null when no NodeAcl has that
	 * id.
	 */
	public static NodeAcl getInstance( Long id ){
		org.hibernate.Session session = HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
		boolean transactionWasActive = session.getTransaction().isActive();
		
		if (!transactionWasActive)
			session.beginTransaction();
		
		NodeAcl item = (NodeAcl) session.get(NodeAcl.class, id);
		
		if (!transactionWasActive)
			session.getTransaction().commit();
		
		return item;
	}

}
