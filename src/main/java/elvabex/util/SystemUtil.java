/*
 * Takes a one-time snapshot of runtime and host details into four public maps when the class is
 * first loaded. These hold memory and processor figures, one entry per filesystem root, standard
 * property names with descriptions, and the values of those properties. The static block fills
 * systemPropertyKeys before it reads System properties for those keys, so the lookup loop must
 * stay after every put into systemPropertyKeys. Being ConcurrentHashMaps, the maps iterate in no
 * fixed order.
 */
package elvabex.util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemUtil {
	/**
	 * Maps a property name to a short description. Its keys decide which values are copied into
	 * systemProperties.
	 */
	public static final Map<String, String> systemPropertyKeys = new ConcurrentHashMap<>();
	public static final Map<String, String> systemProperties = new ConcurrentHashMap<>();
	public static final Map<String, String> otherProperties = new ConcurrentHashMap<>();
	public static final Map<String, String> rootDevices = new ConcurrentHashMap<>();
	
	static {
		// Keys are display labels ending in ": ", so a key and its value can be printed side by
		// side. The figures are read once, at class initialization, and not refreshed here.
		otherProperties.put("Available processors (cores): ", "" + Runtime.getRuntime().availableProcessors());
		otherProperties.put("Free memory (bytes): ", "" + Runtime.getRuntime().freeMemory());

		// This will return Long.MAX_VALUE if there is no preset limit
		long maxMemory = Runtime.getRuntime().maxMemory();
		// Maximum amount of memory the JVM will attempt to use
		otherProperties.put("Maximum memory (bytes): ", "" + 
				(maxMemory == Long.MAX_VALUE ? "no limit" : maxMemory));

		// Total memory currently in use by the JVM
		otherProperties.put("Total memory available to JVM (bytes): ", "" + Runtime.getRuntime().totalMemory());

		// Numbering starts at 1, so roots are stored as "Root 1", "Root 2" and so on, in listRoots
		// order.
		int i = 1;
		// Get a list of all filesystem roots on this system
		File[] roots = File.listRoots();
		/* For each filesystem root, record some info */
		for (File root : roots) {
			// Space figures are in bytes. File reports 0 for a root that does not name a
			// partition.
			rootDevices.put("Root " + i , 
					"File system root: " + root.getAbsolutePath() + 
					", Total space (bytes): " + root.getTotalSpace() + 
					", Free space (bytes): " + root.getFreeSpace() +
					", Usable space (bytes): " + root.getUsableSpace());
			i++;
		}
		
		systemPropertyKeys.put("java.version", 
				"The version of Java Runtime Environment.");
		
		systemPropertyKeys.put("java.vendor", 
				"The name of Java Runtime Environment vendor");
		
		systemPropertyKeys.put("java.vendor.url", 
				"The URL of Java vendor");
		
		systemPropertyKeys.put("java.home", 
				"The directory of Java installation");
		
		systemPropertyKeys.put("java.vm.specification.version", 
				"The specification version of Java Virtual Machine");
		
		systemPropertyKeys.put("java.vm.specification.vendor", 
				"The name of specification vendor of Java Virtual Machine");
		
		systemPropertyKeys.put("java.vm.specification.name", 
				"Java Virtual Machine specification name");
		
		systemPropertyKeys.put("java.vm.version", 
				"JVM implementation version");
		
		systemPropertyKeys.put("java.vm.vendor", 
				"JVM implementation vendor");
		
		systemPropertyKeys.put("java.vm.name", 
				"JVM  implementation name");
		
		systemPropertyKeys.put("java.specification.version", 
				"The name of specification version Java Runtime Environment");
		
		systemPropertyKeys.put("java.specification.vendor", 
				"JRE specification vendor");
		
		systemPropertyKeys.put("java.specification.name", 
				"JREspecification name");
		
		systemPropertyKeys.put("java.class.version", 
				"Java class format version number");
		
		systemPropertyKeys.put("java.class.path", 
				"Path of java class");
		
		systemPropertyKeys.put("java.library.path", 
				"List of paths to search when loading libraries");
		
		systemPropertyKeys.put("java.io.tmpdir", 
				"The path of temp file");
		
		systemPropertyKeys.put("java.compiler", 
				"The Name of JIT compiler to use");
		
		systemPropertyKeys.put("java.ext.dirs", 
				"The path of extension directory or directories");
		
		systemPropertyKeys.put("os.name", 
				"The name of OS name");
		
		systemPropertyKeys.put("os.arch", 
				"The OS architecture");
		
		systemPropertyKeys.put("os.version", 
				"The version of OS");
		
		systemPropertyKeys.put("file.separator", 
				"The File separator");
		
		systemPropertyKeys.put("path.separator", 
				"The path separator");
		
		systemPropertyKeys.put("line.separator", 
				"The line separator");
		
		systemPropertyKeys.put("user.name", 
				"The name of account name user");
		
		systemPropertyKeys.put("user.home", 
				"The home directory of user");
			
		systemPropertyKeys.put("user.dir", 
				"The current working directory of the user");
		
		// A property absent on this runtime makes System.getProperty return null, and
		// ConcurrentHashMap rejects null values, so such properties are skipped.
		for (String key: systemPropertyKeys.keySet()) {
			String value = System.getProperty(key);
			if (value != null) {
				systemProperties.put(key, value);
			}
		}
	}
}
