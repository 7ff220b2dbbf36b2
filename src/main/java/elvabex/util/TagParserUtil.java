/*
 * Scans HTML text by hand, without a DOM. parseTags walks the string one character at a time
 * through three states (looking for an opening tag, inside it, inside its content) and returns the
 * inner text of each element of one type. parseAttributes splits a single tag's text into
 * name/value pairs. Neither method calls the other.
 */
package elvabex.util;

import elvabex.model.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TagParserUtil {

	
	/**
	 * Type matching ignores case, and an opening tag is recognised only as "<type" followed by
	 * whitespace. For type "div", "<div class=x>Hi</div>" yields one Tag with content "Hi".
	 */
	public static List<Tag> parseTags(String type, String html) {
		List<Tag> tags = new ArrayList<>();
		
		if (type != null && html != null) {
			type = type.toLowerCase().trim();
			
			int len = html.length();
			
			boolean inOpenTag = false;
			boolean hasOpen = false;
			String openTag = "";
			String content = "";
			String token = "";
			String end = "";
			
			for (int i=0; i < len; i++) {
				char c = html.charAt(i);
				// Tabs and newlines become spaces, so "<div\n" matches just as "<div " does, and
				// content carries spaces instead.
				if (c == '\t' || c == '\n') {
					c = ' ';
				}
				
				if (inOpenTag) {
					token += c;
					if (c == '>') {
						openTag = token;
						token = "";
						hasOpen = true;
						content = "";
						inOpenTag = false;
					}
				} else if (hasOpen) {
					content += c;
					token += c;

					// token is a sliding window holding at most the last 2 + type.length()
					// characters. When it ends with "</type", those characters are cut from
					// content, and the closing '>' is then consumed by the search state.
					if (token.length() >= 2 + type.length()) {
						end = token.substring(token.length() - (2 + type.length()), token.length());
						if (end.equalsIgnoreCase("</" + type)) {
							content = content.substring(0, content.length() - (2 + type.length()));
							
							Tag tag = new Tag();
							tag.setType(type);
							tag.setContent(content);
							
							tags.add(tag);
							
							hasOpen = false;
							content = "";	
							openTag = "";
							token = "";
						} else {
							token = end;
						}
					}
				} else {
					token += c;
					
					if (token.length() >= 2 + type.length()) {
					
						end = token.substring(token.length() - (2 + type.length()), token.length());
						if (end.equalsIgnoreCase("<" + type + " ")){
							token = "<" + type + " ";
							inOpenTag = true;					
						} else {
							token = end;
						}
					}
				}
			}
		} else {
			if (html == null) {
				LogUtil.debug("HTML is null in ParseTags");
			}
		}
		
		return tags;
	}
	
	/**
	 * Text up to the first space or tab is skipped as the tag name. After that, '=' starts a
	 * value, quotes group text, and a backslash copies the next character literally. <img
	 * src="a.png" alt=logo> gives {src=a.png, alt=logo}.
	 */
	public static Map<String, String> parseAttributes(String tag) {
		Map<String, String> attr = new ConcurrentHashMap<>();
		
		if (tag != null && !tag.trim().isEmpty()) {
		
			StringBuilder token = new StringBuilder();
			String key = null;
			
			int len = tag.length();
			boolean inDoubleQuotedString = false;
			boolean inSingleQuotedString = false;
			boolean inLiteral = false;
			boolean pastType = false;
			boolean foundKey = false;
			
			for (int i=0; i < len; i++) {
				char c = tag.charAt(i);
				if (pastType) {
					
					if (inLiteral) {
						token.append(c);
						inLiteral = false;
					} else if (inDoubleQuotedString) {
						if (c == '"') {
							inDoubleQuotedString = false;
							// A closing quote ends a value when a key is pending; otherwise the
							// quoted text becomes the key.
							if (foundKey) {
								attr.put(key, token.toString());
								foundKey = false;
								token.delete(0, token.length());
								key = null;
							} else {
								foundKey = true;
								key = token.toString();
								token.delete(0, token.length());
							}
						} else if (c == '\\') {
							inLiteral = true;
						} else {
							token.append(c);
						}
					} else if (inSingleQuotedString) {
						if (c == '\'') {
							inSingleQuotedString = false;
							if (foundKey) {
								attr.put(key, token.toString());
								foundKey = false;
								token.delete(0, token.length());
								key = null;
							} else {
								foundKey = true;
								key = token.toString();
								token.delete(0, token.length());
							}
						} else if (c == '\\') {
							inLiteral = true;
						} else {
							token.append(c);
						}
					} else {
						if (c == '"') {
							inDoubleQuotedString = true;
						} else if (c == '\\') {
							inLiteral = true;
						} else if (c == '\'') {
							inSingleQuotedString = true;
						} else if (c == '=') {
							foundKey = true;
							key = token.toString();
							token.delete(0, token.length());
						} else if (c == ' ' && foundKey) {
							if (token.length() > 0) {
								attr.put(key, token.toString());
								foundKey = false;
								key = null;
								token.delete(0, token.length());
							}
						} else if (c == ' ' && !foundKey) {
							if (token.length() > 0) {
								attr.put(token.toString(), "");
							}
							token.delete(0, token.length());
						} else {
							token.append(c);
						}
					}
				} else {
					if (c == ' ' || c == '\t') {
						pastType = true;
					}
				}
			}
			// A final unquoted value has no space after it, so it is stored here with a trailing
			// '>' removed.
			if (foundKey && token.length() > 0) {
				attr.put(key, token.toString().replaceFirst(">$", ""));
			}
		}
		return attr;
	}
}
