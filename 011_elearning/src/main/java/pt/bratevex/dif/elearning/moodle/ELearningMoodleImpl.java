/*
 * Implements the e-learning contract for Moodle by handing each operation, except the two URL
 * getters and moveCategory, to an IMoodleIntegrationServices object. That object is looked up in
 * the IoC registry under the platform version read from MoodleConfiguration and kept in a field.
 * Every delegating method therefore goes through getMoodleIntegrationServices first, and can throw
 * ConfigurationException before any remote work starts. The URL getters read host and path
 * settings straight from configuration, and moveCategory throws UnsupportedOperationException.
 */
package pt.bratevex.dif.elearning.moodle;

import java.util.List;

import pt.bratevex.dif.elearning.AbstractELearning;
import pt.bratevex.dif.elearning.domain.Category;
import pt.bratevex.dif.elearning.domain.Course;
import pt.bratevex.dif.elearning.domain.Group;
import pt.bratevex.dif.elearning.domain.Role;
import pt.bratevex.dif.elearning.domain.User;
import pt.bratevex.dif.elearning.moodle.integration.ELearningCommunicationException;
import pt.bratevex.dif.elearning.moodle.integration.IMoodleIntegrationServices;
import pt.bratevex.dif.elearning.moodle.integration.RESTException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Moodle implementation of the e-learning integration, delegating to the integration services.
 */
public class ELearningMoodleImpl extends AbstractELearning {

	/**
	 * Holds the services implementation, null until the first delegating call. Once set it is
	 * never reset, so a platform version changed in configuration later is not picked up by this
	 * instance.
	 */
	private IMoodleIntegrationServices moodle;
	
	@Override
	public void addGroupMember(Group group, User user) throws RESTException, ConfigurationException {
		// Group membership methods declare RESTException rather than
		// ELearningCommunicationException, matching the interface signatures, so callers must
		// handle both exception families depending on the operation.
		getMoodleIntegrationServices().addGroupMember(group, user);
	}
	
	@Override
	public void addGroupMembers(Group group, List<User> users) throws ConfigurationException, RESTException {
		getMoodleIntegrationServices().addGroupMembers(group,users);
	}

	@Override
	public boolean courseExists(Course c) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().courseExists(c);
	}

	@Override
	public void createCategory(Category c, Category parent) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().createCategory(c, parent);
	}

	@Override
	public Course createCourse(Course c, Category parent) throws ELearningCommunicationException, ConfigurationException {
		// The returned course is whatever the services layer returns; this method does not fill in
		// the argument c itself.
		return getMoodleIntegrationServices().createCourse(c,parent);
	}
	
	@Override
	public void createCourses(List<Course> courses, Category parent) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().createCourses(courses, parent);
	}
	
	@Override
	public Group createGroup(Group group) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().createGroup(group);
	}

	@Override
	public List<Group> createGroups(List<Group> groups) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().createGroups(groups);
	}
	
	@Override
	public void createUser(User u) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().createUser(u);
	}
	
	@Override
	public void createUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException {
		
		// The whole list is passed in one call, so any per-user handling, such as skipping
		// existing users, happens in the services layer.
		getMoodleIntegrationServices().createUsers(users);
	}
	
	@Override
	public void deleteGroup(Group group) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().deleteGroup(group);
	}
	
	@Override
	public void deleteGroupMember(Group group, User user) throws RESTException, ConfigurationException {
		getMoodleIntegrationServices().deleteGroupMember(group, user);
	}
	  
	@Override
	public void deleteGroupMembers(Group group, List<User> users) throws ConfigurationException, RESTException {
		getMoodleIntegrationServices().deleteGroupMembers(group,users);
	}
	
	@Override
	public void deleteGroups(List<Group> groups) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().deleteGroups(groups);
	}
	
	@Override
	public void disableUser(User u) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().disableUser(u);
	}
	
	@Override
	public void enableUser(User u) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().enableUser(u);
	}

	@Override
	public void enrollUserOnCourse(User u, Course c, Role r) throws ELearningCommunicationException, NumberFormatException, ConfigurationException {
		getMoodleIntegrationServices().enrollUserOnCourse(u, c, r);
		
	}
	
	@Override
	public void enrollUsersToCourse(Course c, List<User> u, Role r) throws ELearningCommunicationException, NumberFormatException, ConfigurationException{
		// The interface takes the course first, but the services method takes the user list first;
		// the arguments are reordered here, so keep this order if either signature changes.
		getMoodleIntegrationServices().enrollUsersOnCourse(u, c, r);		
	}
	
	@Override
	public List<Category> getCategories(boolean hiddenCategories) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().getCategories(hiddenCategories);
	}

	@Override
	public Course getCourse(Course course) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().getCourse(course);
	}
	
	@Override
	public List<Group> getCourseGroups(Course c) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().getCourseGroups(c);
	}
	
	@Override
	public List<Course> getCourses() throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().getCourses();
	}
	
	@Override
	public List<Course> getCoursesForUser(User u) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().getCoursesForUser(u);
	}
	
	@Override
	public List<Course> getCoursesInCategory(Category c) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().getCoursesInCategory(c);
	}
	
	@Override
	public List<Group> getGroupsMembers(List<Group> groups) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().getGroupsMembers(groups);
	}

	@Override
	public String getMoodleCourseURL() throws ConfigurationException {
		//TODO: ver isto da configuracao
		String result = MoodleConfiguration.getInstance().getElearningPlatformHostURL();
	
		// Ensures exactly one separator between host and path when the host lacks one. For
		// example, host "h" becomes "h/" and then "h/p" for path "p"; a host of "h/" is left as
		// is, giving the same "h/p".
		if (!result.endsWith("/")){
			result = result + "/";
		}
		
		// The course path is appended unchanged. If it starts with "/", the result contains "//".
		// Configuration is fetched again through getInstance rather than held in a local variable.
		result = result +  MoodleConfiguration.getInstance().getCoursePathURL();
		
		return result;
	}
	
	/**
	 * Lazily resolves the integration services implementation for the configured platform version.
	 */
	private IMoodleIntegrationServices getMoodleIntegrationServices() throws ConfigurationException {
		
		// The lookup runs only while the field is null. If the registry returns null, the field
		// stays null and the next call repeats the lookup.
		if (moodle == null) {
			// The version string is the key that selects which registered
			// IMoodleIntegrationServices implementation is used.
			String version = MoodleConfiguration.getInstance().getElearningPlatformVersion();
			
			moodle = DIFIoCRegistry.getRegistry().getImplementation(IMoodleIntegrationServices.class, version);
		}
		return moodle;
	}
	
	@Override
	public String getMoodleURL() throws ConfigurationException {
		// Returns the host URL exactly as configured, without the trailing-slash normalisation
		// that getMoodleCourseURL applies.
		return MoodleConfiguration.getInstance().getElearningPlatformHostURL();
	}
	
	@Override
	public User getUser(User user) throws ELearningCommunicationException, ConfigurationException 
	{
		return getMoodleIntegrationServices().getUser(user);
	}
	
	@Override
	public void moveCategory(Category c, Category actualContainer) {

		// Has no throws clause and always fails with an unchecked exception, so code calling
		// moveCategory through IELearning gets a runtime failure instead of a checked
		// ELearningCommunicationException.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void removeCategories(List<Category> cs) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().removeCategories(cs);
	}


	@Override
	public void removeCategory(Category c) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().removeCategory(c);
	}
	
	@Override
	public void removeCourse(Course course) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().removeCourse(course);
	}
	
	@Override
	public void removeCourses(final List<Course> courses) throws ELearningCommunicationException, ConfigurationException{
		getMoodleIntegrationServices().removeCourses(courses);
	}
	
	@Override
	public void unenrollUserFromCourse(Course c, User u, Role r) throws ELearningCommunicationException, ConfigurationException {
		// Same reordering as in enrollUsersToCourse: this method receives the course before the
		// user, while the services method expects the user first.
		getMoodleIntegrationServices().unenrollUserFromCourse(u, c, r);
	}

	@Override
	public void unenrollUsersFromCourse(List<User> u, Course c, Role r) throws ELearningCommunicationException, ConfigurationException {
		// Unlike the single-user version, the argument order here already matches the services
		// method, so it is passed straight through.
		getMoodleIntegrationServices().unenrollUsersFromCourse(u, c, r);		
	}
	
	@Override
	public void updateUser(User u) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().updateUser(u);
	}

	@Override
	public void updateUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException {
		getMoodleIntegrationServices().updateUsers(users);
	}

	@Override
	public boolean userExists(User u) throws ELearningCommunicationException, ConfigurationException {
		return getMoodleIntegrationServices().userExists(u);
	}
}
