package pt.bratevex.dif.dem.managers.impl.audit.model.dao.impl;

import pt.bratevex.dif.dem.managers.impl.audit.model.dao.IAuditLogDetailDAO;
import pt.bratevex.dif.dem.managers.impl.audit.model.dao.auto.impl.AutoAuditLogDetailDAOImpl;

/**
 * Home interface implementation for AuditLogDetail.
 * @see pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLogDetail
 */
public class AuditLogDetailDAOImpl extends AutoAuditLogDetailDAOImpl implements IAuditLogDetailDAO {

}
