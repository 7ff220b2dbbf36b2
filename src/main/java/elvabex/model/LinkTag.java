/*
 * Holds the href, hreflang, rel and type of a link tag; three constructors fill none, two or three
 * of the first three, and type can only be filled through its setter.
 */
package elvabex.model;

public class LinkTag {
    private String href = null;
    private String hreflang = null;
    private String rel = null;
    private String type = null;

    public String getType() {
        return type;
    }

    public String getHref() {
        return href;
    }

    /**
     * The accessors are spelled HrefLang while the field is hreflang, so callers must use that
     * casing.
     */
    public String getHrefLang() {
        return hreflang;
    }

    public String getRel() {
        return rel;
    }

    public void setType(String input) {
        type = input;
    }

    public void setHrefLang(String input) {
        hreflang = input;
    }

    public void setHref(String input) {
        href = input;
    }

    public void setRel(String input) {
        rel = input;
    }

    public LinkTag() {

    }

    public LinkTag (String href, String rel) {
        this.href = href;
        this.rel = rel;
    }

    /**
     * Arguments go href, rel, hreflang, with hreflang last although it is declared second.
     */
    public LinkTag(String href, String rel, String hreflang) {
        this.href = href;
        this.rel = rel;
        this.hreflang = hreflang;
    }

}
