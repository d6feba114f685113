package at.iaik.teaching.sase.ku2013.protocolAnalysis;

import java.nio.charset.StandardCharsets;

/**
 * The channel between a black box and its check server; it prints every message that passes on it.
 */
public class CommunicationChannel {

	/**
	 * Hands a request to the server and returns its response.
	 * 
	 * @param server The server to ask.
	 * @param request The request message.
	 * @return The response message.
	 * @throws ResourceCheckException if the server cannot answer the request.
	 */
	public byte[] transmit(ResourceCheckServer server, byte[] request) throws ResourceCheckException {
		System.out.println("request:  " + new String(request, StandardCharsets.UTF_8));
		byte[] response = server.handle(request);
		System.out.println("response: " + new String(response, StandardCharsets.UTF_8));
		return response;
	}
}
