/*
 * Describes one piece of tokenised markup: a type string, the raw token, and three independent
 * flags for a closing tag, a self-closing tag and text content. Nothing links the flags, so any
 * combination can be set.
 */
package elvabex.model;

public class Taglet
{

    private String type = null;
    private boolean isClose = false;
    private boolean isSelfClose = false;
    private boolean isContent = false;
    private String token = null;

    public void setContent(boolean content)
    {
        isContent = content;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }

    public boolean isClose()
    {
        return isClose;
    }

    public boolean isContent()
    {
        return isContent;
    }

    public boolean isSelfClose()
    {
        return isSelfClose;
    }

    public String getToken()
    {
        return token;
    }

    public void setClose(boolean close)
    {
        isClose = close;
    }

    public void setSelfClose(boolean selfClose)
    {
        isSelfClose = selfClose;
    }

    public void setToken(String token)
    {
        this.token = token;
    }
}
