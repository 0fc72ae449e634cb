package pt.bratevex.dif.dem;

import pt.bratevex.dif.codegen.util.ClassEnhancementContext;
import pt.bratevex.dif.codegen.util.IClassEnhancer;
import pt.bratevex.dif.exception.codegen.DIFCodeGenerationException;
import pt.bratevex.utils.bytecode.holders.AnnotationHolder;
import pt.bratevex.utils.bytecode.holders.AttributeHolder;
import pt.bratevex.utils.inspection.exception.ResourceNotFoundException;

/**
 * The logic of an annotation that a meta-annotation {@code @AnnotationLogicClass} names: for each
 * field of a stage that carries the annotation, it adds the source code that the annotation stands
 * for to the stage's enhancement. This one adds none; subclasses add theirs.
 */
public class DEMAnnotationLogic {

	private final String annotationFQName;

	private final String annotationName;

	private final boolean primary;

	/**
	 * @param annotationFQName the full name of the annotation's type
	 * @param annotationName   its simple name
	 * @param isPrimary        true when the annotation is marked {@code @Primary}: its logic runs
	 *                         before the others
	 */
	public DEMAnnotationLogic(String annotationFQName, String annotationName, boolean isPrimary) {
		this.annotationFQName = annotationFQName;
		this.annotationName = annotationName;
		this.primary = isPrimary;
	}

	public String getAnnotationFQName() {
		return this.annotationFQName;
	}

	public String getAnnotationName() {
		return this.annotationName;
	}

	public boolean isPrimary() {
		return this.primary;
	}

	/**
	 * Adds the source code of the annotation found on the attribute to the enhancement's context.
	 */
	public void addSourceCodeForAnnotation(IClassEnhancer classEnhancer, ClassEnhancementContext classEnhancementContext,
			AnnotationHolder annotation, AttributeHolder attribute) throws ResourceNotFoundException,
			DIFCodeGenerationException {
	}
}
