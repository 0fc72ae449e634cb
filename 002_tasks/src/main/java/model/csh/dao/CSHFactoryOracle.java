/*
 * Implements the CSHFactory operations against an Oracle store by passing each call to a
 * per-entity Home object obtained from that class's static getHome(), such as the ones for room
 * reservations, occupations, class details, timetable periods and rooms. The class keeps no
 * fields, so every call fetches its Home afresh and shares no state with other calls. Most methods
 * return the Home's result unchanged. apagarReservaSala and criarReservaSala chain several calls
 * in a fixed order. The Timestamp overloads turn the date into a "dd-MM-yyyy" string and then
 * reuse the String overloads. getNewOrderByClause supplies the Oracle ordering object that the
 * list methods taking an OrderByClause accept.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import util.sql.OracleOrderByClause;
import util.sql.OrderByClause;

/* package */class CSHFactoryOracle implements CSHFactory 
{
	/**
	 * Cancels a room reservation in two steps: it frees the timetable slot the reservation held,
	 * then deletes the request. Any SQLException from either step reaches the caller, and if the
	 * first step throws, the second never runs.
	 */
	public void apagarReservaSala(java.lang.Long nrPedido) throws java.sql.SQLException
	{
		// The stored reservation is read first because its reference field, occupation date and
		// occupation number are the keys needed to free the slot.
		ReservaSalaData reserva = getReservaSala(nrPedido);
		// The occupation date comes back as "yyyy-MM-dd", but desMarcarAlocacao is given
		// "dd-MM-yyyy", the same pattern the Timestamp overloads below produce. Day and year trade
		// places and the separators stay as hyphens.
		java.lang.String dateOcupacao="";
		try {
			// The date is parsed into a java.util.Date and formatted again, rather than split as
			// text, so the input must fully match "yyyy-MM-dd" for the conversion to succeed.
			java.util.Date dateOcup = util.dateutils.DateConverter.stringToDate(reserva.getDtOcupacao(),"yyyy-MM-dd");
			dateOcupacao = util.dateutils.DateConverter.dateToString(dateOcup,"dd-MM-yyyy");
		} catch (java.text.ParseException e) {
			// A parse failure is only printed. It is not rethrown, so the method goes on to free
			// the slot and delete the request, passing the string as initialised above.
			e.printStackTrace();
		}

		// desmarcar horario da ocupacao
		OcupacoesOracleHome.getHome().desMarcarAlocacao(
			new java.lang.Long(reserva.getCampoReferencia()),
			dateOcupacao,
			new java.lang.Long(reserva.getNrOcupacao())
		);
		
		// apagar o pedido de reserva para esta ocupacao
		ReservaSalaOracleHome.getHome().deleteReservaSala(nrPedido);
	}
	
	
	
	/**
	 * Passes the occupation key (reference field, date string, occupation number) and the new
	 * situation straight to the occupations Home, with no change and no check.
	 */
	public void associarSituacaoMarcacao(
		final java.lang.Long campoReferencia, final java.lang.String dtOcupacao, final java.lang.Long nrOcupacao,
		final java.lang.String situacao
	) throws java.sql.SQLException
	{
		// The arguments are declared final only at this level, and they reach the Home in the same
		// order they were given.
		OcupacoesOracleHome.getHome().associarSituacaoMarcacao(
			campoReferencia, dtOcupacao, nrOcupacao, situacao );
	}

	
	
	
	
	
	/**
	 * Counts reservations filtered by situation, a single date range and an employee code. The
	 * overload below adds separate request and occupation date ranges, a room, and the current
	 * employee.
	 */
	public java.lang.Long countAllReservaSala(java.lang.Integer cdSituacao, java.sql.Timestamp dtInit, java.sql.Timestamp dtFim,
		java.lang.Integer cdFunc) throws java.sql.SQLException 
	{
		// The matching row list comes from the getAllReservaSala overload with the same filters
		// plus an OrderByClause.
		return ReservaSalaOracleHome.getHome().countAllReservaSala(cdSituacao, dtInit, dtFim, cdFunc);
	}

	
	
	/**
	 * Eight-filter count, with one range on the request date and one on the occupation date. Its
	 * list counterpart is the nine-argument getAllReservaSala, which takes the same filters in the
	 * same order.
	 */
	public java.lang.Long countAllReservaSala(java.lang.Integer cdSituacao, java.sql.Timestamp dtPedidoInit, java.sql.Timestamp dtPedidoFim,
		java.sql.Timestamp dtOcupacaoInit, java.sql.Timestamp dtOcupacaoFim,
		java.lang.Integer cdSala, java.lang.Integer cdFunc, java.lang.Integer currentFunc) throws java.sql.SQLException
	{
		// The argument order here must stay in step with the Home's signature, since several
		// neighbouring parameters share the types Timestamp and Integer and a swap would still
		// compile.
		return ReservaSalaOracleHome.getHome().countAllReservaSala(	cdSituacao,
                                                                    dtPedidoInit, dtPedidoFim,
                                                                    dtOcupacaoInit, dtOcupacaoFim,
                                                                    cdSala, cdFunc, currentFunc
                                                                    );
	}
	
    
    
	/**
	 * Counts class details for a SumariosDataFilter and returns an int. The list method taking the
	 * same filter is getDetalhesAula(SumariosDataFilter).
	 */
	public int countDetalheAula(SumariosDataFilter sumFilter) throws SQLException {
        return	DetalheAulaOracleHome.getHome().countDetalheAula(sumFilter);
	}
    
	/**
	 * Returns a long count. The list counterpart taking the same filter is
	 * findDetalheSumarioToPrint.
	 */
	public long countDetalheSumarioToPrint(SumariosDataFilter sumFilter) 
	throws SQLException {
		return	DetalheAulaOracleHome.getHome().countDetalheSumarioToPrint(sumFilter);
	}
	
	/**
	 * Returns an int count. The list counterpart taking the same filter is getDetalheSumLancado.
	 */
	public int countDetalheSumLancado(SumariosDataFilter sumFilter) throws SQLException {
        return	DetalheAulaOracleHome.getHome().countDetalheSumLancado(sumFilter);
	}
    
    /**
     * Returns a long count. The Home method it calls is named countDetalheSumariosValidacao, and
     * the list counterpart here is getDetalheSumValidacao.
     */
    public long countDetalheSumValidacao(SumariosDataFilter sumFilter) throws SQLException {
    	DetalheAulaOracleHome daHome = DetalheAulaOracleHome.getHome(); 			    	
		return daHome.countDetalheSumariosValidacao(sumFilter);
	}	
	
	/**
	 * Counts rooms by description. getSalas takes the same description plus an OrderByClause to
	 * list them.
	 */
	public long countSalas(java.lang.String descricao) throws java.sql.SQLException 
	{
		return SalaOracleHome.getHome().countSalas(descricao);
	}	
	
	
	/**
	 * Books a room in two writes. First it marks the slot on the timetable, which yields the new
	 * occupation number. Then it records the request that refers to that number.
	 */
	public void criarReservaSala(java.lang.Integer cdInstituic, java.lang.String cdLectivo,
		java.lang.Integer diaSemana, java.lang.Integer hrInicio, java.sql.Timestamp dtOcupacao,
		java.lang.Integer totalCelulas, java.lang.Integer duracao,
		java.lang.Integer cdFuncResp, java.lang.Integer cdSala, java.lang.String observacoes,
		java.lang.Integer cdTipoAlocacao
	) throws java.sql.SQLException
	{
		// marcar alocacao do horario para a sala em questao
		java.lang.Long nrOcupacao = OcupacoesOracleHome.getHome().marcarAlocacao(
			cdInstituic, cdLectivo, diaSemana, hrInicio, dtOcupacao,
			totalCelulas, duracao, cdFuncResp, cdSala, cdTipoAlocacao
		);

		// registar pedido de reserva
		ConfiguracaoHorarioData confHoraData = getConfiguracaoHorario(
			cdInstituic, cdLectivo, diaSemana, hrInicio);
		
		// A new request always starts in state EstadoReservaHome.ESTADO_EM_APRECIACAO, and
		// updateReservaSala moves it on later. If getConfiguracaoHorario or this insert throws,
		// the exception propagates after marcarAlocacao has already been called, and nothing in
		// this method undoes that call. The reference field comes from the configuration row for
		// the same institution, school year, weekday and start hour.
		ReservaSalaOracleHome.getHome().insertReservaSala(
			cdFuncResp, EstadoReservaHome.ESTADO_EM_APRECIACAO,
			observacoes,
			new java.lang.Long(confHoraData.getCampoReferencia()),
			dtOcupacao,
			nrOcupacao,
			cdSala,
			duracao
		);

	}
	
	
	

	/**
	 * Returns the class detail rows for the filter that the print path uses;
	 * countDetalheSumarioToPrint gives their total.
	 */
	public java.util.ArrayList<DetalheAulaData> findDetalheSumarioToPrint(SumariosDataFilter sumFilter) 
	throws java.sql.SQLException {
		return	DetalheAulaOracleHome.getHome().findDetalheSumarioToPrint(sumFilter);
	}
	
	
	/**
	 * Lists timetable periods for an institution, school year and discipline.
	 * configBaseInstituicao and instituicoes are passed through unchanged to the Home.
	 */
	public java.util.ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDisciplina(java.lang.Integer cdInstituicao,
		java.lang.String cdLectivo, java.lang.String cdDisciplina, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes) throws java.sql.SQLException 
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoDisciplina(cdInstituicao, cdLectivo,
			cdDisciplina, configBaseInstituicao, instituicoes);
	}

	/**
	 * The "Date" variant takes the same arguments as the list method above but returns a single
	 * PeriodoHorarioData.
	 */
	public model.csh.dao.PeriodoHorarioData getAllByInstituicaoAnoDisciplinaDate(java.lang.Integer cdInstituicao,
		java.lang.String cdLectivo, java.lang.String cdDisciplina, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes) throws java.sql.SQLException 
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoDisciplinaDate(cdInstituicao, cdLectivo,
			cdDisciplina, configBaseInstituicao, instituicoes);
	}	
	
	/**
	 * Same pattern as the discipline lookup, keyed by teacher code instead.
	 */
	public java.util.ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDocente(java.lang.Integer cdInstituicao,
		java.lang.String cdLectivo, java.lang.String cdDocente, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes) throws java.sql.SQLException 
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoDocente(cdInstituicao, cdLectivo,
			cdDocente, configBaseInstituicao, instituicoes);
	}
	
	
	/**
	 * Single-result "Date" counterpart of getAllByInstituicaoAnoDocente, taking the same
	 * arguments.
	 */
	public model.csh.dao.PeriodoHorarioData getAllByInstituicaoAnoDocenteDate(java.lang.Integer cdInstituicao, java.lang.String cdLectivo,
		java.lang.String cdDocente, java.lang.Boolean configBaseInstituicao, java.lang.String instituicoes)
		throws java.sql.SQLException 
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoDocenteDate(cdInstituicao, cdLectivo, cdDocente, 
			configBaseInstituicao, instituicoes);
	}
	
	
	/**
	 * Keyed by both course code and class code. Both are Strings, so their order matters.
	 */
	public java.util.ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoTurma(java.lang.Integer cdInstituicao,
		java.lang.String cdLectivo, java.lang.String codCurso, java.lang.String codTurma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes) throws java.sql.SQLException 
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoTurma(cdInstituicao, cdLectivo, codCurso, 
			codTurma, configBaseInstituicao, instituicoes);
	}
		
	/**
	 * Single-result "Date" counterpart of getAllByInstituicaoAnoTurma.
	 */
	public model.csh.dao.PeriodoHorarioData getAllByInstituicaoAnoTurmaDate(java.lang.Integer cdInstituicao, java.lang.String cdLectivo,
		java.lang.String codCurso, java.lang.String codTurma, java.lang.Boolean configBaseInstituicao, java.lang.String instituicoes)
		throws java.sql.SQLException
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoTurmaDate(cdInstituicao, cdLectivo,
			codCurso, codTurma, configBaseInstituicao, instituicoes);
	}
	
	
	/**
	 * Lists periods for an institution and school year, with the configuration flag and
	 * institution list applied.
	 */
	public java.util.ArrayList<PeriodoHorarioData> getAllByInstituicaoCdLectivo(java.lang.Integer cdInstituicao,
		java.lang.String cdLectivo, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes) throws java.sql.SQLException 
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoCdLectivo(cdInstituicao, cdLectivo, configBaseInstituicao,
			instituicoes);
	}
	
	
	/**
	 * Single-result "Date" counterpart of getAllByInstituicaoCdLectivo.
	 */
	public model.csh.dao.PeriodoHorarioData getAllByInstituicaoCdLectivoDate(java.lang.Integer cdInstituicao, java.lang.String cdLectivo,
		java.lang.Boolean configBaseInstituicao, java.lang.String instituicoes)
		throws java.sql.SQLException 
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoCdLectivoDate(cdInstituicao, cdLectivo,
		    configBaseInstituicao, instituicoes);
	}
	
	
	
	/**
	 * Unlike getAllByInstituicaoCdLectivo, this passes no configuration flag or institution list,
	 * and it calls findAllByInstituicaoAno.
	 */
	public ArrayList<PeriodoHorarioData> getAllPeriodoHorarioByInstituicaoAno(Integer cdInstituicao,
		String cdLectivo) throws SQLException
	{
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAno(cdInstituicao, cdLectivo);
	}
	
	
	
	/**
	 * Returns every period the Home's findAll yields, with no filter.
	 */
	public java.util.ArrayList<PeriodoHorarioData> getAllPeriodosHorario() throws java.sql.SQLException {
		return PeriodoHorarioOracleHome.getHome().findAll();
	}
    


	/**
	 * Lists reservations with the four filters of the matching countAllReservaSala, ordered by the
	 * given clause, usually one built by getNewOrderByClause.
	 */
	public List<ReservaSalaData> getAllReservaSala(java.lang.Integer cdSituacao, java.sql.Timestamp dtInit, java.sql.Timestamp dtFim,
        java.lang.Integer cdFunc, OrderByClause orderBy
        ) throws java.sql.SQLException 
    {
		return ReservaSalaOracleHome.getHome().findAllReservaSala(cdSituacao, dtInit, dtFim, cdFunc, orderBy); 
	}
	
	
	
	/**
	 * Nine-argument list. The first eight filters mirror the eight-filter countAllReservaSala, and
	 * the ordering clause comes last.
	 */
	public List<ReservaSalaData> getAllReservaSala(java.lang.Integer cdSituacao, java.sql.Timestamp dtPedidoInit, java.sql.Timestamp dtPedidoFim,
		java.sql.Timestamp dtOcupacaoInit, java.sql.Timestamp dtOcupacaoFim, 
		java.lang.Integer cdSala, java.lang.Integer cdFunc, java.lang.Integer currentFunc, OrderByClause orderBy) 
	throws java.sql.SQLException 
	{
		return ReservaSalaOracleHome.getHome().findAllReservaSala(	cdSituacao,
                                                                    dtPedidoInit, dtPedidoFim,
                                                                    dtOcupacaoInit, dtOcupacaoFim,
                                                                    cdSala, cdFunc, currentFunc, orderBy
                                                                    );
	}
    
	
	
	
	/**
	 * Returns all class types without an ordering argument.
	 */
	public java.util.ArrayList<TipoAulaData> getAllTipoAula() throws java.sql.SQLException {
		return TipoAulaOracleHome.getHome().findAllTipoAula();
	}


	/**
	 * Occupation types are ordered by the caller's clause.
	 */
	public java.util.ArrayList<TipoOcupacaoData> getAllTipoOcupacao(OrderByClause orderBy) throws java.sql.SQLException {
    	return TipoOcupacaoOracleHome.getHome().findAll( orderBy );
    }
       
    

	
	/**
	 * Passes null as the period argument, so it behaves like the overload below called with
	 * periodoId null.
	 */
	public java.util.ArrayList<DetalheHorarioRefData> getAulasByAluno(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo, 
		java.lang.Integer codCurso, java.lang.Long codAluno, 
		java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByAluno(codInstituicao, anoLectivo, codCurso, codAluno, null, idioma, configBaseInstituicao,
			instituicoes
		);
	}
	
	
	
	/**
	 * Timetable reference rows for a student, limited to a period when periodoId is given.
	 */
	public java.util.ArrayList<DetalheHorarioRefData> getAulasByAluno(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo, 
		java.lang.Integer codCurso, java.lang.Long codAluno, 
		java.lang.String periodoId, java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		// periodoId goes in the fifth position, between codAluno and idioma, as the Home expects.
		return DetalheHorarioRefOracleHome.getHome().findByAluno(codInstituicao, anoLectivo, codCurso, codAluno, periodoId, idioma, configBaseInstituicao, 
			instituicoes);
	}
    
	
	
	
	/**
	 * Unlike the two overloads above, this returns DetalheAulaData rows from the class-detail
	 * Home, bounded by dtInicial and dtFinal given as Strings.
	 */
	public java.util.ArrayList<DetalheAulaData> getAulasByAluno(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo, 
		java.lang.Integer codCurso, java.lang.Long codAluno, 
		java.lang.String dtInicial, java.lang.String dtFinal, 
		java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findByAluno(codInstituicao, anoLectivo, codCurso, codAluno, dtInicial, dtFinal, idioma, configBaseInstituicao, 
			instituicoes);
	}

	
	/**
	 * The Home receives the discipline code before the course code, which is the opposite of the
	 * order used by getAulasByTurmaUnica.
	 */
	public java.util.ArrayList<DetalheHorarioRefData> getAulasByDisciplina(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo,
		java.lang.Long codDiscip, java.lang.Integer codCurso, java.lang.String periodoId, 
		java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByDisciplina(codInstituicao, anoLectivo, codDiscip, codCurso,
			periodoId, idioma, configBaseInstituicao, instituicoes
		);
	}


	


	/**
	 * Timetable reference rows for a teacher, narrowed by idPeriodo.
	 */
	public java.util.ArrayList<DetalheHorarioRefData> getAulasByDocente(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo, 
		java.lang.Integer codDocente, java.lang.String idPeriodo,
		java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		// idPeriodo is forwarded as given.
		return DetalheHorarioRefOracleHome.getHome().findByDocente(codInstituicao, anoLectivo, codDocente, idPeriodo,
			idioma, configBaseInstituicao, instituicoes);
	}




	
	/**
	 * Class-detail rows for a teacher over a String date range. validarSumario is forwarded as the
	 * sixth argument.
	 */
	public java.util.ArrayList<DetalheAulaData> getAulasByDocente(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo, 
		java.lang.Integer codDocente, java.lang.String dtInicial,
		java.lang.String dtFinal, java.lang.Boolean validarSumario,
		java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findByDocente(codInstituicao, anoLectivo, codDocente, dtInicial, dtFinal, 
			validarSumario, idioma, configBaseInstituicao, instituicoes
		);
	}
	

	
	
	
	
	/**
	 * Lists class details by summary code. removeAssocSumario takes the same code.
	 */
	public java.util.ArrayList<DetalheAulaData> getAulasBySumario(
		java.lang.Integer codSumario
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findBySumario(codSumario);
	}


	
	
	
	
	/**
	 * Class-detail rows for a single class over a date range, with the summary-validation flag and
	 * a Long teacher code forwarded in that order.
	 */
	public java.util.ArrayList<DetalheAulaData> getAulasByTurmaUnica(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo, 
		java.lang.Integer codCurso, java.lang.String turmaUnica,		
		java.lang.String dtInicial, java.lang.String dtFinal, java.lang.Boolean validaSumario, 
		java.lang.Long cdDocente,
		java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findByTurmaUnica(codInstituicao, anoLectivo, codCurso, turmaUnica, dtInicial, dtFinal, validaSumario, cdDocente,
			idioma, configBaseInstituicao, instituicoes);
	}


	/**
	 * Timetable-reference counterpart of the overload above, taking a period instead of a date
	 * range and a teacher.
	 */
	public java.util.ArrayList<DetalheHorarioRefData> getAulasByTurmaUnica(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo,
		java.lang.Integer codCurso, java.lang.String turmaUnica, java.lang.String periodoId, 
		java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByTurmaUnica(codInstituicao, anoLectivo, codCurso, turmaUnica, periodoId, idioma, 
			configBaseInstituicao, instituicoes);
	}


    
    
    
	/**
	 * Looks up one occupation by a String row identifier handed straight to the occupations Home.
	 */
	public OcupacoesData getByRowId(final java.lang.String rowId) throws java.sql.SQLException
	{
		return OcupacoesOracleHome.getHome().findByRowId( rowId );  
	}
	
	
	
	
	/**
	 * Looks up a time-slot configuration by its reference field alone.
	 */
	public model.csh.dao.ConfiguracaoHorarioData getConfiguracaoHorario(
		java.lang.Integer campoReferencia
	) throws java.sql.SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findConfiguracaoHorario(campoReferencia);
	}
	
	
	/**
	 * Finds the slot configuration by institution, school year, weekday and start hour.
	 * criarReservaSala uses it to obtain the reference field stored on a new request.
	 */
	public ConfiguracaoHorarioData getConfiguracaoHorario(final java.lang.Integer cdInstituic, final String cdLectivo,
			  final java.lang.Integer cdDiaSemana, final java.lang.Integer horaInicio)
	throws java.sql.SQLException 
	{
		return ConfiguracaoHorarioOracleHome.getHome().findPrimaryKey(           cdInstituic, cdLectivo, cdDiaSemana,
			horaInicio);
	}

	
	
	
	/**
	 * All slot configurations for an institution and school year.
	 */
	public java.util.ArrayList<ConfiguracaoHorarioData> getConfiguracoes(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo
	) throws java.sql.SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findConfiguracoes(codInstituicao, anoLectivo);
	}

	
	
	
	
	/**
	 * Institution-wide settings for a school year, returned as a single object.
	 */
	public ConfiguracaoInstituicaoData getConfiguracoesInstituicao(
		Integer codInstituicao, String anoLectivo
	) throws SQLException {
		return ConfiguracaoInstituicaoOracleHome.getHome().findConfiguracoesInstituicao( codInstituicao, anoLectivo );
	}
	
	
	
	
	/**
	 * Passes null as the teacher argument, so it matches getDatasOcupacaoDocente called with
	 * codDocente null.
	 */
	public model.csh.dao.DetalheAulaData getDatasOcupacao(
	  java.lang.Integer codInstituicao, java.lang.String anoLectivo, 
	  java.lang.Boolean configBaseInstituicao, java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findDatasOcupacao(codInstituicao, anoLectivo, null, configBaseInstituicao, instituicoes);
	}

	
	/**
	 * Returns the occupation dates as one DetalheAulaData, narrowed to a teacher when codDocente
	 * is non-null.
	 */
	public model.csh.dao.DetalheAulaData getDatasOcupacaoDocente(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo,
		java.lang.Integer codDocente, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findDatasOcupacao(codInstituicao, anoLectivo, codDocente, configBaseInstituicao, instituicoes);
	}
	
	
	
	
	/**
	 * Finds one class detail by teacher, reference field, date string, discipline and class.
	 */
	public DetalheAulaData getDetalheAula(
		java.lang.Integer codDocente, java.lang.Integer campoReferencia, java.lang.String dtOcupacao, 
		java.lang.Long cdDiscip, java.lang.String turma
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheAula(codDocente, campoReferencia, dtOcupacao, cdDiscip, turma);
	}


	
	/**
	 * Adds nrDetalhe and nrOcupacao to the five keys of the overload above.
	 */
	public DetalheAulaData getDetalheAula(java.lang.Integer codDocente, java.lang.Integer campoReferencia, java.lang.String dtOcupacao,
		java.lang.Long codDiciplina, java.lang.String codTurma, java.lang.Integer nrDetalhe, java.lang.Integer nrOcupacao
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheAula(codDocente, campoReferencia, dtOcupacao,
			codDiciplina, codTurma, nrDetalhe, nrOcupacao);
	}
    
    
	/**
	 * Finds a class detail by its four-part key, with the occupation date given as a String.
	 */
	public DetalheAulaData getDetalheAula(final java.lang.Integer campoReferencia, final java.lang.String dtOcupacao,
		final java.lang.Integer nrOcupacao, final java.lang.Integer nrDetalhe  		                                    
	) throws java.sql.SQLException
	{
		return DetalheAulaOracleHome.getHome().findDetalheAula( campoReferencia, dtOcupacao, nrOcupacao, nrDetalhe);
	}
	
	
	/**
	 * Turns the Timestamp into a "dd-MM-yyyy" string and delegates to the String overload, so both
	 * overloads reach the same Home query.
	 */
	public DetalheAulaData getDetalheAula(final java.lang.Integer campoReferencia, final java.sql.Timestamp dtOcupacao,
		final java.lang.Integer nrOcupacao, final java.lang.Integer nrDetalhe  		                                    
	) throws java.sql.SQLException
	{
		return getDetalheAula(campoReferencia, util.dateutils.DateConverter.timestampToString(dtOcupacao, "dd-MM-yyyy"), nrOcupacao, nrDetalhe);
	}

	
	/**
	 * Finds a class detail with the Home's findDetalheAulaWithExpiracao, using the occupation
	 * number but no detail number.
	 */
	public DetalheAulaData getDetalheAulaWithExpiracao(
		java.lang.Integer codDocente, java.lang.Integer campoReferencia, java.lang.String dtOcupacao,
		java.lang.Long codDiciplina, java.lang.String codTurma, java.lang.Integer nrOcupacao
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheAulaWithExpiracao(codDocente, campoReferencia, dtOcupacao,
			codDiciplina, codTurma, nrOcupacao);
	}

	
	
	
	/**
	 * Lists class details matching the eight key fields. cdDuracao is a String here, while the
	 * hour and occupation keys are Integers.
	 */
	public java.util.ArrayList<DetalheAulaData> getDetalhesAula(
		final java.lang.String cdLectivo, final java.lang.Integer cdInstituicao,
		final java.lang.Integer horaInicio, final java.lang.String dtOcupacao, final java.lang.String cdDuracao,
        final java.lang.Long cdDocente, final java.lang.Integer nrOcupacao, final java.lang.Integer campoReferencia
	) throws java.sql.SQLException 
	{
		// cdLectivo comes before cdInstituicao here, the reverse of most methods in this class.
		return DetalheAulaOracleHome.getHome().findDetalhesAula(cdLectivo, cdInstituicao, horaInicio, dtOcupacao,
			cdDuracao, cdDocente, nrOcupacao, campoReferencia);
	}
    
	
	
	/**
	 * Filter-based list whose count is countDetalheAula. The Home method called is
	 * findDetalheAula, not findDetalhesAula.
	 */
	public java.util.ArrayList<DetalheAulaData> getDetalhesAula(SumariosDataFilter sumFilter) 
	throws java.sql.SQLException 
	{
		return DetalheAulaOracleHome.getHome().findDetalheAula(sumFilter);
	}
	
	
	/**
	 * Rows whose total countDetalheSumLancado returns for the same filter.
	 */
	public ArrayList<DetalheAulaData> getDetalheSumLancado(SumariosDataFilter sumFilter) throws SQLException {
        return	DetalheAulaOracleHome.getHome().findDetalheSumLancado(sumFilter);
	}
    
    
    /**
     * Rows whose total countDetalheSumValidacao returns. The Home method carries the longer name
     * findDetalheSumariosValidacao.
     */
    public ArrayList<DetalheAulaData> getDetalheSumValidacao(SumariosDataFilter sumFilter) throws SQLException {
    	DetalheAulaOracleHome daHome = DetalheAulaOracleHome.getHome(); 			    	
		return daHome.findDetalheSumariosValidacao(sumFilter);
	}	
	
	
	
	
	/**
	 * Takes a primitive int, so a weekday code can never be null here.
	 */
	public DiaSemanaData getDiaSemana(int cdDiaSemana) throws SQLException {
		return DiaSemanaOracleHome.getHome().findById( cdDiaSemana ); 
	}
	
	
	/**
	 * Returns the weekdays as configuration rows, with the language code forwarded for the Home to
	 * apply.
	 */
	public java.util.ArrayList<ConfiguracaoHorarioData> getDiasSemana(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo, java.lang.String language
	) throws java.sql.SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findDiasSemana( codInstituicao, anoLectivo, language);
	}
	
	
	
	/**
	 * With sumMustNotExist as a primitive boolean, this overload is chosen over the one below
	 * whenever the last argument is a boolean.
	 */
	public java.util.ArrayList<DetalheAulaData> getDisciplinaTurma(
		Integer campoRef, String dtOcupacao, Integer codDocente, boolean sumMustNotExist
	) throws java.sql.SQLException 
	{
		return DetalheAulaOracleHome.getHome().findDisciplinaTurma( campoRef, dtOcupacao, codDocente, sumMustNotExist );
	}
	
	
	/**
	 * Filters by summary code and teacher for a date given as a String.
	 */
	public java.util.ArrayList<DetalheAulaData> getDisciplinaTurma(final java.lang.Integer campoRef, final java.lang.String dtOcupacao, 
		java.lang.Integer codSumario, java.lang.Integer codDocente
	) throws java.sql.SQLException 
	{
		return DetalheAulaOracleHome.getHome().findDisciplinaTurma( campoRef, dtOcupacao, codSumario, codDocente );
	}
	
	/**
	 * Turns the Timestamp into "dd-MM-yyyy", the same pattern as getDetalheAula, and delegates to
	 * the String overload.
	 */
	public java.util.ArrayList<DetalheAulaData> getDisciplinaTurma(final java.lang.Integer campoRef, final java.sql.Timestamp dtOcupacao, 
		java.lang.Integer codSumario, java.lang.Integer codDocente
	) throws java.sql.SQLException 
	{
		return getDisciplinaTurma(campoRef, util.dateutils.DateConverter.timestampToString(dtOcupacao, "dd-MM-yyyy"), codSumario, codDocente );
	}
	
	
	
	
	/**
	 * Looks up a single reservation state by its code.
	 */
	public EstadoReservaData getEstadoReserva(java.lang.Integer estadoId) throws java.sql.SQLException {
		return EstadoReservaOracleHome.getHome().findById(estadoId); 
	}
	
	
	/**
	 * Lists all reservation states, including the one criarReservaSala assigns to new requests.
	 */
	public List<EstadoReservaData> getEstadoReservas() throws SQLException 
	{
		return EstadoReservaOracleHome.getHome().findAll();
	}
    
    
    
	/**
	 * Start-hour configuration rows for an institution and school year.
	 */
	public java.util.ArrayList<ConfiguracaoHorarioData> getHoras(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo
	) throws java.sql.SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findHoras(codInstituicao, anoLectivo);
	}
  
	

	/**
	 * Timetable reference rows for the discipline and class lists passed as Strings. The period is
	 * an Integer here, unlike the String period arguments elsewhere.
	 */
	public java.util.ArrayList<DetalheHorarioRefData> getHorasByDisciplinasTurmas(
		java.lang.Integer codInstituicao, java.lang.String anoLectivo,
		java.lang.String turmasDisciplinas, java.lang.String turmasSemDisciplinas,
		java.lang.Integer idPeriodo, java.lang.String idioma, java.lang.Boolean configBaseInstituicao,
		java.lang.String instituicoes
	) throws java.sql.SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByDisciplinasTurmas(
			codInstituicao, anoLectivo,	turmasDisciplinas, turmasSemDisciplinas, idPeriodo, 
			idioma, configBaseInstituicao, instituicoes
 		);
	}
	
	
	/**
	 * The only place this class creates an OrderByClause. numProps goes straight to the
	 * OracleOrderByClause constructor, and callers see only the OrderByClause interface.
	 */
	public OrderByClause getNewOrderByClause(final int numProps)
	{
		return new OracleOrderByClause(numProps);
	}	
	


	/**
	 * Every key except the discipline is passed as a String, including the start hour. The int
	 * result comes unchanged from the class-detail Home.
	 */
	public int getNumeroAula(
		final java.lang.Integer _codDocente, final java.lang.String _anoLect,
		final java.lang.String _periodo, final java.lang.String _cdTurma,
		final java.lang.Long _cdDiscip, final java.lang.String _dtOcupacao,
		final java.lang.String _hrInicio
	) throws java.sql.SQLException 
	{
		// The parameters keep their leading underscores and are forwarded in declaration order.
		return DetalheAulaOracleHome.getHome().getNumeroAula(
			_codDocente, _anoLect, _periodo, _cdTurma, _cdDiscip, _dtOcupacao, _hrInicio
		);
	}
	
	
	
	
	
	/**
	 * Despite its name, this no-argument overload returns every weekday row from the weekday Home,
	 * not occupation rows.
	 */
	public java.util.List<DiaSemanaData> getOcupacao() throws java.sql.SQLException {
		return DiaSemanaOracleHome.getHome().findAll();
	}
	
	
	/**
	 * Looks up one occupation by reference field, Timestamp date and occupation number.
	 */
	public OcupacoesData getOcupacao(java.lang.Long campoReferencia, java.sql.Timestamp dtOcupacao, java.lang.Integer nrOcupacacao) 
	throws java.sql.SQLException 
	{
		return OcupacoesOracleHome.getHome().findById( campoReferencia, dtOcupacao, nrOcupacacao );
	}
	
	
	
	/**
	 * Finds one period by institution, school year and period identifier.
	 */
	public model.csh.dao.PeriodoHorarioData getPeriodo(java.lang.Integer cdInstituicao, java.lang.String cdLectivo,
		java.lang.String periodoId
	) throws java.sql.SQLException {
		return PeriodoHorarioOracleHome.getHome().findPeriodo(cdInstituicao, cdLectivo, periodoId);
	}

	
	/**
	 * Periods derived from a student's enrolments in a course.
	 */
	public java.util.ArrayList<PeriodoHorarioData> getPeriodoHorarioByInscricoesAluno
	(
		java.lang.Integer codInstituicao,
		java.lang.String anoLectivo, java.lang.Integer codCurso, java.lang.Long codAluno
    ) throws java.sql.SQLException {
    	return PeriodoHorarioOracleHome.getHome().findByInscricoesAluno(codInstituicao, anoLectivo, codCurso, codAluno);
    }



	/**
	 * Periods for the discipline and class list encoded in the turmasDisciplinas String.
	 */
	public java.util.ArrayList<PeriodoHorarioData> getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(
		java.lang.Integer cdInstituicao, java.lang.String cdLectivo, java.lang.String turmasDisciplinas
	) throws java.sql.SQLException {
		return PeriodoHorarioOracleHome.getHome().findByInstituicaoAnoDisciplinasTurmas(cdInstituicao, cdLectivo, turmasDisciplinas);
	}

	
	
	
	/**
	 * Looks up one reservation request by number. apagarReservaSala relies on it to learn which
	 * slot to free.
	 */
	public model.csh.dao.ReservaSalaData getReservaSala(java.lang.Long nrPedido) throws java.sql.SQLException 
	{
		return ReservaSalaOracleHome.getHome().findReservaSala(nrPedido);
	}
	
	    
    
	/**
	 * Looks up a single room by code.
	 */
	public SalaData getSala(java.lang.Integer cdSala) throws java.sql.SQLException 
	{
		return SalaOracleHome.getHome().findById(cdSala); 
	}
	
	
	/**
	 * Finds the room held by a given occupation key.
	 */
	public SalaData getSalaOcupada(
		Long campoReferencia, Timestamp dtOcupacao, Integer nrOcupacacao
	) throws SQLException 
	{
		return SalaOracleHome.getHome().findSalaOcupada(campoReferencia, dtOcupacao, nrOcupacacao);
	}

	
	/**
	 * Lists rooms by description in the caller's order; countSalas gives their number.
	 */
	public java.util.List<SalaData> getSalas(final java.lang.String descricao, OrderByClause orderBy) throws java.sql.SQLException
	{
		return SalaOracleHome.getHome().findSalas(descricao, orderBy);
	}


	/**
	 * Free rooms for a slot given by institution, year, start hour, day and duration.
	 */
	public java.util.List<SalaData> getSalasDisponiveis(
		Integer cdInstituicao, String cdLectivo, Integer horaInicio, Timestamp dia, Integer duracao, OrderByClause orderBy
	) throws java.sql.SQLException 
	{
		return SalaOracleHome.getHome().findSalasDisponiveis(cdInstituicao, cdLectivo, horaInicio, dia, duracao, orderBy);
	}

	
	/**
	 * Free rooms for a slot given by its reference field. aulasSobrepostas is forwarded so the
	 * Home can decide whether overlapping classes count.
	 */
	public List<SalaData> getSalasDisponiveis(
		Long campoReferencia, Timestamp dia, Integer duracao, boolean aulasSobrepostas, OrderByClause orderBy
	) throws SQLException 
	{
		return SalaOracleHome.getHome().findSalasDisponiveis(campoReferencia, dia, duracao, aulasSobrepostas, orderBy);
	}
	
	
	
	
	public TipoAulaData getTipoAula(final java.lang.String codTipoAula) throws java.sql.SQLException {
		return TipoAulaOracleHome.getHome().findTipoAula(codTipoAula);
	}




	
	public TipoOcupacaoData getTipoOcupaById(java.lang.String cdTipoOCupacao, OrderByClause orderBy
		) throws SQLException
	{
		return TipoOcupacaoOracleHome.getHome().findTipoOcupaById( cdTipoOCupacao, orderBy );
	}	
	
	
	
	
	public ArrayList<TipoOcupacaoData> getTipoOcupaByTipo(java.lang.String tipo, OrderByClause orderBy
		) throws SQLException
	{
		return TipoOcupacaoOracleHome.getHome().findTipoOcupaByTipo( tipo, orderBy );
	}	

	


	/**
	 * Count counterpart of the overload above. It takes the same four filters and no ordering.
	 */
	public Long getTotalSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao, boolean aulasSobrepostas) 
	throws SQLException 
	{
		return SalaOracleHome.getHome().countSalasDisponiveis(campoReferencia, dia, duracao, aulasSobrepostas);
	}



	
	/**
	 * Lists classes for a teacher, school year, duration code, discipline and institution.
	 */
	public java.util.ArrayList<DetalheAulaData> getTurmas(
		java.lang.Integer cdDocente, java.lang.String anoLect, java.lang.String cdDuracao,
		java.lang.Long cdDiscip, java.lang.Integer cdInstituic
	) throws java.sql.SQLException {
		return DetalheAulaOracleHome.getHome().findTurmas(cdDocente, anoLect, cdDuracao, cdDiscip, cdInstituic);
	}

    
	
	/**
	 * Removes a summary's association through the class-detail Home. getAulasBySumario lists the
	 * rows tied to the same code.
	 */
	public void removeAssocSumario(java.lang.Integer codSumario) throws java.sql.SQLException
	{
		DetalheAulaOracleHome.getHome().removeAssocSumario(codSumario);
	}

	/**
	 * Writes the whole DetalheAulaData through the Home's generic update.
	 */
	public void updateDetalheAula(model.csh.dao.DetalheAulaData dAula) throws java.sql.SQLException 
	{
		DetalheAulaOracleHome.getHome().update(dAula);		
	}



    /**
     * Actualiza os dados do objecto <tt>dAula</tt>.
     *
     * @param dAula Objecto contendo os novos dados.
     *
     * @throws java.sql.SQLException
     */
	public void updateDisciplinaTurma(final DetalheAulaData dAula)
	throws java.sql.SQLException 
	{
		// Calls updateDisciplinaTurma rather than the generic update used by updateDetalheAula.
		DetalheAulaOracleHome.getHome().updateDisciplinaTurma(dAula);		
	}
	
	
	
	

	/**
	 * Changes a request's situation and records the employee and the reply text. This is how a
	 * request leaves the state set at creation.
	 */
	public void updateReservaSala(java.lang.Long nrPedido, java.lang.Integer cdSituacao, java.lang.Integer cdFunc,
		java.lang.String resposta
	) throws java.sql.SQLException {
		ReservaSalaOracleHome.getHome().updateReservaSala(nrPedido, cdSituacao, cdFunc, resposta);
	}
   
}
