/*
 * Registers the IoC binding that resolves IDocumentsService to one shared DocumentsServiceImpl
 * instance.
 */
package pt.bratevex.dif.content.model;

import pt.bratevex.dif.content.model.impl.DocumentsServiceImpl;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFModelModule implements IIoCModule {

    @Override
    public void configure(IoCBinder configurer) {
        configurer.bind(IDocumentsService.class, DocumentsServiceImpl.class).asSingleton();
    }

}
