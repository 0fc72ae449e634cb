package model.csp.dao;

/**
 * Stand-in for the academic-management system's employee: his institution's code, his name and its
 * short form.
 */
public class FuncionarioData {

	private final String codInstituicao;

	private final String nome;

	private final String nomeAbr;

	public FuncionarioData(String codInstituicao, String nome, String nomeAbr) {
		this.codInstituicao = codInstituicao;
		this.nome = nome;
		this.nomeAbr = nomeAbr;
	}

	public String getCodInstituicao() {
		return this.codInstituicao;
	}

	public String getNome() {
		return this.nome;
	}

	public String getNomeAbr() {
		return this.nomeAbr;
	}
}
