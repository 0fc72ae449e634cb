package model.csh.dao;

/**
 * Gives the room-booking model (CSH): its implementation over the booking tables.
 */
public class CSHFactoryHome {

	private static final CSHFactory factory = new CSHFactoryOracle();

	public static CSHFactory getFactory() {
		return factory;
	}
}
