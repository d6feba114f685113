package at.iaik.teaching.sase.ku2013.protocolAnalysis;

/**
 * A server that answers certificate revocation queries.
 */
public interface ResourceCheckServer {

	/**
	 * Handles a revocation query.
	 * 
	 * @param request The request message.
	 * @return The response message.
	 * @throws ResourceCheckException if the request cannot be answered.
	 */
	byte[] handle(byte[] request) throws ResourceCheckException;
}
