package pt.bratevex.dif.presentation.ioc;

import pt.bratevex.dif.sanitycheck.CheckDigitalSignatureConfigurations;
import pt.bratevex.dif.sanitycheck.ISanityCheckTestSuite;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * IoC module registering the digital signature configuration check as a sanity check test suite.
 */
public class DocumentSignModule implements IIoCModule {

  @Override
  public void configure(IoCBinder binder) {
    
    // The id names this binding, keeping it apart from other ISanityCheckTestSuite bindings.
    binder.bind(ISanityCheckTestSuite.class, CheckDigitalSignatureConfigurations.class)
            .withId("difpresentationCheckDigitalSignatureConfigurations");
  }

}
