/*
 * Runs the whole program on ClientB.crt, named both as the certificate to check and as a revoked
 * certificate, with standard output captured, and expects each of the four black boxes to report
 * Revoked.
 */
package at.iaik.teaching.sase.ku2013.protocolAnalysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class RevocationCheckTest {

	@Test
	void startChecksCertificateThroughAllFourBlackBoxes() {
		PrintStream console = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output, true));
		try {
			RevocationCheck.main(new String[] { "examples/validation/ClientB.crt", "examples/validation/ClientB.crt" });
		} finally {
			// Restoring in finally keeps later tests printing to the console even when main
			// throws.
			System.setOut(console);
		}
		// Each box prints its simple class name before the result, so only lines like
		// "PlainBlackBox: Revoked" count; a box that fails prints its error message instead.
		assertEquals(4, output.toString().lines().filter(line -> line.endsWith("BlackBox: Revoked")).count());
	}
}
