package at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox;

import at.iaik.teaching.sase.ku2013.crypto.Fingerprint;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.AbstractBlackBox;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.CommunicationChannel;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckException;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckResult;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceDatabase;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.StringConverter;

import iaik.x509.X509Certificate;

/**
 * This class implements a plain text certificate validation black box.
 */
public class PlainBlackBox extends AbstractBlackBox {

	/** The resource database. */
	private ResourceDatabase database;
	
	/**
	 * Instantiates a Black Box.
	 * 
	 * @param database The firms resource database.
	 * @param channel The communication channel to send resources on.
	 */
	public PlainBlackBox(
		ResourceDatabase database,
		CommunicationChannel channel
	) {
		super(database, channel);
		this.database = database;
	}

	@Override
	public ResourceCheckResult check(X509Certificate certificate) throws ResourceCheckException {

		System.out.println("-----PLAIN BLACK BOX-----");
		
		// instantiate a plain check server from the specified database
		PlainCheckServer server = new PlainCheckServer(database);

		// derive a fingerprint from the specified certificate and build the request string array
		Fingerprint fp = new Fingerprint(certificate);
		String[] input = new String[2];
		input[0] = "id=";
		input[1] = fp.toString();
		
		// convert the string to byte arrays, send the request to the server and convert the response back to a string array
		byte[] request = StringConverter.stringToBytes(input, 1 /* num */);
		byte[] response = channel.transmit(server, request);
		String[] respStrings = StringConverter.bytesToStringArray(response, 2 /* num */);
		
		// retrieve the returned status value
		String status = respStrings[1].split("=")[1];
		
		// interpret the status value and return a revocation check result
		if ( status.matches("1") )
			return ResourceCheckResult.NotRevoked;
		else
			return ResourceCheckResult.Revoked;
	}

}
