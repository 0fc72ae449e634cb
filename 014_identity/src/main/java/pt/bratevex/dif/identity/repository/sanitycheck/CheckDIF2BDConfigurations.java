package pt.bratevex.dif.identity.repository.sanitycheck;

import pt.bratevex.dif.sanitycheck.ISanityCheckTestSuite;

/**
 * The sanity check suite of the database identity manager's settings, bound as
 * "DBConfigurationsDIF2".
 */
public class CheckDIF2BDConfigurations implements ISanityCheckTestSuite {
}
