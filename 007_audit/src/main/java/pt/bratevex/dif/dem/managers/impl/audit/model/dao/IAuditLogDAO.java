package pt.bratevex.dif.dem.managers.impl.audit.model.dao;

import pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto.IAutoAuditLogDAO;

/**
 * Home interface for AuditLog.
 * @see pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLog
 */
public interface IAuditLogDAO extends IAutoAuditLogDAO {

}
