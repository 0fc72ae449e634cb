package pt.bratevex.utils.common;

/**
 * The definitions of the attributes of a bean: the database column, size, type and list of values
 * of each one.
 */
public interface IBeanAttributesDefinition {
}
