/*
 * IoC module that binds the document management integration feature to the iPortalDoc
 * implementation.
 */
package pt.bratevex.dif.document.management.integrator.ioc;

import pt.bratevex.dif.document.management.integrator.iportaldoc.DocManagementIntegrationIPortalDocImpl;
import pt.bratevex.dif.features.IDIFFeatureDocManagementIntegration;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DocManagamentIntegratorModule implements IIoCModule{

    @Override
    public void configure(IoCBinder binder) {
        // The binding ID is taken from the implementation's ID field, and asSingleton makes every
        // lookup share one instance.
        binder.bind(IDIFFeatureDocManagementIntegration.class, DocManagementIntegrationIPortalDocImpl.class).withId(DocManagementIntegrationIPortalDocImpl.ID).asSingleton();
    }

}
