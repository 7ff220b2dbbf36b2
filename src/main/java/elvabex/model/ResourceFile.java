/*
 * Carries a file's path, raw bytes and a kind tag chosen from three int constants.
 */
package elvabex.model;

public class ResourceFile {

	public static final int UNKNOWN_TYPE = 0;
	public static final int PLUGIN_TYPE = 1;
	public static final int RESOURCE_TYPE = 2;
	/**
	 * setType accepts any int; a value other than the three constants leaves both isPluginType and
	 * isResourceType false.
	 */
	private int type = UNKNOWN_TYPE;

	public int getType() {
		return type;
	}
	
	public void setType(int input) {
		this.type=input;
	}	

	public boolean isPluginType() {
		return type==PLUGIN_TYPE;
	}

	public boolean isResourceType() {
		return type==RESOURCE_TYPE;
	}

	public void setPluginType() {
		type=PLUGIN_TYPE;
	}

	public void setResourceType() {
		type=RESOURCE_TYPE;
	}	

	private String path = null;

	public String getPath() {
		return path;
	}
	
	public void setPath(String input) {
		this.path=input;
	}

	public String getFileName() {
		return path.replaceAll(".*/", "");
	}

	private byte[] bytes = new byte[] {};

	public byte[] getBytes() {
		return bytes;
	}
	
	public void setBytes(byte[] input) {
		this.bytes=input;
	}
		

}
