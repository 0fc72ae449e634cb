package pt.bratevex.dif.presentation.entities.system.digitalsignature.institutional.types;

/**
 * Digital signature type
 */
public abstract class AbstractDigitalSignature implements IDigitalSignatureType {

}
