/*
 * Back-office stage for the global netQ@ settings. On execute, it copies the values stored in the
 * netQAConfigurations singleton into its config-form parameters. It also publishes whether the
 * docentes group can reach FrontofficePrivateService. Submitting the config form copies the fields
 * back into the singleton and persists it, but only when validation found no errors. changeAccess
 * grants or revokes the docentes group's access to three private services as a set. Other AJAX
 * calls serve the units grid and the indicator choices, and the upload submit stores a logo for a
 * node.
 */
package pt.bratevex.netqa.entities.admin;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.security.managers.IAuthorizationManager;
import pt.bratevex.dif.controller.security.managers.IIdentityManager;
import pt.bratevex.dif.dataminer.definition.Area;
import pt.bratevex.dif.dataminer.definition.DashboardManager;
import pt.bratevex.dif.dataminer.definition.IIndicator;
import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.InjectParameterErrors;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.parameter.Rule;
import pt.bratevex.dif.dem.annotations.parameter.Rules;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAXSubmit;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.objects.parameters.errors.ParameterErrors;
import pt.bratevex.dif.exception.security.AuthorizationManagerException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseComboBox;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans.Option;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.netqa.entities.admin.calcs.NodeActions;
import pt.bratevex.netqa.entities.admin.calcs.NodeDescCalc;
import pt.bratevex.netqa.entities.frontoffice.FrontofficePrivateService;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.entities.integrations.IntegrationsPrivateService;
import pt.bratevex.netqa.entities.reports.ReportsPrivateService;
import pt.bratevex.netqa.model.InetQAService;
import pt.bratevex.netqa.model.data.UONode;
import pt.bratevex.netqa.netQAConfigurations;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;

@StageDefinition(name = "netQ@ Configuration", service = "NetQAAdminService")

@View(target = "netqa/admin/config.jsp")

@Callback
public class ConfigNetQA extends AbstractFrontOfficeStage {

	@Inject
	protected IAuthorizationManager authorizationManager;

	/**
	 * The annotation default of 22 is overwritten by execute with the stored end hour. The start
	 * hour below works the same way, with a default of 8.
	 */
	@Parameter(constraints = "required", defaultValue = "22", linkToForm = "config")
	protected Long				calendarEndHour;

	@Parameter(constraints = "required", defaultValue = "8", linkToForm = "config")
	protected Long				calendarStartHour;

	@Inject
	protected IConfigurations	configurations;

	@Inject
	protected InetQAService		dbnetQAService;

	@Inject
	protected IDEMManager		demManager;

	@Inject
	protected IDocumentRepositoryManager documentRepositoryManager;

	/**
	 * Holds the validation errors. submitConfig saves nothing while any error is present.
	 */
	@InjectParameterErrors
	protected ParameterErrors	errors;

	@Parameter(constraints = "required", linkToForm = "config")
	protected String			filtrarListasPorRegenciaModo;

	@Parameter(linkToForm = "config")
	protected Boolean			forceProprietarySSOForNodes;

	@Parameter(constraints = "required", linkToForm = "nodeDetailForm")
	protected Boolean			formNodeActive;

	@Parameter(linkToForm = "nodeDetailForm")
	protected String			formNodeDescription;

	@Parameter(constraints = "required", linkToForm = "nodeDetailForm")
	protected String			formNodeKeyword;

	@Parameter(constraints = "required", linkToForm = "nodeDetailForm")
	protected String			formNodeName;

	/**
	 * Typed as Number and limited to at most 999 by its constraint.
	 */
	@Parameter(linkToForm="nodeDetailForm", constraints="max=999")
	protected Number 			formNodePosition;
	
	@Parameter(constraints = "required", linkToForm = "nodeDetailForm")
	protected String			formNodeURL;

	@Parameter(constraints = "required", linkToForm = "nodeDetailForm")
	protected Boolean			formNodeVisible;

	/**
	 * Not bound to any form. changeAccess reads it as text, and when it is absent nothing changes.
	 */
	@Parameter
	protected String 			grantAccessToDocentes;

	@Inject
	protected IIdentityManager 	identityManager;
	
	/**
	 * Both this field and nodeID are required in the upload form. uploadReportImage also checks
	 * them for null.
	 */
	@Parameter(constraints = "required",linkToForm = "upload")
	protected DocumentRepositoryEntry image; 
	
	@Parameter(linkToForm = "config")
	protected String			indicadorLinha1_left;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha1_left_title;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha1_right;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha1_right_title;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha2_left;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha2_left_title;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha2_right;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha2_right_title;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha3_left;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha3_left_title;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha3_right;

	@Parameter(linkToForm = "config")
	protected String			indicadorLinha3_right_title;

	@Parameter(linkToForm = "config")
	protected String 			mainNetQAPlusServerBaseURL;

	/**
	 * Two dependent rules link values of mode to other parameters: PLUS_NODE with
	 * mainNetQAPlusServerBaseURL, and PLUS_MAIN with forceProprietarySSOForNodes. These are the
	 * same codes that getModeList offers.
	 */
	@Parameter(linkToForm = "config")
	@Rules({
		@Rule(ruleId="dependent", parameters="mainNetQAPlusServerBaseURL", value="PLUS_NODE"),
		@Rule(ruleId="dependent", parameters="forceProprietarySSOForNodes", value="PLUS_MAIN")
	})
	protected String			mode;

	@Parameter(linkToForm = "config")
	protected Boolean			multiInstituicoesAtivas;
	
	@Parameter(constraints = "required",linkToForm = "upload")
	protected Long nodeID; 
	
	@InjectMessages
	protected Map<String, String> stageMessages;

	@OnAJAX("changeAccess")
	public Boolean changeAccess() throws AuthorizationManagerException {
		// Boolean.parseBoolean is true only for "true", in any letter case. Any other text, such
		// as "1" or "yes", takes the revoke branch.
		if (grantAccessToDocentes != null) {
			Boolean grantAccess = Boolean.parseBoolean(grantAccessToDocentes);

			if (grantAccess) {
				// The grant list and the revoke list name the same three services. Keep them
				// identical so that toggling access stays symmetric.
				authorizationManager.grantAccessToGroup("docentes", Entity.SERVICE,
						FrontofficePrivateService.class.getSimpleName());
				authorizationManager.grantAccessToGroup("docentes", Entity.SERVICE,
						IntegrationsPrivateService.class.getSimpleName());
				authorizationManager.grantAccessToGroup("docentes", Entity.SERVICE,
						ReportsPrivateService.class.getSimpleName());
				context.addResultMessage("ok", stageMessages.get("acessoDocentes"),
						stageMessages.get("acessoDocentesGranted"), true, false);
			} else {
				authorizationManager.revokeAccessFromGroup("docentes", Entity.SERVICE,
						FrontofficePrivateService.class.getSimpleName());
				authorizationManager.revokeAccessFromGroup("docentes", Entity.SERVICE,
						IntegrationsPrivateService.class.getSimpleName());
				authorizationManager.revokeAccessFromGroup("docentes", Entity.SERVICE,
						ReportsPrivateService.class.getSimpleName());
				context.addResultMessage("ok", stageMessages.get("acessoDocentes"),
						stageMessages.get("acessoDocentesRevoked"), true, false);
			}

		}
		// Returns true whenever no exception is thrown, including when the parameter was absent
		// and nothing changed.
		return true;
	}

	@Execute
	public void execute() throws AuthorizationManagerException, IdentityManagerException, ConfigurationException {

		// Reads from the in-memory singleton, so the form shows the last values set, whether they
		// were persisted or not.
		netQAConfigurations c = netQAConfigurations.getInstance();
		filtrarListasPorRegenciaModo = c.getFiltrarListasPorRegenciaModo();
		multiInstituicoesAtivas = c.getMultiInstituicoesAtivas();

		calendarStartHour = c.getCalendarStartHour();
		calendarEndHour = c.getCalendarEndHour();

		indicadorLinha1_left = c.getIndicadorLinha1_left();
		indicadorLinha1_left_title = c.getIndicadorLinha1_left_title();
		indicadorLinha1_right = c.getIndicadorLinha1_right();
		indicadorLinha1_right_title = c.getIndicadorLinha1_right_title();
		indicadorLinha2_left = c.getIndicadorLinha2_left();
		indicadorLinha2_left_title = c.getIndicadorLinha2_left_title();
		indicadorLinha2_right = c.getIndicadorLinha2_right();
		indicadorLinha2_right_title = c.getIndicadorLinha2_right_title();
		indicadorLinha3_left = c.getIndicadorLinha3_left();
		indicadorLinha3_left_title = c.getIndicadorLinha3_left_title();
		indicadorLinha3_right = c.getIndicadorLinha3_right();
		indicadorLinha3_right_title = c.getIndicadorLinha3_right_title();

		mode = c.getMode();
		mainNetQAPlusServerBaseURL = c.getNetQAPlusMainServerBaseURL();
		forceProprietarySSOForNodes = c.getForceProprietarySSOForNodes();

		// currentState checks only FrontofficePrivateService. It stands for all three services
		// because changeAccess always toggles them together.
		context.addStageResult("currentState",authorizationManager.hasAccessGroup(identityManager.getGroup(
				"docentes"), Entity.SERVICE, FrontofficePrivateService.class.getSimpleName()));
	}

	@OnAJAX("indicadores")
	public IJSONResponse getIndicadores() {

		Map<String, String> indicators = new HashMap<String, String>();

		// The catalog is looked up by its instance name. Every indicator of every area becomes one
		// entry.
		DashboardManager catalog = DashboardManager.getInstance("CMEnetCatalogInstance");

		for (Area area : catalog.getAreas().values()) {
			for (IIndicator indicator : area.getIndicators().values()) {
				// Example: area id a1 titled Alunos, indicator id i2, group title G1|G2 and
				// indicator title Total give the key a1:i2 and the label "[Alunos] G1 - G2:
				// Total". A null group title gives "[Alunos] : Total". A repeated key overwrites
				// the earlier entry.
				indicators.put(area.getId() + ":" + indicator.getId(), "[" + area.getTitle() + "] "
						+ StringUtils.nvl(indicator.getGroupTitle(), "").replace("|", " - ") + ": "
						+ indicator.getTitle());
			}
		}

		JSONResponseComboBox response = new JSONResponseComboBox();
		response.setRecords(indicators);
		return response;
	}
	
	/**
	 * The PLUS_MAIN label includes an HTML anchor that calls the page's configNodes() script. The
	 * anchor is what links this mode to the nodes configuration.
	 */
	public List<Option<String>> getModeList() {
		List<Option<String>> list = new ArrayList<Option<String>>();
		list.add(new Option<String>("NORMAL",stageMessages.get("mode.NORMAL")));
		StringBuffer mainDescBuffer = new StringBuffer();
		mainDescBuffer.append(stageMessages.get("mode.PLUS_MAIN"));
		mainDescBuffer.append("<br/><a href='javascript:configNodes();' class='leftPad25'>"+stageMessages.get("configNodes")+"</a>");
		list.add(new Option<String>("PLUS_MAIN",mainDescBuffer.toString()));
		list.add(new Option<String>("PLUS_NODE",stageMessages.get("mode.PLUS_NODE")));
		return list;
	}

	@OnAJAX("nodes")
	public IJSONResponse getNodes() {
		// Rows come from the UONode dataset, with all four REST actions enabled.
		JSONResponseDataSetGrid<UONode> ajaxResponse = new JSONResponseDataSetGrid<UONode>(dbnetQAService
				.getUONodeDataSet());
		ajaxResponse.setHandleRESTActions(true, true, true, true, null);
		// desc and actions are not dataset columns; they are computed for each row from the
		// session, and from the stage messages for actions.
		ajaxResponse.addCalculatedField("desc", new NodeDescCalc(context.getSession()));
		ajaxResponse.addCalculatedField("actions", new NodeActions(stageMessages, context.getSession()));

		return ajaxResponse;
	}

	/**
	 * The stored values are "1" for no filter and "2" for always filter, saved as
	 * filtrarListasPorRegenciaModo.
	 */
	public List<Option<String>> getOptionsFiltrarListas() {
		ArrayList<Option<String>> list = new ArrayList<Option<String>>();

		list.add(new Option<String>("1", stageMessages.get("filterOptions.semFiltro")));
		list.add(new Option<String>("2", stageMessages.get("filterOptions.filtrarSempre")));

		return list;
	}
	
	/**
	 * Option values are the strings "true" and "false", which match how the Boolean form fields
	 * are sent.
	 */
	public List<Option<String>> getSimNaoList() {
		List<Option<String>> list = new ArrayList<Option<String>>();
		list.add(new Option<String>("true",stageMessages.get("yes")));
		list.add(new Option<String>("false",stageMessages.get("no")));
		return list;
	}

	@OnAJAXSubmit("config")
	public void submitConfig() throws Exception {

		// If there are errors, the method returns silently and nothing is changed in memory or on
		// disk.
		if (!errors.hasErrors()) {
			netQAConfigurations c = netQAConfigurations.getInstance();
			c.setFiltrarListasPorRegenciaModo(filtrarListasPorRegenciaModo);
			c.setMultiInstituicoesAtivas(multiInstituicoesAtivas);

			c.setCalendarStartHour(calendarStartHour);
			c.setCalendarEndHour(calendarEndHour);

			c.setIndicadorLinha1_left(indicadorLinha1_left);
			c.setIndicadorLinha1_left_title(indicadorLinha1_left_title);
			c.setIndicadorLinha1_right(indicadorLinha1_right);
			c.setIndicadorLinha1_right_title(indicadorLinha1_right_title);
			c.setIndicadorLinha2_left(indicadorLinha2_left);
			c.setIndicadorLinha2_left_title(indicadorLinha2_left_title);
			c.setIndicadorLinha2_right(indicadorLinha2_right);
			c.setIndicadorLinha2_right_title(indicadorLinha2_right_title);
			c.setIndicadorLinha3_left(indicadorLinha3_left);
			c.setIndicadorLinha3_left_title(indicadorLinha3_left_title);
			c.setIndicadorLinha3_right(indicadorLinha3_right);
			c.setIndicadorLinha3_right_title(indicadorLinha3_right_title);

			c.setMode(mode);
			c.setNetQAPlusMainServerBaseURL(mainNetQAPlusServerBaseURL);
			c.setForceProprietarySSOForNodes(forceProprietarySSOForNodes);

			// The setters above change only the singleton. This call persists the whole object, so
			// all of the fields are saved together.
			configurations.writeConfiguration(c);

		}
	}
	
	@OnAJAXSubmit("upload")
	protected void uploadReportImage() throws DocumentRepositoryException, DataSetException {
		// If either value is null, or the node id matches no node, the method returns without
		// storing the document.
		if (nodeID != null && image != null) {
			// The dataset is looked up by the node id turned into a string, so 42 becomes "42".
			UONode node = dbnetQAService.getUONodeDataSet().get(nodeID.toString());
			if (node != null) {
				// The document is added first because the entry it returns supplies the id that
				// the node's logo reference needs before the node is updated.
				image = documentRepositoryManager.addDocument(image);
				node.setLogoDocumentId(image.getId());
				dbnetQAService.getUONodeDataSet().update(node);
			}	
		}	
	}

}
