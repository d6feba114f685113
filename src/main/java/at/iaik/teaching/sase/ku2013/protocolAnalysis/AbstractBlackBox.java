package at.iaik.teaching.sase.ku2013.protocolAnalysis;

import iaik.x509.X509Certificate;

/**
 * A black box that checks whether a certificate is revoked by asking a check server over a communication channel.
 */
public abstract class AbstractBlackBox {

	/** The communication channel to send resources on. */
	protected CommunicationChannel channel;

	/**
	 * Instantiates a Black Box.
	 * 
	 * @param database The firms resource database.
	 * @param channel The communication channel to send resources on.
	 */
	public AbstractBlackBox(ResourceDatabase database, CommunicationChannel channel) {
		this.channel = channel;
	}

	/**
	 * Checks whether the specified certificate is revoked.
	 * 
	 * @param certificate The certificate to check.
	 * @return The revocation status of the certificate.
	 * @throws ResourceCheckException if the check cannot be completed.
	 */
	public abstract ResourceCheckResult check(X509Certificate certificate) throws ResourceCheckException;
}
