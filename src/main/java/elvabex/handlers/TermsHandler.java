package elvabex.handlers;

/**
 * Holds the terms URL.
 */
public class TermsHandler {

    /**
     * The URL stays null until it is set.
     */
    private String termsUrl = null;

    /**
     * This method will return terms URL
     *
     * @return terms URL
     */
    public String getTermsUrl() {
        return termsUrl;
    }

    /**
     * This method will set terms URL
     *
     * @param termsUrl terms URL to be set
     */
    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public TermsHandler() {

    }

    public TermsHandler(String url) {
        this.termsUrl = url;
    }

    /**
     * This has an empty body, so accepting does nothing here.
     */
    public void accept() {
    }
}
