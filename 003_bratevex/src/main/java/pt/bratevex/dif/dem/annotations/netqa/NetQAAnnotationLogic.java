/*
 * Generates code for fields that carry InjectNetQAUser. When the framework passes an annotated
 * attribute in, it adds one Java statement to the stage's injected-attributes init method. That
 * statement asks the template resources for a user and casts the result to NetQAUser. Annotations
 * other than InjectNetQAUser add nothing.
 */
package pt.bratevex.dif.dem.annotations.netqa;

import pt.bratevex.dif.codegen.util.ClassEnhancementContext;
import pt.bratevex.dif.codegen.util.IClassEnhancer;
import pt.bratevex.dif.dem.DEMAnnotationLogic;
import pt.bratevex.dif.exception.codegen.DIFCodeGenerationException;
import pt.bratevex.netqa.rules.NetQAUser;
import pt.bratevex.utils.bytecode.holders.AnnotationHolder;
import pt.bratevex.utils.bytecode.holders.AttributeHolder;
import pt.bratevex.utils.inspection.exception.ResourceNotFoundException;

public class NetQAAnnotationLogic extends DEMAnnotationLogic {
	
	public NetQAAnnotationLogic(String annotationFQName, String annotationName, boolean isPrimary) {
		super(annotationFQName, annotationName, isPrimary);
	}
	
	@Override
	public void addSourceCodeForAnnotation(IClassEnhancer classEnhancer, ClassEnhancementContext classEnhancementContext, AnnotationHolder annotation, AttributeHolder attribute) throws ResourceNotFoundException, DIFCodeGenerationException {
		
		String attributeName = attribute.getName();
		String annotationName = annotation.getName();
		
		// The comparison uses the canonical name, so the holder's name must be fully qualified for
		// this branch to match.
		if (annotationName.equals(InjectNetQAUser.class.getCanonicalName())) {
			// For a field named user, the generated code is
			// this.user=(pt.bratevex.netqa.rules.NetQAUser)getTemplateResources().getInjectedUser("NetQAUser",getContext());
			// and it is filed under the CGStageInstance class key and the injected-attributes init
			// method key.
			classEnhancementContext.addEnhancement(
					"CGStageInstance", 
					"__Stage__InjectedAttributesInitMethod__", 
					"this." + attributeName + "=(" + 
						NetQAUser.class.getCanonicalName() + 
						")getTemplateResources().getInjectedUser(\"" + NetQAUser.class.getSimpleName() + "\",getContext());");
		}
		
	}
	
}
