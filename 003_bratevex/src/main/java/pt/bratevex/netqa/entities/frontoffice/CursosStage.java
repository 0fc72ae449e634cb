/*
 * Serves the course list page and its AJAX grid: execute sends users to InstituicaoStage when
 * NetQA+ server mode is on, and getCursos builds a grid response over the CSE courses dataset. The
 * response is narrowed step by step: fixed active, public and valid flags, an optional text filter
 * from the cursoFilter request parameter, and, for teachers when the regency filter setting is on,
 * the teacher's regencies in the user's current academic year. Each row is rendered by a
 * calculated content field as an HTML link to CursoStage, with the course name passed through
 * escapeHtml.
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
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.netQAConfigurations;
import pt.bratevex.alratro.ALRATROException;
import pt.bratevex.alratro.model.data.cse.Cursos;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

@StageDefinition(name = "Cursos", service = "FrontofficePrivateService")
@View(target = "netqa/frontoffice/cursos.jsp")
@Callback
public class CursosStage extends AbstractFrontOfficeStage {

	/**
	 * Free text from the request: digits only match on the course code, anything else matches on
	 * the name, and a blank value adds no filter.
	 */
	@Parameter
	protected String cursoFilter;

	@Execute
	public void execute() throws ConfigurationException {

		// If in NetQA+ mode, this stage will not exist
		if (netQAConfigurations.getInstance().isModeNetQAPlusServer()) {
			context.redirectTo(InstituicaoStage.class.getSimpleName());
		}
	}

	@OnAJAX("cursos")
	public IJSONResponse getCursos() throws NetpaUserPreferencesException, IdentityManagerException,
			HibernateException, InternalFrameworkException, ALRATROException, Exception {

		// Grid rows expose the course code foreign-key field and nameCurso, and each of the three
		// filters below requires the flag value "S".
		JSONResponseDataSetGrid<Cursos> response = new JSONResponseDataSetGrid<Cursos>(alratro.getCSE()
				.getCursosDataSet(), new String[] { Cursos.FK().CODECURSO(), "nameCurso" });
		response.addFilter(new Filter("codeActivo", FilterType.EQUALS, "S"));
		response.addFilter(new Filter("codePublico", FilterType.EQUALS, "S"));
		response.addFilter(new Filter("valido", FilterType.EQUALS, "S"));

		if (StringUtils.isNotBlank(cursoFilter)) {
			// For example, "12" adds codeCurso LIKE 12, while "Gestao" adds nameCurso LIKE Gestao.
			if (StringUtils.isNumeric(cursoFilter)) {
				response.addFilter(new Filter("codeCurso", FilterType.LIKE, cursoFilter));
			} else {
				response.addFilter(new Filter("nameCurso", FilterType.LIKE, cursoFilter));
			}
		}

		response.addCalculatedField("content", new AbstractCalcField() {

			// Sorting on the calculated content column is done on nameCurso, which the mandatory
			// sort below relies on.
			@Override
			public String getOrderByField() {
				return "nameCurso";
			}

			@Override
			public String getValue(Object record, String calcFieldID) {
				Cursos curso = (Cursos) record;
				StringBuffer buffer = new StringBuffer();

				buffer.append("<div id='homelists'><dl>\n");

				// Curso
				buffer.append("<dt><a href='page?stage=" + CursoStage.class.getSimpleName()
						+ "&codeCurso=" + curso.getCodeCurso() + "'>[" + curso.getCodeCurso() + "] "
						+ escapeHtml(curso.getNameCurso()) + "</a></dt>\n");

				buffer.append("</dl></div>\n");

				return buffer.toString();
			}
		});

		String anoLectivo = getNetQAUser().getAnoLectivo().getCodeLectivo();
		// Always applied ascending on the content column (the course name), after any sort the grid
		// requests.
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "content"));
		if (getIsDocente()) {
			// Both filters go through the regency relation, so courses are narrowed by the
			// teacher's employee code and by the user's current academic year.
			if (isAplicarFiltroRegenciaAsListas()) {
				response.addFilter(new Filter(Cursos.FK().regDocentesForCdCurso().funcionarios()
						.CODEFUNCIONARIO(), FilterType.EQUALS, docenteUser.getCodeFuncionario()
						.toString()));
				response.addFilter(new Filter(Cursos.FK().regDocentesForCdCurso().tableLectivo()
						.CODELECTIVO(), FilterType.EQUALS, anoLectivo));
			}
		}

		return response;
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies every other character;
	 * for example, "A&B<C" becomes "A&amp;B&lt;C". A null input returns null rather than an empty
	 * string.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
