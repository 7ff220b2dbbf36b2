/*
 * Mutable record of one JDK installation's version, architecture, name and path strings; every
 * field is null until its setter runs, and no value is parsed or checked.
 */
package elvabex.model;

public class Jdk {
    private String version = null;
    private String architecture = null;
    private String name = null;
    private String path = null;

    public String getVersion() {
        return version;
    }

    public String getArchitecture() {
        return architecture;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Version stays a raw string, so comparing two versions as strings orders them by character,
     * with "9" sorting after "17".
     */
    public void setVersion(String input) {
        version = input;
    }

    public void setArchitecture(String input) {
        architecture = input;
    }

    public void setName(String input) {
        name = input;
    }

    public void setPath(String input) {
        path = input;
    }
}
