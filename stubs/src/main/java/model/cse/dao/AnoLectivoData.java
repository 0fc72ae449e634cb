package model.cse.dao;

/**
 * Stand-in for the academic-management system's academic year: its code ("202324") and its code as
 * shown ("2023/24").
 */
public class AnoLectivoData {

	private final String cdLectivo;

	private final String cdLectivoForm;

	public AnoLectivoData(String cdLectivo, String cdLectivoForm) {
		this.cdLectivo = cdLectivo;
		this.cdLectivoForm = cdLectivoForm;
	}

	public String getCdLectivo() {
		return this.cdLectivo;
	}

	public String getCdLectivoForm() {
		return this.cdLectivoForm;
	}
}
