/*
 * Binds the documents service interface to DocumentsServiceImpl as a singleton, so every lookup
 * shares one instance.
 */
package pt.bratevex.dif.documents.model;

import pt.bratevex.dif.documents.model.impl.DocumentsServiceImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFModelModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {
		binder.bind(IDocumentsService.class, DocumentsServiceImpl.class).asSingleton();
	}

}
