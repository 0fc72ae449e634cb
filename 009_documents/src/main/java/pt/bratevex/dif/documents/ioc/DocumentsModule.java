/*
 * Registers the Lucene-backed document repository with the IoC binder as the single shared
 * implementation of IDocumentRepositoryManager.
 */
package pt.bratevex.dif.documents.ioc;

import pt.bratevex.dif.documents.repository.DocumentRepositoryLuceneImpl;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DocumentsModule implements IIoCModule {
    
	public void configure(IoCBinder binder) {
		
		binder.bind(IDocumentRepositoryManager.class,	DocumentRepositoryLuceneImpl.class).asSingleton();
	}
}
