/*
 * Stand-in for the IAIK utility class, which no reachable registry serves: written from its callers in this project,
 * it holds only the hex conversions that they use.
 */
package iaik.utils;

import java.util.HexFormat;

/**
 * Hex conversions of byte arrays.
 */
public class Util {

	/**
	 * Converts bytes to hex, two digits a byte, joined by the specified separator.
	 *
	 * @param bytes The bytes to convert.
	 * @param separator The string between two bytes.
	 * @return The hex string.
	 */
	public static String toString(byte[] bytes, String separator) {
		return HexFormat.ofDelimiter(separator).withUpperCase().formatHex(bytes);
	}

	/**
	 * Converts a hex string back to bytes; characters that are no hex digits, such as the separator, are skipped.
	 *
	 * @param string The hex string.
	 * @return The bytes.
	 */
	public static byte[] toByteArray(String string) {
		return HexFormat.of().parseHex(string.replaceAll("[^0-9A-Fa-f]", ""));
	}
}
