package pt.bratevex.utils.crypto.impl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import pt.bratevex.utils.crypto.IEncryptor;
import pt.bratevex.utils.crypto.exeption.CryptoException;

/**
 * Encodes a text mixed with its seed (each byte XORed with the seed's bytes in turn) in Base64. A
 * text encoded with one seed decodes only with the same seed.
 */
public class EncryptorBase64Impl implements IEncryptor {

	private byte[] seed = new byte[0];

	public void setSeed(String seed) {
		this.seed = seed == null ? new byte[0] : seed.getBytes(StandardCharsets.UTF_8);
	}

	private byte[] mix(byte[] bytes) {
		for (int i = 0; this.seed.length > 0 && i < bytes.length; i++)
			bytes[i] ^= this.seed[i % this.seed.length];
		return bytes;
	}

	public String encrypt(String text) throws CryptoException {
		if (text == null)
			return null;
		return Base64.getEncoder().encodeToString(mix(text.getBytes(StandardCharsets.UTF_8)));
	}

	public String decrypt(String text) throws CryptoException {
		if (text == null)
			return null;
		try {
			return new String(mix(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new CryptoException(e);
		}
	}
}
