package pt.bratevex.dif.dem.interfaces;

/**
 * An application: a set of services.
 */
public interface IApplication extends IEntity {

	public String getName();

	/**
	 * @return the name of the business node the application belongs to, or null
	 */
	public String getBusinessNodeName();

	/**
	 * @return true when the application is registered, or needs no registration
	 */
	public boolean isRegistered();
}
