package pt.bratevex.dif.codegen.util;

/**
 * What enhances a class: it hands each annotation's logic a context to add source code to, and then
 * builds the enhanced class from that code.
 */
public interface IClassEnhancer {
}
