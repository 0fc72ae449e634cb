package pt.bratevex.dif.presentation.entities.system.digitalsignature;

/**
 * How the visible signature is placed, the value of the setting SignatureAppearanceCoordinatePosition:
 * by the box's coordinates, or by a cell (1 to 15) of the page's grid.
 */
public enum DigitalSignPositionType {
	COORDINATE("C"), POSITION("P");

	private String id;

	private DigitalSignPositionType(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}
}
