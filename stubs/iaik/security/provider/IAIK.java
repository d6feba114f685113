/*
 * Stand-in for the IAIK security provider, which no reachable registry serves: written from its callers in this
 * project, it offers only the Signature "SHA1withRSA", handed on to BouncyCastle's implementation.
 */
package iaik.security.provider;

import java.security.Provider;
import java.security.Security;

/**
 * A java.security.Provider named "IAIK".
 */
public class IAIK extends Provider {

	private static final long serialVersionUID = 1L;

	public IAIK() {
		super("IAIK", "1.0", "Stand-in IAIK provider backed by BouncyCastle");
		put("Signature.SHA1withRSA", "org.bouncycastle.jcajce.provider.asymmetric.rsa.DigestSignatureSpi$SHA1");
	}

	/**
	 * Registers the provider with the JCA; a provider of the same name is registered only once.
	 */
	public static void addAsProvider() {
		Security.addProvider(new IAIK());
	}
}
