/*
 * Lists Histalun rows for the year code from getNetQAUser, as a grid filled through the alunos
 * AJAX call. execute sends users to InstituicaoStage in netQ@ Plus server mode, and init loads
 * user preferences and sets a flag on the original HTTP request's session. getAlunos joins alunos,
 * individuo and cursos, then filters by that year and by the optional alunoFilter. When
 * getIsDocente is true, it further narrows the rows with a raw SQL condition. The two calculated
 * columns return HTML, and the student entry becomes a link only when the user may open the
 * matching GestaoSituacaoDeAluno stage.
 */
package pt.bratevex.netqa.entities.frontoffice;

import javax.servlet.http.HttpServletRequest;

import pt.bratevex.dif.dem.Entity;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Execute;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractFrontOfficeStage;
import pt.bratevex.netqa.netQAConfigurations;
import pt.bratevex.alratro.entities.csenet.situacaoaluno.GestaoSituacaoDeAluno;
import pt.bratevex.alratro.entities.csenet.situacaoaluno.GestaoSituacaoDeAlunoDocentes;
import pt.bratevex.alratro.model.data.cse.Alunos;
import pt.bratevex.alratro.model.data.cse.Histalun;
import pt.bratevex.alratro.model.storedprocs.ALRATROStoredProcedures;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferences;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * 
 * @stage Lists the students of the user's school year. In netQ@ Plus server mode, redirects the user to the {@link InstituicaoStage} stage.
 * @see Callback
 */ 
@StageDefinition(
	name 					= "Alunos",
	service 				= "FrontofficePrivateService"
)
@View(target = "netqa/frontoffice/alunos.jsp")
@Callback
public class AlunosStage extends AbstractFrontOfficeStage {

	/**
	 * Optional search text. A numeric value is matched with LIKE against CODEALUNO, and any other
	 * non-blank value against NAMECOMPLETO.
	 */
	@Parameter
	protected String alunoFilter; 
	
	@Execute
	public void execute() throws ConfigurationException {
		
		// Outside that mode nothing happens here and the stage renders its own view.
		if(netQAConfigurations.getInstance().isModeNetQAPlusServer()) {
			context.redirectTo(InstituicaoStage.class.getSimpleName());
		}
	}
	
	@OnAJAX("alunos")
	public IJSONResponse getAlunos() throws Exception {
		
		// Read once and declared final so the anonymous calculated fields, the SQL filter and the
		// Excel header all use the same year code.
		final String anoLectivo 	= getNetQAUser().getAnoLectivo().getCodeLectivo(); 
		
		String[] fields = new String[] {
			Histalun.FK().id().CODECURSO(),
			Histalun.FK().id().CODEALUNO(),
			Histalun.FK().alunos().individuo().NOME(),
			Histalun.FK().alunos().cursos().NAMECURSO()
		};
		
		JSONResponseDataSetGrid<Histalun> response = new JSONResponseDataSetGrid<Histalun>(context, alratro.getCSE().getHistalunDataSet(), fields);
		// These joins back both the fields list and the calculated fields, which read
		// getAlunos().getIndividuo() from each record.
		response.addJoin(Histalun.FK().alunos(), JoinType.NORMAL);
		response.addJoin(Histalun.FK().alunos().individuo(), JoinType.NORMAL);
		response.addJoin(Histalun.FK().alunos().cursos(), JoinType.NORMAL);
		response.addFilter(new Filter(Histalun.FK().id().CODELECTIVO(), FilterType.EQUALS, anoLectivo));
		response.addFilter(new Filter("codeActCse", FilterType.EQUALS, "S"));
		
		if (StringUtils.isNotBlank(alunoFilter)) {
			// For example, "123" filters CODEALUNO LIKE "123", while "Ana" filters NAMECOMPLETO
			// LIKE "Ana".
			if (StringUtils.isNumeric(alunoFilter)) {
				response.addFilter(new Filter(Histalun.FK().id().CODEALUNO(), FilterType.LIKE, alunoFilter));
			} else {
				response.addFilter(new Filter(Histalun.FK().alunos().individuo().NAMECOMPLETO(), FilterType.LIKE, alunoFilter));
			}
		}
		
		// getIsBackoffice is checked first, so a user who is both gets GestaoSituacaoDeAluno. A
		// user who is neither gets null, which turns the links off.
		final String stageAlunoID = getIsBackoffice()? GestaoSituacaoDeAluno.class.getSimpleName() : (getIsDocente() ? GestaoSituacaoDeAlunoDocentes.class.getSimpleName() : null);
		// The blank check comes before canAccess, so a null stage id never reaches the access
		// test.
		final boolean hasAccessToSituacaoAluno = context.getSession().isLogged() 
									      	  && StringUtils.isNotBlank(stageAlunoID)
									      	  && context.getSession().getUser().canAccess(Entity.STAGE, stageAlunoID);
		
		response.addCalculatedField("content", new AbstractCalcField() {
			
			@Override
			public String getOrderByField() {
				return Histalun.FK().alunos().individuo().NAMECOMPLETO();
			}
			
			@Override
			public String getValue(Object record, String calcFieldID) {
				
				Alunos aluno = ((Histalun)record).getAlunos();

				StringBuffer buffer = new StringBuffer();
				
				buffer.append("<div id='homelists'>" +
								"<dl>\n");
				// With access, a student with code 123 and full name Ana shows as a link "[123]
				// Ana" carrying stage, year, course and student codes. Without access, the entry
				// is plain text "Ana [123]".
				if(hasAccessToSituacaoAluno) {
					buffer.append("<dt><a href='page?stage="+stageAlunoID+"&anoLetivo="+anoLectivo+"&codeCurso="+aluno.getId().getCodeCurso()+"&codeAluno="+aluno.getId().getCodeAluno()+"'>[" + aluno.getId().getCodeAluno() + "] " + escapeHtml(aluno.getIndividuo().getNameCompleto()) + "</a></dt>\n");
				} else {
					buffer.append("<dt>" + escapeHtml(aluno.getIndividuo().getNameCompleto()) + " ["+aluno.getId().getCodeAluno()+"]"+ "</dt>\n");
				}
				
				buffer.append("</dl></div>\n");
				
				return buffer.toString();
			}
		});
		
		
		// Produces text such as "[9] " followed by the escaped course name, and sorts by
		// CODECURSO.
		response.addCalculatedField("cursoCalc", new AbstractCalcField() {
			
			@Override
			public String getOrderByField() {
				return Histalun.FK().id().CODECURSO();
			}
			
			@Override
			public String getValue(Object rec, String calcFieldID) {
				Histalun record =  (Histalun)rec;
				return "[" + record.getCursos().getCodeCurso() + "] " + escapeHtml(record.getCursos().getNameCurso());
			}
		});
		
		// Keeps rows whose (CD_CURSO, CD_ALUNO) pair has an INSCRI entry for that year in a
		// subject returned by getQueryUCDocenciaRegencia. It also keeps any row whose CD_CURSO has
		// a REG_DOCENTE entry for docenteUser and that year, joined to TBTIPO_REGENCIA with TIPO
		// 'C'.
		if (getIsDocente()) {
			
			StringBuffer sqlFiltro = new StringBuffer();
			
			sqlFiltro.append("((this_.CD_CURSO, this_.CD_ALUNO) IN\n");
			sqlFiltro.append("     (SELECT CD_CURSO, CD_ALUNO\n");
			sqlFiltro.append("      FROM   INSCRI\n");
			sqlFiltro.append("      WHERE  CD_DISCIP IN " + getQueryUCDocenciaRegencia() + "\n");
			sqlFiltro.append("  AND    CD_LECTIVO = '" + anoLectivo + "'\n");
			sqlFiltro.append("     )\n");
			sqlFiltro.append(" OR\n");
			sqlFiltro.append(" this_.CD_CURSO IN (SELECT R.CD_CURSO\n");
			sqlFiltro.append("                    FROM   REG_DOCENTE R, TBTIPO_REGENCIA T\n");
			sqlFiltro.append("                    WHERE  R.ID_TIPO_REG = T.ID\n");
			sqlFiltro.append("                    AND    T.TIPO        = 'C'\n");
			sqlFiltro.append("                    AND    R.CD_DOCENTE  = " + docenteUser.getCodeFuncionario().toString() + "\n");
			sqlFiltro.append("                 AND    R.CD_LECTIVO = '" + anoLectivo + "'\n");
			sqlFiltro.append("                   )\n");
			sqlFiltro.append(")\n");
			response.addFilter(new Filter(FilterType.SQL, sqlFiltro.toString()));
			
		}
				
		// Rows are ordered by cursoCalc, whose order field is CODECURSO itself, then by CODECURSO
		// and then by full name.
		response.addMandatorySort(new Sort(SortMode.ASCENDING, "cursoCalc"));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, Histalun.FK().id().CODECURSO()));
		response.addMandatorySort(new Sort(SortMode.ASCENDING, Histalun.FK().alunos().individuo().NAMECOMPLETO()));
		// Only the first REST action flag is on, unlike the ConfigReports grids, which turn on all
		// four.
		response.setHandleRESTActions(true, false, false, false, null);
		// The Excel export starts with the stage title, a blank line, the year label with its
		// description from ALRATROStoredProcedures, and another blank line.
		response.addExcelHeader(stageMessages.get("title"), "");
		response.addNewExcelHeaderEmptyLine();
		response.addExcelHeader(stageMessages.get("filtroAnoLectivo") + ": ", ALRATROStoredProcedures.getAnoLectivoDescription(anoLectivo));
		response.addNewExcelHeaderEmptyLine();

		return response;
	}
	
	/**
	 * A null input returns null, and the five HTML-significant characters are replaced, so
	 * "O'Neil" becomes "O&#39;Neil".
	 */
	private static String escapeHtml(String text) {
		
		if (text == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	@Override
	@Init
	public void init() throws DataSetException, NetpaUserPreferencesException, BusinessException, ConfigurationException {
		super.init();
		
		NetpaUserPreferences.getUserPreferences(context);
		// If the request has no originalRequest attribute, getSession is called on null and init
		// fails with a NullPointerException.
		HttpServletRequest originalRequest = (HttpServletRequest)context.getRequest().getAttribute("originalRequest");
		originalRequest.getSession().setAttribute("podeVisualizarPhoto", true);
	}
}
