/*
 * Marks a field so that, at runtime, it receives an injected NetQAUser; its meta-annotations name
 * NetQAAnnotationLogic as the class that generates the assignment code.
 */
package pt.bratevex.dif.dem.annotations.netqa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import pt.bratevex.dif.dem.annotations.metaannotations.AnnotationLogicClass;
import pt.bratevex.dif.dem.annotations.metaannotations.Primary;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Primary
@AnnotationLogicClass("pt.bratevex.dif.dem.annotations.netqa.NetQAAnnotationLogic")
public @interface InjectNetQAUser {}
