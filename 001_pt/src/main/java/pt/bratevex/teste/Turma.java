/*
 * JAXB data type turma with ten fields marshalled by field access in alphabetical propOrder. Codes
 * and the three numero counts are primitives that default to 0 when missing, while curso,
 * disciplina, duracao and turma are Strings. The counts are stored exactly as set: nothing here
 * keeps numeroAlunosInscritos between numeroMinimoAlunos and numeroMaximoAlunos, so any such check
 * belongs to the caller.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "turma", propOrder = { "anoSemestreCurricular", "codigoCurso", "codigoDisciplina", "curso",
		"disciplina", "duracao", "numeroAlunosInscritos", "numeroMaximoAlunos", "numeroMinimoAlunos", "turma" })
public class Turma {

	protected int anoSemestreCurricular;
	// Primitive long: a missing value reads as 0.
	protected long codigoCurso;
	protected long codigoDisciplina;
	protected String curso;
	protected String disciplina;
	protected String duracao;
	// No bound against numeroMaximoAlunos is applied; for example, 35 inscritos with a maximum of
	// 30 is stored and sent as is.
	protected int numeroAlunosInscritos;
	protected int numeroMaximoAlunos;
	protected int numeroMinimoAlunos;
	// The field shares the class name; in XML it becomes a turma element nested inside the turma
	// type.
	protected String turma;

	public int getAnoSemestreCurricular() {
		return anoSemestreCurricular;
	}

	public void setAnoSemestreCurricular(int value) {
		this.anoSemestreCurricular = value;
	}

	public long getCodigoCurso() {
		return codigoCurso;
	}

	public void setCodigoCurso(long value) {
		this.codigoCurso = value;
	}

	public long getCodigoDisciplina() {
		return codigoDisciplina;
	}

	public void setCodigoDisciplina(long value) {
		this.codigoDisciplina = value;
	}

	public String getCurso() {
		return curso;
	}

	public void setCurso(String value) {
		this.curso = value;
	}

	public String getDisciplina() {
		return disciplina;
	}

	public void setDisciplina(String value) {
		this.disciplina = value;
	}

	public String getDuracao() {
		return duracao;
	}

	public void setDuracao(String value) {
		this.duracao = value;
	}

	public int getNumeroAlunosInscritos() {
		return numeroAlunosInscritos;
	}

	public void setNumeroAlunosInscritos(int value) {
		this.numeroAlunosInscritos = value;
	}

	public int getNumeroMaximoAlunos() {
		return numeroMaximoAlunos;
	}

	public void setNumeroMaximoAlunos(int value) {
		this.numeroMaximoAlunos = value;
	}

	public int getNumeroMinimoAlunos() {
		return numeroMinimoAlunos;
	}

	public void setNumeroMinimoAlunos(int value) {
		this.numeroMinimoAlunos = value;
	}

	public String getTurma() {
		return turma;
	}

	public void setTurma(String value) {
		this.turma = value;
	}

}
