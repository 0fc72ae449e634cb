package pt.bratevex.dif.codegen;

import pt.bratevex.dif.controller.interfaces.IDIFContext;

/**
 * A stage class enhanced with the code of its fields' annotations (the enhancement
 * "CGStageInstance").
 */
public interface ICGStageInstance {

	/**
	 * Runs the generated code that fills the injected fields, with the request's context.
	 */
	public void __Stage__InjectedAttributesInitMethod__(IDIFContext context);
}
