package at.iaik.teaching.sase.ku2013.crypto;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.operator.InputDecryptorProvider;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;

import iaik.x509.X509Certificate;

/**
 * Loads certificates and keys, and makes random numbers.
 */
public class CryptoToolBox {

	/** The source of random bytes. */
	private static final SecureRandom random = new SecureRandom();

	/** The provider that decrypts private keys. */
	private static final BouncyCastleProvider provider = new BouncyCastleProvider();

	/**
	 * Loads a certificate from a PEM or DER file.
	 * 
	 * @param file The certificate file.
	 * @return The certificate.
	 * @throws IOException if the file cannot be read.
	 * @throws CertificateException if the file holds no certificate.
	 */
	public static X509Certificate loadCertificate(String file) throws IOException, CertificateException {
		try (InputStream in = new FileInputStream(file)) {
			return new X509Certificate(in);
		}
	}

	/**
	 * Loads a password-protected private key from a PEM file.
	 * 
	 * @param file The key file.
	 * @param password The password of the key.
	 * @return The private key.
	 * @throws IOException if the file cannot be read.
	 * @throws InvalidKeyException if the file holds no encrypted key or the password is wrong.
	 */
	public static PrivateKey loadPemPrivateKey(String file, char[] password) throws IOException, InvalidKeyException {
		Object pem;
		try (PEMParser parser = new PEMParser(new FileReader(file))) {
			pem = parser.readObject();
		}
		if (!(pem instanceof PKCS8EncryptedPrivateKeyInfo))
			throw new InvalidKeyException("No encrypted private key in " + file);
		try {
			InputDecryptorProvider decryptor = new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(provider).build(password);
			return new JcaPEMKeyConverter().getPrivateKey(((PKCS8EncryptedPrivateKeyInfo) pem).decryptPrivateKeyInfo(decryptor));
		} catch (Exception e) {
			throw new InvalidKeyException("Cannot decrypt the private key in " + file, e);
		}
	}

	/**
	 * Generates random bytes.
	 * 
	 * @param n The number of bytes.
	 * @return n random bytes.
	 */
	public static byte[] getRandomBytes(int n) {
		byte[] bytes = new byte[n];
		random.nextBytes(bytes);
		return bytes;
	}
}
