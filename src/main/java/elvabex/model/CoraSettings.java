/*
 * Holds an output directory and a Boolean user-agent flag with plain accessors. Both stay null
 * until set, so callers must handle the unset case.
 */
package elvabex.model;

public class CoraSettings {

	private String outputDirectory = null;
	private Boolean randomizeUserAgent = null;
	
	public String getOutputDirectory() {
		return this.outputDirectory;
	}
	
	public void setOutputDirectory(String input) {
		this.outputDirectory = input;
	}
	
	public Boolean getRandomizeUserAgent() {
		return this.randomizeUserAgent;
	}
	
	public void setRandomizeUserAgent(Boolean input) {
		this.randomizeUserAgent = input;
	}

}
