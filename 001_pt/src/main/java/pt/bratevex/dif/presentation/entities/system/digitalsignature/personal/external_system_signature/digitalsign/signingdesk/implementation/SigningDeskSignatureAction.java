/*
 * Two constants, SIGNER and REVIEWER, for the action a participant performs.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation;

public enum SigningDeskSignatureAction {
    SIGNER,REVIEWER;
}
