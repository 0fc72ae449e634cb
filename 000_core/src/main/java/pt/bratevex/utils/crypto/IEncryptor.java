package pt.bratevex.utils.crypto;

import pt.bratevex.utils.crypto.exeption.CryptoException;

/**
 * Encrypts texts with a seed, and decrypts them back.
 */
public interface IEncryptor {

	public void setSeed(String seed);

	public String encrypt(String text) throws CryptoException;

	public String decrypt(String text) throws CryptoException;
}
