/*
 * JAXB data type opcao with ten fields marshalled by field access in alphabetical propOrder. Only
 * codigoDisciplina, codigoGrupo and codigoTipoDisciplina are numeric, and they are primitives, so
 * they default to 0 when absent. Every other field, including ects and temFuc, is a String passed
 * through without parsing or checks.
 */
package pt.bratevex.teste;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "opcao", propOrder = { "codigoDisciplina", "codigoDuracao", "codigoGrupo", "codigoTipoDisciplina",
		"descricaoDuracao", "disciplina", "ects", "grupo", "temFuc", "tipoDisciplina" })
public class Opcao {

	// Same long type as codigoDisciplina in OfertaFormativa and Turma.
	protected long codigoDisciplina;
	protected String codigoDuracao;
	// int here, while OfertaFormativa keeps codigoGrupo as a String, so matching the two needs a
	// conversion.
	protected int codigoGrupo;
	protected int codigoTipoDisciplina;
	protected String descricaoDuracao;
	protected String disciplina;
	// String rather than the BigDecimal of OfertaFormativa; any text is accepted, and numeric use
	// requires parsing it first.
	protected String ects;
	protected String grupo;
	protected String temFuc;
	protected String tipoDisciplina;

	public long getCodigoDisciplina() {
		return codigoDisciplina;
	}

	public void setCodigoDisciplina(long value) {
		this.codigoDisciplina = value;
	}

	public String getCodigoDuracao() {
		return codigoDuracao;
	}

	public void setCodigoDuracao(String value) {
		this.codigoDuracao = value;
	}

	public int getCodigoGrupo() {
		return codigoGrupo;
	}

	public void setCodigoGrupo(int value) {
		this.codigoGrupo = value;
	}

	public int getCodigoTipoDisciplina() {
		return codigoTipoDisciplina;
	}

	public void setCodigoTipoDisciplina(int value) {
		this.codigoTipoDisciplina = value;
	}

	public String getDescricaoDuracao() {
		return descricaoDuracao;
	}

	public void setDescricaoDuracao(String value) {
		this.descricaoDuracao = value;
	}

	public String getDisciplina() {
		return disciplina;
	}

	public void setDisciplina(String value) {
		this.disciplina = value;
	}

	public String getEcts() {
		return ects;
	}

	public void setEcts(String value) {
		this.ects = value;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String value) {
		this.grupo = value;
	}

	public String getTemFuc() {
		return temFuc;
	}

	public void setTemFuc(String value) {
		this.temFuc = value;
	}

	public String getTipoDisciplina() {
		return tipoDisciplina;
	}

	public void setTipoDisciplina(String value) {
		this.tipoDisciplina = value;
	}

}
