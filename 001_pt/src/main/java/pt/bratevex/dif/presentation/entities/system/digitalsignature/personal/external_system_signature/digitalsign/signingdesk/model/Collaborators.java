/*
 * Carries one participant of a signing workflow as a plain data object that both the org.codehaus
 * Jackson annotations and Gson can map to and from JSON. Every field is public and carries the
 * same capitalized key in both annotations, such as Collaborators_type, so either library reads
 * and writes identical names. Role, action and signature type are kept as free strings rather than
 * enums. The three boolean flags are false on a new object until set.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.annotate.JsonProperty;

public class Collaborators {
    
    /**
     * The JSON key differs from the Java name only in its capital C. Both annotations must stay in
     * step, or Jackson and Gson would use different keys.
     */
    @JsonProperty("Collaborators_type")
    @SerializedName("Collaborators_type")
    public String  collaborators_type;
    
    /**
     * The user and company identifiers are strings, so numeric identifiers must be converted
     * before being set and keep any leading zeros.
     */
    @JsonProperty("Collaborators_userID")
    @SerializedName("Collaborators_userID")
    public String  collaborators_userID;
    
    @JsonProperty("Collaborators_companyID")
    @SerializedName("Collaborators_companyID")
    public String   collaborators_companyID;
    
    /**
     * Held as a String, so any text round-trips unchanged, including values outside SIGNER and
     * REVIEWER.
     */
    @JsonProperty("Collaborators_action")
    @SerializedName("Collaborators_action")
    public String  collaborators_action;
    
    /**
     * Likewise free text, so an enum name must be turned into a string before it is stored here.
     */
    @JsonProperty("Collaborators_signatureType")
    @SerializedName("Collaborators_signatureType")
    public String  collaborators_signatureType;
    
    /**
     * Primitive boolean, so a key missing from the JSON leaves false rather than null. On output
     * the flag is always written as true or false and never omitted.
     */
    @JsonProperty("Collaborators_isNotification")
    @SerializedName("Collaborators_isNotification")
    public boolean collaborators_isNotification;

    @JsonProperty("Collaborators_isReadCompulsory")
    @SerializedName("Collaborators_isReadCompulsory")
    public boolean collaborators_isReadCompulsory;
    
    @JsonProperty("Collaborators_isReceiveSignedDocsAtTheEnd")
    @SerializedName("Collaborators_isReceiveSignedDocsAtTheEnd")
    public boolean collaborators_isReceiveSignedDocsAtTheEnd;
    
    /**
     * Contact details are plain strings with no format checks here. Null values are written by
     * Jackson but skipped by Gson under its default settings.
     */
    @JsonProperty("Collaborators_name")
    @SerializedName("Collaborators_name")
    public String  collaborators_name;
    
    /**
     * Email and phone are separate keys; both may be null at once, since no constructor or setter
     * requires either.
     */
    @JsonProperty("Collaborators_email")
    @SerializedName("Collaborators_email")
    public String  collaborators_email;
    
    @JsonProperty("Collaborators_phone")
    @SerializedName("Collaborators_phone")
    public String  collaborators_phone;

    /**
     * @return the collaborators_action
     */
    public String getCollaborators_action() {

        return collaborators_action;
    }

    /**
     * @param collaborators_action the collaborators_action to set
     */
    public void setCollaborators_action(String collaborators_action) {

        this.collaborators_action = collaborators_action;
    }

    /**
     * @return the collaborators_companyID
     */
    public String getCollaborators_companyID() {

        return collaborators_companyID;
    }

    /**
     * @param collaborators_companyID the collaborators_companyID to set
     */
    public void setCollaborators_companyID(String collaborators_companyID) {

        this.collaborators_companyID = collaborators_companyID;
    }

    /**
     * @return the collaborators_email
     */
    public String getCollaborators_email() {

        return collaborators_email;
    }

    /**
     * @param collaborators_email the collaborators_email to set
     */
    public void setCollaborators_email(String collaborators_email) {

        this.collaborators_email = collaborators_email;
    }

    /**
     * @return the collaborators_name
     */
    public String getCollaborators_name() {

        return collaborators_name;
    }

    /**
     * @param collaborators_name the collaborators_name to set
     */
    public void setCollaborators_name(String collaborators_name) {

        this.collaborators_name = collaborators_name;
    }

    /**
     * @return the collaborators_phone
     */
    public String getCollaborators_phone() {

        return collaborators_phone;
    }

    /**
     * @param collaborators_phone the collaborators_phone to set
     */
    public void setCollaborators_phone(String collaborators_phone) {

        this.collaborators_phone = collaborators_phone;
    }

    /**
     * @return the collaborators_signatureType
     */
    public String getCollaborators_signatureType() {

        return collaborators_signatureType;
    }

    /**
     * @param collaborators_signatureType the collaborators_signatureType to set
     */
    public void setCollaborators_signatureType(String collaborators_signatureType) {

        this.collaborators_signatureType = collaborators_signatureType;
    }

    /**
     * @return the collaborators_type
     */
    public String getCollaborators_type() {

        return collaborators_type;
    }

    /**
     * @param collaborators_type the collaborators_type to set
     */
    public void setCollaborators_type(String collaborators_type) {

        this.collaborators_type = collaborators_type;
    }

    /**
     * @return the collaborators_userID
     */
    public String getCollaborators_userID() {

        return collaborators_userID;
    }

    /**
     * @param collaborators_userID the collaborators_userID to set
     */
    public void setCollaborators_userID(String collaborators_userID) {

        this.collaborators_userID = collaborators_userID;
    }

    /**
     * @return the collaborators_isNotification
     */
    public boolean isCollaborators_isNotification() {
    
        // For a collaborator built in code, this returns false until the setter is called.
        return collaborators_isNotification;
    }

    /**
     * @param collaborators_isNotification the collaborators_isNotification to set
     */
    public void setCollaborators_isNotification(boolean collaborators_isNotification) {
    
        this.collaborators_isNotification = collaborators_isNotification;
    }

    /**
     * @return the collaborators_isReadCompulsory
     */
    public boolean isCollaborators_isReadCompulsory() {
    
        return collaborators_isReadCompulsory;
    }

    /**
     * @param collaborators_isReadCompulsory the collaborators_isReadCompulsory to set
     */
    public void setCollaborators_isReadCompulsory(boolean collaborators_isReadCompulsory) {
    
        this.collaborators_isReadCompulsory = collaborators_isReadCompulsory;
    }

    /**
     * @return the collaborators_isReceiveSignedDocsAtTheEnd
     */
    public boolean isCollaborators_isReceiveSignedDocsAtTheEnd() {
    
        // Set on its own per collaborator; nothing in this class copies in the configuration's
        // collaborator flag.
        return collaborators_isReceiveSignedDocsAtTheEnd;
    }

    /**
     * @param collaborators_isReceiveSignedDocsAtTheEnd the collaborators_isReceiveSignedDocsAtTheEnd to set
     */
    public void setCollaborators_isReceiveSignedDocsAtTheEnd(boolean collaborators_isReceiveSignedDocsAtTheEnd) {
    
        this.collaborators_isReceiveSignedDocsAtTheEnd = collaborators_isReceiveSignedDocsAtTheEnd;
    }

}
