/*
 * Compiles an expression with one fixed flag set, case-insensitive with Unicode classes; null
 * input or an invalid expression yields null, and the invalid case is logged.
 */
package elvabex.util;

import java.util.regex.Pattern;

public class PatternUtil {
	
	public static Pattern make(String expr) {
		Pattern p = null;
		
		try {
			if (expr != null) {
				p = Pattern.compile(expr, (Pattern.DOTALL|Pattern.UNICODE_CHARACTER_CLASS|Pattern.CASE_INSENSITIVE|Pattern.MULTILINE));
			}
		} catch (Exception e) {
			LogUtil.error("PatternUtil.make Error:", e);
		}
		
		return p;
	}
	
}
