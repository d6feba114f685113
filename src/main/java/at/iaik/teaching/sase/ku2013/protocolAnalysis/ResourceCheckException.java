package at.iaik.teaching.sase.ku2013.protocolAnalysis;

/**
 * Signals that a certificate revocation check could not be completed.
 */
public class ResourceCheckException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates an exception.
	 * 
	 * @param message What went wrong.
	 */
	public ResourceCheckException(String message) {
		super(message);
	}
}
