package at.iaik.teaching.sase.ku2013.protocolAnalysis;

import at.iaik.teaching.sase.ku2013.crypto.CryptoToolBox;
import at.iaik.teaching.sase.ku2013.crypto.Fingerprint;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox.BetterSignatureBlackBox;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox.EvenBetterSignatureBlackBox;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox.PlainBlackBox;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox.SignatureBlackBox;

import iaik.x509.X509Certificate;

import java.io.IOException;
import java.security.cert.CertificateException;

/**
 * Checks a certificate through the four black boxes.
 */
public class RevocationCheck {

	/**
	 * Runs the check.
	 * 
	 * @param args The certificate file, then the files of the revoked certificates.
	 */
	public static void main(String[] args) {
		if (args.length == 0) {
			System.err.println("usage: RevocationCheck <certificate file> [<revoked certificate file> ...]");
			System.exit(1);
		}

		// load the certificate and fill the database with the fingerprints of the revoked certificates
		X509Certificate certificate = null;
		ResourceDatabase database = new ResourceDatabase();
		try {
			certificate = CryptoToolBox.loadCertificate(args[0]);
			for (int i = 1; i < args.length; i++)
				database.revoke(new Fingerprint(CryptoToolBox.loadCertificate(args[i])));
		} catch (IOException | CertificateException e) {
			System.err.println("Cannot read a certificate: " + e.getMessage());
			System.exit(1);
		}

		// run each black box on the certificate over one channel
		CommunicationChannel channel = new CommunicationChannel();
		AbstractBlackBox[] boxes = {
			new PlainBlackBox(database, channel),
			new SignatureBlackBox(database, channel),
			new BetterSignatureBlackBox(database, channel),
			new EvenBetterSignatureBlackBox(database, channel)
		};
		for (AbstractBlackBox box : boxes) {
			String name = box.getClass().getSimpleName();
			try {
				System.out.println(name + ": " + box.check(certificate));
			} catch (ResourceCheckException e) {
				System.out.println(name + ": " + e.getMessage());
			}
		}
	}
}
