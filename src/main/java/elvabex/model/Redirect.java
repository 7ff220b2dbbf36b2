/*
 * Pairs an HTTP response code with the location it points to; both stay null after the no-argument
 * constructor until the setters fill them.
 */
package elvabex.model;

public class Redirect {

	private Integer responseCode = null;
	private String location = null;
	
	public String getLocation() {
		return location;
	}

	public Integer getResponseCode() {
		return responseCode;
	}

	public void setLocation(String input) {
		this.location = input;
	}

	public void setResponseCode(Integer input) {
		this.responseCode = input;
	}


	public Redirect() {
		
	}
	
	public Redirect(Integer responseCode, String location) {
		this.responseCode=responseCode;
		this.location=location;
	}


}
