/*
 * Holds two fixed code-to-label tables, one for countries and one for languages, and offers the
 * same two operations on each: a sorted set of labels for display and a reverse lookup from a
 * label back to its code. Both tables are public static ConcurrentHashMaps filled by static
 * initializers when the class is first loaded, so every method sees them populated. The methods
 * read the live maps on each call and keep no cached copy, so an entry added to a map later
 * appears in the next call. Each table has an empty-string key whose label starts with a space,
 * which puts that choice first in the sorted label sets.
 */
package elvabex.util;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only static members; there is no instance state, so both tables are shared by every caller of
 * the class.
 */
public class CountryLangUtil {

	/**
	 * Country table keyed by two upper-case letters, plus the empty key, with English labels as
	 * values. Map.get is case-sensitive, so "de" finds nothing while "DE" finds Germany.
	 * ConcurrentHashMap rejects null keys and values, so no entry can map to null.
	 */
	public static final Map<String, String> googleCountryCodes = new ConcurrentHashMap<>();
	static {
		// A space sorts below every letter in String order, so " No Country" comes first in
		// getCountryDisplayNames. Looking it up returns the empty code "", which a caller can tell
		// apart from the null that lookupCountryCode returns for an unknown label.
		googleCountryCodes.put("", " No Country");
		// This label is matched and sorted like any country name; in the sorted set it falls
		// between "Cuba" and "Cyprus".
		googleCountryCodes.put("ZZ", "Current Region");
		googleCountryCodes.put("AF","Afghanistan");
googleCountryCodes.put("AL","Albania");
googleCountryCodes.put("DZ","Algeria");
googleCountryCodes.put("AS","American Samoa");
googleCountryCodes.put("AD","Andorra");
googleCountryCodes.put("AO","Angola");
googleCountryCodes.put("AI","Anguilla");
googleCountryCodes.put("AG","Antigua & Barbuda");
googleCountryCodes.put("AR","Argentina");
googleCountryCodes.put("AM","Armenia");
googleCountryCodes.put("AU","Australia");
googleCountryCodes.put("AT","Austria");
googleCountryCodes.put("AZ","Azerbaijan");
googleCountryCodes.put("BS","Bahamas");
googleCountryCodes.put("BH","Bahrain");
googleCountryCodes.put("BD","Bangladesh");
googleCountryCodes.put("BY","Belarus");
googleCountryCodes.put("BE","Belgium");
googleCountryCodes.put("BZ","Belize");
googleCountryCodes.put("BJ","Benin");
googleCountryCodes.put("BT","Bhutan");
googleCountryCodes.put("BO","Bolivia");
googleCountryCodes.put("BA","Bosnia & Herzegovina");
googleCountryCodes.put("BW","Botswana");
googleCountryCodes.put("BR","Brazil");
googleCountryCodes.put("VG","British Virgin Islands");
googleCountryCodes.put("BN","Brunei");
googleCountryCodes.put("BG","Bulgaria");
googleCountryCodes.put("BF","Burkina Faso");
googleCountryCodes.put("BI","Burundi");
googleCountryCodes.put("KH","Cambodia");
googleCountryCodes.put("CM","Cameroon");
googleCountryCodes.put("CA","Canada");
googleCountryCodes.put("CV","Cape Verde");
googleCountryCodes.put("CF","Central African Republic");
googleCountryCodes.put("TD","Chad");
googleCountryCodes.put("CL","Chile");
googleCountryCodes.put("CO","Colombia");
googleCountryCodes.put("CG","Congo - Brazzaville");
googleCountryCodes.put("CD","Congo - Kinshasa");
googleCountryCodes.put("CK","Cook Islands");
googleCountryCodes.put("CR","Costa Rica");
// Natural String order compares UTF-16 code units, and 'ô' is above every ASCII letter, so "Côte
// d’Ivoire" sorts after "Czechia" rather than next to "Costa Rica". The apostrophe is the
// typographic ’, so a lookup only matches input that uses that same character.
googleCountryCodes.put("CI","Côte d’Ivoire");
googleCountryCodes.put("HR","Croatia");
googleCountryCodes.put("CU","Cuba");
googleCountryCodes.put("CY","Cyprus");
googleCountryCodes.put("CZ","Czechia");
googleCountryCodes.put("DK","Denmark");
googleCountryCodes.put("DJ","Djibouti");
googleCountryCodes.put("DM","Dominica");
googleCountryCodes.put("DO","Dominican Republic");
googleCountryCodes.put("EC","Ecuador");
googleCountryCodes.put("EG","Egypt");
googleCountryCodes.put("SV","El Salvador");
googleCountryCodes.put("EE","Estonia");
googleCountryCodes.put("ET","Ethiopia");
googleCountryCodes.put("FJ","Fiji");
googleCountryCodes.put("FI","Finland");
googleCountryCodes.put("FR","France");
googleCountryCodes.put("GA","Gabon");
googleCountryCodes.put("GM","Gambia");
googleCountryCodes.put("GE","Georgia");
googleCountryCodes.put("DE","Germany");
googleCountryCodes.put("GH","Ghana");
googleCountryCodes.put("GI","Gibraltar");
googleCountryCodes.put("GR","Greece");
googleCountryCodes.put("GL","Greenland");
googleCountryCodes.put("GP","Guadeloupe");
googleCountryCodes.put("GT","Guatemala");
googleCountryCodes.put("GG","Guernsey");
googleCountryCodes.put("GY","Guyana");
googleCountryCodes.put("HT","Haiti");
googleCountryCodes.put("HN","Honduras");
googleCountryCodes.put("HK","Hong Kong");
googleCountryCodes.put("HU","Hungary");
googleCountryCodes.put("IS","Iceland");
googleCountryCodes.put("IN","India");
googleCountryCodes.put("ID","Indonesia");
googleCountryCodes.put("IQ","Iraq");
googleCountryCodes.put("IE","Ireland");
googleCountryCodes.put("IM","Isle of Man");
googleCountryCodes.put("IL","Israel");
googleCountryCodes.put("IT","Italy");
googleCountryCodes.put("JM","Jamaica");
googleCountryCodes.put("JP","Japan");
googleCountryCodes.put("JE","Jersey");
googleCountryCodes.put("JO","Jordan");
googleCountryCodes.put("KZ","Kazakhstan");
googleCountryCodes.put("KE","Kenya");
googleCountryCodes.put("KI","Kiribati");
googleCountryCodes.put("KW","Kuwait");
googleCountryCodes.put("KG","Kyrgyzstan");
googleCountryCodes.put("LA","Laos");
googleCountryCodes.put("LV","Latvia");
googleCountryCodes.put("LB","Lebanon");
googleCountryCodes.put("LS","Lesotho");
googleCountryCodes.put("LY","Libya");
googleCountryCodes.put("LI","Liechtenstein");
googleCountryCodes.put("LT","Lithuania");
googleCountryCodes.put("LU","Luxembourg");
googleCountryCodes.put("MK","Macedonia (FYROM)");
googleCountryCodes.put("MG","Madagascar");
googleCountryCodes.put("MW","Malawi");
googleCountryCodes.put("MY","Malaysia");
googleCountryCodes.put("MV","Maldives");
googleCountryCodes.put("ML","Mali");
googleCountryCodes.put("MT","Malta");
googleCountryCodes.put("MU","Mauritius");
googleCountryCodes.put("MX","Mexico");
googleCountryCodes.put("FM","Micronesia");
googleCountryCodes.put("MD","Moldova");
googleCountryCodes.put("MN","Mongolia");
googleCountryCodes.put("ME","Montenegro");
googleCountryCodes.put("MS","Montserrat");
googleCountryCodes.put("MA","Morocco");
googleCountryCodes.put("MZ","Mozambique");
googleCountryCodes.put("MM","Myanmar (Burma)");
googleCountryCodes.put("NA","Namibia");
googleCountryCodes.put("NR","Nauru");
googleCountryCodes.put("NP","Nepal");
googleCountryCodes.put("NL","Netherlands");
googleCountryCodes.put("NZ","New Zealand");
googleCountryCodes.put("NI","Nicaragua");
googleCountryCodes.put("NE","Niger");
googleCountryCodes.put("NG","Nigeria");
googleCountryCodes.put("NU","Niue");
googleCountryCodes.put("NF","Norfolk Island");
googleCountryCodes.put("NO","Norway");
googleCountryCodes.put("OM","Oman");
googleCountryCodes.put("PK","Pakistan");
googleCountryCodes.put("PS","Palestine");
googleCountryCodes.put("PA","Panama");
googleCountryCodes.put("PG","Papua New Guinea");
googleCountryCodes.put("PY","Paraguay");
googleCountryCodes.put("PE","Peru");
googleCountryCodes.put("PH","Philippines");
googleCountryCodes.put("PN","Pitcairn Islands");
googleCountryCodes.put("PL","Poland");
googleCountryCodes.put("PT","Portugal");
googleCountryCodes.put("PR","Puerto Rico");
googleCountryCodes.put("QA","Qatar");
googleCountryCodes.put("RO","Romania");
googleCountryCodes.put("RU","Russia");
googleCountryCodes.put("RW","Rwanda");
googleCountryCodes.put("WS","Samoa");
googleCountryCodes.put("SM","San Marino");
// By the same code-unit rule, 'ã' ranks above 'u', so this label sorts after "Saudi Arabia" and
// before "Senegal".
googleCountryCodes.put("ST","São Tomé & Príncipe");
googleCountryCodes.put("SA","Saudi Arabia");
googleCountryCodes.put("SN","Senegal");
googleCountryCodes.put("RS","Serbia");
googleCountryCodes.put("SC","Seychelles");
googleCountryCodes.put("SL","Sierra Leone");
googleCountryCodes.put("SG","Singapore");
googleCountryCodes.put("SK","Slovakia");
googleCountryCodes.put("SI","Slovenia");
googleCountryCodes.put("SB","Solomon Islands");
googleCountryCodes.put("SO","Somalia");
googleCountryCodes.put("ZA","South Africa");
googleCountryCodes.put("KR","South Korea");
googleCountryCodes.put("ES","Spain");
googleCountryCodes.put("LK","Sri Lanka");
googleCountryCodes.put("SH","St. Helena");
googleCountryCodes.put("VC","St. Vincent & Grenadines");
googleCountryCodes.put("SR","Suriname");
googleCountryCodes.put("SE","Sweden");
googleCountryCodes.put("CH","Switzerland");
googleCountryCodes.put("TW","Taiwan");
googleCountryCodes.put("TJ","Tajikistan");
googleCountryCodes.put("TZ","Tanzania");
googleCountryCodes.put("TH","Thailand");
googleCountryCodes.put("TL","Timor-Leste");
googleCountryCodes.put("TG","Togo");
googleCountryCodes.put("TK","Tokelau");
googleCountryCodes.put("TO","Tonga");
googleCountryCodes.put("TT","Trinidad & Tobago");
googleCountryCodes.put("TN","Tunisia");
googleCountryCodes.put("TR","Turkey");
googleCountryCodes.put("TM","Turkmenistan");
googleCountryCodes.put("VI","U.S. Virgin Islands");
googleCountryCodes.put("UG","Uganda");
googleCountryCodes.put("UA","Ukraine");
googleCountryCodes.put("AE","United Arab Emirates");
googleCountryCodes.put("GB","United Kingdom");
googleCountryCodes.put("US","United States");
googleCountryCodes.put("UY","Uruguay");
googleCountryCodes.put("UZ","Uzbekistan");
googleCountryCodes.put("VU","Vanuatu");
googleCountryCodes.put("VE","Venezuela");
googleCountryCodes.put("VN","Vietnam");
googleCountryCodes.put("ZM","Zambia");
googleCountryCodes.put("ZW","Zimbabwe");
	}

	/**
	 * Builds a new TreeSet from the live country values on each call. The caller can change the
	 * result without touching the table. Labels come back in case-sensitive code-unit order, " No
	 * Country" first. Labels that are equal would collapse into one entry.
	 */
	public static Set<String> getCountryDisplayNames() {
		Set<String> set = new TreeSet<>();
		for (String val : googleCountryCodes.values()) {
			set.add(val);
		}
		return set;
	}

	/**
	 * Reverse lookup by a linear scan over every key, so cost grows with table size. Matching
	 * ignores case but is otherwise exact: "germany" and "GERMANY" both give "DE", while "Germany
	 * " gives null because nothing is trimmed. A null argument throws NullPointerException at the
	 * first comparison, since equalsIgnoreCase is called on it.
	 */
	public static String lookupCountryCode(String countryName) {
		String code = null;
		// ConcurrentHashMap iteration order is unspecified, so if two codes ever share a label,
		// ignoring case, the code returned is whichever one the iterator reaches first.
		for (String key : googleCountryCodes.keySet()) {
			// The value is re-read with get instead of iterating entries. If a key were removed
			// concurrently, get would return null, and equalsIgnoreCase(null) is false, so the
			// scan moves on.
			if (countryName.equalsIgnoreCase(googleCountryCodes.get(key))) {
				code = key;
				break;
			}
		}
		// null means no label matched, while "" is a real result, the code for " No Country".
		return code;
	}

	/**
	 * Language table whose keys vary in shape: two or three lower-case letters ("de", "ach") or a
	 * base with a suffix ("es-419", "pt-BR", "sr-Latn", "xx-bork"). Code using these keys cannot
	 * assume a fixed length or case. Static initializers run in textual order, so this map exists
	 * before the static block below fills it.
	 */
	public static final Map<String, String> googleLanguageCodes = new ConcurrentHashMap<>();

	/**
	 * Works the same way as getCountryDisplayNames. Because ordering is by code unit, " No
	 * Language" comes first, then labels starting with upper-case ASCII, then lower-case ones
	 * ("Deutsch" < "English" < "español", since 'E' is 0x45 and 'e' is 0x65), then labels whose
	 * first character is outside ASCII, such as "čeština", "Ελληνικά" and "日本語".
	 */
	public static Set<String> getLanguageDisplayNames() {
		Set<String> set = new TreeSet<>();
		for (String val : googleLanguageCodes.values()) {
			set.add(val);
		}
		return set;
	}

	/**
	 * Works like lookupCountryCode, but the argument, despite its name, is compared only with
	 * googleLanguageCodes values. Case folding follows Character rules, so "ESPAÑOL" matches
	 * "español" and returns "es", and "Español (Latinoamérica)" returns "es-419". Labels that
	 * differ only in a suffix stay distinct: "português" gives "pt" and "português (Brasil)" gives
	 * "pt-BR".
	 */
	public static String lookupLanguageCode(String countryName) {
		String code = null;
		for (String key : googleLanguageCodes.keySet()) {
			// Input must have the label's exact characters apart from case. A label typed without
			// its accents, such as "espanol", finds nothing.
			if (countryName.equalsIgnoreCase(googleLanguageCodes.get(key))) {
				code = key;
				break;
			}
		}
		// Returns null when nothing matches, and "" for " No Language".
		return code;
	}

	static {
		// Same leading-space pattern as the country table, so this label sorts first in
		// getLanguageDisplayNames and maps back to the empty code.
		googleLanguageCodes.put("", " No Language");
googleLanguageCodes.put("de", "Deutsch");
googleLanguageCodes.put("en", "English");
googleLanguageCodes.put("es", "español");
googleLanguageCodes.put("es-419", "español (Latinoamérica)");
googleLanguageCodes.put("fr", "français");
googleLanguageCodes.put("hr", "hrvatski");
googleLanguageCodes.put("it", "italiano");
googleLanguageCodes.put("nl", "Nederlands");
googleLanguageCodes.put("pl", "polski");
googleLanguageCodes.put("pt-BR", "português (Brasil)");
googleLanguageCodes.put("pt-PT", "português (Portugal)");
googleLanguageCodes.put("vi", "Tiếng Việt");
googleLanguageCodes.put("tr", "Türkçe");
googleLanguageCodes.put("ru", "русский");
googleLanguageCodes.put("ar", "العربية");
googleLanguageCodes.put("th", "ไทย");
googleLanguageCodes.put("ko", "한국어");
googleLanguageCodes.put("zh-CN", "中文 (简体)");
googleLanguageCodes.put("zh-TW", "中文 (繁體)");
googleLanguageCodes.put("ja", "日本語");
googleLanguageCodes.put("ach", "Acoli");
googleLanguageCodes.put("af", "Afrikaans");
googleLanguageCodes.put("ak", "Akan");
googleLanguageCodes.put("az", "azərbaycan");
googleLanguageCodes.put("ban", "Balinese");
// Keys with the "xx-" prefix are stored and looked up like any other, and nothing in this class
// treats them specially.
googleLanguageCodes.put("xx-bork", "Bork, bork, bork!");
googleLanguageCodes.put("bs", "bosanski");
googleLanguageCodes.put("br", "brezhoneg");
googleLanguageCodes.put("ca", "català");
googleLanguageCodes.put("ceb", "Cebuano");
googleLanguageCodes.put("cs", "čeština");
googleLanguageCodes.put("sn", "chiShona");
googleLanguageCodes.put("co", "Corsican");
googleLanguageCodes.put("cy", "Cymraeg");
googleLanguageCodes.put("da", "dansk");
googleLanguageCodes.put("yo", "Èdè Yorùbá");
googleLanguageCodes.put("et", "eesti");
googleLanguageCodes.put("xx-elmer", "Elmer Fudd");
googleLanguageCodes.put("eo", "esperanto");
googleLanguageCodes.put("eu", "euskara");
googleLanguageCodes.put("ee", "Eʋegbe");
googleLanguageCodes.put("tl", "Filipino");
googleLanguageCodes.put("fo", "føroyskt");
googleLanguageCodes.put("fy", "Frysk");
googleLanguageCodes.put("gaa", "Ga");
googleLanguageCodes.put("ga", "Gaeilge");
googleLanguageCodes.put("gd", "Gàidhlig");
googleLanguageCodes.put("gl", "galego");
googleLanguageCodes.put("gn", "Guarani");
googleLanguageCodes.put("xx-hacker", "Hacker");
googleLanguageCodes.put("ht", "Haitian Creole");
googleLanguageCodes.put("ha", "Hausa");
googleLanguageCodes.put("haw", "ʻŌlelo Hawaiʻi");
googleLanguageCodes.put("bem", "Ichibemba");
googleLanguageCodes.put("ig", "Igbo");
googleLanguageCodes.put("rn", "Ikirundi");
googleLanguageCodes.put("id", "Indonesia");
googleLanguageCodes.put("ia", "Interlingua");
googleLanguageCodes.put("zu", "isiZulu");
googleLanguageCodes.put("is", "íslenska");
googleLanguageCodes.put("jw", "Javanese");
googleLanguageCodes.put("rw", "Kinyarwanda");
googleLanguageCodes.put("sw", "Kiswahili");
googleLanguageCodes.put("tlh", "Klingon");
googleLanguageCodes.put("kg", "Kongo");
googleLanguageCodes.put("mfe", "kreol morisien");
googleLanguageCodes.put("kri", "Krio (Sierra Leone)");
googleLanguageCodes.put("la", "Latin");
googleLanguageCodes.put("lv", "latviešu");
googleLanguageCodes.put("to", "lea fakatonga");
googleLanguageCodes.put("lt", "lietuvių");
googleLanguageCodes.put("ln", "lingála");
googleLanguageCodes.put("loz", "Lozi");
googleLanguageCodes.put("lua", "Luba-Lulua");
googleLanguageCodes.put("lg", "Luganda");
googleLanguageCodes.put("hu", "magyar");
googleLanguageCodes.put("mg", "Malagasy");
googleLanguageCodes.put("mt", "Malti");
googleLanguageCodes.put("mi", "Maori");
googleLanguageCodes.put("ms", "Melayu");
googleLanguageCodes.put("pcm", "Nigerian Pidgin");
googleLanguageCodes.put("no", "norsk");
googleLanguageCodes.put("nso", "Northern Sotho");
googleLanguageCodes.put("ny", "Nyanja");
googleLanguageCodes.put("nn", "nynorsk");
googleLanguageCodes.put("uz", "o‘zbek");
googleLanguageCodes.put("oc", "Occitan");
googleLanguageCodes.put("om", "Oromoo");
googleLanguageCodes.put("xx-pirate", "Pirate");
googleLanguageCodes.put("pt", "português");
googleLanguageCodes.put("ro", "română");
googleLanguageCodes.put("mo", "română (Republica Moldova)");
googleLanguageCodes.put("rm", "rumantsch");
googleLanguageCodes.put("qu", "Runasimi");
googleLanguageCodes.put("nyn", "Runyankore");
googleLanguageCodes.put("crs", "Seychellois Creole");
googleLanguageCodes.put("sq", "shqip");
googleLanguageCodes.put("sd", "Sindhi");
googleLanguageCodes.put("sk", "slovenčina");
googleLanguageCodes.put("sl", "slovenščina");
googleLanguageCodes.put("so", "Soomaali");
googleLanguageCodes.put("st", "Southern Sotho");
googleLanguageCodes.put("sr-ME", "srpski (Crna Gora)");
// Keys keep mixed case, so a direct get with "sr-latn" misses this entry. Only the label lookup
// ignores case.
googleLanguageCodes.put("sr-Latn", "srpski (latinica)");
googleLanguageCodes.put("su", "Sundanese");
googleLanguageCodes.put("fi", "suomi");
googleLanguageCodes.put("sv", "svenska");
googleLanguageCodes.put("tn", "Tswana");
googleLanguageCodes.put("tum", "Tumbuka");
googleLanguageCodes.put("tk", "Turkmen");
googleLanguageCodes.put("tw", "Twi");
googleLanguageCodes.put("wo", "Wolof");
googleLanguageCodes.put("xh", "Xhosa");
googleLanguageCodes.put("el", "Ελληνικά");
googleLanguageCodes.put("be", "беларуская");
googleLanguageCodes.put("bg", "български");
googleLanguageCodes.put("ky", "кыргызча");
googleLanguageCodes.put("kk", "қазақ тілі");
googleLanguageCodes.put("mk", "македонски");
googleLanguageCodes.put("mn", "монгол");
googleLanguageCodes.put("sr", "српски");
googleLanguageCodes.put("tt", "татар");
googleLanguageCodes.put("tg", "тоҷикӣ");
googleLanguageCodes.put("uk", "українська");
googleLanguageCodes.put("ka", "ქართული");
googleLanguageCodes.put("hy", "հայերեն");
googleLanguageCodes.put("yi", "ייִדיש");
googleLanguageCodes.put("iw", "עברית");
googleLanguageCodes.put("ug", "ئۇيغۇرچە");
googleLanguageCodes.put("ur", "اردو");
googleLanguageCodes.put("ps", "پښتو");
googleLanguageCodes.put("fa", "فارسی");
googleLanguageCodes.put("ckb", "کوردیی ناوەندی");
googleLanguageCodes.put("ti", "ትግርኛ");
googleLanguageCodes.put("am", "አማርኛ");
googleLanguageCodes.put("ne", "नेपाली");
googleLanguageCodes.put("mr", "मराठी");
googleLanguageCodes.put("hi", "हिन्दी");
googleLanguageCodes.put("bn", "বাংলা");
googleLanguageCodes.put("pa", "ਪੰਜਾਬੀ");
googleLanguageCodes.put("gu", "ગુજરાતી");
googleLanguageCodes.put("or", "ଓଡ଼ିଆ");
googleLanguageCodes.put("ta", "தமிழ்");
googleLanguageCodes.put("te", "తెలుగు");
googleLanguageCodes.put("kn", "ಕನ್ನಡ");
googleLanguageCodes.put("ml", "മലയാളം");
googleLanguageCodes.put("si", "සිංහල");
googleLanguageCodes.put("lo", "ລາວ");
googleLanguageCodes.put("my", "မြန်မာ");
googleLanguageCodes.put("km", "ខ្មែរ");
googleLanguageCodes.put("chr", "ᏣᎳᎩ");
	}

}
