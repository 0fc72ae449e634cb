/*
 * Registers DIFAuditDBModelManager with the IoC binder as the IModelManager implementation, under
 * its MODEL_ID, so the audit model manager can be looked up by that id.
 */
package pt.bratevex.dif.dem.managers.impl.audit.ioc;

import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.dem.managers.impl.audit.model.DIFAuditDBModelManager;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class AuditModule implements IIoCModule {

	public void configure(IoCBinder binder) {
		binder.bind(IModelManager.class, DIFAuditDBModelManager.class).withId(DIFAuditDBModelManager.MODEL_ID);
	}
}
