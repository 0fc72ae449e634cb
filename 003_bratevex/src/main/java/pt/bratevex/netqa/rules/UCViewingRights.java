package pt.bratevex.netqa.rules;

/**
 * What a user may view of a curricular unit's page, section by section, and whether the user may
 * edit its content.
 */
public class UCViewingRights {

	private final boolean unitSections;

	private final boolean teachingSections;

	private final boolean contentEditable;

	/**
	 * @param unitSections     the sections about the unit: presentation, characteristics, FUC,
	 *                         timetable and RUC
	 * @param teachingSections the sections about its teaching: regency, teaching service, students,
	 *                         marks, summaries and surveys
	 * @param contentEditable  the page's content may be edited
	 */
	UCViewingRights(boolean unitSections, boolean teachingSections, boolean contentEditable) {
		this.unitSections = unitSections;
		this.teachingSections = teachingSections;
		this.contentEditable = contentEditable;
	}

	public boolean isContentUnidadeCurricularEditable() {
		return this.contentEditable;
	}

	public boolean canViewApresentacao() {
		return this.unitSections;
	}

	public boolean canViewCaracteristicas() {
		return this.unitSections;
	}

	public boolean canViewFUC() {
		return this.unitSections;
	}

	public boolean canViewHorario() {
		return this.unitSections;
	}

	public boolean canViewRUC() {
		return this.unitSections;
	}

	public boolean canViewRegencia() {
		return this.teachingSections;
	}

	public boolean canViewDSD() {
		return this.teachingSections;
	}

	public boolean canViewAlunos() {
		return this.teachingSections;
	}

	public boolean canViewPautas() {
		return this.teachingSections;
	}

	public boolean canViewSumarios() {
		return this.teachingSections;
	}

	public boolean canViewInqueritos() {
		return this.teachingSections;
	}
}
