/*
 * Registers the bindings for the documents module: the database-backed document repository serves
 * as one shared instance, and its model manager is bound as an IModelManager.
 */
package pt.bratevex.dif.documents.ioc;

import pt.bratevex.dif.controller.interfaces.IModelManager;
import pt.bratevex.dif.documents.repository.DocumentRepositoryDBImpl;
import pt.bratevex.dif.documents.repository.DocumentRepositoryDBModelManager;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DocumentsModule implements IIoCModule {

    public void configure(IoCBinder binder) {
        
        binder.bind(IDocumentRepositoryManager.class, DocumentRepositoryDBImpl.class).asSingleton();
        // The id lets the model manager be looked up by MODEL_ID among other IModelManager
        // bindings.
        binder.bind(IModelManager.class, DocumentRepositoryDBModelManager.class)
            .withId(DocumentRepositoryDBModelManager.MODEL_ID);
    }

}
