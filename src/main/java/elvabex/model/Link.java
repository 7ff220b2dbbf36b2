/*
 * Mutable description of a hyperlink: its target URL, anchor text, title, rel and type, all null
 * until set.
 */
package elvabex.model;

public class Link {
    private String text = null;
    private String url = null;
    private String title = null;
    private String rel = null;
    private String type = null;


    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getRel() {
        return rel;
    }

    public void setType(String input) {
        type = input;
    }

    public void setText(String input) {
        text = input;
    }

    public void setUrl(String input) {
        url = input;
    }

    public void setTitle(String input) {
        title = input;
    }

    public void setRel(String input) {
        rel = input;
    }

    public Link() {

    }

    /**
     * Argument order is url then text, the reverse of the field declarations; title, rel and type
     * stay null.
     */
    public Link(String url, String text) {
        this.url = url;
        this.text = text;
    }
}
