/*
 * Generic JavaFX ChangeListener whose changed callback ignores both the old and the new value. It
 * holds a flag that starts true and is set false by resetFirstSettingsSet, plus a case-insensitive
 * pattern for http or https Google hosts.
 */
package elvabex.listeners;

import java.util.regex.Pattern;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

public class WebPageLoadedListener<T> implements ChangeListener<T> {
		
	private boolean firstSettingsSet = true;	

	public void resetFirstSettingsSet() {
		this.firstSettingsSet = false;
	}
	
	// ----------------------------------------
	// Google host pattern
	// ----------------------------------------
		
	private static final Pattern googleHostPat = Pattern.compile("https?:\\/\\/(www.google.[a-z\\.]+)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	
	@Override
	public void changed(ObservableValue<? extends T> ov, T oldState, final T newState) {
	}
	
}
