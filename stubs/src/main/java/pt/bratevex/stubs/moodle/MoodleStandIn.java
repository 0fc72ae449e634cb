/*
 * Each request's query and form body are merged into one parameter map, the token is checked, and
 * the call is dispatched under a lock to a handler that validates every row before changing any
 * record. Unlike Moodle, the only authorization checked is that the token matches; Moodle also
 * checks the token's user, the service's allowed functions and that user's capabilities.
 */
package pt.bratevex.stubs.moodle;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pt.bratevex.stubs.StandInHttp;

/**
 * Stands in for the REST web services of a Moodle 2.5 server ("webservice/rest/server.php", JSON
 * replies), for the functions that 011_elearning calls. It serves one token, keeps categories,
 * courses, users, groups, group members and enrolments in memory, checks each batch whole before it
 * changes anything, and answers a failure as Moodle does: an object with "exception", "errorcode"
 * and "message". Ids come from one sequence shared by every kind of record.
 */
public class MoodleStandIn {

	public static final String PATH = "/webservice/rest/server.php";

	/** The Moodle build this stand-in answers as. */
	public static final String VERSION = "2013051400.00";

	/** Moodle's standard roles: manager, course creator, editing teacher, teacher, student, guest, user, front page. */
	private static final Set<Long> ROLES = Set.of(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L);

	private static final String[] FUNCTIONS = {"core_course_create_categories", "core_course_delete_categories",
			"core_course_get_categories", "core_course_create_courses", "core_course_delete_courses",
			"core_course_get_courses", "core_user_create_users", "core_user_update_users", "core_user_delete_users",
			"local_bratevex_get_users", "core_group_create_groups", "core_group_delete_groups",
			"core_group_get_course_groups", "core_group_add_group_members", "core_group_delete_group_members",
			"enrol_manual_enrol_users", "local_bratevex_unenrol_users", "core_enrol_get_users_courses",
			"core_enrol_get_enrolled_users", "core_webservice_get_site_info"};

	/** A failure answered to the caller. */
	private static class MoodleException extends Exception {

		private static final long serialVersionUID = 1L;

		private final String exception;

		private final String errorCode;

		MoodleException(String exception, String errorCode, String message) {
			super(message);
			this.exception = exception;
			this.errorCode = errorCode;
		}

		Map<String, Object> toReply() {
			Map<String, Object> reply = new LinkedHashMap<String, Object>();
			reply.put("exception", this.exception);
			reply.put("errorcode", this.errorCode);
			reply.put("message", getMessage());
			return reply;
		}
	}

	private final HttpServer server;

	private final String token;

	/**
	 * One counter numbers categories, courses, users and groups alike, so no two records of any
	 * kind share an id; Moodle gives each table its own id sequence, so a course and a user there
	 * can have the same id.
	 */
	private long lastId = 0;

	private final Map<Long, Map<String, Object>> categories = new LinkedHashMap<Long, Map<String, Object>>();

	private final Map<Long, Map<String, Object>> courses = new LinkedHashMap<Long, Map<String, Object>>();

	private final Map<Long, Map<String, Object>> users = new LinkedHashMap<Long, Map<String, Object>>();

	private final Map<Long, Map<String, Object>> groups = new LinkedHashMap<Long, Map<String, Object>>();

	/** course id, user id, the user's role ids in the course */
	private final Map<Long, Map<Long, Set<Long>>> enrolments = new HashMap<Long, Map<Long, Set<Long>>>();

	/** group id, its members' user ids */
	private final Map<Long, Set<Long>> members = new HashMap<Long, Set<Long>>();

	/**
	 * @param port  the port on 127.0.0.1, 0 for any free one
	 * @param token the only token accepted
	 */
	public MoodleStandIn(int port, String token) throws IOException {
		this.token = token;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.server.createContext(PATH, this::handle);
	}

	public void start() {
		this.server.start();
	}

	public void stop() {
		this.server.stop(0);
	}

	public int getPort() {
		return this.server.getAddress().getPort();
	}

	/**
	 * @return the user ids of the group's members, empty for an unknown group
	 */
	public synchronized Set<Long> getGroupMembers(long groupId) {
		return new TreeSet<Long>(this.members.getOrDefault(groupId, Set.of()));
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		StandInHttp.parseForm(exchange.getRequestURI().getRawQuery()).forEach(params::put);
		StandInHttp.parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)).forEach(params::put);
		Object reply;
		try {
			if (this.token == null || !this.token.equals(params.get("wstoken")))
				throw new MoodleException("moodle_exception", "invalidtoken", "Invalid token - token not found");
			reply = call(String.valueOf(params.get("wsfunction")), params);
		} catch (MoodleException e) {
			reply = e.toReply();
		}
		// The reply is always JSON and the "moodlewsrestformat" parameter is ignored, whereas
		// Moodle's REST server answers in XML unless that parameter asks for JSON.
		StandInHttp.reply(exchange, 200, JSONValue.toJSONString(reply));
	}

	/**
	 * @return the values of "name[i]", in the order of i
	 */
	private static List<String> values(Map<String, String> params, String name) {
		TreeMap<Integer, String> values = new TreeMap<Integer, String>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			String key = param.getKey();
			if (key.startsWith(name + "[") && key.endsWith("]") && key.indexOf('[', name.length() + 1) < 0)
				values.put(index(key.substring(name.length() + 1, key.length() - 1)), param.getValue());
		}
		return new ArrayList<String>(values.values());
	}

	/**
	 * @return the rows of "name[i][field]", in the order of i
	 */
	private static List<Map<String, String>> rows(Map<String, String> params, String name) {
		TreeMap<Integer, Map<String, String>> rows = new TreeMap<Integer, Map<String, String>>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			String key = param.getKey();
			int close = key.indexOf("][");
			if (key.startsWith(name + "[") && close > 0 && key.endsWith("]"))
				rows.computeIfAbsent(index(key.substring(name.length() + 1, close)), i -> new HashMap<String, String>())
						.put(key.substring(close + 2, key.length() - 1), param.getValue());
		}
		return new ArrayList<Map<String, String>>(rows.values());
	}

	private static int index(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static MoodleException invalidParameter(String detail) {
		return new MoodleException("invalid_parameter_exception", "invalidparameter",
				"Invalid parameter value detected (" + detail + ")");
	}

	private static String required(Map<String, String> row, String field) throws MoodleException {
		String value = row.get(field);
		if (value == null || value.isEmpty())
			throw invalidParameter("Missing required key in single structure: " + field);
		return value;
	}

	private static long number(String value, String field) throws MoodleException {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			throw invalidParameter(field + " => Invalid parameter value detected: " + value);
		}
	}

	private static long id(Map<String, String> row, String field) throws MoodleException {
		return number(required(row, field), field);
	}

	private static Map<String, Object> record(Map<Long, Map<String, Object>> table, String tableName, long id)
			throws MoodleException {
		Map<String, Object> record = table.get(id);
		if (record == null)
			throw new MoodleException("dml_missing_record_exception", "invalidrecord",
					"Can not find data record in database table " + tableName + ".");
		return record;
	}

	private static long checkRole(long roleId) throws MoodleException {
		if (!ROLES.contains(roleId))
			throw new MoodleException("moodle_exception", "wsusercannotassign",
					"You don't have the permission to assign this role (" + roleId + ") to this user");
		return roleId;
	}

	/**
	 * @return copies of the records with only the fields given
	 */
	private static List<Map<String, Object>> select(Collection<Map<String, Object>> records, String... fields) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> record : records) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>();
			for (String field : fields)
				copy.put(field, record.get(field));
			result.add(copy);
		}
		return result;
	}

	private static boolean taken(Collection<Map<String, Object>> records, String field, String value, Object exceptId) {
		for (Map<String, Object> record : records)
			if (value.equals(record.get(field)) && !record.get("id").equals(exceptId))
				return true;
		return false;
	}

	private synchronized Object call(String function, Map<String, String> params) throws MoodleException {
		switch (function) {
			case "core_course_create_categories":
				return createCategories(rows(params, "categories"));
			case "core_course_delete_categories":
				return deleteCategories(rows(params, "categories"));
			case "core_course_get_categories":
				return select(this.categories.values(), "id", "name", "idnumber", "description", "parent", "visible");
			case "core_course_create_courses":
				return createCourses(rows(params, "courses"));
			case "core_course_delete_courses":
				return deleteCourses(values(params, "courseids"));
			case "core_course_get_courses":
				return getCourses(values(params, "options[ids]"));
			case "core_user_create_users":
				return createUsers(rows(params, "users"));
			case "core_user_update_users":
				return updateUsers(rows(params, "users"));
			case "core_user_delete_users":
				return deleteUsers(values(params, "userids"));
			case "local_bratevex_get_users":
				return getUsers(rows(params, "criteria"));
			case "core_group_create_groups":
				return createGroups(rows(params, "groups"));
			case "core_group_delete_groups":
				return deleteGroups(values(params, "groupids"));
			case "core_group_get_course_groups":
				long groupsCourseId = number(params.get("courseid"), "courseid");
				record(this.courses, "course", groupsCourseId);
				List<Map<String, Object>> courseGroups = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> group : this.groups.values())
					if (group.get("courseid").equals(groupsCourseId))
						courseGroups.add(group);
				return select(courseGroups, "id", "courseid", "name", "description");
			case "core_group_add_group_members":
				return changeGroupMembers(rows(params, "members"), true);
			case "core_group_delete_group_members":
				return changeGroupMembers(rows(params, "members"), false);
			case "enrol_manual_enrol_users":
				return changeEnrolments(rows(params, "enrolments"), true);
			case "local_bratevex_unenrol_users":
				return changeEnrolments(rows(params, "unenrolments"), false);
			case "core_enrol_get_users_courses":
				long userId = number(params.get("userid"), "userid");
				List<Map<String, Object>> userCourses = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> course : this.courses.values())
					if (this.enrolments.getOrDefault(course.get("id"), Map.of()).containsKey(userId))
						userCourses.add(course);
				return select(userCourses, "id", "shortname", "fullname", "idnumber", "visible");
			case "core_enrol_get_enrolled_users":
				long courseId = number(params.get("courseid"), "courseid");
				record(this.courses, "course", courseId);
				List<Map<String, Object>> courseUsers = new ArrayList<Map<String, Object>>();
				for (Long enrolled : this.enrolments.getOrDefault(courseId, Map.of()).keySet())
					courseUsers.add(this.users.get(enrolled));
				return select(courseUsers, "id", "username", "firstname", "lastname", "email", "idnumber", "auth");
			case "core_webservice_get_site_info":
				return getSiteInfo();
			default:
				throw new MoodleException("dml_missing_record_exception", "invalidrecord",
						"Can not find data record in database table external_functions.");
		}
	}

	private List<Map<String, Object>> createCategories(List<Map<String, String>> rows) throws MoodleException {
		Set<String> idnumbers = new HashSet<String>();
		for (Map<String, String> row : rows) {
			required(row, "name");
			long parent = number(row.getOrDefault("parent", "0"), "parent");
			if (parent != 0)
				record(this.categories, "course_categories", parent);
			String idnumber = row.get("idnumber");
			if (idnumber != null && !idnumber.isEmpty()
					&& (!idnumbers.add(idnumber) || taken(this.categories.values(), "idnumber", idnumber, null)))
				throw new MoodleException("moodle_exception", "categoryidnumbertaken",
						"ID number is already used for another category (" + idnumber + ")");
		}
		List<Map<String, Object>> created = new ArrayList<Map<String, Object>>();
		for (Map<String, String> row : rows) {
			Map<String, Object> category = new LinkedHashMap<String, Object>();
			category.put("id", ++this.lastId);
			category.put("name", row.get("name"));
			category.put("idnumber", row.getOrDefault("idnumber", ""));
			category.put("description", row.getOrDefault("description", ""));
			category.put("parent", Long.parseLong(row.getOrDefault("parent", "0")));
			category.put("visible", 1L);
			this.categories.put(this.lastId, category);
			created.add(category);
		}
		return select(created, "id", "name");
	}

	private Object deleteCategories(List<Map<String, String>> rows) throws MoodleException {
		for (Map<String, String> row : rows)
			record(this.categories, "course_categories", id(row, "id"));
		for (Map<String, String> row : rows)
			if (this.categories.containsKey(id(row, "id")))
				deleteCategory(id(row, "id"), "1".equals(row.get("recursive")));
		return null;
	}

	/**
	 * Deletes the category with what it holds when recursive, else moves what it holds to its parent.
	 */
	private void deleteCategory(long categoryId, boolean recursive) {
		Object parent = this.categories.remove(categoryId).get("parent");
		for (Map<String, Object> child : new ArrayList<Map<String, Object>>(this.categories.values()))
			if (child.get("parent").equals(categoryId)) {
				if (recursive)
					deleteCategory((Long) child.get("id"), true);
				else
					child.put("parent", parent);
			}
		for (Map<String, Object> course : new ArrayList<Map<String, Object>>(this.courses.values()))
			if (course.get("categoryid").equals(categoryId)) {
				if (recursive)
					deleteCourse((Long) course.get("id"));
				else
					course.put("categoryid", parent);
			}
	}

	private List<Map<String, Object>> createCourses(List<Map<String, String>> rows) throws MoodleException {
		Set<String> shortnames = new HashSet<String>();
		Set<String> idnumbers = new HashSet<String>();
		for (Map<String, String> row : rows) {
			required(row, "fullname");
			String shortname = required(row, "shortname");
			record(this.categories, "course_categories", id(row, "categoryid"));
			if (!shortnames.add(shortname) || taken(this.courses.values(), "shortname", shortname, null))
				throw new MoodleException("moodle_exception", "shortnametaken",
						"Short name is already used for another course (" + shortname + ")");
			String idnumber = row.get("idnumber");
			if (idnumber != null && !idnumber.isEmpty()
					&& (!idnumbers.add(idnumber) || taken(this.courses.values(), "idnumber", idnumber, null)))
				throw new MoodleException("moodle_exception", "courseidnumbertaken",
						"ID number is already used for another course (" + idnumber + ")");
		}
		List<Map<String, Object>> created = new ArrayList<Map<String, Object>>();
		for (Map<String, String> row : rows) {
			Map<String, Object> course = new LinkedHashMap<String, Object>();
			course.put("id", ++this.lastId);
			course.put("shortname", row.get("shortname"));
			course.put("fullname", row.get("fullname"));
			course.put("idnumber", row.getOrDefault("idnumber", ""));
			course.put("categoryid", Long.parseLong(row.get("categoryid")));
			course.put("visible", "0".equals(row.get("visible")) ? 0L : 1L);
			this.courses.put(this.lastId, course);
			created.add(course);
		}
		return select(created, "id", "shortname");
	}

	private Object deleteCourses(List<String> ids) throws MoodleException {
		for (String id : ids)
			record(this.courses, "course", number(id, "courseids"));
		for (String id : ids)
			deleteCourse(Long.parseLong(id));
		return null;
	}

	private void deleteCourse(long courseId) {
		this.courses.remove(courseId);
		this.enrolments.remove(courseId);
		for (Map<String, Object> group : new ArrayList<Map<String, Object>>(this.groups.values()))
			if (group.get("courseid").equals(courseId)) {
				this.groups.remove(group.get("id"));
				this.members.remove(group.get("id"));
			}
	}

	/**
	 * Answers the courses of the ids given, leaving out ids of no course, or every course when no id
	 * is given.
	 */
	private List<Map<String, Object>> getCourses(List<String> ids) throws MoodleException {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		if (ids.isEmpty())
			found.addAll(this.courses.values());
		for (String id : ids)
			if (this.courses.containsKey(number(id, "ids")))
				found.add(this.courses.get(Long.parseLong(id)));
		return select(found, "id", "shortname", "categoryid", "fullname", "idnumber", "visible");
	}

	private static final String[] USER_FIELDS = {"username", "firstname", "lastname", "email", "auth", "idnumber",
			"password"};

	private void checkUsername(String username, Set<String> batch, Object userId) throws MoodleException {
		if (username != null && (!batch.add(username) || taken(this.users.values(), "username", username, userId)))
			throw invalidParameter("Username already exists: " + username);
	}

	private List<Map<String, Object>> createUsers(List<Map<String, String>> rows) throws MoodleException {
		Set<String> usernames = new HashSet<String>();
		for (Map<String, String> row : rows) {
			for (String field : new String[] {"username", "firstname", "lastname", "email"})
				required(row, field);
			checkUsername(row.get("username"), usernames, null);
		}
		List<Map<String, Object>> created = new ArrayList<Map<String, Object>>();
		for (Map<String, String> row : rows) {
			Map<String, Object> user = new LinkedHashMap<String, Object>();
			user.put("id", ++this.lastId);
			for (String field : USER_FIELDS)
				user.put(field, row.get(field));
			user.putIfAbsent("auth", "manual");
			user.put("deleted", 0L);
			this.users.put(this.lastId, user);
			created.add(user);
		}
		return select(created, "id", "username");
	}

	private Object updateUsers(List<Map<String, String>> rows) throws MoodleException {
		Set<String> usernames = new HashSet<String>();
		for (Map<String, String> row : rows) {
			long userId = id(row, "id");
			record(this.users, "user", userId);
			checkUsername(row.get("username"), usernames, userId);
		}
		for (Map<String, String> row : rows)
			for (String field : USER_FIELDS)
				if (row.containsKey(field))
					this.users.get(id(row, "id")).put(field, row.get(field));
		return null;
	}

	private Object deleteUsers(List<String> ids) throws MoodleException {
		for (String id : ids)
			record(this.users, "user", number(id, "userids"));
		for (String id : ids) {
			Long userId = Long.parseLong(id);
			// The user's record is removed from the map, whereas Moodle's core_user_delete_users
			// keeps the user row and marks it deleted.
			this.users.remove(userId);
			for (Map<Long, Set<Long>> courseUsers : this.enrolments.values())
				courseUsers.remove(userId);
			for (Set<Long> groupUsers : this.members.values())
				groupUsers.remove(userId);
		}
		return null;
	}

	/**
	 * Answers the users whose fields equal every criterion's value, or every user when none is given.
	 */
	private List<Map<String, Object>> getUsers(List<Map<String, String>> criteria) throws MoodleException {
		for (Map<String, String> criterion : criteria)
			if (!List.of("id", "username", "firstname", "lastname", "email", "auth", "idnumber", "deleted")
					.contains(required(criterion, "key")))
				throw invalidParameter("Unknown criterion: " + criterion.get("key"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : this.users.values()) {
			boolean matches = true;
			for (Map<String, String> criterion : criteria)
				matches &= String.valueOf(user.get(criterion.get("key"))).equals(criterion.get("value"));
			if (matches)
				found.add(user);
		}
		return select(found, "id", "username", "firstname", "lastname", "email", "idnumber", "auth");
	}

	private List<Map<String, Object>> createGroups(List<Map<String, String>> rows) throws MoodleException {
		Set<String> names = new HashSet<String>();
		for (Map<String, String> row : rows) {
			long courseId = id(row, "courseid");
			record(this.courses, "course", courseId);
			String name = required(row, "name");
			boolean exists = !names.add(courseId + "/" + name);
			for (Map<String, Object> group : this.groups.values())
				exists |= group.get("courseid").equals(courseId) && group.get("name").equals(name);
			if (exists)
				throw invalidParameter("Group with the same name already exists in the course");
		}
		List<Map<String, Object>> created = new ArrayList<Map<String, Object>>();
		for (Map<String, String> row : rows) {
			Map<String, Object> group = new LinkedHashMap<String, Object>();
			group.put("id", ++this.lastId);
			group.put("courseid", Long.parseLong(row.get("courseid")));
			group.put("name", row.get("name"));
			group.put("description", row.getOrDefault("description", ""));
			this.groups.put(this.lastId, group);
			created.add(group);
		}
		return select(created, "id", "courseid", "name", "description");
	}

	private Object deleteGroups(List<String> ids) throws MoodleException {
		for (String id : ids)
			record(this.groups, "groups", number(id, "groupids"));
		for (String id : ids) {
			this.groups.remove(Long.parseLong(id));
			this.members.remove(Long.parseLong(id));
		}
		return null;
	}

	/**
	 * Adds or removes group members; only a user enrolled in the group's course may be added.
	 */
	private Object changeGroupMembers(List<Map<String, String>> rows, boolean add) throws MoodleException {
		for (Map<String, String> row : rows) {
			Object courseId = record(this.groups, "groups", id(row, "groupid")).get("courseid");
			long userId = id(row, "userid");
			record(this.users, "user", userId);
			if (add && !this.enrolments.getOrDefault(courseId, Map.of()).containsKey(userId))
				throw invalidParameter("Only enrolled users may be members of groups");
		}
		for (Map<String, String> row : rows) {
			Set<Long> groupUsers = this.members.computeIfAbsent(id(row, "groupid"), g -> new HashSet<Long>());
			if (add)
				groupUsers.add(id(row, "userid"));
			else
				groupUsers.remove(id(row, "userid"));
		}
		return null;
	}

	/**
	 * Gives or takes a role of users in courses; a user left with no role is no longer enrolled, and
	 * leaves the course's groups.
	 */
	private Object changeEnrolments(List<Map<String, String>> rows, boolean enrol) throws MoodleException {
		for (Map<String, String> row : rows) {
			checkRole(id(row, "roleid"));
			record(this.users, "user", id(row, "userid"));
			record(this.courses, "course", id(row, "courseid"));
		}
		for (Map<String, String> row : rows) {
			long courseId = id(row, "courseid");
			long userId = id(row, "userid");
			Map<Long, Set<Long>> courseUsers = this.enrolments.computeIfAbsent(courseId, c -> new HashMap<Long, Set<Long>>());
			if (enrol) {
				courseUsers.computeIfAbsent(userId, u -> new HashSet<Long>()).add(id(row, "roleid"));
			} else if (courseUsers.containsKey(userId)) {
				courseUsers.get(userId).remove(id(row, "roleid"));
				if (courseUsers.get(userId).isEmpty()) {
					courseUsers.remove(userId);
					for (Map<String, Object> group : this.groups.values())
						if (group.get("courseid").equals(courseId))
							this.members.getOrDefault(group.get("id"), new HashSet<Long>()).remove(userId);
				}
			}
		}
		return null;
	}

	/**
	 * Only the site name, release, version and function list are answered; Moodle's site info also
	 * gives the token user's id, user name and names, and the site URL.
	 */
	private Map<String, Object> getSiteInfo() {
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("sitename", "Moodle stand-in");
		info.put("release", "2.5");
		info.put("version", VERSION);
		List<Map<String, Object>> functions = new ArrayList<Map<String, Object>>();
		for (String name : FUNCTIONS) {
			Map<String, Object> function = new LinkedHashMap<String, Object>();
			function.put("name", name);
			function.put("version", VERSION);
			functions.add(function);
		}
		info.put("functions", functions);
		return info;
	}
}
