/*
 * Moves window geometry between the windows held in CoraContext, the values stored through
 * PrefsUtil, and the cached WindowDim fields on CoraContext. The readers take a live window's x,
 * y, width and height, save them to preferences and cache them; the setters apply a dim to the
 * window and make the same saves. getSettingsDimsFromPrefs only loads stored values and caches
 * them without touching any window.
 */
package elvabex.util;

import elvabex.CoraContext;
import elvabex.model.WindowDim;

public class PositionUtil {
	
	/**
	 * Besides returning the geometry, this saves it to preferences and replaces
	 * CoraContext.mainWindowDim; with primaryStage null it throws NullPointerException.
	 */
	public static WindowDim getMainWindowDims() {
		WindowDim dim = new WindowDim();
		
		dim.setX(CoraContext.primaryStage.getX());
		dim.setY(CoraContext.primaryStage.getY());
		dim.setW(CoraContext.primaryStage.getWidth());
		dim.setH(CoraContext.primaryStage.getHeight());
		
		PrefsUtil.setMainWindowX(dim.getX());
		PrefsUtil.setMainWindowY(dim.getY());
		PrefsUtil.setMainWindowW(dim.getW());
		PrefsUtil.setMainWindowH(dim.getH());
		
		CoraContext.mainWindowDim = dim;
		
		return dim;
	}
	
	/**
	 * Reads stored values only: no window is touched and nothing is written back to preferences.
	 */
	public static WindowDim getSettingsDimsFromPrefs() {
		WindowDim dim = new WindowDim();
		
		dim.setX(PrefsUtil.getSettingsX());
		dim.setY(PrefsUtil.getSettingsY());
		dim.setW(PrefsUtil.getSettingsW());
		dim.setH(PrefsUtil.getSettingsH());
		
		CoraContext.settingsDim = dim;
		
		return dim;
	}
	
	/**
	 * Needs newSettingsDialog to be set; there is no null check here, so a null dialog throws.
	 */
	public static WindowDim getSettingsDims() {
		WindowDim dim = new WindowDim();
		
		dim.setX(CoraContext.newSettingsDialog.getX());
		dim.setY(CoraContext.newSettingsDialog.getY());
		dim.setW(CoraContext.newSettingsDialog.getWidth());
		dim.setH(CoraContext.newSettingsDialog.getHeight());
		
		PrefsUtil.setSettingsX(dim.getX());
		PrefsUtil.setSettingsY(dim.getY());
		PrefsUtil.setSettingsW(dim.getW());
		PrefsUtil.setSettingsH(dim.getH());
		
		CoraContext.settingsDim = dim;
		
		return dim;
	}

	/**
	 * A null dim or a missing stage makes this a no-op: nothing is applied, saved or cached.
	 */
	public static void setMainWindowDims(WindowDim dim) {
		if (dim!=null && CoraContext.primaryStage != null) {
			CoraContext.primaryStage.setX(dim.getX());
			CoraContext.primaryStage.setY(dim.getY());
			CoraContext.primaryStage.setWidth(dim.getW());
			CoraContext.primaryStage.setHeight(dim.getH());
			
			PrefsUtil.setMainWindowX(dim.getX());
			PrefsUtil.setMainWindowY(dim.getY());
			PrefsUtil.setMainWindowW(dim.getW());
			PrefsUtil.setMainWindowH(dim.getH());
			
			CoraContext.mainWindowDim = dim;
		}
	}

	public static void setSettingsDims(WindowDim dim) {
		if (dim!=null && CoraContext.newSettingsDialog != null) {
			CoraContext.newSettingsDialog.setX(dim.getX());
			CoraContext.newSettingsDialog.setY(dim.getY());
			CoraContext.newSettingsDialog.setWidth(dim.getW());
			CoraContext.newSettingsDialog.setHeight(dim.getH());
			
			PrefsUtil.setSettingsX(dim.getX());
			PrefsUtil.setSettingsY(dim.getY());
			PrefsUtil.setSettingsW(dim.getW());
			PrefsUtil.setSettingsH(dim.getH());
			
			CoraContext.settingsDim = dim;
		}
	}

}
