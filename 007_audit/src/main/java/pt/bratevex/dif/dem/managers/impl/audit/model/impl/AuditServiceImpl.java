/*
 * Builds Hibernate data sets for the two audit entities, AuditLog and AuditLogDetail, on the audit
 * session factory, and picks one by class or by entity name, returning null for anything else.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model.impl;

import pt.bratevex.dif.dem.managers.impl.audit.model.IAuditService;
import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLog;
import pt.bratevex.dif.dem.managers.impl.audit.model.data.AuditLogDetail;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.utils.common.IBeanAttributes;

public class AuditServiceImpl implements IAuditService		{

	/**
	 * Key passed to HibernateUtil.getSessionFactory on every call, so both data sets share the
	 * factory registered under this name.
	 */
	public static String SESSION_FACTORY_NAME = "DIFDBAudit";
	
	@Override
	public HibernateDataSet<AuditLog> getAuditLogDataSet()	{
		// Each call creates a new data set from the entity class, the factory, the primary key
		// field list and the entity's field attributes.
		return  new HibernateDataSet<AuditLog>(AuditLog.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME),
				AuditLog.getPKFieldListAsString(), AuditLog.FieldAttributes);
	}

	@Override
	public HibernateDataSet<AuditLogDetail> getAuditLogDetailDataSet()	{
		return  new HibernateDataSet<AuditLogDetail>(AuditLogDetail.class, HibernateUtil.getSessionFactory(SESSION_FACTORY_NAME),
				AuditLogDetail.getPKFieldListAsString(), AuditLogDetail.FieldAttributes);
	}
	
	@Override
	public HibernateDataSet<? extends IBeanAttributes> getDataSet(Class<? extends IBeanAttributes> clazz)	{
		
		// Compared by identity, so a subclass of either entity gets null, like any other class.
		if (clazz == AuditLog.class)
			return getAuditLogDataSet();
		else if (clazz == AuditLogDetail.class)
			return getAuditLogDetailDataSet();

		return null;
	}

	/**
	 * entityName must not be null, as equalsIgnoreCase is called on it; "auditlogdetail" matches
	 * AuditLogDetail only, since the whole name must match.
	 */
	@Override
	public HibernateDataSet<? extends IBeanAttributes> getDataSet(String entityName)	{
		
		// Entity names are matched case-insensitively against the class simple names
		if (entityName.equalsIgnoreCase(AuditLog.class.getSimpleName()))
			return getAuditLogDataSet();
		else if (entityName.equalsIgnoreCase(AuditLogDetail.class.getSimpleName()))
			return getAuditLogDetailDataSet();
		
		return null;
	}

}
