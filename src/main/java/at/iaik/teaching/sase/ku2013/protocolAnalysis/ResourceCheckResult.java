package at.iaik.teaching.sase.ku2013.protocolAnalysis;

/**
 * The result of a certificate revocation check.
 */
public enum ResourceCheckResult {
	NotRevoked,
	Revoked
}
