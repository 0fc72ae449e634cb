/*
 * Reads the rows of a caller's SQL query as beans by wrapping that SQL in an outer select. A
 * query's filters become a where clause, its sorts become an order by, and the dialect then wraps
 * the result for a page. The condition builder collects the bound values in the same order as
 * their "?" marks, and the dialect appends its own values after them. Column names and SQL types
 * are read once, lazily, and reading and counting both load them first because column lookup and
 * value conversion depend on them. Every write is refused.
 */
package pt.bratevex.dif.model.sql;

import java.math.BigDecimal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.ConditionOperator;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterSet;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.utils.common.collections.CaseInsensitiveHashMap;

/**
 * A read-only data set of the rows of an SQL query, on a connection the caller keeps open while the
 * data set is read. Its queries wrap the SQL: attributes are the query's columns (named without
 * regard to case), filters become conditions with parameters, sorts an order, and a page is read as
 * the dialect writes it. An SQL filter is written as given, "{alias}" standing for the wrapped query.
 */
public class SQLDataSet implements IDataSet<GenericBeanAttributes> {

	/**
	 * Alias of the wrapped query; an SQL filter's "{alias}" is replaced with it.
	 */
	private static final String ALIAS = "dif_q";

	private final Connection connection;

	private final String sql;

	private final SQLDialect dialect;

	/**
	 * get() filters on this column.
	 */
	private String idAttribute = "id";

	/** The query's columns: their names and SQL types, by name; read on first use. */
	private CaseInsensitiveHashMap<Integer> columnTypes = null;

	/**
	 * Maps any case of a column's name to the label the driver gave, so column() quotes the label
	 * exactly as the query returns it.
	 */
	private final CaseInsensitiveHashMap<String> columnNames = new CaseInsensitiveHashMap<String>();

	public SQLDataSet(Connection connection, String sql, SQLDialect dialect) {
		this.connection = connection;
		this.sql = sql;
		this.dialect = dialect;
	}

	/**
	 * @param idAttribute the column that tells the rows apart
	 */
	public void setIdAttribute(String idAttribute) {
		this.idAttribute = idAttribute;
	}

	public String getIDFieldName() {
		return this.idAttribute;
	}

	/**
	 * @return null: the data set reads a connection, not a Hibernate session
	 */
	public Session getSession() {
		return null;
	}

	public Query<GenericBeanAttributes> query() {
		return new SQLQuery();
	}

	/**
	 * @return the row whose ID column has the value, or null
	 */
	public GenericBeanAttributes get(String id) {
		try {
			// The equals filter and singleValue read at most one row; the checked DataSetException
			// is rethrown unchecked because get declares none.
			return query().equals(this.idAttribute, id).singleValue();
		} catch (DataSetException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public GenericBeanAttributes insert(GenericBeanAttributes bean) throws DataSetException {
		throw new DataSetException("An SQL data set is read only");
	}

	public GenericBeanAttributes update(GenericBeanAttributes bean) throws DataSetException {
		throw new DataSetException("An SQL data set is read only");
	}

	public void delete(String id) throws DataSetException {
		throw new DataSetException("An SQL data set is read only");
	}

	private String wrapped() {
		// For example, "select a from t" becomes "select * from (select a from t) dif_q".
		return "select * from (" + this.sql + ") " + ALIAS;
	}

	private synchronized void readColumns() throws SQLException {
		// Returns at once after a completed read; synchronized so two queries don't read the
		// columns together.
		if (this.columnTypes != null)
			return;
		CaseInsensitiveHashMap<Integer> types = new CaseInsensitiveHashMap<Integer>();
		// "where 1 = 0" returns no rows yet still gives the metadata of every column.
		try (PreparedStatement statement = this.connection.prepareStatement(wrapped() + " where 1 = 0");
				ResultSet result = statement.executeQuery()) {
			ResultSetMetaData metadata = result.getMetaData();
			for (int i = 1; i <= metadata.getColumnCount(); i++) {
				types.put(metadata.getColumnLabel(i), metadata.getColumnType(i));
				this.columnNames.put(metadata.getColumnLabel(i), metadata.getColumnLabel(i));
			}
		}
		// Assigned only after all columns are read, so a failed read leaves it null and the next
		// query reads again.
		this.columnTypes = types;
	}

	/**
	 * @return the column of the attribute, quoted
	 */
	private String column(String attributeName) throws DataSetException {
		String name = this.columnNames.get(attributeName);
		if (name == null)
			throw new DataSetException("The query has no column " + attributeName);
		return "\"" + name + "\"";
	}

	/**
	 * @return the text as the column's type asks for it
	 */
	private Object value(String attributeName, String value) {
		if (value == null)
			return null;
		// Only called after the column has been found, so the type lookup has an entry.
		switch (this.columnTypes.get(attributeName)) {
			case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT:
			case Types.TINYINT: case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
				// The trimmed text is parsed as a decimal, e.g. " 12.5 " gives 12.5; text that is
				// not a number throws NumberFormatException.
				return new BigDecimal(value.trim());
			case Types.DATE: case Types.TIMESTAMP:
				// Text without a colon is taken as a date and given midnight, e.g. "yyyy-mm-dd"
				// becomes "yyyy-mm-dd 00:00:00"; text with a colon is parsed as a full timestamp.
				return value.indexOf(':') < 0 ? Timestamp.valueOf(value.trim() + " 00:00:00") : Timestamp.valueOf(value.trim());
			default:
				return value;
		}
	}

	/**
	 * Returns the condition text and appends each bound value to parameters in the order its "?"
	 * appears, since prepare binds by position.
	 */
	private String condition(Object item, List<Object> parameters) throws DataSetException {
		if (item instanceof FilterSet) {
			FilterSet<?> filterSet = (FilterSet<?>) item;
			List<String> conditions = new ArrayList<String>();
			for (Object child : filterSet.getItems())
				conditions.add(condition(child, parameters));
			if (conditions.isEmpty())
				return "1 = 1";
			return "(" + String.join(filterSet.getOperator() == ConditionOperator.OR ? " or " : " and ", conditions) + ")";
		}
		Filter filter = (Filter) item;
		String name = filter.getAttributeName();
		String value = filter.getValue();
		if (filter.getType() == FilterType.SQL)
			return "(" + value.replace("{alias}", ALIAS) + ")";
		// Throws for an unknown attribute before any parameter is added or any type is looked up.
		String column = column(name);
		switch (filter.getType()) {
			case IS_NULL:
				return column + " is null";
			case IS_NOT_NULL:
				return column + " is not null";
			case EQUALS:
			case NOT_EQUALS:
				if (value == null)
					return column + (filter.getType() == FilterType.EQUALS ? " is null" : " is not null");
				parameters.add(value(name, value));
				return column + (filter.getType() == FilterType.EQUALS ? " = ?" : " <> ?");
			case EQUALS_INSENSITIVE:
				if (value == null)
					return column + " is null";
				// The text is bound unconverted and both sides are compared in upper case.
				parameters.add(value);
				return "upper(" + column + ") = upper(?)";
			case LIKE:
				// Matches the text anywhere in the column, e.g. "ab" is bound as "%ab%".
				parameters.add("%" + value + "%");
				return column + " like ?";
			case LESSER_OR_EQUALS_THAN:
				parameters.add(value(name, value));
				return column + " <= ?";
			case IN:
				List<String> marks = new ArrayList<String>();
				// The value is split on commas and blank elements are skipped, e.g. "1, ,3" gives
				// "in (?, ?)"; with no elements the condition is "1 = 0", matching no rows.
				for (String element : value == null ? new String[0] : value.split(","))
					if (element.trim().length() > 0) {
						parameters.add(value(name, element.trim()));
						marks.add("?");
					}
				return marks.isEmpty() ? "1 = 0" : column + " in (" + String.join(", ", marks) + ")";
			default:
				throw new DataSetException("Unknown filter type " + filter.getType());
		}
	}

	/** A query of the data set. */
	private class SQLQuery extends Query<GenericBeanAttributes> {

		/**
		 * @return the wrapped SQL with the query's conditions, and its order when asked for
		 */
		private String build(List<Object> parameters, boolean ordered) throws DataSetException {
			StringBuilder query = new StringBuilder(wrapped());
			// The top-level filter set is the root of the recursion.
			String where = condition(getFilters(), parameters);
			if (!where.equals("1 = 1"))
				query.append(" where ").append(where);
			// count passes false, since the order does not change a count.
			if (ordered && !getSorts().isEmpty()) {
				List<String> order = new ArrayList<String>();
				for (Sort sort : getSorts())
					order.add(column(sort.getAttributeName()) + (sort.getMode() == SortMode.DESCENDING ? " desc" : " asc"));
				query.append(" order by ").append(String.join(", ", order));
			}
			return query.toString();
		}

		private List<GenericBeanAttributes> read(Integer firstRow, Integer rowCount) throws DataSetException {
			try {
				readColumns();
				List<Object> parameters = new ArrayList<Object>();
				// The dialect may wrap the query for the page and append its parameters after
				// those of the conditions.
				String query = SQLDataSet.this.dialect.getPageSQL(build(parameters, true), firstRow, rowCount, parameters);
				List<GenericBeanAttributes> rows = new ArrayList<GenericBeanAttributes>();
				try (PreparedStatement statement = prepare(query, parameters); ResultSet result = statement.executeQuery()) {
					ResultSetMetaData metadata = result.getMetaData();
					while (result.next()) {
						GenericBeanAttributes row = new GenericBeanAttributes();
						for (int i = 1; i <= metadata.getColumnCount(); i++)
							if (!metadata.getColumnLabel(i).equalsIgnoreCase(SQLDialect.ROW_NUMBER_COLUMN)) {
								Object value = result.getObject(i);
								// A Clob is read whole into a String, so the value can still be
								// used after the statement closes.
								row.setAttribute(metadata.getColumnLabel(i), value instanceof Clob ? ((Clob) value)
										.getSubString(1, (int) ((Clob) value).length()) : value);
							}
						rows.add(row);
					}
				}
				return rows;
			} catch (SQLException e) {
				throw new DataSetException(e);
			}
		}

		private PreparedStatement prepare(String query, List<Object> parameters) throws SQLException {
			PreparedStatement statement = SQLDataSet.this.connection.prepareStatement(query);
			// JDBC parameter indexes start at 1.
			for (int i = 0; i < parameters.size(); i++)
				statement.setObject(i + 1, parameters.get(i));
			return statement;
		}

		@Override
		public List<GenericBeanAttributes> asList() throws DataSetException {
			return read(getFirstRow(), getRowCount());
		}

		@Override
		public GenericBeanAttributes singleValue() throws DataSetException {
			// Reads one row from the query's first row.
			List<GenericBeanAttributes> rows = read(getFirstRow(), 1);
			return rows.isEmpty() ? null : rows.get(0);
		}

		@Override
		public long count() throws DataSetException {
			try {
				readColumns();
				List<Object> parameters = new ArrayList<Object>();
				// Counts the filtered rows with no page, so the dialect adds no parameters.
				String query = "select count(*) from (" + build(parameters, false) + ") dif_c";
				try (PreparedStatement statement = prepare(query, parameters); ResultSet result = statement.executeQuery()) {
					// count(*) always returns exactly one row.
					result.next();
					return result.getLong(1);
				}
			} catch (SQLException e) {
				throw new DataSetException(e);
			}
		}
	}
}
