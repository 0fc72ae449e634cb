package pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto;

import java.sql.Timestamp;
import java.util.List;

import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLog;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

/**
 * Home interface for AuditLog.
 * @see AuditLog
 */
public interface IAutoAuditLogDAO extends IHibernateDAO<AuditLog> {

	/**
	 * Gets the data set being used
	 */
	public IDataSet<AuditLog> getAuditLogDataSet();

	/**
	 * Takes an instance not yet stored, as its parameter name states.
	 */
	public void persist(AuditLog transientInstance);

	public void attachDirty(AuditLog instance);
	
	public void attachClean(AuditLog instance);

	public void delete(AuditLog persistentInstance);

	/**
	 * Returns an AuditLog rather than void; callers should keep the returned instance, since the
	 * argument is the detached one.
	 */
	public AuditLog merge(AuditLog detachedInstance);
	
	/**
	 * The AuditLog key is a Long.
	 */
	public AuditLog findById(Long id);

	/**
	 * Takes no paging or filter arguments, so the whole audit table is loaded and the list grows
	 * with it.
	 */
	public List<AuditLog> findAll();

	/**
	 * The field is picked from AuditLog.Fields and the value is always passed as a String,
	 * whatever that field's own type is.
	 */
	public List<AuditLog> findByFieldParcial(AuditLog.Fields field,
			String value);

	/**
	 * Returns a List with all the AuditLog that have the app field equal to
	 * the one passed in
	 * 
	 * @param app
	 *          com o valor do campo app que pretende filtrar
	 * @return List<AuditLog>
	 */
	public List<AuditLog> findByApp(String app);

	/**
	 * Returns a List with all the AuditLog that have the userid field equal
	 * to the one passed in
	 * 
	 * @param userid
	 *          com o valor do campo userid que pretende filtrar
	 * @return List<AuditLog>
	 */
	public List<AuditLog> findByUserid(String userid);

	/**
	 * Returns a List with all the AuditLog that have the entityName field
	 * equal to the one passed in
	 * 
	 * @param entityName
	 *          com o valor do campo entityName que pretende filtrar
	 * @return List<AuditLog>
	 */
	public List<AuditLog> findByEntityName(String entityName);

	/**
	 * Returns a List with all the AuditLog that have the operation field
	 * equal to the one passed in
	 * 
	 * @param operation
	 *          com o valor do campo operation que pretende filtrar
	 * @return List<AuditLog>
	 */
	public List<AuditLog> findByOperation(Character operation);

	/**
	 * Returns a List with all the AuditLog that have the operationDate field
	 * equal to the one passed in
	 * 
	 * @param operationDate
	 *          com o valor do campo operationDate que pretende filtrar
	 * @return List<AuditLog>
	 */
	public List<AuditLog> findByOperationDate(Timestamp operationDate);

	/**
	 * Returns a List with all the AuditLog that have the instanceId field
	 * equal to the one passed in
	 * 
	 * @param instanceId
	 *          com o valor do campo instanceId que pretende filtrar
	 * @return List<AuditLog>
	 */
	public List<AuditLog> findByInstanceId(String instanceId);

	/**
	 * Returns a List with all the AuditLog that have the process field
	 * equal to the one passed in
	 * 
	 * @param processId
	 *          Process id to filter
	 * @return List<AuditLog>
	 */
	public List<AuditLog> findByProcess(String processId);
}
