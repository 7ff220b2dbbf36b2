/*
 * Builds a "uule" query-string fragment from a place text: a fixed prefix, a marker chosen by the
 * text's UTF-8 byte count, a one-character length code for that count, and the standard Base64 of
 * the same bytes. getToken does the assembly, calling lengthCode for the count character and
 * base64encode for the payload. None of the methods keep state. For "Paris", which is 5 bytes, the
 * result is "&uule=w+CAIQICIFUGFyaXM=".
 */
package elvabex.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class NearUtil {

	/**
	 * Appends "&uule=w+CAIQIC", then "I" (or "J" from 64 bytes on), a length code for near's UTF-8
	 * byte count and the Base64 of those bytes. If near is null this throws, and for byte counts
	 * outside 4 to 89 the code is null and the text "null" is appended.
	 */
	public static String getToken(String near) {
		// Counts UTF-8 bytes, not chars, so "Zürich" (6 chars, 7 bytes) gets code "H" rather than
		// "G"; base64encode encodes the same UTF-8 bytes, so length code and payload agree.
		byte[] bytes = near.getBytes(StandardCharsets.UTF_8);
		return "&uule=w+CAIQIC" + (bytes.length > 63 ? "J" : "I") + lengthCode(bytes.length) + base64encode(near);
	}

	/**
	 * Maps a byte count to the character at index length mod 64 in the URL-safe Base64 alphabet
	 * (A-Z, a-z, 0-9, "-", "_"): 4 gives "E", 26 gives "a", 63 gives "_", then 64 wraps to "A" and
	 * 89 gives "Z". Counts below 4 or above 89 leave code null.
	 */
	public static String lengthCode(int length) {

		String code = null;

		if (length > 3 && length < 90) {
			if (length == 4) {
				code = "E";
			} else if (length == 5) {
				code = "F";
			} else if (length == 6) {
				code = "G";
			} else if (length == 7) {
				code = "H";
			} else if (length == 8) {
				code = "I";
			} else if (length == 9) {
				code = "J";
			} else if (length == 10) {
				code = "K";
			} else if (length == 11) {
				code = "L";
			} else if (length == 12) {
				code = "M";
			} else if (length == 13) {
				code = "N";
			} else if (length == 14) {
				code = "O";
			} else if (length == 15) {
				code = "P";
			} else if (length == 16) {
				code = "Q";
			} else if (length == 17) {
				code = "R";
			} else if (length == 18) {
				code = "S";
			} else if (length == 19) {
				code = "T";
			} else if (length == 20) {
				code = "U";
			} else if (length == 21) {
				code = "V";
			} else if (length == 22) {
				code = "W";
			} else if (length == 23) {
				code = "X";
			} else if (length == 24) {
				code = "Y";
			} else if (length == 25) {
				code = "Z";
			} else if (length == 26) {
				code = "a";
			} else if (length == 27) {
				code = "b";
			} else if (length == 28) {
				code = "c";
			} else if (length == 29) {
				code = "d";
			} else if (length == 30) {
				code = "e";
			} else if (length == 31) {
				code = "f";
			} else if (length == 32) {
				code = "g";
			} else if (length == 33) {
				code = "h";
			} else if (length == 34) {
				code = "i";
			} else if (length == 35) {
				code = "j";
			} else if (length == 36) {
				code = "k";
			} else if (length == 37) {
				code = "l";
			} else if (length == 38) {
				code = "m";
			} else if (length == 39) {
				code = "n";
			} else if (length == 40) {
				code = "o";
			} else if (length == 41) {
				code = "p";
			} else if (length == 42) {
				code = "q";
			} else if (length == 43) {
				code = "r";
			} else if (length == 44) {
				code = "s";
			} else if (length == 45) {
				code = "t";
			} else if (length == 46) {
				code = "u";
			} else if (length == 47) {
				code = "v";
			} else if (length == 48) {
				code = "w";
			} else if (length == 49) {
				code = "x";
			} else if (length == 50) {
				code = "y";
			} else if (length == 51) {
				code = "z";
			} else if (length == 52) {
				code = "0";
			} else if (length == 53) {
				code = "1";
			} else if (length == 54) {
				code = "2";
			} else if (length == 55) {
				code = "3";
			} else if (length == 56) {
				code = "4";
			} else if (length == 57) {
				code = "5";
			} else if (length == 58) {
				code = "6";
			} else if (length == 59) {
				code = "7";
			} else if (length == 60) {
				code = "8";
			} else if (length == 61) {
				code = "9";
			} else if (length == 62) {
				code = "-";
			} else if (length == 63) {
				// 63 is the last code under the "I" marker; from 64 on, getToken switches to "J"
				// and the code restarts at "A", so 70 maps to index 6, "G".
				code = "_";
			} else if (length == 64) {
				code = "A";
			} else if (length == 65) {
				code = "B";
			} else if (length == 66) {
				code = "C";
			} else if (length == 67) {
				code = "D";
			} else if (length == 68) {
				code = "E";
			} else if (length == 69) {
				code = "F";
			} else if (length == 70) {
				code = "G";
			} else if (length == 71) {
				code = "H";
			} else if (length == 72) {
				code = "I";
			} else if (length == 73) {
				code = "J";
			} else if (length == 74) {
				code = "K";
			} else if (length == 75) {
				code = "L";
			} else if (length == 76) {
				code = "M";
			} else if (length == 77) {
				code = "N";
			} else if (length == 78) {
				code = "O";
			} else if (length == 79) {
				code = "P";
			} else if (length == 80) {
				code = "Q";
			} else if (length == 81) {
				code = "R";
			} else if (length == 82) {
				code = "S";
			} else if (length == 83) {
				code = "T";
			} else if (length == 84) {
				code = "U";
			} else if (length == 85) {
				code = "V";
			} else if (length == 86) {
				code = "W";
			} else if (length == 87) {
				code = "X";
			} else if (length == 88) {
				code = "Y";
			} else if (length == 89) {
				code = "Z";
			}
		}

		return code;
	}
	
	public static String base64encode(String input) {
		// A null input is passed back unchanged rather than encoded.
		if (input == null) {
			return input;
		}
		
		// The standard encoder uses "+" and "/" and pads with "=" to a multiple of four chars,
		// unlike the "-" and "_" in lengthCode; 5 input bytes give 8 output chars.
		byte[] encodedBytes = Base64.getEncoder().encode(input.getBytes(StandardCharsets.UTF_8));
		
		// Base64 output is pure ASCII, so building the String with the platform default charset
		// gives the same text on any platform.
		return new String(encodedBytes);
	}
}
