/*
 * Audit log entity that also serves the framework's generic bean access. Besides plain getters and
 * fluent setters, it reads and writes each property by name, renders properties as text, reports
 * its primary key and builds path strings for queries. All name lookups go through the Fields
 * constants and are compared case-insensitively. Loading uses the session factory registered under
 * SESSION_FACTORY_NAME: getDataSetInstance wraps that factory in a HibernateDataSet, while
 * getProxy and getInstance work in its current session.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.data;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes;
import pt.bratevex.dif.model.utils.IBeanAttributesDataSet;

/**
 * One entry of the audit trail (DIF.AUDIT_LOG): who did which operation on which entity instance,
 * when, in which application and process. The database writes these rows.
 */
public class AuditLog extends AbstractBeanRelationsAttributes implements
        Serializable, IBeanAttributesDataSet<AuditLog> {

    /**
     * A fixed value, so serialized entries stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Not final, so getDataSetInstance, getProxy and getInstance read it anew on each call;
     * assigning it sends all three to another factory.
     */
    public static String SESSION_FACTORY_NAME = "DIFDBAudit";

    public static class Fields {

        public static final String ID = "id";
        public static final String APP = "app";
        public static final String USERID = "userid";
        public static final String ENTITYNAME = "entityName";
        public static final String OPERATION = "operation";
        public static final String OPERATIONDATE = "operationDate";
        public static final String INSTANCEID = "instanceId";
        public static final String PROCESS = "process";

        /**
         * Builds a new list on every call, in declaration order, so callers may change it without
         * affecting later calls.
         */
        public static List<String> values() {
            ArrayList<String> fieldsList = new ArrayList<String>();
            fieldsList.add(ID);
            fieldsList.add(APP);
            fieldsList.add(USERID);
            fieldsList.add(ENTITYNAME);
            fieldsList.add(OPERATION);
            fieldsList.add(OPERATIONDATE);
            fieldsList.add(INSTANCEID);
            fieldsList.add(PROCESS);
            return fieldsList;
        }
    }
    /**
     * One instance shared by every AuditLog; getDefinitions returns it and getDataSetInstance
     * hands it to the data set.
     */
    public static AuditLogFieldAttributes FieldAttributes = new AuditLogFieldAttributes();

    @Override
    public AuditLogFieldAttributes getDefinitions() {
        return FieldAttributes;
    }

    /**
     * Builds property paths for queries.
     */
    public class Relations extends AbstractRelations {

        /**
         * An inner class, not a static one: super receives the enclosing AuditLog, so creating a
         * Relations needs an existing instance.
         */
        public Relations(String currentPath) {
            super(AuditLog.this, currentPath);
        }

        public String ID() {
            return buildPath("id");
        }

        public String APP() {
            return buildPath("app");
        }

        public String USERID() {
            return buildPath("userid");
        }

        public String ENTITYNAME() {
            return buildPath("entityName");
        }

        public String OPERATION() {
            return buildPath("operation");
        }

        public String OPERATIONDATE() {
            return buildPath("operationDate");
        }

        public String INSTANCEID() {
            return buildPath("instanceId");
        }

        public String PROCESS() {
            return buildPath("process");
        }
    }
    /**
     * Serves as the enclosing instance for the Relations objects made by FK(); its own fields stay
     * null.
     */
    private static AuditLog dummyObj = new AuditLog();
    private Long id;
    private String app;
    private String userid;
    private String entityName;
    private Character operation;
    private Timestamp operationDate;
    private String instanceId;
    private String process;
    /**
     * Built on first use by getPKFieldList and then shared; every caller receives this same list,
     * not a copy.
     */
    private static List<String> pkFieldList;

    public static Relations FK() {
        // dummyObj.new is needed because Relations is an inner class. The null path makes the
        // accessors start at AuditLog's own properties, as in AuditLog.FK().USERID().
        return dummyObj.new Relations(null);
    }

    public IDataSet<AuditLog> getDataSet() {
        // Delegates to the static builder, so each call yields a new data set that has nothing to
        // do with this instance's values.
        return AuditLog.getDataSetInstance();
    }

    public static IDataSet<AuditLog> getDataSetInstance() {
        // Passes FieldAttributes where the repository services pass null, and uses the key string
        // from getPKFieldListAsString, which is id.
        HibernateDataSet<AuditLog> dataSet =
                new HibernateDataSet<AuditLog>(AuditLog.class,
                        HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME), getPKFieldListAsString(), FieldAttributes);
        return dataSet;
    }

    @Override
    protected Object getAttributeNoGraphNavigation(String attributeName) {

        // Names match case-insensitively, so ID, Id and id all return the id field. A name
        // matching no field returns null, the same result as a field that holds null.
        if (Fields.ID.equalsIgnoreCase(attributeName)) {
            return this.id;
        }
        if (Fields.APP.equalsIgnoreCase(attributeName)) {
            return this.app;
        }
        if (Fields.USERID.equalsIgnoreCase(attributeName)) {
            return this.userid;
        }
        if (Fields.ENTITYNAME.equalsIgnoreCase(attributeName)) {
            return this.entityName;
        }
        if (Fields.OPERATION.equalsIgnoreCase(attributeName)) {
            return this.operation;
        }
        if (Fields.OPERATIONDATE.equalsIgnoreCase(attributeName)) {
            return this.operationDate;
        }
        if (Fields.INSTANCEID.equalsIgnoreCase(attributeName)) {
            return this.instanceId;
        }
        if (Fields.PROCESS.equalsIgnoreCase(attributeName)) {
            return this.process;
        }
        return null;
    }

    @Override
    public void setAttribute(String attributeName, Object value) {
        // Each branch casts without checking: setAttribute("id", 5) throws ClassCastException
        // because 5 boxes to Integer, while 5L works. A name matching no field is ignored without
        // error, and at most one branch runs because the names differ.
        if (Fields.ID.equalsIgnoreCase(attributeName)) {
            this.id = (Long) value;
        }
        if (Fields.APP.equalsIgnoreCase(attributeName)) {
            this.app = (String) value;
        }
        if (Fields.USERID.equalsIgnoreCase(attributeName)) {
            this.userid = (String) value;
        }
        if (Fields.ENTITYNAME.equalsIgnoreCase(attributeName)) {
            this.entityName = (String) value;
        }
        if (Fields.OPERATION.equalsIgnoreCase(attributeName)) {
            this.operation = (Character) value;
        }
        if (Fields.OPERATIONDATE.equalsIgnoreCase(attributeName)) {
            this.operationDate = (Timestamp) value;
        }
        if (Fields.INSTANCEID.equalsIgnoreCase(attributeName)) {
            this.instanceId = (String) value;
        }
        if (Fields.PROCESS.equalsIgnoreCase(attributeName)) {
            this.process = (String) value;
        }
    }

    /**
     * Synchronized so two first callers cannot each build a list. As built, the list holds only
     * id, so isCompositePK returns false.
     */
    public static synchronized List<String> getPKFieldList() {
        if (pkFieldList == null) {
            pkFieldList = new ArrayList<String>();
            pkFieldList.add(Fields.ID);
        }
        return pkFieldList;
    }

    /**
     * Joins the key names with commas. With the single key id, the loop runs once at i = 0, adds
     * no comma and returns id.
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
        // Comes from a static method of AuditLogFieldAttributes, not from the shared
        // FieldAttributes instance.
        return AuditLogFieldAttributes.getDescriptionField();
    }

    @Override
    public List<String> getPKFields() {
        return getPKFieldList();
    }

    @Override
    public boolean isCompositePK() {
        return getPKFieldList().size() > 1;
    }

    @Override
    public String getAttributeAsString(String attributeName) {
        // A name containing a dot goes to the inherited path parser, and a null name throws
        // NullPointerException here. Otherwise a null value becomes an empty string and any other
        // value is trimmed, so an app of " HR " yields HR.
        if (attributeName.contains(".")) {
            return getAttributeAsStringParseBeanPath(attributeName);
        } else {
            Object ret = getAttribute(attributeName);
            return ret == null ? "" : ret.toString().trim();
        }
    }

    /**
     * Hibernate creates entities through a no-argument constructor, and the static dummyObj is
     * made with it as well.
     */
    public AuditLog() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * The setters return this so they can be chained, for example new
     * AuditLog().setApp(a).setUserid(u).
     */
    public AuditLog setId(Long id) {
        this.id = id;
        return this;
    }

    public String getApp() {
        return this.app;
    }

    public AuditLog setApp(String app) {
        this.app = app;
        return this;
    }

    public String getUserid() {
        return this.userid;
    }

    public AuditLog setUserid(String userid) {
        this.userid = userid;
        return this;
    }

    public String getEntityName() {
        return this.entityName;
    }

    public AuditLog setEntityName(String entityName) {
        this.entityName = entityName;
        return this;
    }

    public Character getOperation() {
        return this.operation;
    }

    public AuditLog setOperation(Character operation) {
        this.operation = operation;
        return this;
    }

    public Timestamp getOperationDate() {
        return this.operationDate;
    }

    public AuditLog setOperationDate(Timestamp operationDate) {
        this.operationDate = operationDate;
        return this;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public AuditLog setInstanceId(String instanceId) {
        this.instanceId = instanceId;
        return this;
    }

    public String getProcess() {
        return this.process;
    }

    public AuditLog setProcess(String process) {
        this.process = process;
        return this;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Starts with the class name, an @ and the hash code in hex, then lists each field as
        // name='value', with a null printed as 'null'.
        sb.append(getClass().getName()).append("@")
                .append(Integer.toHexString(hashCode())).append(" [");
        sb.append("id").append("='").append(getId()).append("' ");
        sb.append("app").append("='").append(getApp()).append("' ");
        sb.append("userid").append("='").append(getUserid()).append("' ");
        sb.append("entityName").append("='").append(getEntityName()).append("' ");
        sb.append("operation").append("='").append(getOperation()).append("' ");
        sb.append("operationDate").append("='").append(getOperationDate()).append("' ");
        sb.append("instanceId").append("='").append(getInstanceId()).append("' ");
        sb.append("process").append("='").append(getProcess()).append("' ");
        sb.append("]");
        return sb.toString();
    }

    /**
     * Only the scalar fields are set from text. Long.valueOf throws NumberFormatException for null
     * or non-numeric id text, and a timestamp must be written "yyyy-mm-dd hh:mm:ss".
     */
    @Override
    public void setAttributeFromString(String attributeName, String value) {
        if (Fields.ID.equalsIgnoreCase(attributeName)) {
            this.id = Long.valueOf(value);
        }
        if (Fields.APP.equalsIgnoreCase(attributeName)) {
            this.app = value;
        }
        if (Fields.USERID.equalsIgnoreCase(attributeName)) {
            this.userid = value;
        }
        if (Fields.ENTITYNAME.equalsIgnoreCase(attributeName)) {
            this.entityName = value;
        }
        if (Fields.OPERATION.equalsIgnoreCase(attributeName)) {
            // Only the first character is kept, so both U and UPDATE set U; null or empty text
            // sets null.
            this.operation = value == null || value.length() == 0 ? null : value.charAt(0);
        }
        if (Fields.OPERATIONDATE.equalsIgnoreCase(attributeName)) {
            // Text in any other form makes Timestamp.valueOf throw IllegalArgumentException; null
            // clears the date.
            this.operationDate = value == null ? null : Timestamp.valueOf(value);
        }
        if (Fields.INSTANCEID.equalsIgnoreCase(attributeName)) {
            this.instanceId = value;
        }
        if (Fields.PROCESS.equalsIgnoreCase(attributeName)) {
            this.process = value;
        }
    }

    /**
     * Uses the thread's current session. It begins and commits a transaction only when none is
     * already active.
     */
    public static AuditLog getProxy(Long id) {
        Session session =
                HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
        // Remembering whether a transaction was already open lets the read join the caller's
        // transaction; committing here would end the caller's unit of work early.
        boolean transactionWasAlreadyActiveBefore =
                session.getTransaction().isActive();
        if (!transactionWasAlreadyActiveBefore) {
            session.beginTransaction();
        }
        // load may return an uninitialized proxy without querying, so an id with no row shows up
        // as an exception only when the proxy is first used, unlike in getInstance.
        AuditLog ret = (AuditLog) session.load(AuditLog.class, id);
        if (!transactionWasAlreadyActiveBefore) {
            session.getTransaction().commit();
        }
        return ret;
    }

    /**
     * Uses the thread's current session. It begins and commits a transaction only when none is
     * already active, and returns null for an unknown id.
     */
    public static AuditLog getInstance(Long id) {
        Session session =
                HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME).getCurrentSession();
        boolean transactionWasAlreadyActiveBefore =
                session.getTransaction().isActive();
        if (!transactionWasAlreadyActiveBefore) {
            session.beginTransaction();
        }
        // get reads the row at once, or takes it from the session cache, so the scalar fields are
        // loaded before any commit below.
        AuditLog ret = (AuditLog) session.get(AuditLog.class, id);
        if (!transactionWasAlreadyActiveBefore) {
            session.getTransaction().commit();
        }
        return ret;
    }
}
