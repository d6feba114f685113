package at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox;

import at.iaik.teaching.sase.ku2013.crypto.CryptoToolBox;
import at.iaik.teaching.sase.ku2013.crypto.Fingerprint;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.AbstractBlackBox;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.CommunicationChannel;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckException;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckResult;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceDatabase;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.StringConverter;

import iaik.security.provider.IAIK;
import iaik.x509.X509Certificate;

/**
 * This class implements an extended version of the SignatureBlackBox class. It additionally checks the signed certificate id.
 */
public class BetterSignatureBlackBox extends AbstractBlackBox {

	/** URI of the server's certificate. */
	private static final String SERVER_CERTIFICATE = "examples/validation/Server.crt";
	
	/** The resource database. **/
	private ResourceDatabase database;
	
	static {
        IAIK.addAsProvider();
    }
	
	/**
	 * Instantiates a Black Box.
	 * 
	 * @param database The firms resource database.
	 * @param channel The communication channel to send resources on.
	 */
	public BetterSignatureBlackBox(
		ResourceDatabase database,
		CommunicationChannel channel
	) {
		super(database, channel);
		this.database = database;
	}

	@Override
	public ResourceCheckResult check(X509Certificate certificate) throws ResourceCheckException {
	
		System.out.println("-----BETTER SIGNATURE BLACK BOX-----");
		
		// instantiate a signature check server from the specified database
		BetterSignatureCheckServer server = new BetterSignatureCheckServer(database);

		// derive a fingerprint from the specified certificate and build the request string array
		Fingerprint fp = new Fingerprint(certificate);
		String[] input = new String[3];
		input[0] = "id=";
		input[1] = fp.toString();
		
		// convert the string to byte arrays, send the request to the server and convert the response back to a string array
		byte[] request = StringConverter.stringToBytes(input, 1 /* num */);
		byte[] response = channel.transmit(server, request);
		String[] responseStrings = StringConverter.bytesToStringArray( response, 3 /* num */ );
		
		// retrieve the returned ID, status value, and signature
		String id = responseStrings[0].split("=")[1];
		String status = responseStrings[1].split("=")[1];
		String signature = responseStrings[2].split("=")[1];
		
		// verify that we got the id of our certificate back
		if(!input[1].equals(id))
			throw new ResourceCheckException("Invalid id in response");
		
		// convert the signature to a byte array
		byte[] sig = iaik.utils.Util.toByteArray(signature);
				
		// try to load the server's certificate
		X509Certificate revocationCert = null;
		try {
			revocationCert = CryptoToolBox.loadCertificate(SERVER_CERTIFICATE);
			
			// initialize a signature object with the server certificate
			java.security.Signature verifier = java.security.Signature.getInstance( "SHA1withRSA", "IAIK");
            verifier.initVerify(revocationCert);
            
            // and update it with the plain text data
            verifier.update( id.getBytes() );
            verifier.update( status.getBytes() );
            
            // verify the signature and raise an exception if the signature was broken
            if ( !verifier.verify(sig) )
            	throw new ResourceCheckException("Signature could not be verified!");	
		} catch (Exception e) {
			throw new ResourceCheckException("Error in the verification process!");
		}
		
		// interpret the status value we received from the server
		if ( status.matches("1") )
			return ResourceCheckResult.NotRevoked;
		else
			return ResourceCheckResult.Revoked;
	}

}
