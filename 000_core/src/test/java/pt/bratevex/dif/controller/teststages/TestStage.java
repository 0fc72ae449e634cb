/*
 * A test stage whose annotated fields carry the context, the messages, the parameter errors and
 * four request parameters. Three of those parameters are linked to the form "form". The execute
 * step stores a greeting made of the "hello" message and the name as the stage result "greeting",
 * then redirects when goTo is given. The AJAX event "hello" returns the same greeting, and the
 * submit of "form" stores whether the parameters had any errors.
 */
package pt.bratevex.dif.controller.teststages;

import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.InjectParameterErrors;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.parameter.Rule;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAXSubmit;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;

/**
 * The tests' stage: a greeting page with a form, an AJAX event and a redirect to another stage.
 */
@StageDefinition(name = "Test stage", service = "TestService")
@View(target = "test/teststage.jsp")
public class TestStage {

	@Context
	protected IDIFContext context;

	@InjectMessages
	protected Map<String, String> messages;

	@InjectParameterErrors
	protected ParameterErrors errors;

	@Parameter(constraints = "required,maxsize=5", linkToForm = "form")
	protected String name;

	@Parameter(constraints = "max=10", linkToForm = "form")
	protected Long count;

	@Parameter(linkToForm = "form")
	@Rule(ruleId = "dependent", parameters = "count", value = "true")
	protected Boolean counted;

	@Parameter
	protected String goTo;

	@Execute
	public void execute() {
		// With no name given, Java string concatenation writes "null" after the message, and a
		// missing "hello" message also shows as "null".
		this.context.addStageResult("greeting", this.messages.get("hello") + " " + this.name);
		// The greeting is stored before the redirect, so it is added even when the request goes on
		// to another stage.
		if (this.goTo != null)
			this.context.redirectTo(this.goTo);
	}

	@OnAJAX("hello")
	public String hello() {
		return this.messages.get("hello") + " " + this.name;
	}

	@OnAJAXSubmit("form")
	protected void submit() {
		// Stores true only when the injected errors hold no error for the submitted parameters.
		this.context.addStageResult("submitted", !this.errors.hasErrors());
	}
}
