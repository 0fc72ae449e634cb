/*
 * Backs an admin page for report categories and reports, where each @OnAJAX method builds the JSON
 * data for one widget of the view from a data set and uploadReportDocument handles the upload
 * form. Fields marked @Parameter are filled from the form named in linkToForm and @Inject fields
 * are supplied by the container, so the handlers read fields instead of taking arguments.
 * getReports attaches ReportActions, whose per-row links call javascript functions named
 * generateReport and uploadReport. On upload, the document is stored first and its repository id
 * is then written onto the report row.
 */
package pt.bratevex.netqa.entities.admin;

import com.google.inject.Inject;

import java.util.Map;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAXSubmit;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.dem.managers.impl.model.IReportManagerService;
import pt.bratevex.dif.dem.managers.impl.model.data.JasperReportTemplate;
import pt.bratevex.dif.dem.objects.parameters.types.StringArray;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetComboBox;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryEntry;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.dif.utils.identity.GroupBean;
import pt.bratevex.dif.utils.identity.IdentityManagerCache;
import pt.bratevex.netqa.entities.admin.calcs.ReportActions;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.model.InetQAService;
import pt.bratevex.netqa.model.data.Report;
import pt.bratevex.netqa.model.data.ReportCategory;

/**
 * 
 * @stage Allows the user to configure Reports and their categories.
 * @see Callback
 */
@StageDefinition(
	name 					= "netQ@ Reports Configuration",
	service 				= "NetQAAdminService"
)
@View(target = "netqa/admin/configReports.jsp")
@Callback
public class ConfigReports extends AbstractFrontOfficeStage {

	/**
	 * Bound to the categoriesForm form together with categoriesFormId, separately from the edit
	 * and upload forms.
	 */
	@Parameter(constraints="required", linkToForm="categoriesForm")
	protected String categoriesFormDescription;
	
	@Parameter(linkToForm="categoriesForm")
	protected Long categoriesFormId;
	
	@Parameter(constraints="required", linkToForm="edit")
	protected Long categorytId;
	
	@Parameter(constraints="maxsize=4000", linkToForm="edit")
	protected String description;
	
	/**
	 * Filled from the upload form with documentReportId; uploadReportDocument does nothing unless
	 * both are non-null.
	 */
	@Parameter(constraints="required", linkToForm="upload")
	protected DocumentRepositoryEntry document;
	
	@Parameter(constraints="required", linkToForm="upload")
	protected Long documentReportId;
	
	/**
	 * Used only by uploadReportDocument to store the uploaded file.
	 */
	@Inject
	protected IDocumentRepositoryManager documentRepositoryManager;

	@Parameter(linkToForm="edit")
	protected Long id;
	
	@Parameter(linkToForm="edit")
	protected Long jasperReportId;
	
	@Inject
	protected InetQAService netQAService;
	
	@Inject
	protected IReportManagerService reportManagerService;
	
	@Parameter(constraints="maxsize=4000", linkToForm="edit")
	protected StringArray restrictAccessToGroups;

	/**
	 * Message map handed to ReportActions, which reads its link labels from it.
	 */
	@InjectMessages
	protected Map<String,String> stageMessages;

	@Parameter(constraints="required,maxsize=200", linkToForm="edit")
	protected String titleCol;
	
	@Parameter(linkToForm="edit")
	protected Boolean visible;

	@OnAJAX("generateReport")
	protected Boolean generateReport() throws BusinessException {
		throw new BusinessException("Not implemented yet!");
	}
	
	@OnAJAX("categories")
	public IJSONResponse getCategories() {
				
		// Combo box over every report category, showing the description field of each.
		JSONResponseDataSetComboBox<ReportCategory> response = new JSONResponseDataSetComboBox<ReportCategory>(netQAService.getReportCategoryDataSet(), "description");
		return response;
	}
	
	@OnAJAX("categoriesForEdit")
	public IJSONResponse getCategoriesForEdit() {

		JSONResponseDataSetGrid<ReportCategory> response = new JSONResponseDataSetGrid<ReportCategory>(netQAService.getReportCategoryDataSet());
		// All four REST action flags are switched on here and in getReports, while the grid in
		// AlunosStage turns on only the first.
		response.setHandleRESTActions(true, true, true, true, null);
		response.addDefaultSort(new Sort(SortMode.ASCENDING, "description"));
		return response;
	}
	
	@OnAJAX("reports")
	public IJSONResponse getReports() {

		// The last two entries reach into the linked category, so they only resolve because of the
		// join added below.
		String[] fields = new String[] {
			"id",
			"title",
			"description",
			"visible",
			"documentId",
			"jasperReportId",
			"restrictAccessToGroups",
			Report.FK().reportCategory().ID(),
			Report.FK().reportCategory().DESCRIPTION()
		};
		
		JSONResponseDataSetGrid<Report> response =  new JSONResponseDataSetGrid<Report>(netQAService.getReportDataSet(), fields);
		response.addJoin(Report.FK().reportCategory(), JoinType.NORMAL);
		response.setHandleRESTActions(true, true, true, true, null);
		// A new ReportActions is built for each request, so it carries this request's session into
		// the per-row document authorization.
		response.addCalculatedField("actions", new ReportActions(stageMessages, context.getSession()));
		// The mandatory sort on category description keeps the rows ordered by category, with id
		// descending as the default sort.
		response.addMandatorySort(new Sort(SortMode.ASCENDING, Report.FK().reportCategory().DESCRIPTION()));
		response.addDefaultSort(new Sort(SortMode.DESCENDING, "id"));
		return response;
	}	
	
	@OnAJAX("reporttemplates")
	public IJSONResponse getReportTemplates() {
				
		JSONResponseDataSetComboBox<JasperReportTemplate> response = new JSONResponseDataSetComboBox<JasperReportTemplate>(reportManagerService.getJasperReportTemplateDataSet(), "title");
		// Only templates whose isEnabled equals "true" are offered, and the value is passed as a
		// string.
		response.addFilter(new Filter("isEnabled", FilterType.EQUALS, "true"));
		return response;
	}		

	@OnAJAX("usergroups")
	public IJSONResponse getUserGroups() throws IdentityManagerException, DataSetException {
		
		JSONResponseDataSetComboBox<GroupBean> response = new JSONResponseDataSetComboBox<GroupBean>(IdentityManagerCache.getGroupsCache(false), "name");
		return response;
	}
	
	@OnAJAXSubmit("upload")
	protected void uploadReportDocument() throws DataSetException, DocumentRepositoryException {
		
		if (documentReportId != null && document != null) {
			// The report is looked up by its id as a string; if no row matches, the upload is
			// silently ignored and nothing is stored.
			Report report = netQAService.getReportDataSet().get(documentReportId.toString());
			if (report != null) {
				// The entry returned by the repository replaces the submitted one, so getId below
				// yields the stored document's id.
				document = documentRepositoryManager.addDocument(document);
				report.setDocumentId(document.getId());
				// The report row is updated only after the document is stored, so it never points
				// to a document that failed to save.
				netQAService.getReportDataSet().update(report);
			}
		}
	}
}
