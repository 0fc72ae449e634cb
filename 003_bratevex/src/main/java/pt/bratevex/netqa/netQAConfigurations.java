/*
 * Holds netQ@'s settings as one lazily read object. getInstance asks the registered
 * IConfigurations to read this class the first time, then returns that same instance to every
 * caller. Each setting is a getter and setter pair, some with a default declared through
 * @ConfigDefault. isModeNetQAPlusServer derives a flag from the mode.
 */
package pt.bratevex.netqa;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * The settings of netQ@ (config ID "netqa", section "Configuration"): its mode, how the teachers'
 * lists are filtered, the timetable's hours and the indicators of the dashboard's lines. Read once;
 * the stage that changes them writes this same object.
 */
@ConfigID("netqa")
@ConfigSectionID("Configuration")
public class netQAConfigurations {

	/**
	 * The cached settings stay null until the first getInstance call that succeeds. The field is
	 * static, so all stages and threads share it.
	 */
	private static netQAConfigurations configuration = null;

	@ConfigIgnore
	public static synchronized netQAConfigurations getInstance() throws ConfigurationException {
		// If readConfiguration throws, the field stays null and the exception reaches the caller,
		// so the next call tries the read again.
		if (configuration == null)
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class)
					.readConfiguration(netQAConfigurations.class);
		// Returns the shared instance itself, not a copy.
		return configuration;
	}

	/**
	 * AbstractFrontOfficeStage.isAplicarFiltroRegenciaAsListas compares it as text with "2": "2"
	 * turns the filter on, while "1", null or any other text, such as " 2", leaves the lists
	 * unfiltered.
	 */
	private String filtrarListasPorRegenciaModo;

	private Boolean multiInstituicoesAtivas;

	private Long calendarStartHour;

	private Long calendarEndHour;

	/**
	 * The indicators come in three lines, each with a left and a right slot, twelve strings in
	 * all; each slot has a value and a *_title string, and none of them declares a default.
	 */
	private String indicadorLinha1_left;

	private String indicadorLinha1_left_title;

	private String indicadorLinha1_right;

	private String indicadorLinha1_right_title;

	private String indicadorLinha2_left;

	private String indicadorLinha2_left_title;

	private String indicadorLinha2_right;

	private String indicadorLinha2_right_title;

	private String indicadorLinha3_left;

	private String indicadorLinha3_left_title;

	private String indicadorLinha3_right;

	private String indicadorLinha3_right_title;

	/**
	 * isModeNetQAPlusServer matches it exactly and case-sensitively, so "plus_main" does not
	 * select the main server's mode.
	 */
	private String mode;

	/**
	 * Has no declared default; by the mode's doc it matters for a node, "PLUS_NODE".
	 */
	private String netQAPlusMainServerBaseURL;

	private Boolean forceProprietarySSOForNodes;

	/**
	 * How the teachers' lists are filtered: "1" not filtered, "2" only the units, courses and
	 * students of the teacher's regencies and classes.
	 */
	@ConfigDefault("1")
	public String getFiltrarListasPorRegenciaModo() {
		return this.filtrarListasPorRegenciaModo;
	}

	/**
	 * Setters change only this cached object in memory. Because getInstance hands out the same
	 * object, a change shows at once to every caller, with no new read.
	 */
	public void setFiltrarListasPorRegenciaModo(String filtrarListasPorRegenciaModo) {
		this.filtrarListasPorRegenciaModo = filtrarListasPorRegenciaModo;
	}

	@ConfigDefault("false")
	public Boolean getMultiInstituicoesAtivas() {
		return this.multiInstituicoesAtivas;
	}

	public void setMultiInstituicoesAtivas(Boolean multiInstituicoesAtivas) {
		this.multiInstituicoesAtivas = multiInstituicoesAtivas;
	}

	/**
	 * The first hour the timetable shows.
	 */
	@ConfigDefault("8")
	public Long getCalendarStartHour() {
		return this.calendarStartHour;
	}

	public void setCalendarStartHour(Long calendarStartHour) {
		this.calendarStartHour = calendarStartHour;
	}

	/**
	 * The last hour the timetable shows.
	 */
	@ConfigDefault("22")
	public Long getCalendarEndHour() {
		return this.calendarEndHour;
	}

	public void setCalendarEndHour(Long calendarEndHour) {
		this.calendarEndHour = calendarEndHour;
	}

	public String getIndicadorLinha1_left() {
		return this.indicadorLinha1_left;
	}

	public void setIndicadorLinha1_left(String indicadorLinha1_left) {
		this.indicadorLinha1_left = indicadorLinha1_left;
	}

	public String getIndicadorLinha1_left_title() {
		return this.indicadorLinha1_left_title;
	}

	public void setIndicadorLinha1_left_title(String indicadorLinha1_left_title) {
		this.indicadorLinha1_left_title = indicadorLinha1_left_title;
	}

	public String getIndicadorLinha1_right() {
		return this.indicadorLinha1_right;
	}

	public void setIndicadorLinha1_right(String indicadorLinha1_right) {
		this.indicadorLinha1_right = indicadorLinha1_right;
	}

	public String getIndicadorLinha1_right_title() {
		return this.indicadorLinha1_right_title;
	}

	public void setIndicadorLinha1_right_title(String indicadorLinha1_right_title) {
		this.indicadorLinha1_right_title = indicadorLinha1_right_title;
	}

	public String getIndicadorLinha2_left() {
		return this.indicadorLinha2_left;
	}

	public void setIndicadorLinha2_left(String indicadorLinha2_left) {
		this.indicadorLinha2_left = indicadorLinha2_left;
	}

	public String getIndicadorLinha2_left_title() {
		return this.indicadorLinha2_left_title;
	}

	public void setIndicadorLinha2_left_title(String indicadorLinha2_left_title) {
		this.indicadorLinha2_left_title = indicadorLinha2_left_title;
	}

	public String getIndicadorLinha2_right() {
		return this.indicadorLinha2_right;
	}

	public void setIndicadorLinha2_right(String indicadorLinha2_right) {
		this.indicadorLinha2_right = indicadorLinha2_right;
	}

	public String getIndicadorLinha2_right_title() {
		return this.indicadorLinha2_right_title;
	}

	public void setIndicadorLinha2_right_title(String indicadorLinha2_right_title) {
		this.indicadorLinha2_right_title = indicadorLinha2_right_title;
	}

	public String getIndicadorLinha3_left() {
		return this.indicadorLinha3_left;
	}

	public void setIndicadorLinha3_left(String indicadorLinha3_left) {
		this.indicadorLinha3_left = indicadorLinha3_left;
	}

	public String getIndicadorLinha3_left_title() {
		return this.indicadorLinha3_left_title;
	}

	public void setIndicadorLinha3_left_title(String indicadorLinha3_left_title) {
		this.indicadorLinha3_left_title = indicadorLinha3_left_title;
	}

	public String getIndicadorLinha3_right() {
		return this.indicadorLinha3_right;
	}

	public void setIndicadorLinha3_right(String indicadorLinha3_right) {
		this.indicadorLinha3_right = indicadorLinha3_right;
	}

	public String getIndicadorLinha3_right_title() {
		return this.indicadorLinha3_right_title;
	}

	public void setIndicadorLinha3_right_title(String indicadorLinha3_right_title) {
		this.indicadorLinha3_right_title = indicadorLinha3_right_title;
	}

	/**
	 * The mode: "NORMAL", "PLUS_MAIN" (the main server of netQ@+, that lists the organic units'
	 * nodes) or "PLUS_NODE" (a node of a main server).
	 */
	@ConfigDefault("NORMAL")
	public String getMode() {
		return this.mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * The base address of the main server, for a node.
	 */
	public String getNetQAPlusMainServerBaseURL() {
		return this.netQAPlusMainServerBaseURL;
	}

	public void setNetQAPlusMainServerBaseURL(String netQAPlusMainServerBaseURL) {
		this.netQAPlusMainServerBaseURL = netQAPlusMainServerBaseURL;
	}

	@ConfigDefault("false")
	public Boolean getForceProprietarySSOForNodes() {
		return this.forceProprietarySSOForNodes;
	}

	public void setForceProprietarySSOForNodes(Boolean forceProprietarySSOForNodes) {
		this.forceProprietarySSOForNodes = forceProprietarySSOForNodes;
	}

	/**
	 * @return true in the mode of the main server of netQ@+ ("PLUS_MAIN")
	 */
	@ConfigIgnore
	public boolean isModeNetQAPlusServer() {
		// With the constant first, equals gives false rather than an exception when mode is null;
		// "NORMAL", "PLUS_NODE" and any other text also give false.
		return "PLUS_MAIN".equals(this.mode);
	}
}
