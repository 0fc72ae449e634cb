/*
 * Course data bean whose fields can be read and written either through typed getters and setters
 * or by field name, using the name-keyed hooks of AbstractBeanAttributesFromPOJO. Field names are
 * matched case-insensitively. Fields lists every accepted key. The users list can be read by name
 * but is assigned only through setUsers.
 */
package pt.bratevex.dif.elearning.domain;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

public class Course extends AbstractBeanAttributesFromPOJO {
	private int id;
	private String idnumber;
	private String name;
	private String shortname;
	private List<User> users;
	private boolean visible;
	
	/**
	 * Returns the matching field, boxed, so "NAME" returns name. A null or unknown key matches no
	 * branch and returns null.
	 */
	protected Object getAttributeNoGraphNavigation(String field) {
		if ("id".equalsIgnoreCase(field)) {
			return id;
		} else if ("idnumber".equalsIgnoreCase(field)) {
			return idnumber;
		} else if ("name".equalsIgnoreCase(field)) {
			return name;
		} else if ("shortname".equalsIgnoreCase(field)) {
			return shortname;
		} else if ("users".equalsIgnoreCase(field)) {
			return users;
		} else if ("visible".equalsIgnoreCase(field)) {
			return visible;
		}
		return null;		
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getIdnumber() {
		return idnumber;
	}
	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public List<User> getUsers() {
		return users;
	}
	public void setUsers(List<User> users) {
		this.users = users;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}		
	
	/**
	 * Casts value to the field's wrapper type, so a value of the wrong type throws
	 * ClassCastException. A null value for id or visible throws NullPointerException on unboxing.
	 * The key "users" and any unknown key are ignored.
	 */
	public void setAttribute(String field, Object value) {
		if ("id".equalsIgnoreCase(field)) {
			this.id = (Integer) value;
		} else if ("idnumber".equalsIgnoreCase(field)) {
			this.idnumber = (String) value;
		} else if ("name".equalsIgnoreCase(field)) {
			this.name = (String) value;
		} else if ("shortname".equalsIgnoreCase(field)) {
			this.shortname = (String) value;
		} else if ("visible".equalsIgnoreCase(field)) {
			this.visible = (Boolean) value;
		}
	}
	
	/**
	 * Parses the text for typed fields: "42" sets id to 42, and non-numeric text throws
	 * NumberFormatException. visible becomes true only for "true" in any case, so "yes" or null
	 * gives false.
	 */
	public void setAttributeFromString(String field, String value) {
		if ("id".equalsIgnoreCase(field)) {
			this.id = Integer.valueOf(value);
		} else if ("idnumber".equalsIgnoreCase(field)) {
			this.idnumber = value;
		} else if ("name".equalsIgnoreCase(field)) {
			this.name = value;
		} else if ("shortname".equalsIgnoreCase(field)) {
			this.shortname = value;
		} else if ("visible".equalsIgnoreCase(field)) {
			this.visible = Boolean.parseBoolean(value);
		}
	}	
	
	public static class Fields {
		
		public static final String ID = "id";
		public static final String IDNUMBER = "idnumber";
		public static final String NAME = "name";
		public static final String SHORTNAME = "shortname";
		public static final String USERS = "users";
		public static final String VISIBLE = "visible";
		
	    /**
	     * Builds a new list on each call, in declaration order, and includes users even though
	     * neither attribute setter assigns it.
	     */
	    public static List<String> values() {
	        ArrayList<String> list = new ArrayList<String>();
	        
	        list.add(ID);
	        list.add(IDNUMBER);
	        list.add(NAME);
	        list.add(SHORTNAME);
	        list.add(USERS);
	        list.add(VISIBLE);
	 
	        return list;
	    }			
	}		
}
