package pt.bratevex.alratro.users.preferences;

import pt.bratevex.alratro.model.ALRATROFactory;
import pt.bratevex.alratro.model.data.cse.TableLectivo;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.model.dataset.DataSetException;

/**
 * Stands in for the academic-management system's preferences of a user of its web applications: the
 * academic year the user works in, the current one until the user picks another. They are kept in
 * the user's session.
 */
public class NetpaUserPreferences {

	public static final String SESSION_ATTRIBUTE = NetpaUserPreferences.class.getName();

	private String codeLectivo;

	/**
	 * @return the preferences kept in the context's session, made the first time
	 * @throws NetpaUserPreferencesException when the academic data holds no current year
	 */
	public static NetpaUserPreferences getUserPreferences(IDIFContext context) throws NetpaUserPreferencesException {
		NetpaUserPreferences preferences = (NetpaUserPreferences) context.getSession().getAttribute(SESSION_ATTRIBUTE);
		if (preferences == null) {
			TableLectivo current;
			try {
				current = ALRATROFactory.getInstance(null).getCSE().getTableLectivoDataSet().query()
						.equals("codeActual", "S").singleValue();
			} catch (DataSetException e) {
				throw new NetpaUserPreferencesException("The current academic year could not be read", e);
			}
			if (current == null)
				throw new NetpaUserPreferencesException("There is no current academic year");
			preferences = new NetpaUserPreferences();
			preferences.setCodeLectivo(current.getCodeLectivo());
			context.getSession().addAttribute(SESSION_ATTRIBUTE, preferences);
		}
		return preferences;
	}

	/**
	 * @return the code of the academic year the user works in
	 */
	public String getCodeLectivo() {
		return this.codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}
}
