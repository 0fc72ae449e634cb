package pt.bratevex.dif.sanitycheck;

/**
 * A suite of sanity checks of a part's settings, bound under an id of its own by the part's
 * module.
 */
public interface ISanityCheckTestSuite {
}
