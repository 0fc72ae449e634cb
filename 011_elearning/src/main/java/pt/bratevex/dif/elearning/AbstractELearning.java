/*
 * Empty abstract base that implements IELearning and adds no members of its own.
 */
package pt.bratevex.dif.elearning;

public abstract class AbstractELearning implements IELearning {

}
