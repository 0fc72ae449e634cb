package pt.bratevex.dif.test;

/**
 * Contains all object that test strage parts of KIDS.
 * <br/>
 * These will be objects of the following nature:
 * <ul>
 * <li>objects that will work as <em>pre</em> and <em>post</em> tests to the
 * main behaviour being tested and like such will not have an interface;</li>
 * <li>objects that will only work as pre or post tests and will not have any
 * functions of interfaces of their own that will be manually used in the
 * implementation of the tests;</li>
 * <li>objects that are used in the implementation of the test itself meaning
 * they will do the actual testing of the features KIDS is supposed to have;</li>
 * </ul>
 * <p />
 * For a more detailed explanation on each type of these classes see the
 * documentation in the classes itself.
 */
public class Testers {

}
