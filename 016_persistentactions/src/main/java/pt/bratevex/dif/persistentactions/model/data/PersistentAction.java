/*
 * Holds one stored action: an id, a Blob payload, its pool name and an action id, reachable
 * through chained getters and setters or by attribute name through the AbstractBeanAttributes
 * hooks. Name-based access ignores case, the primary key is id alone, and toString renders every
 * property, which equals then compares.
 */
package pt.bratevex.dif.persistentactions.model.data;

import java.io.Serializable;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.model.utils.AbstractBeanAttributes;

public class PersistentAction extends AbstractBeanAttributes implements Serializable {

    /**
     * Persistent attributes
     */
    private Long   id;
    private Blob   objectAction;
    private String poolName;
    private Long   actionId;

    /**
     * Built on the first getPKFieldList call and shared by all instances; callers get the stored
     * list itself, so changing it changes the key for every later caller.
     */
    private static List<String> pkFieldList;

    /**
     * Each constant's toString gives the property name, for example ACTIONID gives "actionId".
     */
    public enum Fields {

        ID("id"), OBJECTACTION("objectAction"), POOLNAME("poolName"), ACTIONID("actionId");

        private String fieldName;

        private Fields(String fieldName) {

            this.fieldName = fieldName;
        }

        @Override
        public String toString() {

            return this.fieldName;
        }
    }

    @Override
    protected Object getAttributeNoGraphNavigation(String attributeName) {

        if ("id".equalsIgnoreCase(attributeName))
            return id;
        if ("objectAction".equalsIgnoreCase(attributeName))
            return objectAction;
        if ("poolName".equalsIgnoreCase(attributeName))
            return poolName;
        if ("actionId".equalsIgnoreCase(attributeName))
            return actionId;
        return null;
    }

    @Override
    public void setAttribute(String attributeName, Object attributeValue) {

        if ("id".equalsIgnoreCase(attributeName))
            this.id = (java.lang.Long) attributeValue;
        if ("objectAction".equalsIgnoreCase(attributeName))
            this.objectAction = (java.sql.Blob) attributeValue;
        if ("poolName".equalsIgnoreCase(attributeName))
            this.poolName = (java.lang.String) attributeValue;
        if ("actionId".equalsIgnoreCase(attributeName))
            this.actionId = (java.lang.Long) attributeValue;
    }

    public static List<String> getPKFieldList() {

        if (pkFieldList == null) {
            pkFieldList = new ArrayList<String>();
            pkFieldList.add("id");
        }
        return pkFieldList;
    }

    public static String getPKFieldListAsString() {

        StringBuffer buffer = new StringBuffer();
        // Joins the key names with commas; with the one key this yields "id", the string
        // HibernateDataSet receives.
        for (int i = 0; i < getPKFieldList().size(); i++) {
            if (i != 0)
                buffer.append(",");
            buffer.append(getPKFieldList().get(i));
        }

        return buffer.toString();
    }

    @Override
    public String getAttributeAsString(String attrName) {

        Object obj = getAttribute(attrName);

        if (obj == null)
            return "";
        else
            return obj.toString().trim();
    }

    public PersistentAction() {

    }

    public PersistentAction(Blob objectAction) {

        this.objectAction = objectAction;
    }

    public PersistentAction(Blob objectAction, String poolName, Long actionId) {

        this.objectAction = objectAction;
        this.poolName = poolName;
        this.actionId = actionId;
    }

    public Long getId() {

        return id;
    }

    public PersistentAction setId(Long id) {

        this.id = id;
        return this;
    }

    public Blob getObjectAction() {

        return objectAction;
    }

    public PersistentAction setObjectAction(Blob objectAction) {

        this.objectAction = objectAction;
        return this;
    }

    public String getPoolName() {

        return poolName;
    }

    public PersistentAction setPoolName(String poolName) {

        this.poolName = poolName;
        return this;
    }

    public Long getActionId() {

        return actionId;
    }

    public PersistentAction setActionId(Long actionId) {

        this.actionId = actionId;
        return this;
    }

    @Override
    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append(getClass().getName()).append("@").append(Integer.toHexString(hashCode())).append(" [");
        buffer.append("id").append("='").append(getId()).append("' ");
        buffer.append("objectAction").append("='").append(getObjectAction()).append("' ");
        buffer.append("poolName").append("='").append(getPoolName()).append("' ");
        buffer.append("actionId").append("='").append(getActionId()).append("' ");
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Takes a PersistentAction, so calls through equals(Object) do not reach it; it compares the
     * full toString text, including the class name and hash code, and other must not be null.
     */
    public boolean equals(PersistentAction other) {

        return this.toString().equals(other.toString());
    }

    @Override
    public void setAttributeFromString(String attributeName, String attributeValue) {

        if ("id".equalsIgnoreCase(attributeName))
            this.id = Long.valueOf(attributeValue);
        if ("poolName".equalsIgnoreCase(attributeName))
            this.poolName = attributeValue;
        if ("actionId".equalsIgnoreCase(attributeName))
            this.actionId = Long.valueOf(attributeValue);
    }

}
