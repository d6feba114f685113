package at.iaik.teaching.sase.ku2013.protocolAnalysis;

import java.nio.charset.StandardCharsets;

/**
 * Converts protocol messages between strings and bytes. A message is a number of "key=value" fields; every key after
 * the first starts with the tab that separates it from the field before.
 */
public class StringConverter {

	/**
	 * Joins the keys and values of a message into bytes.
	 * 
	 * @param strings The keys and values, in turn.
	 * @param num The number of fields: the first 2*num strings are joined.
	 * @return The message as UTF-8 bytes.
	 */
	public static byte[] stringToBytes(String[] strings, int num) {
		StringBuilder message = new StringBuilder();
		for (int i = 0; i < 2 * num; i++)
			message.append(strings[i]);
		return message.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Splits a message into its fields.
	 * 
	 * @param bytes The message as UTF-8 bytes.
	 * @param num The number of fields that the message must hold.
	 * @return The fields, each "key=value".
	 * @throws ResourceCheckException if the message does not hold exactly num fields.
	 */
	public static String[] bytesToStringArray(byte[] bytes, int num) throws ResourceCheckException {
		String[] fields = new String(bytes, StandardCharsets.UTF_8).split("\t", -1);
		if (fields.length != num)
			throw new ResourceCheckException("Expected " + num + " fields in the message, got " + fields.length);
		return fields;
	}
}
