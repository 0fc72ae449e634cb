/*
 * Deletes one room reservation request, identified by the request parameter nrPedido, and then
 * sends the user back to stage 1 of the default redirection. init reads the number, validator
 * rejects a missing one, and run performs the deletion through the CSH factory.
 */
package tasks.cshnet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;

public class RemoverRequisicaoSala extends DIFBusinessLogic{
	private Long nrPedidoReserva;
	

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		// validator rejects a null value stored here, so run always works with a request number.
		this.setNrPedidoReserva(request.getLongAttribute("nrPedido"));
		return true;
	}

	@Override
	public void validator() throws TaskException {
		if(this.getNrPedidoReserva() == null){
			throw new TaskException("O parametro 'nrPedido' tem de ser indicado.");
		}
	}

	public boolean run() {
		try {
			CSHFactory cshFactory = CSHFactoryHome.getFactory();
			cshFactory.apagarReservaSala(this.getNrPedidoReserva());
		} catch (SQLException e1) {
			// A failed delete is wrapped in TaskException and thrown, so the redirect below is
			// never reached.
			throw new TaskException("Erro a apagar a reserva.", e1);
		}

		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection redir = request.getDefaultRedirector();
		redir.setStage((short)1);
		request.setRedirection(redir);

		return true;
	}

	/**
	 * @return nrPedidoReserva Long
	 */
	public Long getNrPedidoReserva() {
		return nrPedidoReserva;
	}

	/**
	 * @param nrPedidoReserva Long O número do pedido de reserva
	 */
	public void setNrPedidoReserva(Long nrPedidoReserva) {
		this.nrPedidoReserva = nrPedidoReserva;
	}

}
