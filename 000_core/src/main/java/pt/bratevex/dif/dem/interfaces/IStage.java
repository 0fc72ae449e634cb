package pt.bratevex.dif.dem.interfaces;

/**
 * A stage: one page of a service.
 */
public interface IStage extends IEntity {

	public IService getService();
}
