/*
 * Reports every serial key as invalid with zero days left; the registration and check-in methods
 * do nothing.
 */
package elvabex.util;

public class SerialKeyUtil {


	public static Boolean serialKeyIsValid(String serial) {
		
		Boolean result = Boolean.FALSE;
		
		return result;
	}

	public static void gotoRegistration() {
	}
	
	public static Integer daysLeft(String serial) {
		Integer result = 0;
		

		return result;
	}
	
	public static void checkin(String serial) {
	}
	
}
