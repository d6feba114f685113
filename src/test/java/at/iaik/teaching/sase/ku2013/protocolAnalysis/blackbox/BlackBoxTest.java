/*
 * Before each test, loads the ClientA and ClientB certificates and revokes only ClientB. Each
 * black box must then answer NotRevoked for A and Revoked for B over an unchanged channel. Channel
 * subclasses that rewrite responses or requests then show which boxes refuse the result, and two
 * further tests cover field splitting and a key with a wrong password.
 */
package at.iaik.teaching.sase.ku2013.protocolAnalysis.blackbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import at.iaik.teaching.sase.ku2013.crypto.CryptoToolBox;
import at.iaik.teaching.sase.ku2013.crypto.Fingerprint;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.AbstractBlackBox;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.CommunicationChannel;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckException;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckResult;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceCheckServer;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.ResourceDatabase;
import at.iaik.teaching.sase.ku2013.protocolAnalysis.StringConverter;

import iaik.x509.X509Certificate;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BlackBoxTest {

	private X509Certificate clientA;
	private X509Certificate clientB;
	/**
	 * JUnit makes a new test instance for each test method, so every test starts with a fresh
	 * database and channel.
	 */
	private final ResourceDatabase database = new ResourceDatabase();
	private final CommunicationChannel channel = new CommunicationChannel();

	@BeforeEach
	void revokeClientB() throws Exception {
		clientA = CryptoToolBox.loadCertificate("examples/validation/ClientA.crt");
		clientB = CryptoToolBox.loadCertificate("examples/validation/ClientB.crt");
		database.revoke(new Fingerprint(clientB));
	}

	/** A channel on which an attacker replaces a part of each response. */
	private static CommunicationChannel tampering(String regex, String replacement) {
		return new CommunicationChannel() {
			@Override
			public byte[] transmit(ResourceCheckServer server, byte[] request) throws ResourceCheckException {
				// The server's response is printed by super.transmit before the rewrite, so the
				// console shows the response as the server sent it, not as the box receives it.
				String response = new String(super.transmit(server, request), StandardCharsets.UTF_8);
				return response.replaceAll(regex, replacement).getBytes(StandardCharsets.UTF_8);
			}
		};
	}

	/** A channel that mixes up requests: it asks the server about another certificate. */
	private static CommunicationChannel askingAbout(X509Certificate other) {
		return new CommunicationChannel() {
			@Override
			public byte[] transmit(ResourceCheckServer server, byte[] request) throws ResourceCheckException {
				// Only the first id value is replaced, up to the next tab; for example,
				// "id=X\tnonce=N" becomes "id=" plus the other certificate's fingerprint, then
				// "\tnonce=N".
				String asked = new String(request, StandardCharsets.UTF_8).replaceFirst("id=[^\t]*", "id=" + new Fingerprint(other));
				return super.transmit(server, asked.getBytes(StandardCharsets.UTF_8));
			}
		};
	}

	/**
	 * The order matters only for readability: A, which is not revoked, is checked first, then the
	 * revoked B.
	 */
	private void assertChecks(AbstractBlackBox box) throws ResourceCheckException {
		assertEquals(ResourceCheckResult.NotRevoked, box.check(clientA));
		assertEquals(ResourceCheckResult.Revoked, box.check(clientB));
	}

	@Test
	void plainBlackBoxChecksRevocation() throws Exception {
		assertChecks(new PlainBlackBox(database, channel));
	}

	@Test
	void signatureBlackBoxChecksRevocation() throws Exception {
		assertChecks(new SignatureBlackBox(database, channel));
	}

	@Test
	void betterSignatureBlackBoxChecksRevocation() throws Exception {
		assertChecks(new BetterSignatureBlackBox(database, channel));
	}

	@Test
	void evenBetterSignatureBlackBoxChecksRevocation() throws Exception {
		assertChecks(new EvenBetterSignatureBlackBox(database, channel));
	}

	@Test
	void signedBlackBoxesRefuseChangedStatus() {
		// Any "status=0" in a response becomes "status=1". The unsigned PlainBlackBox is left out,
		// and each of the three signed boxes must throw rather than return a status for the
		// revoked ClientB.
		CommunicationChannel attacker = tampering("status=0", "status=1");
		assertThrows(ResourceCheckException.class, () -> new SignatureBlackBox(database, attacker).check(clientB));
		assertThrows(ResourceCheckException.class, () -> new BetterSignatureBlackBox(database, attacker).check(clientB));
		assertThrows(ResourceCheckException.class, () -> new EvenBetterSignatureBlackBox(database, attacker).check(clientB));
	}

	@Test
	void signedIdBlackBoxesRefuseResponseForAnotherCertificate() {
		CommunicationChannel mixedUp = askingAbout(clientA);
		// The server answers about ClientA while the box asked about ClientB. SignatureBlackBox is
		// not tested here, and each of the other two must name the id field as the reason it
		// refuses.
		ResourceCheckException e = assertThrows(ResourceCheckException.class, () -> new BetterSignatureBlackBox(database, mixedUp).check(clientB));
		assertEquals("Invalid id in response", e.getMessage());
		e = assertThrows(ResourceCheckException.class, () -> new EvenBetterSignatureBlackBox(database, mixedUp).check(clientB));
		assertEquals("Invalid id in response", e.getMessage());
	}

	@Test
	void evenBetterSignatureBlackBoxRefusesChangedNonce() {
		// Since ".*" also matches tabs, everything from the nonce field to the end of the response
		// becomes "nonce=00".
		AbstractBlackBox box = new EvenBetterSignatureBlackBox(database, tampering("nonce=.*", "nonce=00"));
		ResourceCheckException e = assertThrows(ResourceCheckException.class, () -> box.check(clientA));
		assertEquals("Invalid nonce in response", e.getMessage());
	}

	@Test
	void messageWithoutExpectedFieldsIsRefused() {
		// The message has two tab-separated fields, so any count other than 2, here 3 or 1, must
		// throw.
		byte[] message = "id=01\tstatus=1".getBytes(StandardCharsets.UTF_8);
		assertThrows(ResourceCheckException.class, () -> StringConverter.bytesToStringArray(message, 3));
		assertThrows(ResourceCheckException.class, () -> StringConverter.bytesToStringArray(message, 1));
	}

	@Test
	void privateKeyWithWrongPasswordIsRefused() {
		// A decryption failure is rethrown as InvalidKeyException, the same type used when the
		// file holds no encrypted key.
		assertThrows(InvalidKeyException.class,
			() -> CryptoToolBox.loadPemPrivateKey("examples/validation/Server Key.pem", "wrong".toCharArray()));
	}
}
