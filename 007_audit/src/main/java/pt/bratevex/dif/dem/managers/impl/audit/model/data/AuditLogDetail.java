/*
 * Maps one row of the AUDIT_LOG_DETAIL table, which records the name of a changed column with its
 * previous and new values for a parent AuditLog. Besides plain getters and chained setters, it
 * meets the generic bean contract by attribute name, matching names against the Fields constants
 * without regard to case. It builds data sets and lookups against the session factory named by its
 * own SESSION_FACTORY_NAME. Relations yields dotted attribute paths for queries, starting from
 * FK(). The primary key is the single field id, held in a static list that is filled lazily.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes;
import pt.bratevex.dif.model.utils.IBeanAttributesDataSet;

public class AuditLogDetail extends AbstractBeanRelationsAttributes implements
        Serializable, IBeanAttributesDataSet<AuditLogDetail> {

    /**
     * This field is separate from the name in DIFDBAuditFactory, so changing the name there does
     * not change which session factory this class uses.
     */
    public static String SESSION_FACTORY_NAME = "DIFDBAudit";

    public static class Fields {

        public static final String ID = "id";
        public static final String COLUMNNAME = "columnName";
        public static final String PREVIOUSVALUE = "previousValue";
        public static final String NEWVALUE = "newValue";

        /**
         * Returns a new list on each call, in the order id, columnName, previousValue, newValue.
         * The auditLog relation is not included.
         */
        public static List<String> values() {
            ArrayList<String> fieldsList = new ArrayList<String>();
            fieldsList.add(ID);
            fieldsList.add(COLUMNNAME);
            fieldsList.add(PREVIOUSVALUE);
            fieldsList.add(NEWVALUE);
            return fieldsList;
        }
    }
    /**
     * A single definitions object is shared by all instances. getDefinitions returns it, and
     * getDataSetInstance passes it to each data set.
     */
    public static AuditLogDetailFieldAttributes FieldAttributes = new AuditLogDetailFieldAttributes();

    @Override
    public AuditLogDetailFieldAttributes getDefinitions() {
        return FieldAttributes;
    }

    /**
     * Accessors return attribute paths built by the inherited buildPath. auditLog() carries the
     * path on into AuditLog's own Relations, using a throwaway AuditLog only because an inner
     * class needs an enclosing instance.
     */
    public class Relations extends AbstractRelations {

        public Relations(String currentPath) {
            super(AuditLogDetail.this, currentPath);
        }

        public AuditLog.Relations auditLog() {
            AuditLog c = new AuditLog();
            return c.new Relations(buildPath("auditLog"));
        }

        public String ID() {
            return buildPath("id");
        }

        public String COLUMNNAME() {
            return buildPath("columnName");
        }

        public String PREVIOUSVALUE() {
            return buildPath("previousValue");
        }

        public String NEWVALUE() {
            return buildPath("newValue");
        }
    }
    /**
     * Used only as the enclosing instance that FK() needs to create a Relations object; it carries
     * no data.
     */
    private static AuditLogDetail dummyObj = new AuditLogDetail();
    private Long id;
    private AuditLog auditLog;
    private String columnName;
    private String previousValue;
    private String newValue;
    private static List<String> pkFieldList;

    public static Relations FK() {
        return dummyObj.new Relations(null);
    }

    public IDataSet<AuditLogDetail> getDataSet() {
        return AuditLogDetail.getDataSetInstance();
    }

    public static IDataSet<AuditLogDetail> getDataSetInstance() {
        // Creates a new data set on each call, bound to the session factory found by
        // SESSION_FACTORY_NAME. The key list is passed as a comma-joined string, which here is
        // just id.
        HibernateDataSet<AuditLogDetail> dataSet =
                new HibernateDataSet<AuditLogDetail>(AuditLogDetail.class,
                        HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), getPKFieldListAsString(), FieldAttributes);
        return dataSet;
    }

    @Override
    protected Object getAttributeNoGraphNavigation(String attributeName) {

        // Names are compared without regard to case, so ID or Id also return id. auditLog has no
        // Fields constant and is matched by its literal name. Unknown names return null.
        if (Fields.ID.equalsIgnoreCase(attributeName)) {
            return this.id;
        }
        if ("auditLog".equalsIgnoreCase(attributeName)) {
            return this.auditLog;
        }
        if (Fields.COLUMNNAME.equalsIgnoreCase(attributeName)) {
            return this.columnName;
        }
        if (Fields.PREVIOUSVALUE.equalsIgnoreCase(attributeName)) {
            return this.previousValue;
        }
        if (Fields.NEWVALUE.equalsIgnoreCase(attributeName)) {
            return this.newValue;
        }
        return null;
    }

    @Override
    public void setAttribute(String attributeName, Object value) {
        // Each branch casts value to the field's type, so a value of the wrong type throws
        // ClassCastException. Names that match no field are ignored without error.
        if (Fields.ID.equalsIgnoreCase(attributeName)) {
            this.id = (Long) value;
        }
        if ("auditLog".equalsIgnoreCase(attributeName)) {
            this.auditLog = (AuditLog) value;
        }
        if (Fields.COLUMNNAME.equalsIgnoreCase(attributeName)) {
            this.columnName = (String) value;
        }
        if (Fields.PREVIOUSVALUE.equalsIgnoreCase(attributeName)) {
            this.previousValue = (String) value;
        }
        if (Fields.NEWVALUE.equalsIgnoreCase(attributeName)) {
            this.newValue = (String) value;
        }
    }

    /**
     * The list is built once under the class lock, and the same instance is then returned to every
     * caller.
     */
    public static synchronized List<String> getPKFieldList() {
        if (pkFieldList == null) {
            pkFieldList = new ArrayList<String>();
            pkFieldList.add(Fields.ID);
        }
        return pkFieldList;
    }

    /**
     * Joins the key names with commas and no spaces. With the single entry id the result is id; a
     * list holding id and code would give id,code.
     */
    public static String getPKFieldListAsString() {
        StringBuffer pkList = new StringBuffer();
        for (int i = 0; i < getPKFieldList().size(); i++) {
            if (i != 0) {
                pkList.append(",");
            }
            pkList.append(getPKFieldList().get(i));
        }
        return pkList.toString();
    }

    @Override
    public String getDescriptionField() {
        return AuditLogDetailFieldAttributes.getDescriptionField();
    }

    @Override
    public List<String> getPKFields() {
        return getPKFieldList();
    }

    @Override
    public boolean isCompositePK() {
        // With the list built above holding only id, this returns false.
        return getPKFieldList().size() > 1;
    }

    @Override
    public String getAttributeAsString(String attributeName) {
        // Any name that begins with auditLog.id, in any case, is answered from the parent's id
        // directly. It yields null rather than an empty string when there is no parent or the
        // parent has no id.
        if (attributeName.toLowerCase().startsWith("AuditLog.id".toLowerCase())) {
            return auditLog == null || auditLog.getId() == null ? null : auditLog.getId().toString();
        } else if (attributeName.contains(".")) {
            return getAttributeAsStringParseBeanPath(attributeName);
        } else {
            // A plain name returns the value's text trimmed, so a previousValue of ' old ' gives
            // 'old'. A null value gives an empty string.
            Object ret = getAttribute(attributeName);
            return ret == null ? "" : ret.toString().trim();
        }
    }

    public AuditLogDetail() {
    }

    public AuditLogDetail(AuditLog auditLog, String columnName) {
        this.auditLog = auditLog;
        this.columnName = columnName;
    }

    public AuditLogDetail(AuditLog auditLog, String columnName,
            String previousValue, String newValue) {
        this.auditLog = auditLog;
        this.columnName = columnName;
        this.previousValue = previousValue;
        this.newValue = newValue;
    }

    public Long getId() {
        return this.id;
    }

    public AuditLogDetail setId(Long id) {
        this.id = id;
        return this;
    }

    public AuditLog getAuditLog() {
        return this.auditLog;
    }

    public AuditLogDetail setAuditLog(AuditLog AuditLog) {
        this.auditLog = AuditLog;
        return this;
    }

    public String getColumnName() {
        return this.columnName;
    }

    public AuditLogDetail setColumnName(String columnName) {
        this.columnName = columnName;
        return this;
    }

    public String getPreviousValue() {
        return this.previousValue;
    }

    public AuditLogDetail setPreviousValue(String previousValue) {
        this.previousValue = previousValue;
        return this;
    }

    public String getNewValue() {
        return this.newValue;
    }

    public AuditLogDetail setNewValue(String newValue) {
        this.newValue = newValue;
        return this;
    }

    public Long getAuditLogId() {
        if (auditLog == null) {
            return null;
        }
        return this.auditLog.getId();
    }

    public AuditLogDetail setAuditLogProxyFromId(Long id) {
        // Both null and -1 mean no parent and clear the reference. Any other id sets a Hibernate
        // load proxy, which need not query the database until it is used.
        if (id != null && !id.equals(-1L)) {
            this.auditLog = AuditLog.getProxy(id);
        } else {
            this.auditLog = null;
        }
        return this;
    }

    public AuditLogDetail setAuditLogInstanceFromId(Long id) {
        // Follows the same null and -1 rule as setAuditLogProxyFromId, but takes the parent from
        // AuditLog.getInstance instead of getProxy.
        if (id != null && !id.equals(-1L)) {
            this.auditLog = AuditLog.getInstance(id);
        } else {
            this.auditLog = null;
        }
        return this;
    }

    @Override
    public String toString() {
        // The text holds the class name, the hashCode in hex and the four scalar fields; the
        // parent log is left out.
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName()).append("@")
                .append(Integer.toHexString(hashCode())).append(" [");
        sb.append("id").append("='").append(getId()).append("' ");
        sb.append("columnName").append("='").append(getColumnName())
                .append("' ");
        sb.append("previousValue").append("='").append(getPreviousValue())
                .append("' ");
        sb.append("newValue").append("='").append(getNewValue()).append("' ");
        sb.append("]");
        return sb.toString();
    }

    /**
     * Overloads equals rather than overriding it, so calls through an Object reference, including
     * those from collections, do not reach this method. Two details match only when their toString
     * text matches, which includes hashCode and leaves out the parent log. A null other throws
     * NullPointerException.
     */
    public boolean equals(AuditLogDetail other) {
        return this.toString().equals(other.toString());
    }

    @Override
    public void setAttributeFromString(String attributeName, String value) {
        // The auditLog relation cannot be set from a string here. A null or non-numeric id throws
        // NumberFormatException from Long.valueOf.
        if (Fields.ID.equalsIgnoreCase(attributeName)) {
            this.id = Long.valueOf(value);
        }
        if (Fields.COLUMNNAME.equalsIgnoreCase(attributeName)) {
            this.columnName = value;
        }
        if (Fields.PREVIOUSVALUE.equalsIgnoreCase(attributeName)) {
            this.previousValue = value;
        }
        if (Fields.NEWVALUE.equalsIgnoreCase(attributeName)) {
            this.newValue = value;
        }
    }

    /**
     * Uses Hibernate load, which may return an uninitialised proxy without querying. A missing row
     * only shows up when the proxy is first used.
     */
    public static AuditLogDetail getProxy(Session session, Long id) {
        return (AuditLogDetail) session.load(AuditLogDetail.class, id);
    }

    /**
     * Works in the thread's current session, starting a transaction only if none is active and
     * committing only the one it started.
     */
    public static AuditLogDetail getProxy(Long id) {
        Session session =
                HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
        boolean transactionWasAlreadyActiveBefore =
                session.getTransaction().isActive();
        if (!transactionWasAlreadyActiveBefore) {
            session.beginTransaction();
        }
        AuditLogDetail ret = (AuditLogDetail) session.load(AuditLogDetail.class, id);
        if (!transactionWasAlreadyActiveBefore) {
            session.getTransaction().commit();
        }
        return ret;
    }

    /**
     * Uses Hibernate get, which queries at once and returns null when no row has this id.
     */
    public static AuditLogDetail getInstanceForSession(Session session, Long id) {
        return (AuditLogDetail) session.get(AuditLogDetail.class, id);
    }

    /**
     * Handles the transaction the same way as getProxy(Long) but uses get, so an id with no row
     * gives null.
     */
    public static AuditLogDetail getInstance(Long id) {
        Session session =
                HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
        boolean transactionWasAlreadyActiveBefore =
                session.getTransaction().isActive();
        if (!transactionWasAlreadyActiveBefore) {
            session.beginTransaction();
        }
        AuditLogDetail ret = (AuditLogDetail) session.get(AuditLogDetail.class, id);
        if (!transactionWasAlreadyActiveBefore) {
            session.getTransaction().commit();
        }
        return ret;
    }
}
