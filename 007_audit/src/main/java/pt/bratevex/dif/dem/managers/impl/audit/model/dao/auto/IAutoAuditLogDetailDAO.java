package pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto;

import java.util.List;

import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLogDetail;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

/**
 * Home interface for AuditLogDetail.
 * @see AuditLogDetail
 */
public interface IAutoAuditLogDetailDAO extends IHibernateDAO<AuditLogDetail> {

	/**
	 * Gets the data set being used
	 */
	public IDataSet<AuditLogDetail> getAuditLogDetailDataSet();
	
	public void persist(AuditLogDetail transientInstance);

	public void attachDirty(AuditLogDetail instance);
	
	public void attachClean(AuditLogDetail instance);

	public void delete(AuditLogDetail persistentInstance);

	/**
	 * Callers should keep the returned AuditLogDetail, since the argument is the detached
	 * instance.
	 */
	public AuditLogDetail merge(AuditLogDetail detachedInstance);
	
	public AuditLogDetail findById(Long id);

	/**
	 * No paging or filter: every detail row is loaded.
	 */
	public List<AuditLogDetail> findAll();

	/**
	 * The field comes from AuditLogDetail.Fields, not AuditLog.Fields, and the value is always
	 * given as a String.
	 */
	public List<AuditLogDetail> findByFieldParcial(
			AuditLogDetail.Fields field, String value);

	/**
	 * Returns a List with all the AuditLogDetail that have the columnName
	 * field equal to the one passed in
	 * 
	 * @param columnName
	 *          que tem o valor do campo columnName para filtrar
	 * @return List<AuditLogDetail>
	 */
	public List<AuditLogDetail> findByColumnName(String columnName);

	/**
	 * Returns a List with all the AuditLogDetail that have the previousValue
	 * field equal to the one passed in
	 * 
	 * @param previousValue
	 *          que tem o valor do campo previousValue para filtrar
	 * @return List<AuditLogDetail>
	 */
	public List<AuditLogDetail> findByPreviousValue(String previousValue);

	/**
	 * Returns a List with all the AuditLogDetail that have the newValue field
	 * equal to the one passed in
	 * 
	 * @param newValue
	 *          que tem o valor do campo newValue para filtrar
	 * @return List<AuditLogDetail>
	 */
	public List<AuditLogDetail> findByNewValue(String newValue);
}
