/*
 * Reads every group from the IIdentityManager in the IoC registry into GroupBeans, keeps the list
 * in a static field, and serves it through ListDataSet, whose ListQuery filters, sorts and pages
 * it in memory. A refresh builds a new list before swapping it in, so data sets handed out earlier
 * keep their list; writes throw DataSetException.
 */
package pt.bratevex.dif.utils.identity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.hibernate.Session;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.controller.security.objects.IDIFGroup;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.ConditionOperator;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The groups of the program's identity manager, read once and kept in memory, as a read-only data
 * set. Its queries hold filters EQUALS and LIKE (on the attributes' text), sorts and pages.
 */
public class IdentityManagerCache {

	private static List<GroupBean> groups = null;

	/**
	 * @param refresh true to read the groups again from the identity manager
	 * @return the data set of the groups, keyed by "id"
	 */
	public static synchronized IDataSet<GroupBean> getGroupsCache(boolean refresh) throws IdentityManagerException {
		if (groups == null || refresh) {
			// Built apart from the field, so if getAllGroups throws, the previous list stays in
			// place.
			List<GroupBean> read = new ArrayList<GroupBean>();
			IIdentityManager identityManager = DIFIoCRegistry.getRegistry().getImplementation(IIdentityManager.class);
			// With no identity manager registered, the cache becomes an empty list until a
			// refresh.
			if (identityManager != null)
				for (IDIFGroup group : identityManager.getAllGroups())
					read.add(new GroupBean(group));
			groups = read;
		}
		return new ListDataSet<GroupBean>(groups, "id");
	}

	/** A read-only data set of beans kept in a list. */
	private static class ListDataSet<T extends IBeanAttributes> implements IDataSet<T> {

		private final List<T> beans;

		private final String idAttribute;

		ListDataSet(List<T> beans, String idAttribute) {
			this.beans = beans;
			this.idAttribute = idAttribute;
		}

		public Query<T> query() {
			return new ListQuery();
		}

		/**
		 * Linear search on each bean's id as text; a null id finds nothing, and among duplicates
		 * the first wins.
		 */
		public T get(String id) {
			for (T bean : this.beans)
				if (id != null && id.equals(bean.getAttributeAsString(this.idAttribute)))
					return bean;
			return null;
		}

		public T insert(T bean) throws DataSetException {
			throw new DataSetException("The cache is read only");
		}

		public T update(T bean) throws DataSetException {
			throw new DataSetException("The cache is read only");
		}

		public void delete(String id) throws DataSetException {
			throw new DataSetException("The cache is read only");
		}

		public Session getSession() {
			return null;
		}

		public String getIDFieldName() {
			return this.idAttribute;
		}

		/** A query of the list, run in memory. */
		private class ListQuery extends Query<T> {

			/**
			 * Evaluates the filter tree recursively: an OR set returns true at its first matching
			 * child, other sets return false at their first failing one; an empty set matches
			 * under either operator.
			 */
			private boolean matches(T bean, Object item) throws DataSetException {
				if (item instanceof FilterSet) {
					FilterSet<?> filterSet = (FilterSet<?>) item;
					boolean or = filterSet.getOperator() == ConditionOperator.OR;
					for (Object child : filterSet.getItems())
						if (matches(bean, child) == or)
							return or;
					return !or || filterSet.getItems().isEmpty();
				}
				Filter filter = (Filter) item;
				String value = bean.getAttributeAsString(filter.getAttributeName());
				switch (filter.getType()) {
					// EQUALS compares text exactly, a null filter value matching only null
					// attributes; LIKE is a plain substring test, so "%" is matched literally and
					// a null attribute never matches.
					case EQUALS:
						return filter.getValue() == null ? value == null : filter.getValue().equals(value);
					case LIKE:
						return value != null && value.contains(filter.getValue());
					default:
						throw new DataSetException("The cache has no filter " + filter.getType());
				}
			}

			/**
			 * Keeps list order and ignores sorting and paging, which is why count gives every
			 * match.
			 */
			private List<T> matching() throws DataSetException {
				List<T> result = new ArrayList<T>();
				for (T bean : ListDataSet.this.beans)
					if (matches(bean, getFilters()))
						result.add(bean);
				return result;
			}

			@Override
			public List<T> asList() throws DataSetException {
				List<T> result = matching();
				Comparator<T> order = null;
				// The first sort decides and each later one breaks ties; values compare as text
				// with nulls first, so "10" precedes "9", and DESCENDING reverses that step, nulls
				// included.
				for (Sort sort : getSorts()) {
					Comparator<T> next = Comparator.comparing((T bean) -> bean.getAttributeAsString(sort.getAttributeName()),
							Comparator.nullsFirst(Comparator.naturalOrder()));
					next = sort.getMode() == SortMode.DESCENDING ? next.reversed() : next;
					order = order == null ? next : order.thenComparing(next);
				}
				if (order != null)
					result.sort(order);
				// Paging clamps to the list: with 5 matches, firstRow 3 and rowCount 10, first is
				// 3 and last is min(13, 5) = 5, giving two beans; a firstRow past the end gives
				// none.
				int first = getFirstRow() == null ? 0 : Math.min(getFirstRow(), result.size());
				int last = getRowCount() == null ? result.size() : Math.min(first + getRowCount(), result.size());
				return new ArrayList<T>(result.subList(first, last));
			}

			@Override
			public T singleValue() throws DataSetException {
				List<T> result = asList();
				return result.isEmpty() ? null : result.get(0);
			}

			@Override
			public long count() throws DataSetException {
				return matching().size();
			}
		}
	}
}
