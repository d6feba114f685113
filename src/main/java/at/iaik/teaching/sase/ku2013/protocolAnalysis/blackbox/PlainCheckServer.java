package at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox;

import at.iaik.teaching.sase.ku2013.crypto.Fingerprint;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckException;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckResult;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckServer;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceDatabase;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.StringConverter;

/**
 * This implements a plain text certificate validation server.
 */
public class PlainCheckServer implements ResourceCheckServer {

	/** The resource database. */
	private ResourceDatabase database;
	
	/**
	 * Instantiates a Server.
	 * 
	 * @param db The resource database to use.
	 */
	public PlainCheckServer(ResourceDatabase db) {
		this.database = db;
	}
	
	@Override
	public byte[] handle(byte[] request) throws ResourceCheckException {
		
		System.out.println("-----PLAIN CHECK SERVER-----");
		
		// convert the request bytes into a string array
		String[] request_lines = StringConverter.bytesToStringArray(request, 1 /* num */);
		
		// get the requested certificates id and build a fingerprint object from it
		String id = request_lines[0].split("=")[1];
		Fingerprint fp = new Fingerprint(id);
		
		// query the status of the specified certificate in the resource database
		ResourceCheckResult result = database.query(fp);
		String[] input = new String[4];
		input[0] = "id=";
		input[1] = id;
		input[2] = "\tstatus=";		
		
		// interpret the status value and build the response string array
		if ( result.equals( ResourceCheckResult.NotRevoked ) )
			input[3] = "1";
		else
			input[3] = "0";
		
		// now, convert everything to a byte array and return it
		return StringConverter.stringToBytes(input, 2 /* num */);
	}
}
