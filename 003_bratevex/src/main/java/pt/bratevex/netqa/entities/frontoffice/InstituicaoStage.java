/*
 * Shows the institution's main page. execute loads the content item keyed "Main" for the session
 * user through NetQAPagesContentHelper and hands it to the view as "content".
 */
package pt.bratevex.netqa.entities.frontoffice;

import java.sql.SQLException;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.utils.extensions.cms.ContentItem;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentManagerException;
import pt.bratevex.dif.utils.extensions.cms.exception.NoAccessException;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.NetQAPagesContentHelper;
import pt.bratevex.utils.config.ConfigurationException;

@StageDefinition(name = "Instituição", service = "FrontofficeService")
@View(target = "netqa/frontoffice/instituicao.jsp")
@Callback
public class InstituicaoStage extends AbstractFrontOfficeStage {

	@Execute
	public void execute() throws NoAccessException, ContentManagerException,
			IdentityManagerException, BusinessException, SQLException,
			ConfigurationException {

		ContentItem contentItem = NetQAPagesContentHelper
				.getContentForInstituicao("Main", context.getSession()
						.getUser());
		context.addStageResult("content", contentItem);

		// Anonymous visitors get only the content. Logged-in users also get isLogged, plus
		// contentEditable, which is true for administrators or back-office users.
		if (context.getSession().isLogged()) {
			context.addStageResult("contentEditable", netQAUser
					.isAdministrator() || netQAUser.isBOUser());
			context.addStageResult("isLogged", true);
		}
	}

}
