package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.ioc.DIFIoCRegistry;

/**
 * The receiver of the external signature system's callback (the default callback address names this
 * stage): hands the request's parameters to the configured IExternalSignature. A failure answers
 * the call with an error.
 */
@StageDefinition(name = "External System Workflow CallBack", service = "SignPDFService")
@View(target = "internal/digitalsignature/ExternalSystemWorlflowCallBack.jsp")
public class ExternalSystemWorlflowCallBack {

	@Context
	protected IDIFContext context;

	@Execute
	public void execute() throws Exception {
		String implementation = ExternalSystemSignatureConfiguration.getInstance().getImplementation();
		IExternalSignature externalSignature = DIFIoCRegistry.getRegistry().getImplementation(IExternalSignature.class, implementation);
		if (externalSignature == null)
			throw new Exception("Implementation [" + implementation + "] no found in system");
		this.context.addStageResult("processed", externalSignature.processNotification(this.context.getRequest().getParameters()));
	}
}
