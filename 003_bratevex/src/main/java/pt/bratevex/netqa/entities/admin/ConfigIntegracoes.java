/*
 * Back-office stage that edits the integration links. The integrations AJAX call returns the
 * service's Integrations dataset as a grid, with all four REST actions enabled and rows sorted by
 * orderNumber ascending. The parameters bound to the edit form hold the fields of the row being
 * edited. getSimNao supplies the localised no/yes options for the view, with the labels taken from
 * the injected stage messages.
 */
package pt.bratevex.netqa.entities.admin;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.beans.Option;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.model.InetQAService;
import pt.bratevex.netqa.model.data.Integrations;

@StageDefinition(name = "netQ@ Links Configuration", service = "NetQAAdminService")

@View(target = "netqa/admin/configIntegracoes.jsp")

@Callback
public class ConfigIntegracoes extends AbstractFrontOfficeStage {

	/**
	 * Bound to the edit form together with the fields below, which carry the grid row's values
	 * when it is edited.
	 */
	@Parameter(linkToForm = "edit")
	protected Boolean			active;

	@Parameter(constraints = "maxsize=4000", linkToForm = "edit")
	protected String			description;

	@Parameter(linkToForm = "edit")
	protected Long				id;

	@Inject
	protected InetQAService		netQAService;

	@Parameter(linkToForm = "edit")
	protected Long				orderNumber;

	@InjectMessages
	protected Map<String, String>	stageMessages;

	/**
	 * The only required field in the edit form; both it and the description are length-limited by
	 * their constraints.
	 */
	@Parameter(constraints = "required,maxsize=200", linkToForm = "edit")
	protected String			titleCol;

	@Parameter(constraints = "maxsize=4000", linkToForm = "edit")
	protected String			url;

	@OnAJAX("integrations")
	public IJSONResponse getIntegrations() {

		// The grid wraps the dataset returned by the injected service, so edits made through the
		// grid's REST actions act on that dataset.
		JSONResponseDataSetGrid<Integrations> ajaxResponse = new JSONResponseDataSetGrid<Integrations>(netQAService.getIntegrationsDataSet());
		// All four action flags are true and the last argument is null.
		ajaxResponse.setHandleRESTActions(true, true, true, true, null);
		// This is a default sort that orders rows by orderNumber, smallest first.
		ajaxResponse.addDefaultSort(new Sort(SortMode.ASCENDING, "orderNumber"));

		return ajaxResponse;
	}

	/**
	 * Option values are the strings "0" for no and "1" for yes. If the message key is missing, the
	 * label is null.
	 */
	public List<Option<String>> getSimNao() {
		List<Option<String>> list = new ArrayList<Option<String>>();

		list.add(new Option<String>("0", stageMessages.get("nao")));
		list.add(new Option<String>("1", stageMessages.get("sim")));

		return list;
	}
}
