/*
 * Runs one scenario per test against a local Moodle server. The per-class lifecycle lets the
 * non-static @BeforeAll keep the server, its base URL and the service in fields that every test
 * shares. startProgram starts the server on a free port and initializes the program. It then
 * writes the host, the token and the subclass's platform version to the E-learning configuration,
 * and only after that looks up the service. Tests build their data through helpers, call the
 * service and check the values read back; the group test also reads membership from the server
 * itself. All tests share one server, so each test uses its own usernames and course shortnames.
 */
package pt.bratevex.dif.elearning.moodle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import pt.bratevex.dif.elearning.IELearning;
import pt.bratevex.dif.elearning.domain.Category;
import pt.bratevex.dif.elearning.domain.Course;
import pt.bratevex.dif.elearning.domain.Group;
import pt.bratevex.dif.elearning.domain.Role;
import pt.bratevex.dif.elearning.domain.User;
import pt.bratevex.dif.elearning.moodle.integration.ELearningCommunicationException;
import pt.bratevex.dif.elearning.moodle.integration.RESTException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.startup.DIFInitializer;
import pt.bratevex.stubs.moodle.MoodleStandIn;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * The e-learning service as the program gets it ("moodle" in the registry), run against the Moodle
 * stand-in with the platform version of the subclass; each subclass runs in its own JVM.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class AbstractELearningMoodleTest {

	/**
	 * The server receives this token and the configuration holds the same one, so the service's
	 * calls are accepted; the wrong-token test changes it and then puts it back.
	 */
	private static final String TOKEN = "test-token";

	/**
	 * Started before all tests and stopped after them; the group test reads group membership from
	 * it directly.
	 */
	private MoodleStandIn moodle;

	/**
	 * Holds the base URL with the port the server picked; the category test compares the service's
	 * URLs with it.
	 */
	private String host;

	private IELearning eLearning;

	/**
	 * The value ends up in ElearningPlatformVersion before the service is looked up, so each
	 * subclass chooses the client it tests.
	 */
	protected abstract String getPlatformVersion();

	@BeforeAll
	public void startProgram() throws Exception {
		// Port 0 lets the server take a free port, which the next lines read back to build host.
		moodle = new MoodleStandIn(0, TOKEN);
		moodle.start();
		host = "http://127.0.0.1:" + moodle.getPort();
		DIFInitializer.initialize(true, false);
		// Points the service at the local server, using the same token the server was given and
		// the subclass's version.
		ConfigurationsProvider.getConfigurations().writeConfigurationFromMap("dif2", "E-learning", Map.of(
				"ElearningPlatformHostURL", host, "ElearningPlatformAuthToken", TOKEN,
				"ElearningPlatformVersion", getPlatformVersion()));
		eLearning = DIFIoCRegistry.getRegistry().getImplementation(IELearning.class, "moodle");
	}

	@AfterAll
	public void stopStandIn() {
		moodle.stop();
	}

	private static User newUser(String username) {
		User user = new User();
		user.setUsername(username);
		user.setFirstName("First " + username);
		user.setLastName("Last " + username);
		user.setEmail(username + "@example.org");
		user.setAuth("manual");
		user.setIdnumber("N-" + username);
		user.setPassword("Secret-1");
		return user;
	}

	/**
	 * Prefixes the name to get the other fields: Sub gives C-Sub and About Sub. The parent and the
	 * visibility are left to the service.
	 */
	private static Category newCategory(String name) {
		Category category = new Category();
		category.setName(name);
		category.setIdnumber("C-" + name);
		category.setDescription("About " + name);
		return category;
	}

	/**
	 * Courses are visible by default; the category test turns this off for its second course.
	 */
	private static Course newCourse(String shortname) {
		Course course = new Course();
		course.setShortname(shortname);
		course.setName("Course " + shortname);
		course.setIdnumber("K-" + shortname);
		course.setVisible(true);
		return course;
	}

	/**
	 * Gives each course its own new top-level category (null parent) named after the shortname, so
	 * tests that only need a course never share a category.
	 */
	private Course createCourse(String shortname) throws Exception {
		Category category = newCategory("of " + shortname);
		eLearning.createCategory(category, null);
		return eLearning.createCourse(newCourse(shortname), category);
	}

	/**
	 * The lookup starts from a User that holds only the username; for an unknown name such as
	 * nobody, userExists on the result answers false.
	 */
	private User readUser(String username) throws Exception {
		User user = new User();
		user.setUsername(username);
		return eLearning.getUser(user);
	}

	@Test
	public void usersAreCreatedReadUpdatedAndDisabled() throws Exception {
		User ana = newUser("ana");
		List<User> users = new ArrayList<User>(List.of(ana, newUser("rui")));
		eLearning.createUsers(users);
		// createUsers writes the new IDs into the list's own User objects, and the check expects
		// them to be positive and to rise in list order.
		assertTrue(users.get(0).getId() > 0 && users.get(1).getId() > users.get(0).getId());

		User read = readUser("ana");
		assertEquals(ana.getId(), read.getId());
		assertEquals("First ana", read.getFirstName());
		assertEquals("Last ana", read.getLastName());
		assertEquals("ana@example.org", read.getEmail());
		assertEquals("N-ana", read.getIdnumber());
		assertEquals("manual", read.getAuth());
		assertTrue(eLearning.userExists(readUser("rui")));
		assertFalse(eLearning.userExists(readUser("nobody")));

		ana.setEmail("ana@example.com");
		eLearning.updateUser(ana);
		assertEquals("ana@example.com", readUser("ana").getEmail());
		eLearning.disableUser(ana);
		assertEquals("nologin", readUser("ana").getAuth());
		eLearning.enableUser(ana);
		assertEquals("manual", readUser("ana").getAuth());
	}

	@Test
	public void categoriesAndCoursesAreCreatedReadAndRemoved() throws Exception {
		Category top = newCategory("Top");
		eLearning.createCategory(top, null);
		Category sub = newCategory("Sub");
		eLearning.createCategory(sub, top);
		// Searches the category list for the ID that createCategory wrote into sub.
		Category read = null;
		for (Category category : eLearning.getCategories(false))
			if (category.getId() == sub.getId())
				read = category;
		assertNotNull(read);
		assertEquals("Sub", read.getName());
		assertEquals("C-Sub", read.getIdnumber());
		assertEquals("About Sub", read.getDescription());
		assertEquals(top.getId(), read.getParentId());
		assertTrue(read.isVisible());

		Course first = newCourse("MAT1");
		Course second = newCourse("MAT2");
		second.setVisible(false);
		// Both courses go into sub and come back in creation order; top holds only the sub
		// category, so it has no courses of its own.
		eLearning.createCourses(new ArrayList<Course>(List.of(first, second)), sub);
		assertEquals(List.of("MAT1", "MAT2"), eLearning.getCoursesInCategory(sub).stream().map(Course::getShortname).toList());
		assertTrue(eLearning.getCoursesInCategory(top).isEmpty());

		// getCourse fills in the Course it is given, found from the ID alone, and the assertions
		// read that object rather than a return value.
		Course course = new Course();
		course.setId(second.getId());
		eLearning.getCourse(course);
		assertEquals("Course MAT2", course.getName());
		assertEquals("MAT2", course.getShortname());
		assertEquals("K-MAT2", course.getIdnumber());
		assertFalse(course.isVisible());
		Course never = new Course();
		// An ID 1000 above the newest course is expected to be unused on this server.
		never.setId(second.getId() + 1000);
		assertFalse(eLearning.courseExists(never));

		eLearning.removeCourse(first);
		Course removed = new Course();
		removed.setId(first.getId());
		removed.setShortname(first.getShortname());
		assertFalse(eLearning.courseExists(removed));
		// Removing top also takes away sub and the MAT2 course inside it, as the two checks that
		// follow show.
		eLearning.removeCategory(top);
		assertTrue(eLearning.getCategories(true).stream().noneMatch(c -> c.getId() == top.getId() || c.getId() == sub.getId()));
		assertTrue(eLearning.getCourses().stream().noneMatch(c -> c.getId() == second.getId()));

		assertEquals(host, eLearning.getMoodleURL());
		// The course URL is the host, a slash and MoodleConfiguration's course path.
		assertEquals(host + "/" + MoodleConfiguration.getInstance().getCoursePathURL(), eLearning.getMoodleCourseURL());
	}

	@Test
	public void enrolmentsGiveAndTakeARole() throws Exception {
		Course course = createCourse("HIS1");
		User student = newUser("sofia");
		User teacher = newUser("tiago");
		eLearning.createUsers(new ArrayList<User>(List.of(student, teacher)));

		// Covers both forms of enrollment: one user by itself, and a list of users given a role.
		eLearning.enrollUserOnCourse(student, course, Role.STUDENT);
		eLearning.enrollUsersToCourse(course, List.of(teacher), Role.TEACHER);
		assertEquals(List.of("HIS1"), eLearning.getCoursesForUser(student).stream().map(Course::getShortname).toList());

		// the student holds no teacher role, so taking it away leaves the student enrolled
		eLearning.unenrollUserFromCourse(course, student, Role.TEACHER);
		assertEquals(1, eLearning.getCoursesForUser(student).size());
		// Only the student role is removed, so the teacher stays enrolled in the course through
		// the teacher role.
		eLearning.unenrollUsersFromCourse(List.of(student, teacher), course, Role.STUDENT);
		assertTrue(eLearning.getCoursesForUser(student).isEmpty());
		assertEquals(1, eLearning.getCoursesForUser(teacher).size());
	}

	@Test
	public void groupsTakeEnrolledMembers() throws Exception {
		Course course = createCourse("GEO1");
		User ines = newUser("ines");
		User joao = newUser("joao");
		User outsider = newUser("outsider");
		eLearning.createUsers(new ArrayList<User>(List.of(ines, joao, outsider)));
		eLearning.enrollUsersToCourse(course, List.of(ines, joao), Role.STUDENT);

		Group group = new Group();
		group.setCourseId(course.getId());
		group.setName("Turma A");
		Group created = eLearning.createGroup(group);
		List<Group> read = eLearning.getCourseGroups(course);
		assertEquals(1, read.size());
		assertEquals(created.getId(), read.get(0).getId());
		assertEquals("Turma A", read.get(0).getName());
		// a group sent with no description takes its name
		assertEquals("Turma A", read.get(0).getDescription());

		eLearning.addGroupMembers(created, List.of(ines, joao));
		// Membership is read from the server directly, as a set of long IDs.
		assertEquals(Set.of((long) ines.getId(), (long) joao.getId()), moodle.getGroupMembers(created.getId()));
		// outsider was never enrolled in the course, so adding it to the group is refused with
		// RESTException.
		assertThrows(RESTException.class, () -> eLearning.addGroupMember(created, outsider));
		eLearning.deleteGroupMember(created, ines);
		assertEquals(Set.of((long) joao.getId()), moodle.getGroupMembers(created.getId()));

		eLearning.deleteGroup(created);
		assertTrue(eLearning.getCourseGroups(course).isEmpty());
	}

	@Test
	public void aRefusedUserDoesNotShowItsPassword() throws Exception {
		eLearning.createUsers(new ArrayList<User>(List.of(newUser("pat"))));
		// A second pat is refused; the message must carry the platform's reason but not the
		// Secret-1 password sent with the user.
		RESTException e = assertThrows(RESTException.class, () -> eLearning.createUsers(new ArrayList<User>(List.of(newUser("pat")))));
		assertTrue(e.getMessage().contains("Username already exists"), e.getMessage());
		assertFalse(e.getMessage().contains("Secret-1"), e.getMessage());
	}

	@Test
	public void aWrongTokenComesBackAsRESTException() throws Exception {
		// Changes the shared configuration object in place; the finally block puts the right token
		// back so the tests that run after this one can still authenticate.
		MoodleConfiguration configuration = MoodleConfiguration.getInstance();
		configuration.setElearningPlatformAuthToken("wrong-token");
		try {
			ELearningCommunicationException e = assertThrows(RESTException.class, () -> eLearning.getCourses());
			// The message has to carry the platform's error code and must not repeat the token
			// that was sent.
			assertTrue(e.getMessage().contains("[invalidtoken] moodle_exception"), e.getMessage());
			assertFalse(e.getMessage().contains("wrong-token"));
		} finally {
			configuration.setElearningPlatformAuthToken(TOKEN);
		}
	}
}
