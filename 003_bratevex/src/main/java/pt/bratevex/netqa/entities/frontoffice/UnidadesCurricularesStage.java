/*
 * Lists the curricular units that are active, public and have a class group in the user's academic
 * year, as an AJAX grid. execute only redirects, to InstituicaoStage, when NetQA Plus server mode
 * is configured. getDisciplinas builds the grid over the TableDiscip dataset, swaps in the
 * teacher's own unit query when the regency filter applies, and narrows by the discipFilter
 * parameter. Each row renders as a link to UnidadeCurricularStage carrying codeDiscip.
 */
package pt.bratevex.netqa.entities.frontoffice;

import org.hibernate.HibernateException;

import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.exception.InternalFrameworkException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.netQAConfigurations;
import pt.bratevex.alratro.ALRATROException;
import pt.bratevex.alratro.model.data.cse.TableDiscip;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

@StageDefinition(name = "Unidades Curriculares",
                 service = "FrontofficePrivateService")
@View(target = "netqa/frontoffice/unidadesCurriculares.jsp")
@Callback
public class UnidadesCurricularesStage extends AbstractFrontOfficeStage {

	/**
	 * A numeric value filters on the unit code and any other non-blank value filters on the
	 * description; blank means no extra filter.
	 */
	@Parameter
	protected String	discipFilter;

	@Execute
	public void execute() throws ConfigurationException {
		
		/* em modo NetQA Plus server o redirect deve ser para o InstituicaoStage */
		if( netQAConfigurations.getInstance().isModeNetQAPlusServer() ) {
			context.redirectTo( InstituicaoStage.class.getSimpleName() );
		}
	}

	@OnAJAX("ucs")
	public IJSONResponse getDisciplinas() throws MissingContextException, DataSetException, RuleGroupException,
			ALRATROException, NetpaUserPreferencesException, IdentityManagerException, HibernateException,
			InternalFrameworkException, ConfigurationException {

		String anoLectivo = getNetQAUser().getAnoLectivo().getCodeLectivo();

		// The inner join to turmas keeps only units with a class group in this academic year.
		JSONResponseDataSetGrid<TableDiscip> response = new JSONResponseDataSetGrid<TableDiscip>( alratro.getCSE().getTableDiscipDataSet() );

		// filtros
		response.addJoin(TableDiscip.FK().turmas(), JoinType.NORMAL);
		response.addFilter(new Filter(TableDiscip.FK().turmas().id().CODELECTIVO(), FilterType.EQUALS, anoLectivo));
		response.addFilter(new Filter("activa", FilterType.EQUALS, "S"));
		response.addFilter(new Filter("codePublico", FilterType.EQUALS, "S"));

		// de docente
		if( getIsDocente() && isAplicarFiltroRegenciaAsListas() ) {

			// Teachers with the regency filter on get the same unit query that
			// UnidadeCurricularStage.getDiscip uses.
			response.setQuery( NetQADataProviderStage.getQueryUCParaDocente(alratro, docenteUser.getCodeFuncionario(), getNetQAUser()) );
		}

		// One unit with several class groups would repeat through the turmas join; distinct
		// entities shows it once.
		response.setDistinctEntities(true, false);
		response.addDefaultSort(new Sort(SortMode.ASCENDING, "descDiscip"));

		if (StringUtils.isNotBlank(discipFilter)) {
			// E.g. "1234" becomes a LIKE filter on codeDiscip, while "Mat" or "12a" becomes a LIKE
			// filter on descDiscip.
			if (StringUtils.isNumeric(discipFilter)) {
				response.addFilter(new Filter("codeDiscip", FilterType.LIKE, discipFilter));
			} else {
				response.addFilter(new Filter("descDiscip", FilterType.LIKE, discipFilter));
			}
		}

		response.addCalculatedField("content", new AbstractCalcField() {

			// Sorting this column sorts by description, matching the default sort.
			@Override
			public String getOrderByField() {
				return "descDiscip";
			}

			@Override
			public String getValue(Object record, String calcFieldID) {

				TableDiscip discip = (TableDiscip) record;

				StringBuffer buffer = new StringBuffer();

				buffer.append("<div id='homelists'><dl>\n");

				// Link text is "[code] description", e.g. "[1234] Algebra"; codeDiscip in the URL
				// is the parameter UnidadeCurricularStage reads.
				buffer.append("<dt><a href='page?stage=" + UnidadeCurricularStage.class.getSimpleName() + "&codeDiscip=" + discip.getCodeDiscip() + "'>[" + discip.getCodeDiscip() + "] "
						+ discip.getDescDiscip() + "</a></dt>\n");

				buffer.append("</dl></div>\n");

				return buffer.toString();
			}
		});
		return response;
	}
}
