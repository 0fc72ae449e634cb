/*
 * Runs one request against a stage in a fixed order: build the instance, fill its fields, validate
 * the parameters, run the generated init hook and the @Init methods, run the event or the
 * submitted form's handler, and unless an event ran, run the @Execute methods. A single
 * ParameterErrors object is injected into the stage, filled by validation and put in the response,
 * so stage methods see the errors and can add to them. At the end, SESSION-scoped parameter values
 * are written to the session under "stageID:fieldName", which bindParameter reads on the next run.
 */
package pt.bratevex.dif.dem;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import pt.bratevex.dif.codegen.ICGStageInstance;
import pt.bratevex.dif.codegen.StageInstanceEnhancer;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.controller.objects.DIFResponse;
import pt.bratevex.dif.dem.annotations.parameter.InjectParameterErrors;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.parameter.Rule;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAXSubmit;
import pt.bratevex.dif.dem.annotations.presentation.OnDocument;
import pt.bratevex.dif.dem.annotations.presentation.OnSubmit;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.dem.objects.StageImpl;
import pt.bratevex.dif.dem.objects.ViewObject;
import pt.bratevex.dif.dem.objects.parameters.ParameterScope;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;
import pt.bratevex.dif.dem.objects.parameters.types.StringArray;
import pt.bratevex.dif.exception.codegen.DIFCodeGenerationException;
import pt.bratevex.dif.exception.controller.BusinessFlowException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;
import pt.bratevex.dif.utils.logging.DIFLogger;

/**
 * Runs a stage for a request. A new stage object is built through the registry (its Guice
 * {@code @Inject} members filled); its {@code @Context}, {@code @InjectMessages},
 * {@code @InjectParameterErrors} and {@code @Parameter} fields are filled and the parameters
 * checked; the code of its fields' annotations runs ({@link StageInstanceEnhancer}); its {@code @Init}
 * methods run. Then the request's event runs: the {@code @OnAJAX} or
 * {@code @OnDocument} method named by "_event", or the {@code @OnAJAXSubmit} or {@code @OnSubmit}
 * method of the form named by "_formsubmitname" (when "_formsubmitstage", if given, is this stage).
 * Unless the event was AJAX or a document, the {@code @Execute} methods run and the response
 * names the stage's view.
 */
public class StageRunner {

	public static final String EVENT_PARAMETER = "_event";

	public static final String FORM_SUBMIT_NAME_PARAMETER = "_formsubmitname";

	/**
	 * When present and not this stage's ID, ignoring case, this stage ignores the submitted form.
	 */
	public static final String FORM_SUBMIT_STAGE_PARAMETER = "_formsubmitstage";

	public DIFResponse run(StageImpl stage, IDIFContext context) throws BusinessFlowException {
		Class<?> stageClass = stage.getDefinitionClass();
		Object instance;
		try {
			// The object is built from the class StageInstanceEnhancer returns for the definition
			// class; any failure here becomes a BusinessFlowException.
			instance = DIFIoCRegistry.getRegistry().getImplementation(StageInstanceEnhancer.getStageInstanceClass(stageClass));
		} catch (RuntimeException | DIFCodeGenerationException e) {
			throw new BusinessFlowException("The stage " + stage.getID() + " could not be created", e);
		}

		String formName = getSubmittedForm(stage, context);
		ParameterErrors errors = new ParameterErrors();
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		List<Field> parameters = new ArrayList<Field>();
		try {
			// Walks from the stage class up to, but excluding, Object. Each field is handled by
			// its first matching annotation, in the order tested below.
			for (Class<?> c = stageClass; c != null && c != Object.class; c = c.getSuperclass())
				for (Field field : c.getDeclaredFields()) {
					if (field.isAnnotationPresent(Context.class))
						set(field, instance, context);
					else if (field.isAnnotationPresent(InjectMessages.class))
						set(field, instance, DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class)
								.collectEntityMessagesFromRepository(stageClass).getMessages(context.getLanguage()));
					else if (field.isAnnotationPresent(InjectParameterErrors.class))
						set(field, instance, errors);
					else if (field.isAnnotationPresent(Parameter.class)) {
						// Values are keyed by field name, so when a subclass and a superclass each
						// have a parameter of the same name, the superclass's value, put last, is
						// the one validated.
						parameters.add(field);
						values.put(field.getName(), bindParameter(stage, context, instance, field, errors));
					}
				}
		} catch (IllegalAccessException e) {
			throw new BusinessFlowException("The stage " + stage.getID() + " could not be filled", e);
		}
		// Runs only after every parameter is bound, because dependent rules read other parameters'
		// values. A parameter linked to a form is checked only when that form was submitted to
		// this stage.
		for (Field field : parameters) {
			String form = field.getAnnotation(Parameter.class).linkToForm();
			if (form.isEmpty() || form.equals(formName))
				validateParameter(field, values, errors);
		}

		DIFResponse response = new DIFResponse();
		response.setContext(context);
		response.setStageInstance(instance);
		response.setParameterErrors(errors);

		// Runs before @Init, so the @Init methods see the fields set up by the annotations'
		// generated code.
		if (instance instanceof ICGStageInstance)
			((ICGStageInstance) instance).__Stage__InjectedAttributesInitMethod__(context);
		invokeAll(stage, instance, Init.class);
		// An event takes precedence over a form submission.
		Object event = context.getRequest().getParameter(EVENT_PARAMETER);
		if (event != null) {
			// @OnAJAX is looked up before @OnDocument, so a name used by both runs only the AJAX
			// method. An unknown event is an error, whereas an unknown form is ignored.
			Method method = findEvent(stageClass, OnAJAX.class, OnAJAX::value, event.toString());
			if (method != null)
				response.setAJAXResult(invoke(stage, instance, method));
			else {
				method = findEvent(stageClass, OnDocument.class, OnDocument::value, event.toString());
				if (method == null)
					throw new BusinessFlowException("The stage " + stage.getID() + " has no event " + event);
				// The document method must return an IDocumentResponse, or the cast throws.
				response.setDocument((IDocumentResponse) invoke(stage, instance, method));
			}
		} else {
			// A form with neither an @OnAJAXSubmit nor an @OnSubmit method is ignored, and
			// @Execute still runs. An @OnSubmit result is discarded.
			if (formName != null) {
				Method method = findEvent(stageClass, OnAJAXSubmit.class, OnAJAXSubmit::value, formName);
				if (method != null)
					response.setAJAXResult(invoke(stage, instance, method));
				else {
					method = findEvent(stageClass, OnSubmit.class, OnSubmit::value, formName);
					if (method != null)
						invoke(stage, instance, method);
				}
			}
			if (!response.isAJAX()) {
				invokeAll(stage, instance, Execute.class);
				if (stage.getViewTarget() != null)
					response.setView(new ViewObject(stage.getViewTarget()));
			}
		}

		// Written after all stage methods ran, so a change a method made to the field carries over
		// to the next request; for example, field "user" of stage "Login" is stored as
		// "Login:user". This is not reached when a method threw earlier.
		try {
			for (Field field : parameters)
				if (field.getAnnotation(Parameter.class).scope() == ParameterScope.SESSION)
					context.getSession().addAttribute(getSessionKey(stage, field), field.get(instance));
		} catch (IllegalAccessException e) {
			throw new BusinessFlowException("The stage " + stage.getID() + " could not be read", e);
		}
		return response;
	}

	/**
	 * Example: with _formsubmitname=search and _formsubmitstage=other, stage "list" gets null.
	 * Without _formsubmitstage, any stage accepts the form.
	 */
	private static String getSubmittedForm(StageImpl stage, IDIFContext context) {
		Object form = context.getRequest().getParameter(FORM_SUBMIT_NAME_PARAMETER);
		Object formStage = context.getRequest().getParameter(FORM_SUBMIT_STAGE_PARAMETER);
		if (form == null || (formStage != null && !stage.getID().equalsIgnoreCase(formStage.toString())))
			return null;
		return form.toString();
	}

	/**
	 * The same key is read in bindParameter and written in run; the two must agree or stored
	 * values are lost.
	 */
	private static String getSessionKey(StageImpl stage, Field field) {
		return stage.getID() + ":" + field.getName();
	}

	/**
	 * setAccessible lets private fields be filled. A null is not written into a primitive field,
	 * which would throw, so the field keeps its value, for example an int field stays 0.
	 */
	private static void set(Field field, Object instance, Object value) throws IllegalAccessException {
		field.setAccessible(true);
		if (value != null || !field.getType().isPrimitive())
			field.set(instance, value);
	}

	/**
	 * Sets the field from the request and returns its value; a value that doesn't convert to the
	 * field's type is a parameter error.
	 */
	private static Object bindParameter(StageImpl stage, IDIFContext context, Object instance, Field field,
			ParameterErrors errors) throws IllegalAccessException {
		Parameter parameter = field.getAnnotation(Parameter.class);
		Object raw = null;
		// A REQUEST-scoped parameter is read only when the request targets this stage (ID compared
		// ignoring case). Other scopes read the request parameter whatever the target, and for
		// SESSION scope a request value overrides the stored one.
		if (parameter.scope() != ParameterScope.REQUEST || stage.getID().equalsIgnoreCase(context.getRequest().getStage()))
			raw = context.getRequest().getParameter(field.getName());
		if (raw == null && parameter.scope() == ParameterScope.SESSION)
			raw = context.getSession().getAttribute(getSessionKey(stage, field));
		// The default replaces only null or exactly "", not whitespace or an array.
		if ((raw == null || "".equals(raw)) && !parameter.defaultValue().isEmpty())
			raw = parameter.defaultValue();
		try {
			// NumberFormatException, a bad enum name and an unsupported type are all
			// IllegalArgumentExceptions, so each becomes this field's error. The field is then
			// left unset, and the error also stops validateParameter.
			Object value = convert(raw, field.getType());
			set(field, instance, value);
			return value;
		} catch (IllegalArgumentException e) {
			errors.addParameterError(field.getName(), "The value \"" + raw + "\" is not a valid "
					+ field.getType().getSimpleName());
			return null;
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object convert(Object raw, Class<?> type) {
		// A value already of the field's type is passed through, including a String[] for a
		// String[] field.
		if (raw == null || type.isInstance(raw))
			return raw;
		// Splits on commas without trimming: "a, b" gives "a" and " b".
		if (type == StringArray.class)
			return new StringArray(raw instanceof String[] ? (String[]) raw : raw.toString().split(","));
		// For any other type, only the first element of an array is used.
		String value = raw instanceof String[] ? ((String[]) raw)[0] : raw.toString();
		if (type == String.class)
			return value;
		// Strings were returned untrimmed above. Other types are trimmed and blank becomes null,
		// so " " for an int field leaves it at 0.
		value = value.trim();
		if (value.isEmpty())
			return null;
		if (type == Long.class || type == long.class)
			return Long.valueOf(value);
		if (type == Integer.class || type == int.class)
			return Integer.valueOf(value);
		if (type == Double.class || type == double.class)
			return Double.valueOf(value);
		if (type == Float.class || type == float.class)
			return Float.valueOf(value);
		// Number and BigDecimal fields get an exact BigDecimal.
		if (type == Number.class || type == BigDecimal.class)
			return new BigDecimal(value);
		// Only "true", ignoring case, gives true; "yes" gives false rather than an error.
		if (type == Boolean.class || type == boolean.class)
			return Boolean.valueOf(value);
		// Enum names must match exactly: "red" for the constant RED fails and becomes a parameter
		// error.
		if (type.isEnum())
			return Enum.valueOf((Class<Enum>) type, value);
		throw new IllegalArgumentException("No conversion to " + type.getName());
	}

	/**
	 * Whitespace-only values count as empty for both "required" and dependent rules.
	 */
	private static boolean isEmpty(Object value) {
		return value == null || value.toString().trim().isEmpty();
	}

	/**
	 * Checks the parameter's constraints and rules; the first failure is the parameter's error.
	 */
	private static void validateParameter(Field field, Map<String, Object> values, ParameterErrors errors) {
		String name = field.getName();
		// A conversion error stops the checks, so each parameter gets at most one error here.
		if (errors.getErrors().containsKey(name))
			return;
		Object value = values.get(name);
		// Constraints are comma-separated, for example "required,maxsize=10,max=100". "maxsize"
		// measures the value's text, so 11 characters fails. "max" applies only to Number values
		// and compares them as BigDecimal, so 100.5 fails. An unknown constraint is only logged,
		// and an empty constraints string checks nothing.
		for (String constraint : field.getAnnotation(Parameter.class).constraints().split(",")) {
			constraint = constraint.trim();
			String argument = constraint.contains("=") ? constraint.substring(constraint.indexOf('=') + 1).trim() : null;
			if (!constraint.isEmpty() && !constraint.equals("required") && !constraint.startsWith("maxsize=")
					&& !constraint.startsWith("max="))
				DIFLogger.getLogger().warn("DEM: unknown constraint " + constraint + " of the parameter " + name);
			else if (constraint.equals("required") && isEmpty(value))
				errors.addParameterError(name, "The value is required");
			else if (constraint.startsWith("maxsize=") && value != null && value.toString().length() > Integer.parseInt(argument))
				errors.addParameterError(name, "The value is longer than " + argument + " characters");
			else if (constraint.startsWith("max=") && value instanceof Number
					&& new BigDecimal(value.toString()).compareTo(new BigDecimal(argument)) > 0)
				errors.addParameterError(name, "The value is greater than " + argument);
			// Stops at the first failure, and then the rules do not run.
			if (errors.getErrors().containsKey(name))
				return;
		}
		// The only rule known is "dependent". When this value equals rule.value(), ignoring case,
		// each listed parameter that is blank and has no error yet is marked required; for
		// example, value "other" with parameters "reason" requires reason.
		for (Rule rule : field.getAnnotationsByType(Rule.class)) {
			if (!"dependent".equals(rule.ruleId())) {
				DIFLogger.getLogger().warn("DEM: unknown rule " + rule.ruleId() + " of the parameter " + name);
				continue;
			}
			if (value != null && value.toString().equalsIgnoreCase(rule.value()))
				for (String dependent : rule.parameters().split(","))
					if (isEmpty(values.get(dependent.trim())) && !errors.getErrors().containsKey(dependent.trim()))
						errors.addParameterError(dependent.trim(), "The value is required");
		}
	}

	/**
	 * @return the methods of the class and its superclasses with the annotation, each signature once,
	 *         the superclasses' first
	 */
	private static List<Method> getAnnotatedMethods(Class<?> stageClass, Class<? extends Annotation> annotation) {
		List<Method> methods = new ArrayList<Method>();
		Set<String> signatures = new HashSet<String>();
		// Each class's methods are inserted at the front, so for B extends A the result lists A's
		// methods, then B's. The signature is the name plus the parameter types; a subclass
		// override is seen first, so the annotated superclass method it overrides is skipped.
		// Order within one class follows getDeclaredMethods, which Java does not fix.
		for (Class<?> c = stageClass; c != null && c != Object.class; c = c.getSuperclass()) {
			List<Method> declared = new ArrayList<Method>();
			for (Method method : c.getDeclaredMethods())
				if (method.isAnnotationPresent(annotation) && !Modifier.isStatic(method.getModifiers())
						&& signatures.add(method.getName() + Arrays.toString(method.getParameterTypes())))
					declared.add(method);
			methods.addAll(0, declared);
		}
		return methods;
	}

	private static <A extends Annotation> Method findEvent(Class<?> stageClass, Class<A> annotation,
			Function<A, String> name, String event) {
		// Returns the first match in that order; names are compared exactly, with case.
		for (Method method : getAnnotatedMethods(stageClass, annotation))
			if (name.apply(method.getAnnotation(annotation)).equals(event))
				return method;
		return null;
	}

	private static void invokeAll(StageImpl stage, Object instance, Class<? extends Annotation> annotation)
			throws BusinessFlowException {
		for (Method method : getAnnotatedMethods(stage.getDefinitionClass(), annotation))
			invoke(stage, instance, method);
	}

	/**
	 * Only methods with no parameters can run. An Error from the method is rethrown as is; any
	 * other exception is wrapped with its message. setAccessible lets private handlers run.
	 */
	private static Object invoke(StageImpl stage, Object instance, Method method) throws BusinessFlowException {
		try {
			method.setAccessible(true);
			return method.invoke(instance);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new BusinessFlowException("The stage " + stage.getID() + " failed in " + method.getName() + ": "
					+ e.getCause().getMessage(), (Exception) e.getCause());
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new BusinessFlowException("The stage " + stage.getID() + " could not call " + method.getName(), e);
		}
	}
}
