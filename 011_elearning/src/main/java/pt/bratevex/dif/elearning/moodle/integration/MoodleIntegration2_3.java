/*
 * Connects the application's users, courses, categories, groups and enrolments to a Moodle site by
 * calling Moodle web service functions over REST and reading their JSON replies. Each single-item
 * method wraps its argument in a one-element list and hands it to the batch method of the same
 * kind. Batch methods turn domain objects into maps, generateParameters flattens those maps into
 * indexed form fields, and invokeRESTJson posts them and turns a Moodle exception reply into
 * RESTException. Create methods write the returned ids back onto the caller's own objects,
 * matching them by name, shortname or username, while getters parse arrays with json-simple. Host,
 * token, service path and role ids come from the MoodleConfiguration singleton on every call, and
 * the instance holds no state of its own.
 */
package pt.bratevex.dif.elearning.moodle.integration;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import pt.bratevex.dif.elearning.domain.Category;
import pt.bratevex.dif.elearning.domain.Course;
import pt.bratevex.dif.elearning.domain.Group;
import pt.bratevex.dif.elearning.domain.Role;
import pt.bratevex.dif.elearning.domain.User;
import pt.bratevex.dif.elearning.moodle.MoodleConfiguration;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Has no instance fields. Every request rebuilds its parameters and reads host, token and path
 * through getConfiguration, which the protected getters let a subclass redirect.
 */
public class MoodleIntegration2_3 implements IMoodleIntegrationServices {

	@Override
	public void addGroupMember(Group group, User user) throws RESTException, 
	    ConfigurationException {
	    
	    List<User> users = new ArrayList<User>();
	    
	    users.add(user);
	    addGroupMembers(group, users);
	}
	
	@Override
	public void addGroupMembers(Group group, List<User> users) 
	    throws ConfigurationException, RESTException {
	    
	    String functionName = "core_group_add_group_members";
	    String arrayName    = "members";
	    
	    // Holds one map per member. generateParameters turns entry n into members[n][groupid] and
	    // members[n][userid], and all entries carry the same group id. An empty users list posts
	    // an empty body.
	    List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
	    
	    for (User u : users) {
	        
	        Map<String, String> enrollParams = new HashMap<String, String>();
	        enrollParams.put("groupid", "" + group.getId());
	        enrollParams.put("userid", "" + u.getId());
            parameters.add(enrollParams);
        }
        
        String postParameters = generateParameters(parameters, arrayName);
        invokeRESTJson(functionName, postParameters, getHost(), getToken());
	}
	
	/**
	 * Maps STUDENT and TEACHER to the role ids held in MoodleConfiguration. The configured value
	 * goes through new Integer before it is returned as an int.
	 */
	private int convertRoleToID(Role role) throws NumberFormatException, ConfigurationException {
        switch(role) {
        case STUDENT:
            return new Integer(MoodleConfiguration.getInstance().getRoleIdAlunos());
        case TEACHER:
            return new Integer(MoodleConfiguration.getInstance().getRoleIdDocentes());
        }
        
        // Reached for any role other than STUDENT or TEACHER. The enrol and unenrol methods put
        // this value into roleid unchanged.
        return -1;
    }
    
	@Override
	public boolean courseExists(Course c) throws ELearningCommunicationException, 
			ConfigurationException {
		
		// getCourse overwrites fields only when Moodle returns a matching course, so a course
		// with only this id, and a null shortname, is asked for.
		Course remote = new Course();
		remote.setId(c.getId());
		return getCourse(remote).getShortname() != null;
	}

	@Override
    public List<Category> createCategories(List<Category> cats, Category parent)
            throws RESTException, ConfigurationException {
        
        String functionName = "core_course_create_categories";
        String arrayName    = "categories";
        
        List<Map<String,String>> parameters = new ArrayList<Map<String,String>>();
        // Keyed by category name so that the ids in the response can be written back onto the
        // caller's objects. When two input categories share a name, the map keeps only the last
        // one.
        Map<String,Category> nameToCategories = new HashMap<String,Category>();
        
        for (Category cat : cats) {
            
            Map<String,String> catParams = new HashMap<String, String>();
            catParams.put("name", cat.getName());
            // A null parent sends parent 0 in place of a parent id. The same parent applies to
            // every category in the call.
            if (parent == null)
                catParams.put("parent", "0");
            else
                catParams.put("parent", "" + parent.getId());
            catParams.put("idnumber", cat.getIdnumber());
            catParams.put("description", cat.getDescription());
            parameters.add(catParams);
            nameToCategories.put(cat.getName(), cat);
        }
        String postParameters = generateParameters(parameters, arrayName);
        
        String response = invokeRESTJson(functionName, postParameters, getHost(), getToken());
        
        // The response is read as a JSON array of objects with id and name. json-simple yields
        // whole numbers as Long, so each id is cast to Long before intValue.
        Object json = JSONValue.parse(response);
        JSONArray jsonCats = (JSONArray) json;
        
        for (Object o : jsonCats) {
            
            JSONObject cat  = (JSONObject) o;
            int id          = ((Long) cat.get("id")).intValue();
            String name     = (String) cat.get("name");
            // Stores the new id on the input category that has this name. If the response holds a
            // name that was not sent, get returns null and this line throws NullPointerException.
            nameToCategories.get(name).setId(id);
        }
        
        // Returns the list that was passed in, now carrying ids, not objects built from the
        // response.
        return cats;
    }
    
    @Override
    public Category createCategory(Category c, Category parent) throws RESTException, 
            ConfigurationException {
                
        List<Category> category = new ArrayList<Category>();
        category.add(c);
        List<Category> result = createCategories(category, parent);
        // createCategories returns its input list, so this element is c itself with its id set.
        return result.get(0);
    }
    
	@Override
	public Course createCourse(Course course, Category parent) 
			throws RESTException, ConfigurationException {
		
		List<Course> courses = new ArrayList<Course>();
		courses.add(course);
		List<Course> result = createCourses(courses, parent);
		// Returns course itself, with its id filled in by createCourses.
		return result.get(0);
	}
	
	@Override
	public List<Course> createCourses(List<Course> courses, Category parent) 
			throws RESTException, ConfigurationException {
		
		String functionName = "core_course_create_courses";
		String arrayName    = "courses";
		
		List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
		// The shortname is the key that links request and response: each response entry is matched
		// back to an input course through its shortname field.
		Map<String, Course> shortnamesToCourses = new HashMap<String, Course>();
		
		for (Course course : courses) {
			
			Map<String, String> courseParams = new HashMap<String, String>();
			courseParams.put("fullname", course.getName());
			courseParams.put("shortname", course.getShortname());
			courseParams.put("idnumber", course.getIdnumber());
			if (parent == null)
			    courseParams.put("categoryid", "0");
			else
			    courseParams.put("categoryid", "" + parent.getId());
			// visible is sent as 1 or 0. Every other field is sent as held in the Course, and
			// generateParameters leaves out any null one.
			courseParams.put("visible", course.isVisible() ? "1" : "0");
			parameters.add(courseParams);
			shortnamesToCourses.put(course.getShortname(), course);
		}
	    
	    String postParameters = generateParameters(parameters, arrayName);
	    String result = invokeRESTJson(functionName, postParameters, getHost(), getToken());
		
		JSONArray responseJson = (JSONArray)JSONValue.parse(result);
		
		for (Object o : responseJson) {
			JSONObject course = (JSONObject) o;
			// Stores the Moodle id, read as a Long, on the input course that has the echoed
			// shortname.
			shortnamesToCourses.get(course.get("shortname")).setId(((Long)course.get("id")).intValue());
		}
		
		return courses;
	}
	
	@Override
    public Group createGroup(Group group) 
    	throws ELearningCommunicationException, ConfigurationException {
	    
	    List<Group> groups = new ArrayList<Group>();
	    groups.add(group);
	    List<Group> result = createGroups(groups);
	    // Unlike the course, user and category create methods, this returns a new Group built from
	    // the response, so the group passed in keeps its old id.
	    return result.get(0);
	}

    @Override
    public List<Group> createGroups(List<Group> groups) 
    	throws ELearningCommunicationException, ConfigurationException {
        
        String functionName = "core_group_create_groups";
        String arrayName    = "groups";
        
        List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
        
        for (Group g : groups) {
            
            Map<String, String> groupParams = new HashMap<String, String>();
            groupParams.put("courseid", "" + g.getCourseId());
            groupParams.put("name", g.getName());
            // The group name is passed to StringUtils.nvl as the alternative for the description.
            groupParams.put("description", StringUtils.nvl(g.getDescription(), g.getName()));
            parameters.add(groupParams);
        }
        
        String postParameters = generateParameters(parameters, arrayName);
        
        String response = invokeRESTJson(functionName, postParameters, getHost(), getToken());
        
        // Built from the response alone. id, name and description are copied, but courseId is not,
        // and the results follow the response order.
        List<Group> result = new ArrayList<Group>();
        
        JSONArray jsonGroups = (JSONArray) JSONValue.parse(response);
        
        for (Object o : jsonGroups) {
            
            JSONObject groupJson  = (JSONObject) o;
            int id          = ((Long) groupJson.get("id")).intValue();
            String name     = (String) groupJson.get("name");
            String description = (String) groupJson.get("description");
            
            Group newGroup = new Group();
            newGroup.setId(id);
            newGroup.setName(name);
            newGroup.setDescription(description);
            result.add(newGroup);
        }
        
        return result;
    }
	
	@Override
    public User createUser(User user) throws ELearningCommunicationException, ConfigurationException {
        
        List<User> users = new ArrayList<User>();
        users.add(user);
        List<User> result = createUsers(users);
        return result.get(0);
    }
	
	@Override
    public List<User> createUsers(List<User> users) 
                throws ELearningCommunicationException, ConfigurationException {
        
        String functionName = "core_user_create_users";
        String arrayName    = "users";

        // The username is the key for writing the returned ids back onto these same User objects.
        // With duplicate usernames, only the last object of each name receives an id.
        Map<String, User> usernameToUser = new HashMap<String, User>();
        
        List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
        
        for (User u : users) {
            Map<String, String> userParams = new HashMap<String, String>();
            userParams.put("username", u.getUsername());
            userParams.put("firstname", u.getFirstName());
            userParams.put("lastname", u.getLastName());
            userParams.put("email", u.getEmail());
            userParams.put("auth", u.getAuth());
            userParams.put("idnumber", u.getIdnumber());
            // The password travels in the request body. invokeRESTJson passes the parameters
            // through maskPasswords before it puts them into an error message.
            userParams.put("password", u.getPassword());
            parameters.add(userParams);
            usernameToUser.put(u.getUsername(), u);
        }
        
        String postParameters = generateParameters(parameters, arrayName);
        
        String result = invokeRESTJson(functionName, postParameters, getHost(), getToken());
        
        JSONArray responseJson = (JSONArray)JSONValue.parse(result);
        
        for (Object o : responseJson) {
            JSONObject user = (JSONObject) o;
            // Finds the sent user by the username the response echoes and stores the new id on it.
            usernameToUser.get(user.get("username")).setId(((Long)user.get("id")).intValue());
        }
        
        return users;
    }
	
	@Override
    public void deleteGroup(Group group) throws ELearningCommunicationException, 
    		ConfigurationException {
        
        List<Group> groups = new ArrayList<Group>();
        groups.add(group);
        deleteGroups(groups);
    }
	
	@Override
    public void deleteGroupMember(Group group, User user) throws RESTException, 
	        ConfigurationException {
        
        List<User> users = new ArrayList<User>();
        
        users.add(user);
        deleteGroupMembers(group, users);
    }
    
    @Override
    public void deleteGroupMembers(Group group, List<User> users) 
        throws ConfigurationException, RESTException {
        
        String functionName = "core_group_delete_group_members";
        String arrayName    = "members";
        
        List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
        
        for (User u : users) {
            
            Map<String, String> enrollParams = new HashMap<String, String>();
            enrollParams.put("groupid", "" + group.getId());
            enrollParams.put("userid", "" + u.getId());
            parameters.add(enrollParams);
        }
        
        String postParameters = generateParameters(parameters, arrayName);
        invokeRESTJson(functionName, postParameters, getHost(), getToken());
    }
    
	@Override
    public void deleteGroups(List<Group> groups) 
    	throws ELearningCommunicationException, ConfigurationException {
        
        String functionName = "core_group_delete_groups";
        String arrayName    = "groupids";
        
        // These functions take a flat array of ids, so groups 5 and 7 give
        // groupids[0]=5&groupids[1]=7. generateParameters is not used here because it always adds
        // a [key] level after the index.
        String postParameters = "";
        int arrIndex = 0;
        
        for (Group g : groups) {
            
            try {
                // An & goes before every entry except the first, so no trailing separator needs
                // trimming.
                if (arrIndex > 0) {
                    postParameters += "&";
                }
                postParameters += arrayName + "[" + arrIndex + "]=" + 
                        URLEncoder.encode(g.getId() + "", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            arrIndex++;
        }
        invokeRESTJson(functionName, postParameters, getHost(), getToken());
    }
    
    @Override
    public void deleteUser(User user) throws ELearningCommunicationException, ConfigurationException {
        
        List<User> users = new ArrayList<User>();
        users.add(user);
        deleteUsers(users);
    }
    
	@Override
    public void deleteUsers(List<User> users) throws ELearningCommunicationException, ConfigurationException {
        
        String functionName = "core_user_delete_users";
        String arrayName    = "userids";
        
        // Uses the same flat id layout as deleteGroups, so users 3 and 8 give
        // userids[0]=3&userids[1]=8.
        String postParameters = "";
        int arrIndex = 0;
        
        for (User u : users) {
            try {
                if (arrIndex > 0) {
                    postParameters += "&";
                }
                postParameters += arrayName + "[" + arrIndex + "]=" + 
                                    URLEncoder.encode(u.getId() + "", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            arrIndex++;
        }
        invokeRESTJson(functionName, postParameters, getHost(), getToken());
    }
    
	@Override
	public void disableUser(User user) 
			throws ELearningCommunicationException, ConfigurationException {
		
		List<User> users = new ArrayList<User>();
		users.add(user);
		// Disabling changes the account's auth method through setUserAccountsEnabled; the account
		// is not deleted.
		setUserAccountsEnabled(users, false);
	}
	
	@Override
	public void disableUsers(List<User> users) 
			throws ELearningCommunicationException, ConfigurationException {
		
		setUserAccountsEnabled(users, false);
	}
	
	@Override
	public void enableUser(User user) 
			throws ELearningCommunicationException, ConfigurationException {
		
		List<User> users = new ArrayList<User>();
		users.add(user);
		setUserAccountsEnabled(users, true);
	}
	
	@Override	
	public void enableUsers(List<User> users) 
			throws ELearningCommunicationException, ConfigurationException {
		
		setUserAccountsEnabled(users, true);
	}
	
	@Override
	public void enrollUserOnCourse(User user, Course c, Role r)
			throws ELearningCommunicationException, NumberFormatException, 
				ConfigurationException {
		
		List<User> users = new ArrayList<User>();
		users.add(user);
		enrollUsersOnCourse(users, c, r);
	}
	
	@Override
    public void enrollUsersOnCourse(List<User> users, Course c, Role r) throws RESTException, NumberFormatException, ConfigurationException {
        
        String functionName = "enrol_manual_enrol_users";
        String arrayName    = "enrolments";
        
        List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
        
        for (User u : users) {
            
            Map<String, String> enrollParams = new HashMap<String, String>();
            // The role id is looked up again for each entry. Every user in the call gets the same
            // role r on course c.
            enrollParams.put("roleid", "" + convertRoleToID(r));
            enrollParams.put("userid", "" + u.getId());
            enrollParams.put("courseid", "" + c.getId());            
            parameters.add(enrollParams);
        }
        
        String postParameters = generateParameters(parameters, arrayName);
        invokeRESTJson(functionName, postParameters, getHost(), getToken());
    }
	
	/**
	 * Flattens maps into indexed form fields. With arrayName users and maps {id=3, auth=manual}
	 * and {id=8, auth=nologin}, the body is
	 * users[0][id]=3&users[0][auth]=manual&users[1][id]=8&users[1][auth]=nologin. The key order
	 * inside an entry follows HashMap iteration, not insertion order. Only values are URL-encoded;
	 * keys and brackets go out literally.
	 */
	private String generateParameters(List<Map<String, String>> params, String arrayName) {
        
        StringBuilder result = new StringBuilder();
        
        try {
            
            int i = 0;
            
            for (Map<String, String> m : params) {
                
                for (String key : m.keySet()) {
                    
                    // Null values are dropped, not sent, so callers can put optional fields
                    // without checking them. The index i still advances once per map, so entries
                    // stay numbered by list position even if one of them ends up with no fields.
                    if (m.get(key) != null) {
                        
                        result.append(arrayName);
                        result.append("[" + i + "]");
                        result.append("[" + key + "]=");
                        result.append(URLEncoder.encode(m.get(key), "UTF-8"));
                        result.append("&");
                    }
                }
                
                i++;
            }
            
            
            // Each field ends with &, so the last one is cut off. An empty list gives an empty
            // string.
            if (result.length() > 0 && result.charAt(result.length() - 1) == '&') {
                return result.substring(0, result.length() - 1);
            }
            
            return result.toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so in practice this branch is not reached.
            // If it is, it returns whatever was built before the failure, trimmed the same way.
            e.printStackTrace();
            
            if (result.length() > 0 && result.charAt(result.length() - 1) == '&') {
                return result.substring(0, result.length() - 1);
            }
            
            return result.toString();
        }
    }
	
	@Override
    public List<Category> getCategories(boolean hiddenCategories) throws ELearningCommunicationException, ConfigurationException {
        
        String functionName = "core_course_get_categories";
        
        List<Category> categories = new ArrayList<Category>();
        
        // Called with null parameters, so no criteria are sent. The hidden-category filter below
        // runs on the client side after the reply is parsed.
        String result = invokeRESTJson(functionName, null, getHost(), getToken());
        
        JSONArray responseJson = (JSONArray)JSONValue.parse(result);
        
        for (Object o : responseJson) {
            
            JSONObject categoryJson = (JSONObject) o;
            
            Category c = new Category();
            c.setId(((Long)categoryJson.get("id")).intValue());
            c.setIdnumber((String)categoryJson.get("idnumber"));
            c.setDescription((String)categoryJson.get("description"));
            c.setName((String)categoryJson.get("name"));
            c.setParentId(((Long)categoryJson.get("parent")).intValue());
            c.setParentId(((Long)categoryJson.get("parent")).intValue());
            // visible arrives as a number, and only 1 counts as visible.
            c.setVisible(((Long)categoryJson.get("visible")).intValue() == 1);
            
            // When hiddenCategories is false, a category whose visible is not 1 is parsed and then
            // skipped. When it is true, every category is kept.
            if (!hiddenCategories && !c.isVisible()) {
                continue;
            }
            
            categories.add(c);
        }
        
        return categories;
    }
	
	@Override
	public MoodleConfiguration getConfiguration() throws ConfigurationException {
		
		// Returns the shared configuration instance. getHost, getToken and getWebserviceURL read
		// through this method on every request.
		return MoodleConfiguration.getInstance();
	}
	
	@Override
	public Course getCourse(Course course) 
			throws ELearningCommunicationException, ConfigurationException {
		
		String functionName = "core_course_get_courses";
		// Asks for one course by its id, which is an int and so needs no URL encoding.
		String postParameters = "options[ids][0]=" + course.getId();
		
		String result = invokeRESTJson(functionName, postParameters, getHost(), getToken());
		
		JSONArray responseJson = (JSONArray)JSONValue.parse(result);
		
		// Each returned entry overwrites the fields of the passed course, and that same object is
		// returned. If the reply is an empty array, the course comes back unchanged.
		for (Object o :  responseJson) {
			
			JSONObject courseJson = (JSONObject) o;
			
			course.setId(((Long)courseJson.get("id")).intValue());
			course.setIdnumber((String)courseJson.get("idnumber"));
			course.setName((String)courseJson.get("fullname"));
			course.setShortname((String)courseJson.get("shortname"));
			course.setVisible(((Long)courseJson.get("visible")).intValue() == 1);			
		}
		
		return course;
	}
	
	@Override
	public List<Group> getCourseGroups(Course course) 
			throws ELearningCommunicationException, ConfigurationException {
	    
	    String functionName = "core_group_get_course_groups";
	    // Sends courseid as a single top-level field, not as an indexed array.
	    String postParameters = "courseid=" + course.getId();
	    
	    String result = invokeRESTJson(functionName, postParameters, getHost(), getToken());
	    
	    JSONArray responseJson = (JSONArray) JSONValue.parse(result);
	    
	    List<Group> groups = new ArrayList<Group>();
	    
	    for (Object o :  responseJson) {
	       
	        JSONObject groupJson = (JSONObject) o;
	        // Groups built here carry only id, name and description; courseId is not set on them.
	        Group group = new Group();
	        group.setId(((Long)groupJson.get("id")).intValue());
	        group.setName((String)groupJson.get("name"));
	        group.setDescription((String)groupJson.get("description"));
	        groups.add(group);
	    }
	    
	    return groups;
	}

	@Override
	public List<Course> getCourses() 
			throws ELearningCommunicationException, ConfigurationException {
		
		String functionName = "core_course_get_courses";
		
		List<Course> courses = new ArrayList<Course>();
		
		// Sends no ids option, and each entry of the reply becomes a new Course.
		String result = invokeRESTJson(functionName, null, getHost(), getToken());
		
		JSONArray responseJson = (JSONArray)JSONValue.parse(result);
		
		for (Object o :  responseJson) {
			
			JSONObject courseJson = (JSONObject) o;
			
			Course c = new Course();
			c.setId(((Long)courseJson.get("id")).intValue());
			c.setIdnumber((String)courseJson.get("idnumber"));
			c.setName((String)courseJson.get("fullname"));
			c.setShortname((String)courseJson.get("shortname"));
			c.setVisible(((Long)courseJson.get("visible")).intValue() == 1);
			courses.add(c);
		}
		
		return courses;
	}
	
	@Override
	public List<Course> getCoursesForUser(User user) throws ELearningCommunicationException, ConfigurationException {
		
		String functionName = "core_enrol_get_users_courses";
		// userid is a plain int field, so no URL encoding is applied.
		String postParameters = "userid=" + user.getId();
		
		List<Course> courses = new ArrayList<Course>();
		
		String result = invokeRESTJson(functionName, postParameters, getHost(), getToken());
		
		JSONArray responseJson = (JSONArray)JSONValue.parse(result);
		
		for (Object o :  responseJson) {
			
			JSONObject courseJson = (JSONObject) o;
			
			Course c = new Course();
			c.setId(((Long)courseJson.get("id")).intValue());
			c.setIdnumber((String)courseJson.get("idnumber"));
			c.setShortname((String)courseJson.get("shortname"));
			c.setName((String)courseJson.get("fullname"));
			c.setVisible(((Long)courseJson.get("visible")).intValue() == 1);
			courses.add(c);
		}
		
		return courses;
	}
	
	@Override
    public List<Course> getCoursesInCategory(Category cat) throws ELearningCommunicationException, ConfigurationException {
        
        String functionName = "core_course_get_courses";
        
        List<Course> courses = new ArrayList<Course>();
        
        // Fetches the whole course list and filters it below by categoryid. The work therefore
        // grows with the number of courses on the site, not with the number in the category.
        String result = invokeRESTJson(functionName, null, getHost(), getToken());
        
        JSONArray responseJson = (JSONArray)JSONValue.parse(result);
        
        for (Object o :  responseJson) {
            
            JSONObject courseJson = (JSONObject) o;
            
            // only look for directly contained courses
            if (((Long)courseJson.get("categoryid")).intValue() == cat.getId()) {
               
                Course c = new Course();
                c.setId(((Long)courseJson.get("id")).intValue());
                c.setIdnumber((String)courseJson.get("idnumber"));
                c.setName((String)courseJson.get("fullname"));
                c.setShortname((String)courseJson.get("shortname"));
                c.setVisible(((Long)courseJson.get("visible")).intValue() == 1);
                courses.add(c);
            }
        }
        
        return courses;
    }
	
	/**
     * Returns a list with the name of all enabled functions in the current instance
     * of Moodle.
     * 
     * @return A list of enabled functions.
     */
    @Override
    public List<String> getEnabledFunctions() throws ELearningCommunicationException, ConfigurationException {
        
        String functionName = "core_webservice_get_site_info";
        
        List<String> functions = new ArrayList<String>();
        
        String result = invokeRESTJson(functionName, null, getHost(), getToken());
        
        // The site-info function answers with one JSON object, not an array, so the reply is cast
        // to JSONObject and its functions array is read.
        JSONObject obj = (JSONObject) JSONValue.parse(result);
        
        JSONArray arr = (JSONArray) obj.get("functions");
        
        for (Object a : arr) {
            functions.add((String) ((JSONObject) a).get("name"));
        }
        
        return functions;
    }
    
    @Override
    public List<Group> getGroupsMembers(List<Group> groups) 
        throws ELearningCommunicationException, ConfigurationException {
        
        return groups;
    }
    
    protected String getHost() throws ConfigurationException {
        
    	// Reads the host from the configuration on each request instead of caching it here.
    	// invokeRESTJson joins it to the service path with a slash.
    	return getConfiguration().getElearningPlatformHostURL();
    }
    
    protected String getToken() throws ConfigurationException {
    	
    	// Reads the token the same way. It goes into the query string of every request.
    	return getConfiguration().getElearningPlatformAuthToken();
    }
	
	@Override
	public User getUser(User u) 
			throws ELearningCommunicationException, ConfigurationException {
		
		String functionName = "local_bratevex_get_users";
		// The username is the only search key. It is URL-encoded because, unlike the ids sent
		// elsewhere, it may hold characters such as + or &.
		String username = u.getUsername();
		try {
			if (username != null) {
				username = URLEncoder.encode(username, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Sends two criteria: username equal to the given value, and deleted equal to 0. Accounts
		// flagged as deleted are therefore not matched.
		String postParameters = "criteria[0][key]=username&criteria[0][value]=" + username +
				"&criteria[1][key]=deleted&criteria[1][value]=0";
		
		String result = invokeRESTJson(functionName, postParameters, getHost(), getToken());
		
		JSONArray responseJson = (JSONArray)JSONValue.parse(result);
		
		// Each returned entry overwrites u's fields, so with several matches the last one wins.
		// With no match, u keeps the id and fields it came with.
		for (Object o :  responseJson) {
			
			JSONObject userJson = (JSONObject) o;
			
			u.setId(((Long)userJson.get("id")).intValue());
			u.setIdnumber((String)userJson.get("idnumber"));
			u.setFirstName((String)userJson.get("firstname"));
			u.setLastName((String)userJson.get("lastname"));
			u.setEmail((String)userJson.get("email"));
			u.setAuth((String)userJson.get("auth"));
		}
		
		return u;
	}
	
	@Override
	public List<User> getUsers() 
			throws ELearningCommunicationException, ConfigurationException {
		
		String functionName = "local_bratevex_get_users";
		
		List<User> users = new ArrayList<User>();
		
		// Sends no criteria. username and password are not copied onto the results.
		String result = invokeRESTJson(functionName, null, getHost(), getToken());
		
		JSONArray responseJson = (JSONArray)JSONValue.parse(result);
		
		for (Object o :  responseJson) {
			
			JSONObject userJson = (JSONObject) o;
			
			User u = new User();
			u.setId(((Long)userJson.get("id")).intValue());
			u.setIdnumber((String)userJson.get("idnumber"));
			u.setFirstName((String)userJson.get("firstname"));
			u.setLastName((String)userJson.get("lastname"));
			u.setEmail((String)userJson.get("email"));
			u.setAuth((String)userJson.get("auth"));
			users.add(u);
		}
		
		return users;
	}
	
	@Override
	public List<User> getUsersForCourse(Course c) throws ELearningCommunicationException, ConfigurationException {
		
		String functionName = "core_enrol_get_enrolled_users";
		String postParameters = "courseid=" + c.getId();
		
		List<User> users = new ArrayList<User>();
		
		String result = invokeRESTJson(functionName, postParameters, getHost(), getToken());
		
		JSONArray responseJson = (JSONArray)JSONValue.parse(result);
		
		for (Object o :  responseJson) {
			
			JSONObject userJson = (JSONObject) o;
			
			User u = new User();
			u.setId(((Long)userJson.get("id")).intValue());
			u.setIdnumber((String)userJson.get("idnumber"));
			// Unlike getUsers, this copies username and password too. A field missing from an
			// entry's JSON is set to null.
			u.setUsername((String)userJson.get("username"));
			u.setFirstName((String)userJson.get("firstname"));
			u.setLastName((String)userJson.get("lastname"));
			u.setEmail((String)userJson.get("email"));
			u.setAuth((String)userJson.get("auth"));
			u.setPassword((String)userJson.get("password"));			
			users.add(u);
		}
		
		return users;
	}

	/**
	 * Returns the version of the current instance of Moodle.
	 * 
	 * @return Version of Moodle currently running on the given host.
	 */
	@Override
	public String getVersion() throws ELearningCommunicationException, ConfigurationException {
		
		String functionName = "core_webservice_get_site_info";
		
		String version = null;
		
		String result = invokeRESTJson(functionName, null, getHost(), getToken());
		
		JSONObject obj = (JSONObject) JSONValue.parse(result);
		
		// The version is not a top-level field. It is read from the entry for
		// core_webservice_get_site_info inside the functions list.
		JSONArray arr = (JSONArray) obj.get("functions");
		
		for (Object a : arr) {
			if (functionName.equals(((JSONObject) a).get("name"))) {
				// read as double, as the version may carry decimals, for example: 2012120300.00
				double v = Double.valueOf(((JSONObject) a).get("version").toString());

				// Casting truncates any decimals. For a reported 2012062507.00, release is
				// 2012062507, minor is 7 and major is 20120625; lookupVersion maps that to 2.3, so
				// the method returns 2.3.7.
				long release = (long) v;
				// last two digits
				long minor = release % 100L;
				// remaining leading digits (the build number)
				long major = (release - minor) / 100L;
				// convert internal build-number to x.y representation
				String majorRep = lookupVersion(major);
				// A build number missing from lookupVersion's table throws RESTException instead
				// of returning a partial version.
				if (majorRep == null) {
					throw new RESTException("Version with build number " + major + " is not known to the Moodle integration API. ");
				}

				// append the minor number
				String minorRep ="." + minor; 

				version = majorRep + minorRep;
			}
		}
		
		// Stays null when the functions list has no entry named core_webservice_get_site_info.
		return version;
	}

	protected String getWebserviceURL() throws ConfigurationException  {
		
		return getConfiguration().getElearningPlatformWebservicePath();
	}
	
	/**
	 * Every call in this class goes through here. The token and function name travel in the query
	 * string and the parameters, if any, in the POST body. The raw JSON text is returned for the
	 * caller to parse.
	 */
	protected String invokeRESTJson(String functionName, String parameters, String host, String token) 
			throws RESTException, ConfigurationException {
		
		String serverURL = "";
		// same URL with the token masked, for logs and error messages
		String loggedURL = "";
		HttpURLConnection con = null;
		try {
			
			// build up URL
			serverURL = 
					host + "/" + 
					getWebserviceURL() + "?wstoken=" + token + 
					"&wsfunction=" + functionName + 
					"&moodlewsrestformat=json";
			loggedURL = 
					host + "/" + 
					getWebserviceURL() + "?wstoken=***" + 
					"&wsfunction=" + functionName + 
					"&moodlewsrestformat=json";
			
			// Only the masked URL is logged, which keeps the token out of the debug log.
			DIFLogger.getLogger().debug(MoodleIntegration2_3.class.getSimpleName() + " || invokeRESTJson || serverURL : " + loggedURL + " \n");
			

			//check if protocol is https or not
			if (serverURL.toLowerCase().startsWith("https")) {
				// HttpsURLConnection is a subclass of HttpURLConnection, so both branches give the
				// code below the same type.
				con = (HttpsURLConnection)new URL(serverURL).openConnection();
			}
			else {
				con = (HttpURLConnection) new URL(serverURL).openConnection();
			}
			
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			con.setRequestProperty("Content-Language", "en-US");

			// Output is enabled only when there is a body. With null parameters, a POST with no
			// body is sent, which is what the list-all calls use.
			con.setDoOutput(parameters != null);
			con.setUseCaches(false);
			con.setDoInput(true);

			if (parameters != null) {
				 
				// writeBytes writes the low byte of each char. That is enough here because every
				// body built in this class is URL-encoded values plus ASCII keys.
				DataOutputStream wr = new DataOutputStream (
						con.getOutputStream ());
				try {
					wr.writeBytes(parameters);
					wr.flush();
				} finally {
					wr.close();
				}
			}

			// An HTTP error status makes getInputStream throw IOException, and the catch below
			// turns it into RESTException.
			InputStream is = con.getInputStream();
			StringWriter writer = new StringWriter();
			try {
				IOUtils.copy(is, writer, "UTF-8");
			} finally {
				IOUtils.closeQuietly(is);
			}
			String jsonString = writer.toString();
			
			DIFLogger.getLogger().debug(MoodleIntegration2_3.class.getSimpleName() + " || invokeRESTJson || jsonString : " + jsonString + " \n");
			
			// A reply that is the literal text null is returned without being parsed. Arrays pass
			// through as well, and only a JSON object with an exception key is treated as an
			// error.
			if (!"null".equals(jsonString)) {
				
				Object jsonResponse = JSONValue.parse(jsonString);
				if (jsonResponse instanceof JSONObject) {
					JSONObject obj = (JSONObject) jsonResponse;
					if (obj.get("exception") != null) {
						// The message takes the form [errorcode] exception: message, with
						// (debuginfo) appended when that field is present.
						String error = "[" + obj.get("errorcode") + "] ";
						error += obj.get("exception") + ": " + obj.get("message");
						if (obj.get("debuginfo") != null) {
							error += " (" + obj.get("debuginfo") + ")";
						}
						String errorMessage = MoodleIntegration2_3.class.getSimpleName() + " | invokeRESTJson: \n";
						// The parameters pass through maskPasswords, so password values never
						// reach the exception text.
						errorMessage += "Moodle Webservice call: " + loggedURL + "&" + maskPasswords(parameters) + "\n";
						errorMessage += "Exception: \n";
						errorMessage += error + "\n";
						
						throw new RESTException(errorMessage);
					}
				}
			}
			
			return jsonString;
			
			
		} catch (MalformedURLException e) {
			String errorMessage = MoodleIntegration2_3.class.getSimpleName() + " | invokeRESTJson: \n";
			errorMessage += "Moodle Webservice call: " + loggedURL + "&" + maskPasswords(parameters) + "\n";
			errorMessage += "Exception: \n";
			errorMessage += e.getMessage() + "\n";
			
			throw new RESTException(errorMessage);
		} catch (IOException e) {
			String errorMessage = MoodleIntegration2_3.class.getSimpleName() + " | invokeRESTJson: \n";
			errorMessage += "Moodle Webservice call: " + loggedURL + "&" + maskPasswords(parameters) + "\n";
			errorMessage += "Exception: \n";
			errorMessage += e.getMessage() + "\n";
			
			throw new RESTException(errorMessage);
		} finally {
			// The connection is disconnected on success and on every failure path, including the
			// RESTException thrown for a Moodle error reply.
			if (con != null) {
				con.disconnect();
			}
		}
		
	}
	
	/**
	 * Replaces every value that follows [password]= up to the next &. For example,
	 * users[0][password]=abc&users[0][id]=3 becomes users[0][password]=***&users[0][id]=3. Null
	 * input gives null.
	 */
	protected String maskPasswords(String parameters) {
		return parameters == null ? null : parameters.replaceAll("(\\[password\\]=)[^&]*", "$1***");
	}
	
	/**
	 * Does a lookup on the Moodle major release version (minor number omitted) string representation.
	 * @param major The build-number of the specific release
	 * @return a x.y representation of the version with the specified build-number.
	 */
	protected String lookupVersion(long major) {
		// The table is rebuilt on each call, and more than one build number can map to the same
		// x.y. An unknown build number yields null, which getVersion turns into RESTException.
		Map<Long, String> buildToRepresentation = new HashMap<Long, String>();

		// add all versions the Webservice-API can handle
		buildToRepresentation.put(20120625L, "2.3");
		buildToRepresentation.put(20120216L, "2.2");
		buildToRepresentation.put(20111205L, "2.2");
		buildToRepresentation.put(20110701L, "2.1");
		buildToRepresentation.put(20110330L, "2.0");

		return buildToRepresentation.get(major);
	}
	
	@Override
	public void removeCategories(List<Category> categories) 
			throws ELearningCommunicationException, ConfigurationException {
	    
        String functionName = "core_course_delete_categories";
        String arrayName    = "categories";
        
        List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
        
        for (Category c : categories) {
            
            Map<String, String> catParams = new HashMap<String, String>();
            catParams.put("id", "" + c.getId());
            // recursive is sent as 1 for every category; callers cannot pass another value.
            catParams.put("recursive", "1");
            parameters.add(catParams);
        }
        
        String postParameters = generateParameters(parameters, arrayName);
		invokeRESTJson(functionName, postParameters, getHost(), getToken());
	}
	
    @Override
    public void removeCategory(Category cat) 
    		throws ELearningCommunicationException, ConfigurationException {
        
        List<Category> cats = new ArrayList<Category>();
        cats.add(cat);
        removeCategories(cats);
    }
    
	@Override
	public void removeCourse(Course course) 
			throws ELearningCommunicationException, ConfigurationException {
		
		List<Course> courses = new ArrayList<Course>();
		courses.add(course);
		removeCourses(courses);
	}
	
	@Override
	public void removeCourses(List<Course> courses) 
			throws ELearningCommunicationException, ConfigurationException {
		
		String functionName = "core_course_delete_courses";
		String arrayName    = "courseids";
		
		// Uses the flat id layout as deleteGroups, so courses 4 and 9 give
		// courseids[0]=4&courseids[1]=9.
		String postParameters = "";
		int arrIndex = 0;
		
		for (Course c : courses) {
			try {
				if (arrIndex > 0) {
					postParameters += "&";
				}
				postParameters += arrayName + "[" + arrIndex + "]=" + 
									URLEncoder.encode(c.getId() + "", "UTF-8");
				arrIndex++;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		invokeRESTJson(functionName, postParameters, getHost(), getToken());
	}
	
	private void setUserAccountsEnabled(List<User> users, boolean enabled) 
			throws RESTException, ConfigurationException {
		
		String functionName = "core_user_update_users";
		String arrayName    = "users";
		
		List<Map<String,String>> parameters = new ArrayList<Map<String,String>>();
		
		for (User u : users) {
			Map<String, String> userParams = new HashMap<String, String>();
			userParams.put("id", "" + u.getId());
			// Enabling writes auth manual and disabling writes nologin. An enabled account
			// therefore ends up with manual authentication, whatever method it had before.
			userParams.put("auth", enabled ? "manual" : "nologin");
			parameters.add(userParams);
		}
		
		String postParameters = generateParameters(parameters, arrayName);
		invokeRESTJson(functionName, postParameters, getHost(), getToken());
	}
	
	@Override
	public void unenrollUserFromCourse(User u, Course c, Role r) 
			throws ELearningCommunicationException, ConfigurationException {
		
		List<User> users = new ArrayList<User>();
		users.add(u);
		unenrollUsersFromCourse(users, c, r);
	}
	
	@Override
	public void unenrollUsersFromCourse(List<User> users, Course c, Role r) 
			throws ELearningCommunicationException, ConfigurationException {
		
		// Uses the local_bratevex function rather than a core one; every entry shares the same
		// role and course.
		String functionName = "local_bratevex_unenrol_users";
		String arrayName    = "unenrolments";
		
		List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
		
		for (User u : users) {
			
			Map<String, String> unenrollParams = new HashMap<String, String>();
			// Has the same per-user shape as enrollUsersOnCourse, sent under the unenrolments
			// array name, with the role id resolved through convertRoleToID in the same way.
			unenrollParams.put("roleid", "" + convertRoleToID(r));
			unenrollParams.put("userid", "" + u.getId());
			unenrollParams.put("courseid", "" + c.getId());
			parameters.add(unenrollParams);
		}
		
		String postParameters = generateParameters(parameters, arrayName);
		invokeRESTJson(functionName, postParameters, getHost(), getToken());
	}
	
	@Override
    public void updateUser(User user) 
    	throws ELearningCommunicationException, ConfigurationException {
	    
	    List<User> users = new ArrayList<User>();
	    users.add(user);
	    updateUsers(users);
	}
	
	@Override
    public void updateUsers(List<User> users) 
    	throws ELearningCommunicationException, ConfigurationException {
        
        String functionName = "core_user_update_users";
        String arrayName    = "users";

        Map<String, User> usernameToUser = new HashMap<String, User>();
        
        List<Map<String, String>> parameters = new ArrayList<Map<String,String>>();
        
        for (User u : users) {
            Map<String, String> userParams = new HashMap<String, String>(); 
            // id selects the account to change. Each other field is sent as held in the User, and
            // generateParameters drops null ones, so a null field is left out of the update.
            userParams.put("id", "" + u.getId());
            userParams.put("username", u.getUsername());
            userParams.put("firstname", u.getFirstName());
            userParams.put("lastname", u.getLastName());
            userParams.put("email", u.getEmail());
            userParams.put("auth", u.getAuth());
            userParams.put("idnumber", u.getIdnumber());
            userParams.put("password", u.getPassword());
            parameters.add(userParams);
            usernameToUser.put(u.getUsername(), u);
        }
        
        String postParameters = generateParameters(parameters, arrayName);
        invokeRESTJson(functionName, postParameters, getHost(), getToken());
    }
	
	@Override
	public boolean userExists(User u) 
			throws ELearningCommunicationException, ConfigurationException {
		
		// Existence is judged by id > 0 after getUser, which changes the id only when a matching
		// account is returned.
		u = getUser(u);
		return u.getId() > 0;
	}
}
