package pt.bratevex.dif.model.dataset;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.engine.TypedValue;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.AssociationType;
import org.hibernate.type.ComponentType;
import org.hibernate.type.StringType;
import org.hibernate.type.Type;

import pt.bratevex.dif.model.utils.AbstractBeanRelationsAttributes.AbstractRelations;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * A query on a data set, built by chained calls and run by {@link #asList()},
 * {@link #singleValue()}, {@link #count()} or the list processors.
 * <p>
 * Attributes are named by their path from the queried bean: "userid", "auditLog.userid" through
 * a relation, or "id.code" through a component (a composite key), which is never joined. A relation
 * that a path crosses is joined: as {@link #addJoin} says, else by an inner
 * join; "relation.id" alone needs no join. A join is made under the relation's path with "_" for
 * ".", so SQL filters may name its table as Hibernate does ("auditLog1_" for the first join).
 * Filters added to the query must all hold; a {@link FilterSet} groups filters under another
 * operator. Fields added by {@link #addField} make the query read only those attributes, into new
 * beans.
 */
public class Query<T extends IBeanAttributes> {

	private final HibernateDataSet<T> dataSet;

	private final FilterSet<T> filters = new FilterSet<T>(ConditionOperator.AND);

	private final List<String> fields = new ArrayList<String>();

	private final Map<String, JoinType> joins = new LinkedHashMap<String, JoinType>();

	private final List<Sort> sorts = new ArrayList<Sort>();

	private Integer firstRow = null;

	private Integer rowCount = null;

	private boolean distinct = false;

	private boolean distinctEntities = false;

	private boolean distinctEntitiesInDatabase = false;

	Query(HibernateDataSet<T> dataSet) {
		this.dataSet = dataSet;
	}

	/**
	 * A query of a data set of another kind, that runs it from {@link #getFilters()},
	 * {@link #getSorts()} and the page asked for, by overriding {@link #asList()},
	 * {@link #singleValue()} and {@link #count()}.
	 */
	protected Query() {
		this.dataSet = null;
	}

	/**
	 * @return the filters that must all hold
	 */
	protected FilterSet<T> getFilters() {
		return this.filters;
	}

	protected List<Sort> getSorts() {
		return this.sorts;
	}

	/**
	 * @return the first row of the page asked for, from 0; null for the first
	 */
	protected Integer getFirstRow() {
		return this.firstRow;
	}

	/**
	 * @return the rows of the page asked for; null for all
	 */
	protected Integer getRowCount() {
		return this.rowCount;
	}

	public Query<T> addFilter(Filter filter) {
		this.filters.addFilter(filter);
		return this;
	}

	public Query<T> equals(String attributeName, String value) {
		this.filters.equals(attributeName, value);
		return this;
	}

	public Query<T> like(String attributeName, String value) {
		this.filters.like(attributeName, value);
		return this;
	}

	/**
	 * @param values a comma separated list
	 */
	public Query<T> in(String attributeName, String values) {
		this.filters.in(attributeName, values);
		return this;
	}

	public Query<T> isNotNull(String attributeName) {
		this.filters.isNotNull(attributeName);
		return this;
	}

	/**
	 * @return a new group of filters, joined by the operator, that must hold with the query's other
	 *         filters
	 */
	public FilterSet<T> filterSet(ConditionOperator operator) {
		return this.filters.filterSet(operator);
	}

	/**
	 * Makes the query read only the fields added, into new beans.
	 */
	public Query<T> addField(String attributeName) {
		this.fields.add(attributeName);
		return this;
	}

	/**
	 * Joins the relation (for instance AuditLogDetail.FK().auditLog()), whose beans are then read
	 * with the query's beans.
	 */
	public Query<T> addJoin(AbstractRelations relation, JoinType joinType) {
		this.joins.put(relation.getCurrentPath(), joinType);
		return this;
	}

	public Query<T> sortBy(String attributeName) {
		return sortBy(attributeName, SortMode.ASCENDING);
	}

	public Query<T> sortBy(String attributeName, SortMode mode) {
		this.sorts.add(new Sort(mode, attributeName));
		return this;
	}

	/**
	 * Reads one page of the results.
	 *
	 * @param firstRow the first row to read, from 0; null for the first
	 * @param rowCount the number of rows to read at most; null for all
	 */
	public Query<T> filterResults(Integer firstRow, Integer rowCount) {
		this.firstRow = firstRow;
		this.rowCount = rowCount;
		return this;
	}

	/**
	 * @param distinct true to leave out repeated results: repeated rows of the fields, or repeated
	 *                 beans
	 */
	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	/**
	 * @param distinctEntities true to leave out repeated beans, that joins give
	 * @param inDatabase       true to leave them out in the database, so that pages and counts are
	 *                         of distinct beans; false to leave them out of each page read
	 */
	public void setDistinctEntities(boolean distinctEntities, boolean inDatabase) {
		this.distinctEntities = distinctEntities;
		this.distinctEntitiesInDatabase = inDatabase;
	}

	public List<T> asList() throws DataSetException {
		return this.dataSet.execute(new HibernateDataSet.Work<List<T>>() {
			public List<T> run(Session session) throws Exception {
				return list(session, Query.this.firstRow, Query.this.rowCount);
			}
		});
	}

	/**
	 * @return the first result, or null when there is none
	 */
	public T singleValue() throws DataSetException {
		return this.dataSet.execute(new HibernateDataSet.Work<T>() {
			public T run(Session session) throws Exception {
				List<T> result = list(session, Query.this.firstRow, 1);
				return result.isEmpty() ? null : result.get(0);
			}
		});
	}

	/**
	 * @return the number of results of the query, of every page
	 */
	public long count() throws DataSetException {
		return this.dataSet.execute(new HibernateDataSet.Work<Long>() {
			public Long run(Session session) throws Exception {
				return countResults(session);
			}
		});
	}

	/**
	 * Hands each result to the processor, after they are read.
	 */
	public void processList(AbstractBasicListProcessor<T> processor) throws DataSetException {
		for (T bean : asList())
			processor.processBean(bean);
	}

	/**
	 * Hands each result to the processor, after they are read; a failure of the processor stops the
	 * processing and is raised as a DataSetException.
	 */
	public void processListSimple(ISimpleListProcessor<T> processor) throws DataSetException {
		for (T bean : asList()) {
			try {
				processor.processBean(bean);
			} catch (Exception e) {
				throw new DataSetException(e);
			}
		}
	}

	/** One Hibernate criteria built from the query, with the joins it made. */
	private class Build {

		private final SessionFactory factory;

		private final Criteria criteria;

		private final Map<String, String> aliases = new HashMap<String, String>();

		Build(Session session) {
			this.factory = session.getSessionFactory();
			this.criteria = session.createCriteria(Query.this.dataSet.getBeanClass());
			for (Map.Entry<String, JoinType> join : Query.this.joins.entrySet())
				join(join.getKey(), join.getValue());
		}

		/**
		 * @return the alias of the relation path, joined now when it was not
		 */
		String join(String path, JoinType joinType) {
			String alias = this.aliases.get(path);
			if (alias == null) {
				int dot = path.lastIndexOf('.');
				String relation = dot < 0 ? path : join(path.substring(0, dot), joinType) + path.substring(dot);
				alias = path.replace('.', '_');
				this.criteria.createAlias(relation, alias, joinType == JoinType.LEFT_OUTER_JOIN
						? CriteriaSpecification.LEFT_JOIN : CriteriaSpecification.INNER_JOIN);
				this.aliases.put(path, alias);
			}
			return alias;
		}

		/**
		 * @return the metadata of the class that the relation path leads to ("" for the queried one)
		 */
		ClassMetadata getMetadata(String relationPath) {
			ClassMetadata metadata = this.factory.getClassMetadata(Query.this.dataSet.getBeanClass());
			if (relationPath.length() > 0)
				for (String relation : relationPath.split("\\."))
					metadata = this.factory.getClassMetadata(((AssociationType) getType(metadata, relation))
							.getAssociatedEntityName((SessionFactoryImplementor) this.factory));
			return metadata;
		}

		Type getType(ClassMetadata metadata, String attributeName) {
			return attributeName.equals(metadata.getIdentifierPropertyName()) ? metadata.getIdentifierType()
					: metadata.getPropertyType(attributeName);
		}

		/**
		 * @return the type of the attribute's path, through relations and components (such as a
		 *         composite key's "id.code")
		 */
		Type getType(String path) {
			ClassMetadata metadata = getMetadata("");
			Type type = null;
			for (String name : path.split("\\.")) {
				if (type instanceof ComponentType) {
					ComponentType component = (ComponentType) type;
					type = component.getSubtypes()[component.getPropertyIndex(name)];
					continue;
				}
				if (type != null)
					metadata = this.factory.getClassMetadata(((AssociationType) type)
							.getAssociatedEntityName((SessionFactoryImplementor) this.factory));
				type = getType(metadata, name);
			}
			return type;
		}

		/**
		 * @return the attribute's path as the criteria names it, joining the relations it crosses
		 */
		String resolve(String path) {
			String[] names = path.split("\\.");
			String alias = null;
			String relationPath = "";
			int i = 0;
			for (; i < names.length - 1; i++) {
				String next = relationPath.length() == 0 ? names[i] : relationPath + "." + names[i];
				if (!this.aliases.containsKey(next) && getType(next).isComponentType())
					break;
				if (!this.aliases.containsKey(next) && i == names.length - 2
						&& names[i + 1].equals(getMetadata(next).getIdentifierPropertyName()))
					break;
				alias = join(next, JoinType.NORMAL);
				relationPath = next;
			}
			StringBuilder result = new StringBuilder(alias == null ? "" : alias + ".");
			for (int j = i; j < names.length; j++)
				result.append(j == i ? "" : ".").append(names[j]);
			return result.toString();
		}

		/**
		 * @return the path that a value is compared with: a relation is compared by its key
		 */
		String resolveForValue(String path) {
			Type type = getType(path);
			if (type.isAssociationType() && !type.isCollectionType())
				path = path + "." + getMetadata(path).getIdentifierPropertyName();
			return resolve(path);
		}

		Object value(String path, String value) {
			Type type = getType(path);
			if (type.isAssociationType() && !type.isCollectionType())
				type = getMetadata(path).getIdentifierType();
			return convert(value, type.getReturnedClass());
		}

		Criterion toCriterion(Object item) {
			if (item instanceof FilterSet) {
				FilterSet<?> filterSet = (FilterSet<?>) item;
				Junction junction = filterSet.getOperator() == ConditionOperator.OR ? Restrictions.disjunction()
						: Restrictions.conjunction();
				for (Object child : filterSet.getItems())
					junction.add(toCriterion(child));
				return junction;
			}
			Filter filter = (Filter) item;
			String name = filter.getAttributeName();
			String value = filter.getValue();
			switch (filter.getType()) {
				case SQL:
					if (filter instanceof FilterExtendedSQL)
						return new ExtendedSQLCriterion(resolve(name), value, ((FilterExtendedSQL) filter).getPlaceholder());
					return Restrictions.sqlRestriction(value);
				case IS_NULL:
					return Restrictions.isNull(resolve(name));
				case IS_NOT_NULL:
					return Restrictions.isNotNull(resolve(name));
				case EQUALS:
					return value == null ? Restrictions.isNull(resolve(name))
							: Restrictions.eq(resolveForValue(name), value(name, value));
				case NOT_EQUALS:
					return value == null ? Restrictions.isNotNull(resolve(name))
							: Restrictions.ne(resolveForValue(name), value(name, value));
				case EQUALS_INSENSITIVE:
					return value == null ? Restrictions.isNull(resolve(name))
							: Restrictions.eq(resolveForValue(name), value(name, value)).ignoreCase();
				case LIKE:
					if (getType(name).getReturnedClass() != String.class)
						return new LikeAsTextCriterion(resolve(name), value);
					return Restrictions.like(resolve(name), value, MatchMode.ANYWHERE);
				case LESSER_OR_EQUALS_THAN:
					return Restrictions.le(resolveForValue(name), value(name, value));
				case IN:
					List<Object> values = new ArrayList<Object>();
					for (String element : value == null ? new String[0] : value.split(","))
						if (element.trim().length() > 0)
							values.add(value(name, element.trim()));
					return values.isEmpty() ? Restrictions.sqlRestriction("1=0")
							: Restrictions.in(resolveForValue(name), values);
				default:
					throw new HibernateException("Unknown filter type " + filter.getType());
			}
		}

		Build filter() {
			for (Object item : Query.this.filters.getItems())
				this.criteria.add(toCriterion(item));
			return this;
		}

		Build sort() {
			for (Sort sort : Query.this.sorts)
				this.criteria.addOrder(sort.getMode() == SortMode.DESCENDING ? Order.desc(resolve(sort.getAttributeName()))
						: Order.asc(resolve(sort.getAttributeName())));
			return this;
		}

		Build page(Integer first, Integer count) {
			if (first != null)
				this.criteria.setFirstResult(first);
			if (count != null)
				this.criteria.setMaxResults(count);
			return this;
		}

		String getIdentifierPath() {
			return getMetadata("").getIdentifierPropertyName();
		}

		/**
		 * Sets the value on the bean at the path, creating the related beans it crosses; a null value
		 * (of a relation an outer join didn't find) leaves them unset.
		 */
		void setValue(IBeanAttributes bean, String path, Object value) throws Exception {
			if (value == null)
				return;
			String[] names = path.split("\\.");
			String relationPath = "";
			for (int i = 0; i < names.length - 1; i++) {
				relationPath = relationPath.length() == 0 ? names[i] : relationPath + "." + names[i];
				Object related = bean.getAttribute(names[i]);
				if (related == null) {
					Type type = getType(relationPath);
					related = (type.isComponentType() ? type.getReturnedClass()
							: getMetadata(relationPath).getMappedClass(EntityMode.POJO)).getDeclaredConstructor().newInstance();
					bean.setAttribute(names[i], related);
				}
				bean = (IBeanAttributes) related;
			}
			bean.setAttribute(names[names.length - 1], value);
		}
	}

	/** A filter in SQL whose placeholder stands for an attribute's column. */
	private static class ExtendedSQLCriterion implements Criterion {

		private static final long serialVersionUID = 1L;

		private final String path;

		private final String sql;

		private final String placeholder;

		ExtendedSQLCriterion(String path, String sql, String placeholder) {
			this.path = path;
			this.sql = sql;
			this.placeholder = placeholder;
		}

		public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) {
			return this.sql.replace("{" + this.placeholder + "}", criteriaQuery.getColumnsUsingProjection(criteria, this.path)[0]);
		}

		public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) {
			return new TypedValue[0];
		}
	}

	/** A LIKE filter on an attribute that isn't text (a number), compared as its text. */
	private static class LikeAsTextCriterion implements Criterion {

		private static final long serialVersionUID = 1L;

		private final String path;

		private final String value;

		LikeAsTextCriterion(String path, String value) {
			this.path = path;
			this.value = value;
		}

		public String toSqlString(Criteria criteria, CriteriaQuery criteriaQuery) {
			return "cast(" + criteriaQuery.getColumnsUsingProjection(criteria, this.path)[0] + " as varchar(4000)) like ?";
		}

		public TypedValue[] getTypedValues(Criteria criteria, CriteriaQuery criteriaQuery) {
			return new TypedValue[] {new TypedValue(StringType.INSTANCE, MatchMode.ANYWHERE.toMatchString(this.value),
					EntityMode.POJO)};
		}
	}

	@SuppressWarnings("unchecked")
	private List<T> list(Session session, Integer first, Integer count) throws Exception {
		if (!this.fields.isEmpty()) {
			Build build = new Build(session).filter().sort().page(first, count);
			ProjectionList projection = Projections.projectionList();
			for (String field : this.fields)
				projection.add(Projections.property(build.resolve(field)));
			build.criteria.setProjection(this.distinct ? Projections.distinct(projection) : projection);
			List<T> result = new ArrayList<T>();
			for (Object row : build.criteria.list()) {
				Object[] values = this.fields.size() == 1 ? new Object[] {row} : (Object[]) row;
				T bean = this.dataSet.getBeanClass().getDeclaredConstructor().newInstance();
				for (int i = 0; i < values.length; i++)
					build.setValue(bean, this.fields.get(i), values[i]);
				result.add(bean);
			}
			return result;
		}
		if (this.distinctEntities && this.distinctEntitiesInDatabase) {
			// the keys of a page of distinct beans, then those beans
			Build keys = new Build(session).filter().sort().page(first, count);
			ProjectionList projection = Projections.projectionList().add(Projections.id());
			for (Sort sort : this.sorts)
				projection.add(Projections.property(keys.resolve(sort.getAttributeName())));
			keys.criteria.setProjection(Projections.distinct(projection));
			Set<Object> ids = new LinkedHashSet<Object>();
			for (Object row : keys.criteria.list())
				ids.add(row instanceof Object[] ? ((Object[]) row)[0] : row);
			if (ids.isEmpty())
				return new ArrayList<T>();
			Build beans = new Build(session).sort();
			beans.criteria.add(Restrictions.in(beans.getIdentifierPath(), ids));
			beans.criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return beans.criteria.list();
		}
		Build build = new Build(session).filter().sort().page(first, count);
		if (this.distinct || this.distinctEntities)
			build.criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return build.criteria.list();
	}

	private long countResults(Session session) throws Exception {
		Build build = new Build(session).filter();
		if (!this.fields.isEmpty() && this.distinct) {
			if (this.fields.size() > 1)
				return list(session, null, null).size();
			build.criteria.setProjection(Projections.countDistinct(build.resolve(this.fields.get(0))));
		} else if (this.distinct || this.distinctEntities)
			build.criteria.setProjection(Projections.countDistinct(build.getIdentifierPath()));
		else
			build.criteria.setProjection(Projections.rowCount());
		return ((Number) build.criteria.uniqueResult()).longValue();
	}

	/**
	 * @return the text read as the type, null for null
	 */
	static Object convert(String value, Class<?> type) {
		if (value == null || type == String.class || type == Object.class)
			return value;
		String text = value.trim();
		if (type == Long.class || type == long.class)
			return Long.valueOf(text);
		if (type == Integer.class || type == int.class)
			return Integer.valueOf(text);
		if (type == Short.class || type == short.class)
			return Short.valueOf(text);
		if (type == Byte.class || type == byte.class)
			return Byte.valueOf(text);
		if (type == Double.class || type == double.class)
			return Double.valueOf(text);
		if (type == Float.class || type == float.class)
			return Float.valueOf(text);
		if (type == BigDecimal.class)
			return new BigDecimal(text);
		if (type == BigInteger.class)
			return new BigInteger(text);
		if (type == Boolean.class || type == boolean.class)
			return Boolean.valueOf(text);
		if (type == Character.class || type == char.class)
			return value.length() == 0 ? null : value.charAt(0);
		if (java.util.Date.class.isAssignableFrom(type)) {
			Timestamp timestamp = text.indexOf(':') < 0 ? new Timestamp(java.sql.Date.valueOf(text).getTime())
					: Timestamp.valueOf(text);
			return type == java.sql.Date.class ? new java.sql.Date(timestamp.getTime()) : timestamp;
		}
		return value;
	}
}
