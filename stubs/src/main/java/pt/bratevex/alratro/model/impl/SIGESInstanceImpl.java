package pt.bratevex.alratro.model.impl;

import org.hibernate.Session;

import pt.bratevex.alratro.model.ALRATROFactory;
import pt.bratevex.alratro.model.ICSEService;
import pt.bratevex.alratro.model.ICSE_MESTRADOSService;
import pt.bratevex.alratro.model.IFUCService;
import pt.bratevex.alratro.model.IRUCService;
import pt.bratevex.alratro.model.ISIGESInstance;
import pt.bratevex.alratro.model.data.cse.Cursos;
import pt.bratevex.alratro.model.data.cse.Funcionarios;
import pt.bratevex.alratro.model.data.cse.Histalun;
import pt.bratevex.alratro.model.data.cse.TableDiscip;
import pt.bratevex.alratro.model.data.cse.TableLectivo;
import pt.bratevex.alratro.model.data.cse_mestrados.Mestrados;
import pt.bratevex.alratro.model.data.fuc.Fuc;
import pt.bratevex.alratro.model.data.ruc.Ruc;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.hibernate.IHibernateDAO;

/**
 * Stands in for an instance of the academic-management system's data: each data set works in the
 * instance's current session of the thread.
 */
public class SIGESInstanceImpl implements ISIGESInstance, ICSEService, IFUCService, IRUCService, ICSE_MESTRADOSService {

	private final String instanceName;

	/**
	 * @param instanceName the instance, or null for the default one
	 */
	public SIGESInstanceImpl(String instanceName) {
		this.instanceName = instanceName;
	}

	public Session getSession() {
		return ALRATROFactory.getSession(this.instanceName);
	}

	private <T> IHibernateDAO<T> sessions() {
		return () -> getSession();
	}

	public ICSEService getCSE() {
		return this;
	}

	public IFUCService getFUC() {
		return this;
	}

	public IRUCService getRUC() {
		return this;
	}

	public ICSE_MESTRADOSService getCSE_MESTRADOS() {
		return this;
	}

	public IDataSet<Cursos> getCursosDataSet() {
		return new HibernateDataSet<Cursos>(Cursos.class, sessions(), "codeCurso");
	}

	public IDataSet<TableDiscip> getTableDiscipDataSet() {
		return new HibernateDataSet<TableDiscip>(TableDiscip.class, sessions(), "codeDiscip");
	}

	public IDataSet<Histalun> getHistalunDataSet() {
		return new HibernateDataSet<Histalun>(Histalun.class, sessions(), "id");
	}

	public IDataSet<TableLectivo> getTableLectivoDataSet() {
		return new HibernateDataSet<TableLectivo>(TableLectivo.class, sessions(), "codeLectivo");
	}

	public IDataSet<Funcionarios> getFuncionariosDataSet() {
		return new HibernateDataSet<Funcionarios>(Funcionarios.class, sessions(), "codeFuncionario");
	}

	public IDataSet<Fuc> getFucDataSet() {
		return new HibernateDataSet<Fuc>(Fuc.class, sessions(), "id");
	}

	public IDataSet<Ruc> getRucDataSet() {
		return new HibernateDataSet<Ruc>(Ruc.class, sessions(), "id");
	}

	public IDataSet<Mestrados> getMestradosDataSet() {
		return new HibernateDataSet<Mestrados>(Mestrados.class, sessions(), "id");
	}
}
