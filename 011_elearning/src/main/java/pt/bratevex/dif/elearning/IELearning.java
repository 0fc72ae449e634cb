package pt.bratevex.dif.elearning;

import java.util.List;

import pt.bratevex.dif.elearning.domain.Category;
import pt.bratevex.dif.elearning.domain.Course;
import pt.bratevex.dif.elearning.domain.Group;
import pt.bratevex.dif.elearning.domain.Role;
import pt.bratevex.dif.elearning.domain.User;
import pt.bratevex.dif.elearning.moodle.integration.ELearningCommunicationException;
import pt.bratevex.dif.elearning.moodle.integration.RESTException;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Interface for e-learning integrations.
 */
public interface IELearning {

	/**
	 * Adds a member to a group in the eLearning server
	 * @param group the group
	 * @param user the user to add as member of the group
	 * @throws RESTException 
	 * @throws ConfigurationException 
	 */
	void addGroupMember(Group group, User user) throws RESTException, ConfigurationException;
	
	/**
	 * Adds members to a group in the eLearning server
	 * @param group the group
	 * @param users the list of users to add as members of the group
	 * @throws ConfigurationException 
	 * @throws RESTException 
	 */
	void addGroupMembers(Group group, List<User> users) throws ConfigurationException, RESTException;
	
	/**
	 * Verifies if the course informed exists in the eLearning server
	 * @param c the course
	 * @return {@link Boolean} true if the course exists or false otherwise
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	boolean courseExists(Course c) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Creates the category in the eLearning server
	 * @param c the category
	 * @param parent the category´s parent
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void createCategory(Category c, Category parent) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Creates the course in the eLearning server.
	 * @param c the course
	 * @param parent the parent category
	 * @return the created course
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	Course createCourse(Course c, Category parent) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Creates the courses in the eLearning server
	 * @param courses the courses
	 * @param parent the parent category
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void createCourses(List<Course> courses, Category parent) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Creates a group in the eLearning server
	 * @param group the group to create 
	 * @return the created group
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	Group createGroup(Group group) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Creates the groups in the eLearning server
	 * @param groups the groups to create
	 * @return the created groups
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	List<Group> createGroups(List<Group> groups) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Creates the user in the eLearning server
	 * @param u the user
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void createUser(User u) throws ELearningCommunicationException, ConfigurationException;
		
	/**
	 * Creates the users in the eLearning server
	 * @param users the users to create
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void createUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException;
	/**
	 * Deletes the group from the eLearning server
	 * @param group the group to delete
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void deleteGroup(Group group) throws ELearningCommunicationException, ConfigurationException;
	/**
	 * Removes a group member from the eLearning server
	 * @param group the group
	 * @param user the member to remove
	 * @throws RESTException 
	 * @throws ConfigurationException 
	 */
	void deleteGroupMember(Group group, User user) throws RESTException, ConfigurationException;
	
	/**
	 * Removes group members from the eLearning server
	 * @param group the group
	 * @param users the list of members to remove
	 * @throws RESTException
	 * @throws ConfigurationException
	 */
	void deleteGroupMembers(Group group, List<User> users) throws ConfigurationException, RESTException;
	
	/**
	 * Deletes groups from the eLearning server
	 * @param groups the list of groups to delete
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void deleteGroups(List<Group> groups) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Disables a user in the eLearning server
	 * @param u the user
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void disableUser(User u) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Enables a user in the eLearning server
	 * @param u the user
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void enableUser(User u) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Enrolls a user in a course
	 * @param u the user
	 * @param c the course
	 * @param r the user´s role in the course
	 * @throws ELearningCommunicationException
	 * @throws NumberFormatException
	 * @throws ConfigurationException
	 */
	void enrollUserOnCourse(User u, Course c, Role r) throws ELearningCommunicationException, NumberFormatException, ConfigurationException;

	/**
	 * Enrolls a list of users in a course
	 * @param c the course
	 * @param u the list of users to be enrolled
	 * @param r the users´ roles in the course
	 * @throws ELearningCommunicationException
	 * @throws NumberFormatException
	 * @throws ConfigurationException
	 */
	void enrollUsersToCourse(Course c, List<User> u, Role r) throws ELearningCommunicationException, NumberFormatException, ConfigurationException;
	
	/**
	 * Gets the eLearning server categories
	 * @param hiddenCategories if true it includes hidden categories
	 * @return the list of categories in the server
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	List<Category> getCategories(boolean hiddenCategories) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Gets a course from the eLearning server
	 * @param course the course to retrieve
	 * @return the course retrieved
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	Course getCourse(Course course) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Gets a course´s groups from the eLearning server
	 * @param c the course
	 * @return the course´s groups list
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	List<Group> getCourseGroups(Course c) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * Get a list of all courses in the eLearning server
	 * 
	 * @return the list of courses retrieved
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	List<Course> getCourses() throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Gets the courses of a user from the eLearning server
	 * @param u the user
	 * @return the courses retrieved
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	List<Course> getCoursesForUser(User u) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Gets all courses associated with a parent category
	 * 
	 * @param c the parent category
	 * @return the course´s list
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	List<Course> getCoursesInCategory(Category c) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Gets the groups´ members in the eLearning server 
	 * @param groups the groups
	 * @return the groups with members retrieved
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	List<Group> getGroupsMembers(List<Group> groups) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Gets the base URL of the eLearning server´s course points
	 * @return the eLearning server´s course point URL
	 * @throws ConfigurationException
	 */
	String getMoodleCourseURL() throws ConfigurationException;

	/**
	 * Gets the base URL of the eLearning server
	 * @return the eLearning server´s URL
	 * @throws ConfigurationException
	 */
	String getMoodleURL() throws ConfigurationException;
	
	/**
	 * Gets the user from the eLearning server
	 * @param user the user to retrieve
	 * @return the user retrieved
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	User getUser(User user) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Moves a category to another container in the eLearning server
	 * @param c the category
	 * @param actualContainer the container of the category
	 * @throws ELearningCommunicationException
	 */
	public void moveCategory(Category c, Category actualContainer) throws ELearningCommunicationException;

	/**
	 * Removes the categories from the eLearning server
	 * @param cs the categories to delete
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void removeCategories(List<Category> cs) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Removes the category from the eLearning server
	 * @param c the category to delete
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void removeCategory(Category c) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Removes the course from the eLearning
	 * @param course the course to remove
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void removeCourse(Course course) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Removes the courses from the eLearning
	 * @param courses the courses to remove
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void removeCourses(final List<Course> courses) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Unenrolls a user from the course
	 * 
	 * @param c the course
	 * @param u the user to unenroll
	 * @param r the role to remove from the user
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void unenrollUserFromCourse(Course c, User u, Role r) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * Unenrolls a list of users from the course
	 * 
	 * @param u the users to unenroll 
	 * @param c the course
	 * @param r the role
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void unenrollUsersFromCourse(List<User> u, Course c, Role r) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Updates an existing user
	 * 
	 * @param user the user to update
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void updateUser(User user) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * Updates a list of existing users
	 * 
	 * @param users the users to update
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	void updateUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException;
		
	/**
	 * Verifies if a user exists in the eLearning server
	 * @param u the user
	 * @return {@link Boolean} true if the user exists or false otherwise
	 * @throws ELearningCommunicationException
	 * @throws ConfigurationException
	 */
	boolean userExists(User u) throws ELearningCommunicationException, ConfigurationException;
}
