/*
 * Guesses which of a fixed list of charsets a string fits and re-decodes its bytes under a target
 * charset. charset tries the names in list order and returns the first whose round trip through
 * UTF-8 gives back the input, or UTF-8 if none does. toUTF8 and toUTF16 pass that guess to
 * convert, which encodes with the source charset and decodes with the target. Failures are logged
 * and fall back to the input string or an empty byte array.
 */
package elvabex.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EncodingUtil {
	/**
	 * List order matters, because charset returns the first name that matches.
	 */
	public static final List<String> charsets = new ArrayList<String>();
	static {
		charsets.add(StandardCharsets.ISO_8859_1.name()); // ISO_8859_1
		charsets.add(StandardCharsets.US_ASCII.name()); // US_ASCII
		charsets.add(StandardCharsets.UTF_16BE.name()); // UTF-16BE
		charsets.add(StandardCharsets.UTF_16LE.name()); // UTF-16LE
		charsets.add(StandardCharsets.UTF_16.name()); // UTF_16
		charsets.add(StandardCharsets.UTF_8.name()); // UTF_8
	}

	public static String toUTF16(String input) {
		String result = input;
		String to = StandardCharsets.UTF_16.name();
		String from = charset(input);
		result = convert(input, from, to);
		return result;
	}

	public static String toUTF8(String input) {
		String result = input;
		String to = StandardCharsets.UTF_8.name();
		String from = charset(input);
		result = convert(input, from, to);
		return result;
	}

	public static String convert(final String value, final String fromEncoding, final String toEncoding) {
		String result = value;
		try {
			// The text changes whenever the two charsets map the same bytes to different
			// characters.
			result = new String(getBytes(value, fromEncoding), toEncoding);
		} catch (Exception e) {
			LogUtil.error("convert error: ", e);
		}
		return result;
	}

	public static byte[] getBytes(final String value, final String encoding) {
		byte[] result = new byte[0];
		try {
			result = value.getBytes(encoding);
		} catch (Exception e) {
			LogUtil.error("getBytes Error", e);
		}
		return result;
	}

	public static String charset(final String value) {
		final String probe = StandardCharsets.UTF_8.name();
		for (final String c : charsets) {
			final Charset charset = Charset.forName(c);
			if (charset != null) {
				// Example: for "abc", the ISO-8859-1 bytes decode as UTF-8 to "abc", and those
				// UTF-8 bytes decode back as ISO-8859-1 to "abc", so ISO-8859-1 is returned.
				if (value.equals(convert(convert(value, charset.name(), probe), probe, charset.name())))
					return c;
			}
		}
		return StandardCharsets.UTF_8.name();
	}

}
