package pt.bratevex.alratro.cmenet.business.session;

/**
 * Stands in for the academic-management system's dashboard session: its setting that a session is
 * given the profiles that have no dashboards too.
 */
public class CMEnetDDMSession {

	/** Whether the sessions get the profiles without dashboards; for every session of the process. */
	public static boolean addEmptyProfilesToSession = false;
}
