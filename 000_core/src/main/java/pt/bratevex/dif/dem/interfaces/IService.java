package pt.bratevex.dif.dem.interfaces;

/**
 * A service: a set of stages of one application.
 */
public interface IService extends IEntity {

	public IApplication getApplication();
}
