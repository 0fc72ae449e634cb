package pt.bratevex.alratro.model;

import pt.bratevex.alratro.model.data.cse.Cursos;
import pt.bratevex.alratro.model.data.cse.Funcionarios;
import pt.bratevex.alratro.model.data.cse.Histalun;
import pt.bratevex.alratro.model.data.cse.TableDiscip;
import pt.bratevex.alratro.model.data.cse.TableLectivo;
import pt.bratevex.dif.model.dataset.IDataSet;

/**
 * Stands in for the data sets of the academic-management system's module of students and courses
 * (CSE).
 */
public interface ICSEService {

	public IDataSet<Cursos> getCursosDataSet();

	public IDataSet<TableDiscip> getTableDiscipDataSet();

	public IDataSet<Histalun> getHistalunDataSet();

	public IDataSet<TableLectivo> getTableLectivoDataSet();

	public IDataSet<Funcionarios> getFuncionariosDataSet();
}
