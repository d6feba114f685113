/*
 * Stand-in for the IAIK X.509 certificate class, which no reachable registry serves: written from its callers in this
 * project, it parses the certificate with the JDK's X.509 parser and hands the work on to it.
 */
package iaik.x509;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * An X.509 certificate, read from a DER or PEM stream.
 */
public class X509Certificate extends Certificate {

	private static final long serialVersionUID = 1L;

	/** The certificate as the JDK parsed it. */
	private final java.security.cert.X509Certificate certificate;

	/** The DER encoding of the certificate. */
	private final byte[] encoded;

	/**
	 * Reads a certificate from the specified stream.
	 *
	 * @param is The stream holding the certificate.
	 * @throws CertificateException if the stream holds no X.509 certificate.
	 */
	public X509Certificate(InputStream is) throws CertificateException {
		super("X.509");
		certificate = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(is);
		encoded = certificate.getEncoded();
	}

	@Override
	public byte[] getEncoded() {
		return encoded.clone();
	}

	@Override
	public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
		certificate.verify(key);
	}

	@Override
	public void verify(PublicKey key, String sigProvider) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
		certificate.verify(key, sigProvider);
	}

	@Override
	public PublicKey getPublicKey() {
		return certificate.getPublicKey();
	}

	@Override
	public String toString() {
		return certificate.toString();
	}
}
