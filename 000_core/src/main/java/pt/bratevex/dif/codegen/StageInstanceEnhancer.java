/*
 * Turns a stage class into the class its instances are built from, computing it at most once per
 * stage class and caching it. On a cache miss, getStageInstanceClass has a new enhancer scan the
 * fields of the class and its superclasses. Each annotation's logic appends statements to one
 * shared ClassEnhancementContext, and those under "CGStageInstance" are compiled into a Javassist
 * subclass. Logics run in list order, so statements of @Primary annotations land in the generated
 * methods before the others.
 */
package pt.bratevex.dif.codegen;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtField;
import javassist.CtNewConstructor;
import javassist.CtNewMethod;
import javassist.LoaderClassPath;
import javassist.NotFoundException;
import pt.bratevex.dif.codegen.templates.TemplateResources;
import pt.bratevex.dif.codegen.util.ClassEnhancementContext;
import pt.bratevex.dif.codegen.util.IClassEnhancer;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.DEMAnnotationLogic;
import pt.bratevex.dif.dem.annotations.metaannotations.AnnotationLogicClass;
import pt.bratevex.dif.dem.annotations.metaannotations.Primary;
import pt.bratevex.dif.exception.codegen.DIFCodeGenerationException;
import pt.bratevex.utils.bytecode.holders.AnnotationHolder;
import pt.bratevex.utils.bytecode.holders.AttributeHolder;
import pt.bratevex.utils.inspection.exception.ResourceNotFoundException;

/**
 * Builds, once per stage class, the class that runs the code of its fields' annotations. Each
 * annotation of a field (of the class or its superclasses) whose type carries
 * {@code @AnnotationLogicClass} has that logic add its source code, the {@code @Primary} ones first.
 * When code was added to the enhancement "CGStageInstance", a subclass of the stage is compiled with
 * it (Javassist): it implements {@link ICGStageInstance}, whose method
 * "__Stage__InjectedAttributesInitMethod__" keeps the request's context and runs the statements added
 * to that method; the code may call {@code getContext()} and {@code getTemplateResources()}. Other
 * methods named by the code become public methods without arguments. A stage without such code is
 * used as it is.
 */
public class StageInstanceEnhancer implements IClassEnhancer {

	public static final String ENHANCEMENT_ID = "CGStageInstance";

	public static final String INIT_METHOD = "__Stage__InjectedAttributesInitMethod__";

	/**
	 * Maps each stage class to its result: the enhanced subclass, or the stage class itself. It is
	 * shared by every thread and written only under its own lock.
	 */
	private static final Map<Class<?>, Class<?>> enhancedClasses = new ConcurrentHashMap<Class<?>, Class<?>>();

	private final Class<?> stageClass;

	private StageInstanceEnhancer(Class<?> stageClass) {
		this.stageClass = stageClass;
	}

	/**
	 * @return the class to build the stage's instances from: the enhanced one, or the stage's own
	 */
	public static Class<?> getStageInstanceClass(Class<?> stageClass) throws DIFCodeGenerationException {
		Class<?> result = enhancedClasses.get(stageClass);
		if (result == null)
			synchronized (enhancedClasses) {
				// Read again under the lock, because another thread may have enhanced the class
				// while this one waited; enhancing twice would compile a second class of the same
				// name.
				result = enhancedClasses.get(stageClass);
				if (result == null) {
					result = new StageInstanceEnhancer(stageClass).enhance();
					// An unenhanced stage class is cached too, so its fields are not scanned
					// again.
					enhancedClasses.put(stageClass, result);
				}
			}
		return result;
	}

	private static DEMAnnotationLogic createLogic(AnnotationLogicClass logicClass, Class<? extends Annotation> type)
			throws ResourceNotFoundException {
		try {
			Class<?> clazz = Class.forName(logicClass.value(), true, type.getClassLoader());
			// The logic class needs a public constructor taking the annotation's canonical name,
			// its simple name and whether it is @Primary.
			return (DEMAnnotationLogic) clazz.getConstructor(String.class, String.class, boolean.class).newInstance(
					type.getCanonicalName(), type.getSimpleName(), type.isAnnotationPresent(Primary.class));
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new ResourceNotFoundException("The annotation logic " + logicClass.value() + " of @"
					+ type.getSimpleName() + " could not be created", e);
		}
	}

	private Class<?> enhance() throws DIFCodeGenerationException {
		List<Object[]> primary = new ArrayList<Object[]>();
		List<Object[]> others = new ArrayList<Object[]>();
		// Object is skipped. A superclass field counts like one of the stage, so a @Primary field
		// in a superclass still comes before a plain one in the stage.
		for (Class<?> c = this.stageClass; c != null && c != Object.class; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields())
				for (Annotation annotation : field.getAnnotations())
					if (annotation.annotationType().isAnnotationPresent(AnnotationLogicClass.class))
						(annotation.annotationType().isAnnotationPresent(Primary.class) ? primary : others).add(
								new Object[] {annotation.annotationType(), field});
		primary.addAll(others);

		ClassEnhancementContext context = new ClassEnhancementContext();
		// A field with two such annotations gives two entries, and each entry gets a new logic
		// instance.
		for (Object[] found : primary) {
			@SuppressWarnings("unchecked")
			Class<? extends Annotation> type = (Class<? extends Annotation>) found[0];
			try {
				createLogic(type.getAnnotation(AnnotationLogicClass.class), type).addSourceCodeForAnnotation(this, context,
						new AnnotationHolder(type.getCanonicalName()), new AttributeHolder(((Field) found[1]).getName()));
			} catch (ResourceNotFoundException e) {
				throw new DIFCodeGenerationException(e.getMessage(), e);
			}
		}
		Map<String, List<String>> methods = context.getEnhancements(ENHANCEMENT_ID);
		// Code the logics added under other enhancement IDs is not compiled here.
		return methods.isEmpty() ? this.stageClass : compile(methods);
	}

	/**
	 * Matches any visibility in the class and its superclasses, Object included, so the generated
	 * class adds no getter that the stage already declares without arguments.
	 */
	private boolean hasMethod(String name) {
		for (Class<?> c = this.stageClass; c != null; c = c.getSuperclass())
			for (Method method : c.getDeclaredMethods())
				if (method.getName().equals(name) && method.getParameterCount() == 0)
					return true;
		return false;
	}

	private Class<?> compile(Map<String, List<String>> methods) throws DIFCodeGenerationException {
		String contextType = IDIFContext.class.getName();
		try {
			ClassPool pool = new ClassPool(true);
			// The stage's own loader lets Javassist find application classes missing from the
			// default class path.
			pool.appendClassPath(new LoaderClassPath(this.stageClass.getClassLoader()));
			CtClass generated = pool.makeClass(this.stageClass.getName() + "$$" + ENHANCEMENT_ID,
					pool.get(this.stageClass.getName()));
			generated.addInterface(pool.get(ICGStageInstance.class.getName()));
			// The default constructor calls super(), so the stage needs a no-argument constructor
			// the subclass can reach.
			generated.addConstructor(CtNewConstructor.defaultConstructor(generated));
			generated.addField(CtField.make("private " + contextType + " __cgContext;", generated));
			if (!hasMethod("getContext"))
				generated.addMethod(CtNewMethod.make("public " + contextType + " getContext() { return this.__cgContext; }",
						generated));
			if (!hasMethod("getTemplateResources"))
				generated.addMethod(CtNewMethod.make("public " + TemplateResources.class.getName()
						+ " getTemplateResources() { return " + TemplateResources.class.getName() + ".getInstance(); }",
						generated));
			// $1 is Javassist's name for the first parameter. The context is stored before the
			// added statements run, so they can call getContext().
			StringBuilder init = new StringBuilder("public void " + INIT_METHOD + "(" + contextType
					+ " context) { this.__cgContext = $1;\n");
			// The init method is built even with no statements, since the class implements
			// ICGStageInstance.
			for (String statement : methods.getOrDefault(INIT_METHOD, new ArrayList<String>()))
				init.append(statement).append('\n');
			generated.addMethod(CtNewMethod.make(init.append('}').toString(), generated));
			// For example, an entry "load" with the statements "a();" and "b();" becomes a public
			// void load() whose body runs a() and then b().
			for (Map.Entry<String, List<String>> method : methods.entrySet())
				if (!method.getKey().equals(INIT_METHOD))
					generated.addMethod(CtNewMethod.make("public void " + method.getKey() + "() {\n"
							+ String.join("\n", method.getValue()) + "\n}", generated));
			// Defines the class beside the stage class, in its loader and package.
			return generated.toClass(this.stageClass);
		} catch (NotFoundException | CannotCompileException e) {
			throw new DIFCodeGenerationException("The stage class " + this.stageClass.getName()
					+ " could not be enhanced: " + e.getMessage(), e);
		}
	}
}
