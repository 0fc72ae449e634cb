/*
 * Records the answer to a room reservation request and updates the matching room occupation. init
 * takes the request number from the session, where VisualizarRequisicaoSala.validator stores it.
 * It takes the new status and the reply text from the request, and the employee code from the user
 * details. validator requires the request number, the status and the employee code to be non-null.
 * run loads the reservation, writes the new status, then releases or confirms the occupation slot
 * depending on that status, and finally redirects to stage 1.
 */
package tasks.cshnet;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.Date;

import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.OcupacoesOracleHome;
import model.csh.dao.ReservaSalaData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.AlratroNetSessionKeys;
import tasks.taskexceptions.InvalidAlratroUserException;

import util.dateutils.DateConverter;

public class ResponderRequisicaoSala extends DIFBusinessLogic{
	private Integer cdFuncionario;
	private Long nrPedidoReserva;
	private Integer pedidoReservaStatus;
	private String resposta;

	public Integer getCdFuncionario() {
		return cdFuncionario;
	}

	/**
	 * @return Long
	 */
	public Long getNrPedidoReserva() {
		return nrPedidoReserva;
	}

	/**
	 * @return Integer
	 */
	public Integer getPedidoReservaStatus() {
		return pedidoReservaStatus;
	}

	/**
	 * @return String
	 */
	public String getResposta() {
		return resposta;
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		DIFSession session = getContext().getDIFSession();

		this.setNrPedidoReserva((Long)session.getValue(AlratroNetSessionKeys.NR_PEDIDO_REQUISICAO));
		this.setPedidoReservaStatus(request.getIntegerAttribute("pedidoStatus"));
		this.setResposta(request.getStringAttribute("resposta"));

		String aux = "";
		// Obter o ID de funcionário
		try {
			// A missing user detail, or one that is not a number, leaves cdFuncionario null
			// instead of failing here; validator then reports it as an invalid user.
			aux = getContext().getDIFUser().getUserDetail("cd_funcionario");
			this.setCdFuncionario(new Integer(aux));
		} catch (NumberFormatException nfe) {
			this.setCdFuncionario(null);
		} catch (DIFException e) {
			this.setCdFuncionario(null);
		}

		return true;
	}
	
	/**
	 * Sends the user to stage 1 of the default redirection; run calls it only after the status
	 * change ends without an exception.
	 */
	private void redirect(){
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection redir = request.getDefaultRedirector();
		redir.setStage((short)1);
		request.setRedirection(redir);
	}
	
	/**Responder ao pedido: estado 3 regista a recusa e desmarca a alocação, estado 2 aceita e marca a ocupação*/
	public boolean run() {
		String dateOcupacao = "";
		try{
			CSHFactory cshFactory = CSHFactoryHome.getFactory();
			ReservaSalaData reserva = cshFactory.getReservaSala(this.getNrPedidoReserva());
			// The stored occupation date is read as yyyy-MM-dd and reformatted to dd-MM-yyyy, the
			// form passed to both occupation calls below.
			Date dateOcup = DateConverter.stringToDate(reserva.getDtOcupacao(), "yyyy-MM-dd");
			dateOcupacao = DateConverter.dateToString(dateOcup, "dd-MM-yyyy");
			
			// The status is compared as text, so an Integer 3 becomes "3" and matches. Any value
			// other than 2 or 3 writes nothing and only redirects.
			if("3".equals(this.getPedidoReservaStatus() + "")){
				this.setStatus();
				Long campoRef =new Long(reserva.getCampoReferencia());	
				OcupacoesOracleHome ocupHome = OcupacoesOracleHome.getHome();
				ocupHome.desMarcarAlocacao(campoRef, dateOcupacao, new Long(reserva.getNrOcupacao()));
			}else if("2".equals(this.getPedidoReservaStatus() + "")){
				this.setStatus();
            	try{
                	OcupacoesOracleHome ocupHome = OcupacoesOracleHome.getHome();
                	ocupHome.associarSituacaoMarcacao(new Long(reserva.getCampoReferencia()), dateOcupacao, new 
                			Long(reserva.getNrOcupacao()), "O");
           		}catch(SQLException sqle){
                	throw new TaskException("Erro a alocar sala " + sqle.getMessage());
            	}
			}
		}catch(Exception e){
			// Every failure above is caught here, including the TaskException thrown in the inner
			// block or by setStatus, and is rethrown as a new TaskException that carries only the
			// original message text.
			throw new TaskException("Erro ao alterar o estado da reserva de sala " + e.getMessage());
		}
		
		this.redirect();
		return true;
	}

	/**
	 * @param integer
	 */
	public void setCdFuncionario(Integer integer) {
		cdFuncionario = integer;
	}

	/**
	 * @param long1
	 */
	public void setNrPedidoReserva(Long long1) {
		nrPedidoReserva = long1;
	}

	/**
	 * @param integer
	 */
	public void setPedidoReservaStatus(Integer integer) {
		pedidoReservaStatus = integer;
	}

	/**
	 * @param string
	 */
	public void setResposta(String string) {
		resposta = string;
	}
	
	/**
	 * Altera o estado da reserva.
	 */
	private void setStatus(){
		// Stores the status, the employee code and the reply text for the current request number;
		// a database error is wrapped in TaskException.
		try{
            CSHFactory cshFactory = CSHFactoryHome.getFactory();
            cshFactory.updateReservaSala(this.getNrPedidoReserva(), this.getPedidoReservaStatus(), this.getCdFuncionario(), this.getResposta());
        }catch(SQLException sqle){
            throw new TaskException(sqle);
        }
	}

	@Override
	public void validator(){
		if(this.getNrPedidoReserva() == null){
			throw new TaskException("O parametro 'nrPedido' N&atilde;o foi indicado correctamente.");
		}
		if(this.getPedidoReservaStatus() == null){
			throw new TaskException("O parametro 'pedidoStatus' N&atilde;o foi indicado correctamente.");
		}
		// A null cdFuncionario comes from init when the employee code could not be read; it raises
		// InvalidAlratroUserException, which also receives the current request.
		if(this.getCdFuncionario() == null){
			DIFRequest request = getContext().getDIFRequest();
			throw new InvalidAlratroUserException
				("Os seus dados n&atilde; est&atilde;o configurados correctamente. O seu c&oacute;digo " +
				 "de utilizador n&atilde;o est&atilde;o indicado correctamente.", null, request);
		}
	}
}
