package at.iaik.teaching.sase.ku2013.crypto;

import java.util.Arrays;

import org.bouncycastle.crypto.digests.SHA256Digest;

import iaik.x509.X509Certificate;

/**
 * The fingerprint of a certificate: the SHA-256 digest of its encoding.
 */
public class Fingerprint {

	/** The digest. */
	private final byte[] digest;

	/**
	 * Derives the fingerprint of a certificate.
	 * 
	 * @param certificate The certificate.
	 */
	public Fingerprint(X509Certificate certificate) {
		byte[] encoded = certificate.getEncoded();
		SHA256Digest sha256 = new SHA256Digest();
		sha256.update(encoded, 0, encoded.length);
		digest = new byte[sha256.getDigestSize()];
		sha256.doFinal(digest, 0);
	}

	/**
	 * Instantiates the fingerprint whose toString() gives the specified string.
	 * 
	 * @param fingerprint The fingerprint as hex bytes joined by ":".
	 */
	public Fingerprint(String fingerprint) {
		digest = iaik.utils.Util.toByteArray(fingerprint);
	}

	@Override
	public String toString() {
		return iaik.utils.Util.toString(digest, ":");
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Fingerprint && Arrays.equals(digest, ((Fingerprint) other).digest);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(digest);
	}
}
