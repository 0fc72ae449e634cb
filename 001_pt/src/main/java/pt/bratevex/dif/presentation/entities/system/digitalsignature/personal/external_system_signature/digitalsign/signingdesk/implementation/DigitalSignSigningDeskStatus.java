/*
 * Defines the states of a signing desk, each pairing a fixed numeric id with a display label.
 * getParameterDescription turns an id into the text "label (id)".
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation;

public enum DigitalSignSigningDeskStatus {

    /**
     * VIRTUAL is the only state with a negative id, and getParameterDescription has no branch for
     * it.
     */
    VIRTUAL(-1, "Virtual"),
    NOT_STARTED(0, "Not started (Draft)"),
    IN_PROGRESS(1, "In Progress"),
    CONCLUDED(2, "Concluded"),
    DECLINED(3, "Declined"),
    EXPIRED(4, "Expired"),
    CANCELED(5, "Canceled");

    private String name;
    private Integer id;

    private DigitalSignSigningDeskStatus(Integer id, String name) {
        this.name = name;
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The result depends only on the argument, not on the constant it is called on. For example,
     * id 2 gives "Concluded (2)". A null id throws NullPointerException when it is unboxed for the
     * first comparison.
     */
    public String getParameterDescription(Integer id) {
        if (id == 0) {
            return DigitalSignSigningDeskStatus.NOT_STARTED.getName() + " (" + DigitalSignSigningDeskStatus.NOT_STARTED.getId() + ")";
       } else if (id == 1) {
            return DigitalSignSigningDeskStatus.IN_PROGRESS.getName() + " (" + DigitalSignSigningDeskStatus.IN_PROGRESS.getId() + ")";
        } else if (id == 2) {
            return DigitalSignSigningDeskStatus.CONCLUDED.getName() + " (" + DigitalSignSigningDeskStatus.CONCLUDED.getId() + ")";
        } else if (id == 3) {
            return DigitalSignSigningDeskStatus.DECLINED.getName() + " (" + DigitalSignSigningDeskStatus.DECLINED.getId() + ")";
        } else if (id == 4) {
            return DigitalSignSigningDeskStatus.EXPIRED.getName() + " (" + DigitalSignSigningDeskStatus.EXPIRED.getId() + ")";
        } else if (id == 5) {
            return DigitalSignSigningDeskStatus.CANCELED.getName() + " (" + DigitalSignSigningDeskStatus.CANCELED.getId() + ")";
        }
        // Any id outside 0 to 5, including VIRTUAL's -1, falls through to here.
        return null;
    }

}
