package pt.bratevex.dif.elearning.moodle.integration;

import java.util.List;

import pt.bratevex.dif.elearning.domain.Category;
import pt.bratevex.dif.elearning.domain.Course;
import pt.bratevex.dif.elearning.domain.Group;
import pt.bratevex.dif.elearning.domain.Role;
import pt.bratevex.dif.elearning.domain.User;
import pt.bratevex.dif.elearning.moodle.MoodleConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

public interface IMoodleIntegrationServices {

	/**
	 * @throws RESTException
	 * @throws ConfigurationException 
	 * 
	 */
	public void addGroupMember(Group group, User user) throws RESTException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws RESTException
	 * 
	 */
	public void addGroupMembers(Group group, List<User> users) throws ConfigurationException, RESTException; 

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public boolean courseExists(Course course) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<Category> createCategories(List<Category> categories, Category baseCategory) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public Category createCategory(Category category, Category parentCategory) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public Course createCourse(Course course, Category category) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<Course> createCourses(List<Course> courses, Category category) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ELearningCommunicationException 
	 * @throws ConfigurationException
	 * 
	 */
	public Group createGroup(Group group) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ELearningCommunicationException 
	 * @throws ConfigurationException 
	 * 
	 */
	public List<Group> createGroups(List<Group> groups) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public User createUser(User user) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<User> createUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ELearningCommunicationException 
	 * @throws ConfigurationException
	 * 
	 */
	public void deleteGroup(Group group) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws RESTException
	 * 
	 */
	public void deleteGroupMember(Group group, User user) throws RESTException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws RESTException
	 * 
	 */
	public void deleteGroupMembers(Group group, List<User> users) throws ConfigurationException, RESTException; 

	/**
	 * @throws ELearningCommunicationException 
	 * @throws ConfigurationException
	 * 
	 */
	public void deleteGroups(List<Group> groups) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void deleteUser(User user) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void deleteUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void disableUser(User user) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void disableUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void enableUser(User user) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void enableUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * @throws NumberFormatException 
	 * 
	 */
	public void enrollUserOnCourse(User user, Course course, Role role) throws ELearningCommunicationException, NumberFormatException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * @throws NumberFormatException 
	 * 
	 */
	public void enrollUsersOnCourse(List<User> users, Course course, Role role) throws ELearningCommunicationException, NumberFormatException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<Category> getCategories(boolean recusrive) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * 
	 */
	public MoodleConfiguration getConfiguration() throws ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public Course getCourse(Course course) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<Group> getCourseGroups(Course course) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<Course> getCourses() throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<Course> getCoursesForUser(User user) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<Course> getCoursesInCategory(Category category) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<String> getEnabledFunctions() throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ELearningCommunicationException 
	 * @throws ConfigurationException
	 * 
	 */
	public List<Group> getGroupsMembers(List<Group> groups) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public User getUser(User user) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<User> getUsers() throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public List<User> getUsersForCourse(Course course) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ELearningCommunicationException 
	 * @throws ConfigurationException 
	 * 
	 */
	public String getVersion() throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void removeCategories(List<Category> categories) throws ELearningCommunicationException, ConfigurationException;
	
	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void removeCategory(Category category) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ELearningCommunicationException 
	 * @throws ConfigurationException
	 * 
	 */
	public void removeCourse(Course course) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void removeCourses(List<Course> courses) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void unenrollUserFromCourse(User user, Course course, Role role) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void unenrollUsersFromCourse(List<User> users, Course course, Role role) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void updateUser(User user) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public void updateUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException;

	/**
	 * @throws ConfigurationException 
	 * @throws ELearningCommunicationException 
	 * 
	 */
	public boolean userExists(User user) throws ELearningCommunicationException, ConfigurationException;

}
