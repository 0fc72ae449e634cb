package pt.bratevex.alratro.model;

import org.hibernate.Session;

/**
 * Stands in for an instance of the academic-management system's data: its session and the data sets
 * of its modules, each module behind its own getter (CSE, the students and courses; FUC, the units'
 * records; RUC, the units' reports; CSE_MESTRADOS, the master's students).
 */
public interface ISIGESInstance {

	/**
	 * @return the thread's current session of the instance's data
	 */
	public Session getSession();

	public ICSEService getCSE();

	public IFUCService getFUC();

	public IRUCService getRUC();

	public ICSE_MESTRADOSService getCSE_MESTRADOS();
}
