/*
 * Serves the page for one curricular unit, chosen by the codeDiscip request parameter. execute
 * first resolves the unit through getDiscip, which caches it in the discip field, and redirects to
 * the list stage with a warning when nothing is found. Otherwise it publishes the current academic
 * year's Fuc and Ruc records, opens their documents to the session and adds the page content. Two
 * AJAX handlers build raw Oracle SQL over the ALRATRO session's JDBC connection: one feeds a
 * weekly timetable calendar, the other a per-course grid. getRightNavBarLinks builds the side menu
 * from the user's viewing rights.
 */
package pt.bratevex.netqa.entities.frontoffice;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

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
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.Sort;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetCalendar;
import pt.bratevex.dif.presentation.views.jsp.objects.ajax.JSONResponseDataSetGrid;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.extensions.cms.ContentItem;
import pt.bratevex.dif.utils.extensions.cms.IContentManager;
import pt.bratevex.dif.utils.extensions.cms.exception.ContentManagerException;
import pt.bratevex.dif.utils.extensions.cms.exception.NoAccessException;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.AbstractEntityPageStage;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.CaracteristicasUCCalc;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.HorarioAulaDesc;
import pt.bratevex.netqa.entities.frontoffice.helperclasses.NetQAPagesContentHelper;
import pt.bratevex.netqa.rules.exceptions.NetQAException;
import pt.bratevex.alratro.ALRATROException;
import pt.bratevex.alratro.model.data.cse.TableDiscip;
import pt.bratevex.alratro.model.data.fuc.Fuc;
import pt.bratevex.alratro.model.data.ruc.Ruc;
import pt.bratevex.alratro.presentation.utils.SideMenuOption;
import pt.bratevex.alratro.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

@StageDefinition(name = "Unidade Curricular",
                 service = "FrontofficePrivateService")
@View(target = "netqa/frontoffice/unidadeCurricular.jsp")
@Callback
public class UnidadeCurricularStage extends AbstractEntityPageStage {

	/**
	 * Key for every lookup and query in this stage; when blank, getDiscip returns null and execute
	 * redirects.
	 */
	@Parameter
	protected String													codeDiscip;
	@Parameter
	protected String													content;
	
	@Inject
	protected IContentManager											contentManager;
	/**
	 * Cached result of getDiscip; a lookup that finds nothing leaves it null, so the next call
	 * queries again.
	 */
	protected TableDiscip												discip	= null;
	@Inject
	protected IDocumentRepositoryManager								documentRepositoryManager;

	/**
	 * Renders a value as a quoted SQL literal, escaping embedded quotes
	 */
	private static String toSQLLiteral(String value) {
		// Null becomes the bare SQL keyword, so a filter such as "= null" matches no rows;
		// otherwise quotes are doubled, e.g. O'Neil becomes 'O''Neil'.
		if (value == null)
			return "null";
		return "'" + value.replace("'", "''") + "'";
	}

	@Execute
	public void execute() throws MissingContextException, DataSetException, RuleGroupException, ALRATROException, NoAccessException,
			ContentManagerException, IdentityManagerException, NetpaUserPreferencesException, HibernateException,
			InternalFrameworkException, NetQAException, ConfigurationException {
		
		// Null when codeDiscip is blank, no unit matches, or the teacher filter in getDiscip
		// excludes the unit.
		if( getDiscip() == null) {			
			context.addResultMessage("warn", stageMessages.get("acessoIndevido"), stageMessages.get("acessoIndevidoDesc"), true,true);
			context.redirectTo(UnidadesCurricularesStage.class.getSimpleName());
		} else {

			// Only Fuc rows for this unit and the user's academic year, with estado "P" and an
			// attached document; the left join keeps rows with no course, ordered by course name.
			Query<Fuc> queryFUC = alratro.getFUC().getFucDataSet()
					.query()
					.equals(Fuc.FK().tableDiscip().CODEDISCIP(), codeDiscip)
					.equals(Fuc.FK().tableLectivo().CODELECTIVO(),netQAUser.getAnoLectivo().getCodeLectivo())
					.equals("estado", "P")
					.isNotNull("idDocumento")
					.addJoin(Fuc.FK().cursos(), JoinType.LEFT_OUTER_JOIN)
					.sortBy(Fuc.FK().cursos().NAMECURSO());
			
			List<Fuc> fucs = queryFUC.asList();
			
			// for cms
			for (Fuc fuc : fucs) {
				// Each listed document is authorised for this session so the document repository
				// will serve it to the page.
				documentRepositoryManager.authorizeDocumentForCurrentSession( context.getSession(), fuc.getIdDocumento() );
			}
			
			// One record goes under "singleFUC" and several under "listFUCs", so the view can
			// choose its layout; with none, neither key is set.
			if (fucs.size() == 1) {
				context.addStageResult("singleFUC", fucs.get(0));
			} else if (!fucs.isEmpty()) {
				context.addStageResult("listFUCs", fucs);
			}
	
			// Same filters as the Fuc query, ordered by period code and then course code, with
			// left joins so records lacking either are kept.
			Query<Ruc> queryRUC = alratro.getRUC().getRucDataSet()
										.query()
											.equals(Ruc.FK().tableDiscip().CODEDISCIP(), codeDiscip)
											.equals(Ruc.FK().tableLectivo().CODELECTIVO(), netQAUser.getAnoLectivo().getCodeLectivo())
											.equals("estado", "P")
											.isNotNull("idDocumento")
											.addJoin(Ruc.FK().cursos(), JoinType.LEFT_OUTER_JOIN)
											.addJoin(Ruc.FK().tablePeriodos(), JoinType.LEFT_OUTER_JOIN)
											.sortBy(Ruc.FK().tablePeriodos().CODEPERIODO())
											.sortBy(Ruc.FK().cursos().CODECURSO());					
			List<Ruc> rucs = queryRUC.asList();

			// for cms
			for (Ruc ruc : rucs) {
				documentRepositoryManager.authorizeDocumentForCurrentSession( context.getSession(), ruc.getIdDocumento() );
			}
			
			// Same single/list split as for Fuc; zero records add neither key.
			if (rucs.size() == 1) {
				context.addStageResult("singleRUC", rucs.get(0));
			} else if (!rucs.isEmpty()) {
				context.addStageResult("listRUCs", rucs);
			}

			ContentItem contentItem = NetQAPagesContentHelper.getContentForUC( codeDiscip, context.getSession().getUser() );
			
			context.addStageResult("content", contentItem);
			
			// Anonymous sessions never get a "contentEditable" result, so the view must treat its
			// absence as not editable.
			if( context.getSession().isLogged() ) {
				context.addStageResult("contentEditable", getNetQAUser().getUCViewingRights().isContentUnidadeCurricularEditable() );
			}
		}
	}

	/**
	 * Builds up the dataset used to generate the calendar data
	 *  
	 * @return the dataset with the classes of the curricular unit
	 * @throws HibernateException
	 * @throws IdentityManagerException
	 * @throws NetpaUserPreferencesException
	 * @throws InternalFrameworkException
	 * @throws ALRATROException
	 * @throws MissingContextException
	 * @throws DataSetException
	 * @throws RuleGroupException
	 */
	public SQLDataSet getAulasDataSet() throws HibernateException, IdentityManagerException, NetpaUserPreferencesException, InternalFrameworkException, ALRATROException, MissingContextException, DataSetException,
			RuleGroupException {

		// The academic year comes from the user's current selection, the same value the execute
		// queries filter on.
		String anoLetivo = netQAUser.getAnoLectivo().getCodeLectivo();

		StringBuffer buf = new StringBuffer();
		// Event id combines reference field and class number, e.g. "R1|3"; it is the dataset id
		// attribute and the calendar event id.
		buf.append("select campo_referencia||'|'||nr_aula id,\n");
		buf.append("       DATA_INICIO startDt,\n");
		buf.append("       to_char(DATA_INICIO,'YYYY-MM-DD HH24:MI:SS') startDtStr,\n");
		buf.append("       DATA_FINAL endDt,\n");
		buf.append("       to_char(DATA_FINAL,'YYYY-MM-DD HH24:MI:SS') endDtStr,\n");
		// Title text reads " [period description]", a line break, the teacher name or the
		// "semDocente" message when NM_DOCENTE is null, then the class group in parentheses.
		buf.append("       ' ['||CALC.DEVOLVE_DS_PERIODO(CD_PERIODO)||']<br/>'||nvl(NM_DOCENTE,'" + stageMessages.get("semDocente") + "')||' ('||CD_TURMA||')<br/>' /*||SALA*/ \"title\",\n");
		buf.append("       SALA \"location\",\n");
		// The hidden YYYYMM span comes before the month name, so sorting this column as text
		// follows the calendar, e.g. "202402" before "202403", not alphabetical month names.
		buf.append("       '<span style=''display:none;''>'||to_char(DATA_INICIO,'YYYYMM')||'</span>'||\n");
		buf.append("           to_char(DATA_INICIO,'fmMonth YYYY') as anomes,\n");
		buf.append("       v.*\n");
		buf.append(" from (\n");
		// Places each class in the current week: TRUNC(sysdate,'IW') is this ISO week's Monday,
		// DIA_SEMANA-2 shifts days (2 lands on Monday), and minutes/60/24 turns into a day
		// fraction, so HORA_INICIO 600 is 10:00 and a 90-minute DURACAO_AULA ends at 11:30.
		buf.append("    SELECT TRUNC(sysdate,'IW') + DIA_SEMANA-2 + (C.HORA_INICIO/60/24) DATA_INICIO,\n");
		buf.append("           TRUNC(sysdate,'IW') + DIA_SEMANA-2 + ((C.HORA_INICIO+H.DURACAO_AULA)/60/24) DATA_FINAL,\n");
		buf.append("           MANU_CSD.DEVOLVE_NM_DOCENTE(A.CD_DOCENTE) NM_DOCENTE,\n");
		buf.append("           MANU_CSH.DEVOLVE_DS_TBSALA(A.CD_SALA) SALA,\n");
		buf.append("           A.CAMPO_REFERENCIA, A.NR_AULA, C.DIA_SEMANA, C.HORA_INICIO,\n");
		buf.append("           A.CD_PERIODO, A.CD_DISCIP, A.CD_TURMA, A.CD_DOCENTE, A.CD_SALA, H.DURACAO_AULA, A.CD_COR, \n");
		buf.append("           C.CD_INSTITUICAO||C.DIA_SEMANA||C.HORA_INICIO||A.NR_AULA ID_AULA\n");
		buf.append("    FROM   VWCONFIGURACAO_HORARIO C, VWHORARIO_REFERENCIA H, VWDETALHE_HORARIO_REF A\n");
		buf.append("    WHERE  C.CAMPO_REFERENCIA = H.CAMPO_REFERENCIA\n");
		buf.append("    AND    H.CAMPO_REFERENCIA = A.CAMPO_REFERENCIA\n");
		buf.append("    AND    H.NR_AULA          = A.NR_AULA\n");
		buf.append("    AND    C.CD_LECTIVO       = '" + anoLetivo + "'\n");
		buf.append(" AND A.CD_DISCIP = " + toSQLLiteral(codeDiscip) + "\n");
		buf.append("    ORDER BY C.DIA_SEMANA, C.HORA_INICIO, A.NR_AULA, A.NR_DETALHE\n");
		buf.append(") v\n");

		// The raw SQL runs over the JDBC connection of the ALRATRO session, so a transaction is
		// opened on that session first.
		alratro.getSession().beginTransaction();
		SQLDataSet ds = new SQLDataSet(alratro.getSession().connection(), buf.toString(), SQLDialect.ORACLE);
		ds.setIdAttribute("id");
		return ds;
	}

	@OnAJAX("horarioUC")
	public IJSONResponse getCalendarData() throws HibernateException, IdentityManagerException, NetpaUserPreferencesException, InternalFrameworkException, ALRATROException, MissingContextException, DataSetException,
			RuleGroupException {

		// The calendar reads the string date columns rather than the raw dates; "notes" is
		// computed per row by HorarioAulaDesc from the stage messages.
		JSONResponseDataSetCalendar<GenericBeanAttributes> response = new JSONResponseDataSetCalendar<GenericBeanAttributes>(getAulasDataSet());
		response.addCalculatedField("notes", new HorarioAulaDesc(stageMessages));
		response.setColumnMappingForEventId("id");
		response.setColumnMappingForTitle("title");
		response.setColumnMappingForStartDate("startDtStr");
		response.setColumnMappingForEndDate("endDtStr");
		response.setColumnMappingForIsAllDay("allDay");
		response.setColumnMappingForLocation("location");
		response.setColumnMappingForNotes("notes");

		// Sorting by id keeps events in reference-field/class-number order.
		response.addDefaultSort(new Sort(SortMode.ASCENDING, "id"));

		return response;
	}

	@OnAJAX("caracteristicasUC")
	public IJSONResponse getCaracteristicasPorCurso() {

		StringBuffer sql = new StringBuffer();
		// The plain course name sits in a hidden span ahead of "[code] name", so sorting by
		// NM_CURSO orders by name instead of by the bracketed code.
		sql.append("select v.*, '<span class=''font120''><span class=''hide''>'||nm_curso||'</span>['||v.cd_curso||'] '||nm_curso||'</span>' nm_curso\n");
		// For each course containing this unit, the innermost query picks the highest cd_plano;
		// the outer grouping then takes the smallest cd_ramo over all rows of that plan, giving
		// one row per course.
		sql.append("  from (select pd.cd_curso, cd_plano, min(cd_ramo) cd_ramo\n");
		sql.append("          from plandisc pd\n");
		sql.append("         where (pd.cd_curso, cd_plano) in\n");
		sql.append("               (select cd_curso, max(cd_plano) cd_plano\n");
		sql.append("                  from plandisc\n");
		sql.append("                 where cd_discip = " + toSQLLiteral(codeDiscip) + "\n");
		sql.append("                 group by cd_curso)\n");
		sql.append("         group by pd.cd_curso, cd_plano) v\n");
		sql.append(" join cursos c on c.cd_curso = v.cd_curso\n");

		alratro.getSession().beginTransaction();
		SQLDataSet sqlDS = new SQLDataSet(alratro.getSession().connection(), sql.toString(), SQLDialect.ORACLE);

		JSONResponseDataSetGrid<GenericBeanAttributes> response = new JSONResponseDataSetGrid<GenericBeanAttributes>(sqlDS);
		response.addDefaultSort(new Sort(SortMode.ASCENDING, "NM_CURSO"));
		// CaracteristicasUCCalc receives codeDiscip so each course row can render content for this
		// unit.
		response.addCalculatedField("content", new CaracteristicasUCCalc(stageMessages, codeDiscip));

		return response;
	}

	public TableDiscip getDiscip() throws DataSetException, NetpaUserPreferencesException, IdentityManagerException,
			MissingContextException, HibernateException, InternalFrameworkException, RuleGroupException, ALRATROException,
			ConfigurationException {

		// Queries only once a code is present and nothing is cached yet.
		if (discip == null && StringUtils.isNotBlank(codeDiscip)) {		
			Query<TableDiscip> query = null;
			// For teachers with the regency filter on, the base query is the teacher's own unit
			// list, so a code outside it resolves to null.
			if( getIsDocente() && isAplicarFiltroRegenciaAsListas() ) {
				query = NetQADataProviderStage.getQueryUCParaDocente(alratro, docenteUser.getCodeFuncionario(), getNetQAUser());
			} else {
				query = alratro.getCSE().getTableDiscipDataSet().query(); 
			}
			query.equals("codeDiscip", codeDiscip);
			
			// Exact code match on top of the chosen base query.
			this.discip = query.singleValue();
		}
		return discip;
	}
	
	@Override
	public List<SideMenuOption> getRightNavBarLinks() {

		// Entries appear in the order of the checks below, each only when the matching viewing
		// right allows it.
		List<SideMenuOption> titles = new ArrayList<SideMenuOption>();

		// If reading rights throws NetQAException, the stack trace is printed and the entries
		// added so far are returned.
		try {

			if( getNetQAUser().getUCViewingRights().canViewApresentacao() ) {
				titles.add(new SideMenuOption(stageMessages.get("apresentacao"), "apresentacaoAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewCaracteristicas() ) {
				titles.add(new SideMenuOption(stageMessages.get("caracteristicas"), "caracteristicasAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewFUC() ) {
				titles.add(new SideMenuOption(stageMessages.get("fuc"), "fucAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewRegencia() ) {
				titles.add(new SideMenuOption(stageMessages.get("regencia"), "regenciaAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewDSD() ) {
				titles.add(new SideMenuOption(stageMessages.get("dsd"), "dsdAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewAlunos() ) {
				titles.add(new SideMenuOption(stageMessages.get("alunos"), "alunosAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewPautas() ) {
				titles.add(new SideMenuOption(stageMessages.get("pautas"), "pautasAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewHorario() ) {
				titles.add(new SideMenuOption(stageMessages.get("horario"), "horarioAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewSumarios() ) {
				titles.add(new SideMenuOption(stageMessages.get("sumarios"), "sumariosAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewInqueritos() ) {
				titles.add(new SideMenuOption(stageMessages.get("inqueritos"), "inqueritosAnchor"));
			}
			if( getNetQAUser().getUCViewingRights().canViewRUC() ) {
				titles.add(new SideMenuOption(stageMessages.get("ruc"), "rucAnchor"));
			}

		} catch (NetQAException e) {
			e.printStackTrace();
		}
		return titles;
	}
}
