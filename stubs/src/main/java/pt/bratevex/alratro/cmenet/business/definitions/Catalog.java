package pt.bratevex.alratro.cmenet.business.definitions;

import pt.bratevex.dif.dataminer.definition.Area;
import pt.bratevex.dif.dataminer.definition.DashboardManager;
import pt.bratevex.dif.dataminer.definition.IIndicator;

/**
 * Stands in for the academic-management system's catalog of dashboard indicators: it registers, in
 * the catalog instance "CMEnetCatalogInstance", the areas and indicators over the academic data that
 * this stand-in holds (students, curricular units, courses).
 */
public class Catalog {

	public static final String CATALOG_INSTANCE = "CMEnetCatalogInstance";

	/** An indicator of the catalog. */
	private static class Indicator implements IIndicator {

		private final String id;

		private final String groupTitle;

		private final String title;

		Indicator(String id, String groupTitle, String title) {
			this.id = id;
			this.groupTitle = groupTitle;
			this.title = title;
		}

		public String getId() {
			return this.id;
		}

		public String getGroupTitle() {
			return this.groupTitle;
		}

		public String getTitle() {
			return this.title;
		}
	}

	/**
	 * Registers the catalog's areas, replacing those of the same IDs.
	 */
	public static void registerDashboards() {
		DashboardManager catalog = DashboardManager.getInstance(CATALOG_INSTANCE);

		Area students = new Area("CSE_ALUNOS", "Alunos");
		students.addIndicator(new Indicator("ALUNOS_ACTIVOS", "Alunos|Inscrições", "Alunos activos no ano lectivo"));
		students.addIndicator(new Indicator("ALUNOS_POR_CURSO", "Alunos|Inscrições", "Alunos por curso"));
		students.addIndicator(new Indicator("INSCRICOES_UC", "Alunos|Inscrições", "Inscrições em unidades curriculares"));
		catalog.addArea(students);

		Area teaching = new Area("CSE_ENSINO", "Ensino");
		teaching.addIndicator(new Indicator("UCS_ACTIVAS", "Unidades curriculares", "Unidades curriculares activas"));
		teaching.addIndicator(new Indicator("FUCS_PUBLICADAS", "Unidades curriculares|Fichas", "Fichas (FUC) publicadas"));
		teaching.addIndicator(new Indicator("RUCS_PUBLICADOS", "Unidades curriculares|Relatórios", "Relatórios (RUC) publicados"));
		teaching.addIndicator(new Indicator("CURSOS_ACTIVOS", null, "Cursos activos"));
		catalog.addArea(teaching);
	}
}
