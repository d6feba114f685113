package at.iaik.teaching.sase.ku2013.protocolAnalysis;

import at.iaik.teaching.sase.ku2013.crypto.Fingerprint;

import java.util.HashSet;
import java.util.Set;

/**
 * The firm's revocation database: it holds the fingerprints of the revoked certificates.
 */
public class ResourceDatabase {

	/** The fingerprints of the revoked certificates. */
	private final Set<Fingerprint> revoked = new HashSet<>();

	/**
	 * Marks the certificate with the specified fingerprint as revoked.
	 * 
	 * @param fingerprint The fingerprint of the revoked certificate.
	 */
	public void revoke(Fingerprint fingerprint) {
		revoked.add(fingerprint);
	}

	/**
	 * Queries the revocation status of a certificate.
	 * 
	 * @param fingerprint The fingerprint of the certificate.
	 * @return Revoked if the database holds the fingerprint, else NotRevoked.
	 */
	public ResourceCheckResult query(Fingerprint fingerprint) {
		return revoked.contains(fingerprint) ? ResourceCheckResult.Revoked : ResourceCheckResult.NotRevoked;
	}
}
