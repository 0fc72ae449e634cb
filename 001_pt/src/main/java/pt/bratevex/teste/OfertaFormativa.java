/*
 * JAXB data type ofertaFormativa with twenty-four fields bound directly by field access and
 * marshalled in the propOrder sequence. Numeric codes use primitive int or long, so they can never
 * be null and stay 0 when the XML leaves them out. Of the rest, ects is a BigDecimal, temFuc a
 * nullable Boolean and every other field a String. The accessors are plain pass-throughs with no
 * validation, so any value set is marshalled as given.
 */
package pt.bratevex.teste;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every bound field exactly once, or JAXB rejects the type, so a new field has
 * to be added here too; the list is alphabetical except codeInstituicaoDisciplina, which is placed
 * last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ofertaFormativa", propOrder = { "anoCurricular", "codeGrauConferido", "codeGrauPosterior",
		"codeInstituicaoCurso", "codigoCurso", "codigoDisciplina", "codigoGrupo", "codigoPlano", "codigoRamo", "curso",
		"descGrauConferido", "descGrauPosterior", "descInstituicao", "disciplina", "ects", "estrutura",
		"paginaDiscipPlanoEstudos", "paginaPlanoEstudos", "periodo", "plano", "ramo", "temFuc", "ultimoAnoLetivo",
		"codeInstituicaoDisciplina" })
public class OfertaFormativa {

	// Primitive: an unset or omitted value is 0, indistinguishable from a real 0.
	protected int anoCurricular;
	protected String codeGrauConferido;
	protected String codeGrauPosterior;
	protected int codeInstituicaoCurso;
	// Same long type as the codigoCurso of ObtemOfertaFormativa, but primitive, so it cannot carry
	// that request's null.
	protected long codigoCurso;
	protected long codigoDisciplina;
	protected String codigoGrupo;
	protected int codigoPlano;
	protected int codigoRamo;
	protected String curso;
	protected String descGrauConferido;
	protected String descGrauPosterior;
	protected String descInstituicao;
	protected String disciplina;
	// BigDecimal keeps the decimal value exact; Opcao carries its ects as a String instead, so
	// comparing the two needs a parse.
	protected BigDecimal ects;
	protected String estrutura;
	protected String paginaDiscipPlanoEstudos;
	protected String paginaPlanoEstudos;
	protected String periodo;
	protected String plano;
	protected String ramo;
	// Boxed Boolean, so it may be null; Opcao holds its temFuc as a String.
	protected Boolean temFuc;
	// Kept as a String, the same type ObtemNotas and ObtemTurmas use for anoLetivo.
	protected String ultimoAnoLetivo;
	// Declared last, outside the alphabetical run, matching its position at the end of propOrder.
	protected int codeInstituicaoDisciplina;

	public int getAnoCurricular() {
		return anoCurricular;
	}

	public void setAnoCurricular(int value) {
		this.anoCurricular = value;
	}

	public String getCodeGrauConferido() {
		return codeGrauConferido;
	}

	public void setCodeGrauConferido(String value) {
		this.codeGrauConferido = value;
	}

	public String getCodeGrauPosterior() {
		return codeGrauPosterior;
	}

	public void setCodeGrauPosterior(String value) {
		this.codeGrauPosterior = value;
	}

	public int getCodeInstituicaoCurso() {
		return codeInstituicaoCurso;
	}

	public void setCodeInstituicaoCurso(int value) {
		this.codeInstituicaoCurso = value;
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

	public String getCodigoGrupo() {
		return codigoGrupo;
	}

	public void setCodigoGrupo(String value) {
		this.codigoGrupo = value;
	}

	public int getCodigoPlano() {
		return codigoPlano;
	}

	public void setCodigoPlano(int value) {
		this.codigoPlano = value;
	}

	public int getCodigoRamo() {
		return codigoRamo;
	}

	public void setCodigoRamo(int value) {
		this.codigoRamo = value;
	}

	public String getCurso() {
		return curso;
	}

	public void setCurso(String value) {
		this.curso = value;
	}

	public String getDescGrauConferido() {
		return descGrauConferido;
	}

	public void setDescGrauConferido(String value) {
		this.descGrauConferido = value;
	}

	public String getDescGrauPosterior() {
		return descGrauPosterior;
	}

	public void setDescGrauPosterior(String value) {
		this.descGrauPosterior = value;
	}

	public String getDescInstituicao() {
		return descInstituicao;
	}

	public void setDescInstituicao(String value) {
		this.descInstituicao = value;
	}

	public String getDisciplina() {
		return disciplina;
	}

	public void setDisciplina(String value) {
		this.disciplina = value;
	}

	public BigDecimal getEcts() {
		return ects;
	}

	public void setEcts(BigDecimal value) {
		this.ects = value;
	}

	public String getEstrutura() {
		return estrutura;
	}

	public void setEstrutura(String value) {
		this.estrutura = value;
	}

	public String getPaginaDiscipPlanoEstudos() {
		return paginaDiscipPlanoEstudos;
	}

	public void setPaginaDiscipPlanoEstudos(String value) {
		this.paginaDiscipPlanoEstudos = value;
	}

	public String getPaginaPlanoEstudos() {
		return paginaPlanoEstudos;
	}

	public void setPaginaPlanoEstudos(String value) {
		this.paginaPlanoEstudos = value;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String value) {
		this.periodo = value;
	}

	public String getPlano() {
		return plano;
	}

	public void setPlano(String value) {
		this.plano = value;
	}

	public String getRamo() {
		return ramo;
	}

	public void setRamo(String value) {
		this.ramo = value;
	}

	// Returns the boxed value; unboxing a null temFuc in a condition throws NullPointerException.
	public Boolean isTemFuc() {
		return temFuc;
	}

	public void setTemFuc(Boolean value) {
		this.temFuc = value;
	}

	public String getUltimoAnoLetivo() {
		return ultimoAnoLetivo;
	}

	public void setUltimoAnoLetivo(String value) {
		this.ultimoAnoLetivo = value;
	}

	public int getCodeInstituicaoDisciplina() {
		return codeInstituicaoDisciplina;
	}

	public void setCodeInstituicaoDisciplina(int value) {
		this.codeInstituicaoDisciplina = value;
	}

}
