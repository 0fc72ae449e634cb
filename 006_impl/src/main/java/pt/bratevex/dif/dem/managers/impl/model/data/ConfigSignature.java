package pt.bratevex.dif.dem.managers.impl.model.data;

/**
 * The signature settings that a signature request may carry (SignatureData of 001_pt); nothing reads
 * or keeps them yet.
 */
public class ConfigSignature {
}
