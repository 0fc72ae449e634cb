package pt.bratevex.dif.dem.interfaces;

/**
 * An entity of the program's model.
 */
public interface IEntity {

	public String getID();
}
