/*
 * Six constants naming the kinds of signature the signing desk integration distinguishes.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.implementation;

public enum SigningDeskSignatureType {
    QUALIFIED,ADVANCED,PLATFORM,ERP_BIOMETRIC,GUESTPLATFORM,GUESTADVANCED;
}
