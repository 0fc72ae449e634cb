/*
 * Lists organic units in the front office, and only in NetQA+ server mode; in any other mode
 * execute redirects to InstituicaoStage. In NetQA+ mode, execute publishes the "UOList" page
 * content and the login flags in the same way InstituicaoStage does. The public getter getUOList
 * returns the visible units after authorizing their logo documents for the session.
 */
package pt.bratevex.netqa.entities.frontoffice;

import com.google.inject.Inject;

import java.sql.SQLException;
import java.util.List;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.utils.extensions.cms.ContentItem;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentManagerException;
import pt.bratevex.dif.utils.extensions.cms.exception.NoAccessException;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.NetQAPagesContentHelper;
import pt.bratevex.netqa.model.InetQAService;
import pt.bratevex.netqa.model.data.UONode;
import pt.bratevex.netqa.netQAConfigurations;
import pt.bratevex.utils.config.ConfigurationException;

@StageDefinition(name = "Unidades Orgânicas", service = "FrontofficeService")
@View(target = "netqa/frontoffice/uolist.jsp")
@Callback
public class UOListStage extends AbstractFrontOfficeStage {

	/**
	 * Used only in getUOList, to authorize logo documents for the current session.
	 */
	@Inject
	protected IDocumentRepositoryManager	documentRepositoryManager;

	/**
	 * Source of the UONode dataset that getUOList queries.
	 */
	@Inject
	protected InetQAService					netQADatabaseService;

	@Execute
	public void execute() throws NoAccessException, ContentManagerException, IdentityManagerException,
			BusinessException, SQLException, ConfigurationException {

		// If in NetQA mode, this stage will not exist
		if (!netQAConfigurations.getInstance().isModeNetQAPlusServer()) {
			context.redirectTo(InstituicaoStage.class.getSimpleName());
		} else {
			ContentItem contentItem = NetQAPagesContentHelper.getContentForInstituicao("UOList",
					context.getSession().getUser());
			context.addStageResult("content", contentItem);

			if (context.getSession().isLogged()) {
				context.addStageResult("contentEditable",
						netQAUser.isAdministrator() || netQAUser.isBOUser());
				context.addStageResult("isLogged", true);
			}
		}
	}

	public List<UONode> getUOList() throws DataSetException {

		// Keeps only nodes whose visible field equals the string "true", ordered by position and
		// then by name among nodes with equal positions.
		List<UONode> list = netQADatabaseService.getUONodeDataSet().query().equals("visible", "true")
				.sortBy("position").sortBy("name").asList();

		// Authorize all document ids in logo
		for (UONode node : list) {
			// Nodes without a logo id are skipped. Every other logo is authorized for the current
			// session before the list is returned.
			if (node.getLogoDocumentId() != null) {
				documentRepositoryManager.authorizeDocumentForCurrentSession(context.getSession(),
						node.getLogoDocumentId());
			}
		}

		return list;
	}

}
