package pt.bratevex.dif.dem.managers.impl.audit.model.dao.impl;

import pt.bratevex.dif.dem.managers.impl.audit.model.dao.IAuditLogDAO;
import pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto.impl.AutoAuditLogDAOImpl;

/**
 * Home interface implementation for AuditLog.
 * @see pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLog
 */
public class AuditLogDAOImpl extends AutoAuditLogDAOImpl implements IAuditLogDAO {

}
