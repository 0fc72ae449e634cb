package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

import java.util.ArrayList;

/**
 * One step of a workflow to create: the collaborator who acts and where the signature goes on each
 * document.
 */
public class Hop {
    
    public Collaborators collaborators;
    public ArrayList<Designer> designers;

    /**
     * @param collaborators the collaborators to set
     */
    public void setCollaborators(Collaborators collaborators) {
    
        this.collaborators = collaborators;
    }

    /**
     * @param designers the designers to set
     */
    public void setDesigners(ArrayList<Designer> designers) {
    
        this.designers = designers;
    }
}
