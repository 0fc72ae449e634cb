/*
 * Runs a grid over an in-memory HSQLDB table with four rows. Each call of answer builds a fresh
 * grid with the same filter, sorts and calculated column, turns its arguments into request
 * parameters and parses the grid's JSON with Gson into a Map. The tests check the order of names
 * under the default, request and calculated sorts, a page with its total, and the message for a
 * refused action.
 */
package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

import pt.bratevex.dif.controller.objects.DIFContext;
import pt.bratevex.dif.controller.objects.DIFRequest;
import pt.bratevex.dif.controller.objects.DIFSession;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;

/**
 * A grid over the rows of an SQL query: its filters, the request's sort before the mandatory ones and
 * the default ones without it, a calculated column's sort, the pages and the actions it refuses.
 */
public class JSONResponseDataSetGridTest {

	/**
	 * Shared by every test: createTable opens it once before them and close shuts it after them.
	 */
	private static Connection connection;

	@BeforeAll
	public static void createTable() throws Exception {
		// sql.syntax_ora=true lets HSQLDB accept the Oracle types NUMBER and VARCHAR2 used below,
		// matching the ORACLE dialect the data set is built with.
		connection = DriverManager.getConnection("jdbc:hsqldb:mem:gridtest;sql.syntax_ora=true", "SA", "");
		try (Statement statement = connection.createStatement()) {
			// Of the four rows, IDs 1, 12 and 21 contain a "1" and pass the filter; Rui (2) is the
			// only row dropped.
			statement.execute("create table PEOPLE (ID NUMBER(5), NAME VARCHAR2(50), TEAM VARCHAR2(5))");
			statement.execute("insert into PEOPLE values (1, 'Ana', 'B')");
			statement.execute("insert into PEOPLE values (2, 'Rui', 'A')");
			statement.execute("insert into PEOPLE values (12, 'Eva', 'A')");
			statement.execute("insert into PEOPLE values (21, 'Bia', 'B')");
		}
	}

	@AfterAll
	public static void close() throws Exception {
		connection.close();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> answer(String... parameters) throws Exception {
		SQLDataSet dataSet = new SQLDataSet(connection, "select id, name, team from PEOPLE", SQLDialect.ORACLE);
		JSONResponseDataSetGrid<GenericBeanAttributes> grid = new JSONResponseDataSetGrid<GenericBeanAttributes>(dataSet,
				new String[] {"NAME"});
		grid.addFilter(new Filter("ID", FilterType.LIKE, "1"));
		// With no request sort, this TEAM sort comes first and the default ID descending second:
		// team A gives Eva (12), team B gives Bia (21), then Ana (1).
		grid.addMandatorySort(new Sort(SortMode.ASCENDING, "TEAM"));
		// The tests expect this default to be dropped once the request names a sort: "sort=ID"
		// gives Ana, Eva, Bia, ID ascending over all teams.
		grid.addDefaultSort(new Sort(SortMode.DESCENDING, "ID"));
		grid.addCalculatedField("label", new AbstractCalcField() {

			@Override
			public String getOrderByField() {
				return "NAME";
			}

			@Override
			public String getValue(Object record, String calcFieldID) {
				// Reads the lower-case attribute "name", while the records' column key checked by
				// names is "NAME".
				return "<b>" + ((GenericBeanAttributes) record).getAttribute("name") + "</b>";
			}
		});
		DIFRequest request = new DIFRequest();
		for (int i = 0; i < parameters.length; i += 2)
			request.addParameter(parameters[i], parameters[i + 1]);
		// Gson reads JSON numbers into a raw Map as Double, which is why the total is compared
		// with 3.0.
		return new Gson().fromJson(grid.getJSON(new DIFContext(request, new DIFSession("grid"), "pt")), Map.class);
	}

	@SuppressWarnings("unchecked")
	private static List<Object> names(Map<String, Object> answer) {
		// The whole answer is the failure message, so a refused request shows its reason.
		assertEquals(Boolean.TRUE, answer.get("success"), answer.toString());
		return ((List<Map<String, Object>>) answer.get("records")).stream().map(r -> r.get("NAME")).toList();
	}

	@Test
	public void readsFilteredSortedPages() throws Exception {
		// the IDs with a "1": 1, 12, 21; by team, then by ID descending
		assertEquals(List.of("Eva", "Bia", "Ana"), names(answer()));
		assertEquals(List.of("Ana", "Eva", "Bia"), names(answer("sort", "ID")));
		assertEquals(List.of("Eva", "Bia", "Ana"), names(answer("sort", "label", "dir", "DESC")));
		// Sorted by label ascending (Ana, Bia, Eva), start 1 and limit 1 skip Ana and keep Bia,
		// while total still counts all three filtered rows.
		Map<String, Object> page = answer("sort", "label", "start", "1", "limit", "1");
		assertEquals(3.0, page.get("total"));
		assertEquals(List.of("Bia"), names(page));
		assertEquals("<b>Bia</b>", ((List<Map<String, Object>>) page.get("records")).get(0).get("label"));
	}

	@Test
	public void refusesTheActionsItDoesNotHandle() throws Exception {
		// "_rest=delete" asks the grid for an action it refuses, with success false and a message
		// naming it.
		Map<String, Object> answer = answer("_rest", "delete", "ID", "1");
		assertEquals(Boolean.FALSE, answer.get("success"));
		assertEquals("The grid doesn't allow the action delete", answer.get("message"));
	}
}
