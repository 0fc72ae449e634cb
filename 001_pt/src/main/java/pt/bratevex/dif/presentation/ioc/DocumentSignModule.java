/*
 * Wires document signing into the container: one configure call gives the binder five
 * interface-to-implementation pairs, each tagged with an id.
 */
package pt.bratevex.dif.presentation.ioc;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.IBusinessDigitalSignature;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.business.impl.GeneralInstitutionalBusinessDigitalSignature;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.IDigitalSignatureType;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.certificatefile.CertificateFileDigitalSignature;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.digitalsign.DigitalSignESealDigitalSignature;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types.multicert.MultiCertSIGNSTASHDigitalSignature;
import pt.bratevex.dif.sanitycheck.CheckDigitalSignatureConfigurations;
import pt.bratevex.dif.sanitycheck.ISanityCheckTestSuite;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * IoC module registering the digital signature configuration check as a sanity check test suite,
 * the institutional business signatures and the signature types, each under the id that the
 * configurations name it by.
 */
public class DocumentSignModule implements IIoCModule {

  /**
   * Only records bindings on the given binder; no implementation is created or called within this
   * method.
   */
  @Override
  public void configure(IoCBinder binder) {
    
    // This id is a string literal, while the other ids come from constants on their classes, so
    // editing it here changes the id this check is registered under.
    binder.bind(ISanityCheckTestSuite.class, CheckDigitalSignatureConfigurations.class)
            .withId("difpresentationCheckDigitalSignatureConfigurations");

    binder.bind(IBusinessDigitalSignature.class, GeneralInstitutionalBusinessDigitalSignature.class)
            .withId(GeneralInstitutionalBusinessDigitalSignature.ID);
    // These three bindings share one interface and differ only by the id taken from each class's
    // NAME constant, so those constants need distinct values to keep the types apart.
    binder.bind(IDigitalSignatureType.class, CertificateFileDigitalSignature.class).withId(CertificateFileDigitalSignature.NAME);
    binder.bind(IDigitalSignatureType.class, MultiCertSIGNSTASHDigitalSignature.class).withId(MultiCertSIGNSTASHDigitalSignature.NAME);
    binder.bind(IDigitalSignatureType.class, DigitalSignESealDigitalSignature.class).withId(DigitalSignESealDigitalSignature.NAME);
  }

}
