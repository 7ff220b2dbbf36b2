/*
 * Splits an HTML string into a stream of Taglets, one per call to nextTaglet: a run of text, an
 * opening tag or a closing tag. The only state is the read offset into the trimmed input, so each
 * call resumes where the last one stopped, and null marks the end.
 */
package elvabex.util;

import elvabex.model.Taglet;

public class HtmlTagletStream {
    
    /**
     * Position of the next character to read; it only moves forward, except for one step back when
     * text ends at a tag.
     */
    private int offset      = 0;
    private int htmlSize    = 0;
    private String html     = "";
    
    public HtmlTagletStream(String html) {
        if(html!=null) {
            this.html = html.trim();
            htmlSize = this.html.length();
        }
    }
    
    /**
     * Reads characters until a token is complete: text runs until the next '<' and is flagged as
     * content, and a tag runs from '<' to the next '>'. Tags starting with "</" are close tags.
     * Other tags are marked self-closing when they end in "/>" or start with a listed void element
     * name. The type is the lowercased tag name, so "<DIV class=a>" gives "div".
     */
    public Taglet nextTaglet() {
        Taglet taglet = new Taglet();
        boolean inTag = false;
        StringBuilder token = new StringBuilder();
        
        while(offset < htmlSize) {
            char c = html.charAt(offset);
            offset++;
            
            if(!inTag && c=='<') {
                if(token.length()>0) {
                    taglet.setContent(true);
                    String temp = token.toString();
                    taglet.setToken(temp);
                    // Steps back so that the '<' which ended the text starts the tag on the next
                    // call.
                    offset--;
                    return taglet;
                }
                token.append(c);
                inTag = true;
            }
            else if(inTag && c=='>') {
                inTag = false;
                token.append(c);
                // Newlines inside a tag become spaces, so the prefix checks and the type split see
                // a single line.
                String temp = token.toString().replaceAll("\n", " ");
                if(temp.startsWith("</")) {
                    taglet.setClose(true);
                    taglet.setToken(temp);
                    taglet.setType(temp.replaceAll("[<\\/>\\s]+", "").toLowerCase());
                    return taglet;
                }
                else {
                    taglet.setToken(temp);
                    if( temp.endsWith("/>") ||
                        temp.startsWith("<area") || temp.startsWith("<base") ||
                        temp.startsWith("<br") || (temp.startsWith("<col") && !temp.startsWith("<colgroup")) ||
                        temp.startsWith("<embed") || temp.startsWith("<hr") ||
                        temp.startsWith("<img") || temp.startsWith("<input") ||
                        temp.startsWith("<link") || temp.startsWith("<meta") ||
                        temp.startsWith("<param") || temp.startsWith("<source") ||
                        temp.startsWith("<track") || temp.startsWith("<wbr") ||
                        temp.startsWith("<command") || temp.startsWith("<keygen") ||
                        temp.startsWith("<menuitem")) {
                        taglet.setSelfClose(true);
                    }
                    taglet.setType(temp.split("[\\s]+", 2)[0].replaceAll("[<\\/>]+", "").toLowerCase());
                    return taglet;
                }
            }
            else {
                token.append(c);
            }
        }
        
        // Text left at the end, including a '<' with no closing '>', is returned as content; once
        // nothing is left, the call returns null.
        if(token.length() > 0) {
            taglet.setContent(true);
            taglet.setToken(token.toString());
            return taglet;
        }

        return null;
    }
}
