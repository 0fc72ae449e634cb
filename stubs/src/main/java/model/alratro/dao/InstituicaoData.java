package model.alratro.dao;

/**
 * Stand-in for the academic-management system's institution: its code and its name.
 */
public class InstituicaoData {

	private final String cdInstituic;

	private final String dsInstituic;

	public InstituicaoData(String cdInstituic, String dsInstituic) {
		this.cdInstituic = cdInstituic;
		this.dsInstituic = dsInstituic;
	}

	public String getCdInstituic() {
		return this.cdInstituic;
	}

	public String getDsInstituic() {
		return this.dsInstituic;
	}
}
