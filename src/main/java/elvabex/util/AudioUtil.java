/*
 * Plays a completion sound clip loaded from a remote address. Any exception is logged and not
 * rethrown to the caller.
 */
package elvabex.util;

import javafx.scene.media.AudioClip;

public class AudioUtil {

	/**
	 * Plays the completion sound.
	 */
	public static void sound() {

		try {
			
			AudioClip sound = new AudioClip("https://downloads.example/complete.wav");
			sound.play();
		} catch (Exception e) {

			LogUtil.error("audio file error", e);
		}
		
		return;

	}

}
