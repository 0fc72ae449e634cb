package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The JSON answer of a grid over a data set. The request's parameter "_rest" names the action:
 * "read" (the default), "create", "update" or "delete", each served only when
 * {@link #setHandleRESTActions} allows it (reading is allowed until then).
 * <p>
 * Reading runs the grid's query (the data set's, or the one set) with its joins and filters, sorted
 * by the request's "sort" (a field, or a calculated field's ID, which sorts by its
 * {@link AbstractCalcField#getOrderByField()}) and "dir" ("ASC" or "DESC") and then by the mandatory
 * sorts; with no "sort", by the mandatory sorts and then the default ones. "start" and "limit" ask for
 * a page. It answers {"success": true, "total": all the records, "records": [...]}: each record holds
 * its "id", the fields (all the bean's plain attributes when none was given) and the calculated
 * fields' HTML, and, when the grid has any, "excelHeader" gives the lines of a spreadsheet's header
 * ([label, value], or [] for an empty line).
 * <p>
 * Creating and updating take the bean's attributes (the fields, or its plain attributes) from the
 * request's parameters of the same names, a path such as "category.id" naming a new related bean by
 * its key; an empty value is null. Updating and deleting name the record by the request's ID
 * parameter. They answer {"success": true, "records": [the record]}; a failure answers
 * {"success": false, "message": the first cause's message}.
 */
public class JSONResponseDataSetGrid<T extends IBeanAttributes> implements IJSONResponse {

	public static final String ACTION_PARAMETER = "_rest";

	public static final String SORT_PARAMETER = "sort";

	public static final String DIRECTION_PARAMETER = "dir";

	public static final String START_PARAMETER = "start";

	public static final String LIMIT_PARAMETER = "limit";

	protected final IDataSet<T> dataSet;

	protected final String[] fields;

	private IDIFContext context;

	private Query<T> query = null;

	private final List<Filter> filters = new ArrayList<Filter>();

	private final Map<AbstractRelations, JoinType> joins = new LinkedHashMap<AbstractRelations, JoinType>();

	private final List<Sort> defaultSorts = new ArrayList<Sort>();

	private final List<Sort> mandatorySorts = new ArrayList<Sort>();

	protected final Map<String, AbstractCalcField> calculatedFields = new LinkedHashMap<String, AbstractCalcField>();

	private boolean[] distinctEntities = null;

	private boolean[] restActions = {true, false, false, false};

	private String restIDAttribute = null;

	private final List<String[]> excelHeader = new ArrayList<String[]>();

	public JSONResponseDataSetGrid(IDataSet<T> dataSet) {
		this(null, dataSet, null);
	}

	/**
	 * @param fields the attributes (paths) each record gives
	 */
	public JSONResponseDataSetGrid(IDataSet<T> dataSet, String[] fields) {
		this(null, dataSet, fields);
	}

	/**
	 * @param context the request's context; the one of {@link #getJSON(IDIFContext)} when null
	 */
	public JSONResponseDataSetGrid(IDIFContext context, IDataSet<T> dataSet, String[] fields) {
		this.context = context;
		this.dataSet = dataSet;
		this.fields = fields;
	}

	/**
	 * @param read            serve reading
	 * @param create          serve creating
	 * @param update          serve updating
	 * @param delete          serve deleting
	 * @param restIDAttribute the attribute, and request parameter, that names a record; the data
	 *                        set's key when null
	 */
	public void setHandleRESTActions(boolean read, boolean create, boolean update, boolean delete, String restIDAttribute) {
		this.restActions = new boolean[] {read, create, update, delete};
		this.restIDAttribute = restIDAttribute;
	}

	/**
	 * A sort used when the request asks for none, after the mandatory ones.
	 */
	public void addDefaultSort(Sort sort) {
		this.defaultSorts.add(sort);
	}

	/**
	 * A sort always used: after the request's sort, or before the default ones.
	 */
	public void addMandatorySort(Sort sort) {
		this.mandatorySorts.add(sort);
	}

	public void addCalculatedField(String calcFieldID, AbstractCalcField calcField) {
		this.calculatedFields.put(calcFieldID, calcField);
	}

	public void addJoin(AbstractRelations relation, JoinType joinType) {
		this.joins.put(relation, joinType);
	}

	public void addFilter(Filter filter) {
		this.filters.add(filter);
	}

	/**
	 * @see Query#setDistinctEntities(boolean, boolean)
	 */
	public void setDistinctEntities(boolean distinctEntities, boolean inDatabase) {
		this.distinctEntities = new boolean[] {distinctEntities, inDatabase};
	}

	/**
	 * Reads the records from this query instead of a new one of the data set; the grid's joins,
	 * filters and sorts are added to it.
	 */
	public void setQuery(Query<T> query) {
		this.query = query;
	}

	/**
	 * Adds a line to the spreadsheet's header.
	 */
	public void addExcelHeader(String label, String value) {
		this.excelHeader.add(new String[] {label, value});
	}

	public void addNewExcelHeaderEmptyLine() {
		this.excelHeader.add(new String[0]);
	}

	protected static String toJSON(Object answer) {
		return new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(answer);
	}

	protected String getParameter(String name) {
		Object value = this.context.getRequest().getParameter(name);
		if (value instanceof String[])
			value = ((String[]) value).length == 0 ? null : ((String[]) value)[0];
		return value == null ? null : value.toString();
	}

	private static Integer toInteger(String value) {
		return value == null || value.trim().isEmpty() ? null : Integer.valueOf(value.trim());
	}

	public String getJSON(IDIFContext requestContext) throws Exception {
		if (this.context == null)
			this.context = requestContext;
		String action = getParameter(ACTION_PARAMETER);
		action = action == null || action.isEmpty() ? "read" : action;
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		try {
			switch (action) {
				case "read":
					checkAllowed(0, action);
					read(answer);
					break;
				case "create":
					checkAllowed(1, action);
					answer.put("records", List.of(toRecord(this.dataSet.insert(fill(newBean())))));
					break;
				case "update":
					checkAllowed(2, action);
					answer.put("records", List.of(toRecord(this.dataSet.update(fill(getRecord())))));
					break;
				case "delete":
					checkAllowed(3, action);
					this.dataSet.delete(getRecordID());
					break;
				default:
					throw new DataSetException("Unknown action " + action);
			}
			answer.put("success", true);
		} catch (DataSetException e) {
			answer.clear();
			answer.put("success", false);
			Throwable cause = e;
			while (cause.getCause() != null && cause.getCause() != cause)
				cause = cause.getCause();
			answer.put("message", cause.getMessage());
		}
		return toJSON(answer);
	}

	private void checkAllowed(int index, String action) throws DataSetException {
		if (!this.restActions[index])
			throw new DataSetException("The grid doesn't allow the action " + action);
	}

	/**
	 * @return the sorts of the request, as the query names them
	 */
	protected List<Sort> getSorts() {
		List<Sort> sorts = new ArrayList<Sort>();
		String sort = getParameter(SORT_PARAMETER);
		if (sort != null && !sort.isEmpty()) {
			sorts.add(new Sort("DESC".equalsIgnoreCase(getParameter(DIRECTION_PARAMETER)) ? SortMode.DESCENDING
					: SortMode.ASCENDING, sort));
			sorts.addAll(this.mandatorySorts);
		} else {
			sorts.addAll(this.mandatorySorts);
			sorts.addAll(this.defaultSorts);
		}
		List<Sort> result = new ArrayList<Sort>();
		for (Sort candidate : sorts) {
			String attribute = candidate.getAttributeName();
			AbstractCalcField calcField = this.calculatedFields.get(attribute);
			if (calcField != null)
				attribute = calcField.getOrderByField();
			if (attribute != null)
				result.add(new Sort(candidate.getMode(), attribute));
		}
		return result;
	}

	/**
	 * @return the grid's query with its joins, filters and the request's sorts
	 */
	protected Query<T> buildQuery() {
		Query<T> result = this.query != null ? this.query : this.dataSet.query();
		for (Map.Entry<AbstractRelations, JoinType> join : this.joins.entrySet())
			result.addJoin(join.getKey(), join.getValue());
		for (Filter filter : this.filters)
			result.addFilter(filter);
		if (this.distinctEntities != null)
			result.setDistinctEntities(this.distinctEntities[0], this.distinctEntities[1]);
		for (Sort sort : getSorts())
			result.sortBy(sort.getAttributeName(), sort.getMode());
		return result;
	}

	protected void read(Map<String, Object> answer) throws Exception {
		Query<T> records = buildQuery();
		answer.put("total", records.count());
		Integer limit = toInteger(getParameter(LIMIT_PARAMETER));
		if (limit != null)
			records.filterResults(toInteger(getParameter(START_PARAMETER)), limit);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (T record : records.asList())
			list.add(toRecord(record));
		answer.put("records", list);
		if (!this.excelHeader.isEmpty())
			answer.put("excelHeader", this.excelHeader);
	}

	/**
	 * @return the value as JSON writes it: numbers and booleans as they are, dates as
	 *         "yyyy-MM-dd HH:mm:ss", others as text
	 */
	protected static Object toJSONValue(Object value) {
		if (value == null || value instanceof Number || value instanceof Boolean)
			return value;
		if (value instanceof Date)
			return new java.sql.Timestamp(((Date) value).getTime()).toString().replaceFirst("\\.\\d+$", "");
		return value.toString();
	}

	private static boolean isPlain(Class<?> type) {
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
				|| type == Boolean.class || Date.class.isAssignableFrom(type) || type == Character.class;
	}

	/**
	 * @return the plain attributes of the bean's class: those with a public getter, or setter, of a
	 *         plain type (text, number, boolean, date)
	 */
	private static List<String> getPlainAttributes(Class<?> beanClass, boolean setters) {
		List<String> names = new ArrayList<String>();
		for (Method method : beanClass.getMethods()) {
			if (Modifier.isStatic(method.getModifiers()))
				continue;
			String name = method.getName();
			if (setters && name.startsWith("set") && method.getParameterCount() == 1 && isPlain(method.getParameterTypes()[0]))
				names.add(Introspector.decapitalize(name.substring(3)));
			else if (!setters && method.getParameterCount() == 0 && isPlain(method.getReturnType())
					&& (name.startsWith("get") || name.startsWith("is") && method.getReturnType() == boolean.class))
				names.add(Introspector.decapitalize(name.substring(name.startsWith("get") ? 3 : 2)));
		}
		return names;
	}

	/**
	 * @return the record's fields
	 */
	protected List<String> getRecordFields(T record) {
		if (this.fields != null)
			return List.of(this.fields);
		if (record instanceof GenericBeanAttributes)
			return ((GenericBeanAttributes) record).getAttributeNames();
		return getPlainAttributes(record.getClass(), false);
	}

	protected String getIDAttribute() {
		return this.restIDAttribute != null ? this.restIDAttribute : this.dataSet.getIDFieldName();
	}

	/**
	 * @return the record as JSON gives it: its ID, fields and calculated fields
	 */
	protected Map<String, Object> toRecord(T record) throws Exception {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("id", toJSONValue(record.getAttribute(getIDAttribute())));
		for (String field : getRecordFields(record))
			result.put(field, toJSONValue(record.getAttribute(field)));
		for (Map.Entry<String, AbstractCalcField> calcField : this.calculatedFields.entrySet())
			result.put(calcField.getKey(), calcField.getValue().getValue(record, calcField.getKey()));
		return result;
	}

	private String getRecordID() throws DataSetException {
		String id = getParameter(getIDAttribute());
		if (id == null || id.trim().isEmpty())
			throw new DataSetException("No record named by " + getIDAttribute());
		return id.trim();
	}

	private T getRecord() throws DataSetException {
		T record = this.dataSet.get(getRecordID());
		if (record == null)
			throw new DataSetException("No record " + getRecordID());
		return record;
	}

	private T newBean() throws DataSetException {
		if (!(this.dataSet instanceof HibernateDataSet))
			throw new DataSetException("The data set can't make new records");
		try {
			return ((HibernateDataSet<T>) this.dataSet).getBeanClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new DataSetException(e);
		}
	}

	/**
	 * Sets the bean's attributes from the request's parameters of the same names, but its ID.
	 */
	private T fill(T bean) throws DataSetException {
		List<String> attributes = this.fields != null ? List.of(this.fields) : getPlainAttributes(bean.getClass(), true);
		Map<String, IBeanAttributes> related = new LinkedHashMap<String, IBeanAttributes>();
		for (String attribute : attributes) {
			if (attribute.equals(getIDAttribute()) || !this.context.getRequest().getParameters().containsKey(attribute))
				continue;
			String value = getParameter(attribute);
			try {
				setPath(bean, "", attribute, value == null || value.isEmpty() ? null : value, related);
			} catch (RuntimeException | ReflectiveOperationException e) {
				throw new DataSetException("The value of " + attribute + " is not valid: " + e.getMessage());
			}
		}
		return bean;
	}

	/**
	 * Sets the attribute at the path. A related bean the path crosses is a new one, holding only what
	 * the request gives (its key, for the relation), or none when the value is null.
	 *
	 * @param related the related beans made for this request, by their path
	 */
	private static void setPath(IBeanAttributes bean, String beanPath, String path, String value,
			Map<String, IBeanAttributes> related) throws ReflectiveOperationException {
		int dot = path.indexOf('.');
		if (dot < 0) {
			bean.setAttributeFromString(path, value);
			return;
		}
		String relation = path.substring(0, dot);
		String relationPath = beanPath + relation + ".";
		IBeanAttributes next = related.get(relationPath);
		if (next == null) {
			if (value == null) {
				bean.setAttribute(relation, null);
				return;
			}
			Method getter = bean.getClass().getMethod("get" + Character.toUpperCase(relation.charAt(0)) + relation.substring(1));
			next = (IBeanAttributes) getter.getReturnType().getDeclaredConstructor().newInstance();
			bean.setAttribute(relation, next);
			related.put(relationPath, next);
		}
		setPath(next, relationPath, path.substring(dot + 1), value, related);
	}
}
