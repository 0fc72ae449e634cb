package tasks.cshnet;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import model.cse.dao.CSEFactoryHome;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.ConfiguracaoInstituicaoData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.AlratroNetSessionKeys;

import util.date.AlratroNetDateUtil;

/**
 * DIFBusinessLogic para introduzir a reserva da sala pedida.
 */
public class NovoPedidoRequisicaoSalaStep4 extends DIFBusinessLogic{
	private Integer cdFuncionario;
	private Integer cdInstituic;
	private Integer cdSala;
	private Integer cdTipoOcupacao;
	private Timestamp dtOcupacao;
	private Integer duracao;
	private Integer hrInicial;
	private String observacoes;
	
	/**
	 * Criar uma reserva de sala e usar o id instituição
	 */
	protected void criaReserva(){
		try {
			CSHFactory cshFactory = CSHFactoryHome.getFactory();
			
			cshFactory.criarReservaSala(
					getCdInstituic(),
					getCdLectivo(),
					getDiaSemana(),
					getHrInicial(),
					getDtOcupacao(),
					getTotalCelulas(),
					getDuracao(),
					getCdFuncionario(),
					getCdSala(),
					getObservacoes(), 
					getCdTipoOcupacao());
			
		} catch (SQLException sqle) {
			throw new TaskException("Erro a criar a reserva.", sqle);
		}
	}
	
	/**
	 * @return cdFuncionario Integer
	 */
	public Integer getCdFuncionario() {
		return cdFuncionario;
	}

	/**
	 * @return cdInstituic Integer
	 */
	public Integer getCdInstituic() {
		return cdInstituic;
	}

	/**
	 * @return cdLectivo String
	 */
	protected String getCdLectivo() throws SQLException {
		String cdLectivo = CSEFactoryHome.getFactory().getAnoLectivo(getCdInstituic(), getDtOcupacao()).getCdLectivo();
		return cdLectivo;
	}

	/**
	 * @return cdSala Integer
	 */
	public Integer getCdSala() {
		return cdSala;
	}

	/**
	 * @return cdTipoOcupacao Integer
	 */
	public Integer getCdTipoOcupacao() {
		return cdTipoOcupacao;
	}

	/**
	 * @return diaSemana Integer
	 */
	protected Integer getDiaSemana() {
		Calendar data = Calendar.getInstance();
		data.setTime(getDtOcupacao());
		// converter o dia da semana do Calendar para a numeração do AlratroNet
		return AlratroNetDateUtil.getAlratroNetDayOfWeek( data.get(Calendar.DAY_OF_WEEK) );
	}

	/**
	 * @return dtOcupacao Timestamp
	 */
	public Timestamp getDtOcupacao() {
		return dtOcupacao;
	}

	/**
	 * @return duracao Integer
	 */
	public Integer getDuracao() {
		return duracao;
	}

	/**
	 * @return hrInicial Integer
	 */
	public Integer getHrInicial() {
		return hrInicial;
	}

	/**
	 * @return observacoes String
	 */
	public String getObservacoes() {
		return observacoes;
	}

	/**
	 * Calcular o número de células através da duração do pedido e da duração mínima por célula
	 * @return Integer Numero de células / intervalos horários.
	 */
	protected Integer getTotalCelulas() throws SQLException {
		CSHFactory cshFactory = CSHFactoryHome.getFactory();
		ConfiguracaoInstituicaoData instConf = cshFactory.getConfiguracoesInstituicao(this.getCdInstituic(), this.getCdLectivo());
		Integer duracaoMin = new Integer(instConf.getDuracaoMinima());
		Integer ret = this.getDuracao().intValue() / duracaoMin.intValue();
		return ret;
	}

	/**
	 * Obter os parâmetros que vêm do pedido e guardá-los na instância.
	 */
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession session = getContext().getDIFSession();

		this.setObservacoes(request.getStringAttribute("observacoes"));

		// Valores de contexto (gravados na sessão)
		this.setCdSala( (Integer) session.getValue(AlratroNetSessionKeys.CD_SALA) );
		this.setCdInstituic( (Integer)session.getValue(AlratroNetSessionKeys.CD_INSTITUICAO) );
		this.setDtOcupacao( (Timestamp)session.getValue(AlratroNetSessionKeys.DT_OCUPACAO) );
		this.setDuracao( (Integer)session.getValue(AlratroNetSessionKeys.DURACAO));
		this.setHrInicial((Integer)session.getValue(AlratroNetSessionKeys.HORA_INICIO));
		this.setCdTipoOcupacao((Integer)session.getValue(AlratroNetSessionKeys.CD_TIPO_OCUPACAO));

		try {
			String cdFunc = getContext().getDIFUser().getUserDetail("cd_funcionario");
			this.setCdFuncionario(new Integer(cdFunc));
		} catch (DIFException e) {
			throw new TaskException("Erro a obter o funcionario.", e);
		}
		
		return true;
	}

	/**
	 * Limpar da sessão todos os valores introduzidos
	 */
	protected void limpaContexto(){
		DIFSession session = getContext().getDIFSession();

		// Valores de contexto (gravados na sessão)
		session.removeValue(AlratroNetSessionKeys.CD_SALA);
		session.removeValue(AlratroNetSessionKeys.CD_INSTITUICAO);
		session.removeValue(AlratroNetSessionKeys.DT_OCUPACAO);
		session.removeValue(AlratroNetSessionKeys.DURACAO);
		session.removeValue(AlratroNetSessionKeys.HORA_INICIO);
		session.removeValue(AlratroNetSessionKeys.CD_TIPO_OCUPACAO);
	}
	
	/**
	 * Redirecionar para o passo 1
	 */
	protected void redirecciona(){
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection redir = request.getDefaultRedirector();
		redir.setStage((short)1);
		request.setRedirection(redir);
	}
	
	/**
	 * Correr a criação da reserva
	 */
	public boolean run() {
		this.criaReserva();
		this.limpaContexto();
		this.redirecciona();
		return true;
	}

	/**
	 * @param integer
	 */
	public void setCdFuncionario(Integer integer) {
		cdFuncionario = integer;
	}

	/**
	 * @param integer
	 */
	public void setCdInstituic(Integer integer) {
		cdInstituic = integer;
	}

	/**
	 * @param integer
	 */
	public void setCdSala(Integer integer) {
		cdSala = integer;
	}

	/**
	 * @param integer
	 */
	public void setCdTipoOcupacao(Integer integer) {
		cdTipoOcupacao = integer;
	}

	/**
	 * @param timestamp
	 */
	public void setDtOcupacao(Timestamp timestamp) {
		dtOcupacao = timestamp;
	}

	/**
	 * @param integer
	 */
	public void setDuracao(Integer integer) {
		duracao = integer;
	}

	/**
	 * @param campo
	 */
	public void setHrInicial(Integer campo) {
		hrInicial = campo;
	}

	/**
	 * @param string
	 */
	public void setObservacoes(String string) {
		observacoes = string;
	}

	@Override
	public void validator() throws TaskException {
		if(this.getCdSala() == null){
			throw new TaskException("O parametro 'cdSala' n&atilde;o indicado.");
		}
		if(this.getCdInstituic() == null){
			throw new TaskException("O parametro 'cdInstituic' n\u00ef\u00bf\u00bdo est\u00ef\u00bf\u00bd indicado.");
		}
		if(this.getDtOcupacao() == null){
			throw new TaskException("O parametro 'dtOcupacao' n&atilde;o est&aacute; indicado.");
		}
		if(this.getHrInicial() == null){
			throw new TaskException("O parametro 'hrInicio' n&atilde;o est&aacute; indicado.");
		}
		if(this.getDuracao() == null){
			throw new TaskException("O parametro 'duracao' n&atilde;o est&aacute; indicado.");
		}		
	}
}
