/*
 * Binds IAuditService to AuditServiceImpl as a singleton, so every injection of the service shares
 * one instance.
 */
package pt.bratevex.dif.dem.managers.impl.audit.model;

import pt.bratevex.dif.dem.managers.impl.audit.model.impl.AuditServiceImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFModelModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(IAuditService.class, AuditServiceImpl.class).asSingleton();
	}
}
