/*
 * Holds one account's values as a plain bean with a getter and a setter per field; id stays 0
 * until set, and the e-learning service writes it in when it creates the account.
 */
package pt.bratevex.dif.elearning.domain;

import pt.bratevex.dif.model.utils.AbstractBeanAttributesFromPOJO;

/**
 * A user account of the e-learning platform; auth names the platform's authentication plugin.
 */
public class User extends AbstractBeanAttributesFromPOJO {
	/**
	 * The test creates users with manual; after disableUser the account reads back as nologin, and
	 * after enableUser it reads back as manual again.
	 */
	private String auth;
	private String email;
	private String firstName;
	/**
	 * 0 for a user that has not been created; after createUsers the test expects a positive value.
	 */
	private int id;
	private String idnumber;
	private String lastName;
	/**
	 * Held as a plain String on the bean; the refused-user test checks that this value does not
	 * appear in the error message.
	 */
	private String password;
	private String username;

	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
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
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
