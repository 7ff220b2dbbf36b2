package elvabex.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds the public suffix of a host name, such as ".com" or ".co.uk".
 */
public class TLD {

	/**
	 * Country suffixes under which names are registered at the second level. Any other host's
	 * suffix is its last label, which is how public suffixes work by default.
	 */
	private static final Set<String> secondLevel = new HashSet<String>(Arrays.asList(
			"co.uk", "org.uk", "me.uk", "ltd.uk", "plc.uk", "net.uk", "ac.uk", "gov.uk", "nhs.uk", "sch.uk",
			"com.au", "net.au", "org.au", "edu.au", "gov.au", "asn.au", "id.au",
			"co.nz", "net.nz", "org.nz", "ac.nz", "govt.nz", "school.nz",
			"co.za", "org.za", "net.za", "gov.za", "ac.za",
			"co.jp", "ne.jp", "or.jp", "ac.jp", "go.jp", "gr.jp",
			"co.kr", "or.kr", "ne.kr", "ac.kr", "go.kr",
			"co.in", "net.in", "org.in", "firm.in", "gen.in", "ind.in", "ac.in", "gov.in",
			"co.il", "org.il", "net.il", "ac.il", "gov.il",
			"co.id", "or.id", "web.id", "ac.id", "go.id",
			"co.th", "in.th", "ac.th", "go.th",
			"com.br", "net.br", "org.br", "gov.br", "edu.br",
			"com.mx", "net.mx", "org.mx", "gob.mx", "edu.mx",
			"com.ar", "net.ar", "org.ar", "gob.ar",
			"com.co", "net.co", "org.co", "gov.co",
			"com.cn", "net.cn", "org.cn", "gov.cn", "edu.cn",
			"com.hk", "net.hk", "org.hk", "gov.hk", "edu.hk",
			"com.tw", "net.tw", "org.tw", "gov.tw", "edu.tw",
			"com.sg", "net.sg", "org.sg", "gov.sg", "edu.sg",
			"com.my", "net.my", "org.my", "gov.my", "edu.my",
			"com.ph", "net.ph", "org.ph", "gov.ph",
			"com.vn", "net.vn", "org.vn", "gov.vn",
			"com.pk", "net.pk", "org.pk", "gov.pk",
			"com.tr", "net.tr", "org.tr", "gov.tr", "edu.tr",
			"com.ua", "net.ua", "org.ua", "gov.ua",
			"com.eg", "com.sa", "com.ng", "com.pe", "com.ve", "com.ec", "com.uy", "com.bd", "com.np",
			"com.pl", "net.pl", "org.pl", "com.ru", "com.es", "com.pt", "com.gr", "com.cy", "com.mt"));

	/**
	 * Returns the suffix with its leading dot, in the host's own case so callers can cut it off
	 * the host, or "" for a host that has none, such as an IP address or "localhost".
	 */
	public static String matchTLD(String host) {
		if (host == null) {
			return "";
		}
		// One trailing dot is dropped: "example.com." gives ".com".
		String h = host.endsWith(".") ? host.substring(0, host.length() - 1) : host;
		// Lowercased only for the checks; the returned text is cut from h and keeps the host's
		// case.
		String[] labels = h.toLowerCase().split("\\.");
		if (labels.length < 2 || !labels[labels.length - 1].matches("[a-z][a-z0-9\\-]*")) {
			return "";
		}
		int len = labels[labels.length - 1].length() + 1;
		// Needs more than two labels, so the bare host "co.uk" gives ".uk".
		if (labels.length > 2 && secondLevel.contains(labels[labels.length - 2] + "." + labels[labels.length - 1])) {
			len += labels[labels.length - 2].length() + 1;
		}
		return h.substring(h.length() - len);
	}
}
