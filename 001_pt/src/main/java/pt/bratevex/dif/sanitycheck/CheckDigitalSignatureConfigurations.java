package pt.bratevex.dif.sanitycheck;

/**
 * The sanity check suite of the digital signature settings, bound by DocumentSignModule as
 * "difpresentationCheckDigitalSignatureConfigurations".
 */
public class CheckDigitalSignatureConfigurations implements ISanityCheckTestSuite {
}
