package at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox;

import at.iaik.teaching.sase.ku2013.crypto.CryptoToolBox;
import at.iaik.teaching.sase.ku2013.crypto.Fingerprint;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckException;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckResult;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckServer;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceDatabase;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.StringConverter;

import iaik.security.provider.IAIK;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.PrivateKey;

/**
 * This server implements an improved version of the SignatureCheckServer. When handling a certificate revocation query, it builds up a signed response, which also contains the certificates id.
 */
public class BetterSignatureCheckServer implements ResourceCheckServer {

	/** URI of the server's private key. */
	private static final String SERVER_PRIVATE_KEY = "examples/validation/Server Key.pem";
	
	/** The server's private key password. */
	private static final String SERVER_KEY_PWD = "sase";
	
	/** The resource database. */
	private ResourceDatabase database;
	
	/** The server's private signature key. **/
	private PrivateKey sigKey;
	
	static {
        IAIK.addAsProvider();
    }
	
	/**
	 * Instantiates a Server.
	 * 
	 * @param db The resource database to use.
	 */
	public BetterSignatureCheckServer(ResourceDatabase db) {
		database = db;
	}
	
	@Override
	public byte[] handle(byte[] request) throws ResourceCheckException {
		
		System.out.println("-----BETTER SIGNATURE CHECK SERVER-----");
		
		// convert the request bytes into a string array
		String[] request_lines = StringConverter.bytesToStringArray(request, 1 /* num */);
		
		// get the requested certificates id and build a fingerprint object from it
		String id = request_lines[0].split("=")[1];
		Fingerprint fp = new Fingerprint(id);
		
		// query the status of the specified certificate in the resource database
		ResourceCheckResult result = database.query(fp);
		
		// prepare a signed response with the following content:
		//    id=<id>
		//    status=<status>
		//    sig=<signature_of_id_and_status>
		String input[] = new String[6];
		input[0] = "id=";
		input[1] = id;
		input[2] = "\tstatus=";		
		
		// interpret the status value and build the response string array
		if ( result.equals( ResourceCheckResult.NotRevoked ) )
			input[3] = "1";
		else
			input[3] = "0";
		
		// instantiate a signature array variable, where we later store the signature
		byte[] signedBytes = null;
		try {
			
			// try to load the server's private signature key
			loadSignatureKey();

			// instantiate a new signature algorithm and initialize it with the (private) signature key
			java.security.Signature signer = java.security.Signature.getInstance( "SHA1withRSA", "IAIK");
            signer.initSign(sigKey);
            
            // update the signature with the plain text data which should be signed
            signer.update( input[1].getBytes() );
            signer.update( input[3].getBytes() );
            
            // and retrieve the signature
            signedBytes = signer.sign();
		
		} catch (Exception e) {
			// if an error occurred while loading the key or generating the signature, throw an exception
			throw new ResourceCheckException("Error signing the response");
		}

		// add the signature to our response
		input[4] = "\tsig=";
		input[5] = iaik.utils.Util.toString(signedBytes, ":");
		
		// now, convert everything to a byte array and return it
		return StringConverter.stringToBytes(input, 3 /* num */);
	}

	/**
	 * Loads the server's private key from the PEM key file.
	 * 
	 * @throws InvalidKeyException on bad private key.
	 * @throws IOException if private key could not be loaded.
	 */
	private void loadSignatureKey() throws InvalidKeyException, IOException {
		sigKey = CryptoToolBox.loadPemPrivateKey(SERVER_PRIVATE_KEY, SERVER_KEY_PWD.toCharArray());
	}
}
