package model.csh.dao;

/**
 * An institution's booking settings for an academic year: the minimum and maximum duration
 * of a booking and the closing hour (in minutes), and the days a lesson's summary may be written in.
 */
public class ConfiguracaoInstituicaoData {

	private String cdInstituicao;

	private String cdLectivo;

	private String duracaoMinima;

	private String duracaoMaxima;

	private String horaFinal;

	private String prazoSumario;

	public String getCdInstituicao() {
		return this.cdInstituicao;
	}

	public void setCdInstituicao(String cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}

	public String getCdLectivo() {
		return this.cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getDuracaoMinima() {
		return this.duracaoMinima;
	}

	public void setDuracaoMinima(String duracaoMinima) {
		this.duracaoMinima = duracaoMinima;
	}

	public String getDuracaoMaxima() {
		return this.duracaoMaxima;
	}

	public void setDuracaoMaxima(String duracaoMaxima) {
		this.duracaoMaxima = duracaoMaxima;
	}

	public String getHoraFinal() {
		return this.horaFinal;
	}

	public void setHoraFinal(String horaFinal) {
		this.horaFinal = horaFinal;
	}

	public String getPrazoSumario() {
		return this.prazoSumario;
	}

	public void setPrazoSumario(String prazoSumario) {
		this.prazoSumario = prazoSumario;
	}
}
