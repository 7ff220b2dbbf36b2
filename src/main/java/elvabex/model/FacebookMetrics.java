/*
 * Stores five Facebook engagement counts, each zero under the no-argument constructor or all set
 * at once through the five-argument one, and changeable singly through setters.
 */
package elvabex.model;

public class FacebookMetrics {
    private Integer likeCount = 0;
    private Integer shareCount = 0;
    private Integer clickCount = 0;
    private Integer totalCount = 0;
    private Integer commentCount = 0;

    public FacebookMetrics() {}

    /**
     * Parameters go like, share, click, total, comment; totalCount is stored as passed, not
     * summed, so 3 likes and 2 shares passed with a total of 0 keep a total of 0.
     */
    public FacebookMetrics(Integer likeCount,Integer shareCount,Integer clickCount, Integer totalCount, Integer commentCount) {
        this.likeCount = likeCount;
        this.shareCount = shareCount;
        this.totalCount = totalCount;
        this.commentCount = commentCount;
        this.clickCount = clickCount;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public Integer getClickCount() {
        return clickCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setLikeCount(Integer input) {
        likeCount = input;
    }

    public void setShareCount(Integer input) {
        shareCount = input;
    }

    public void setClickCount(Integer input) {
        clickCount = input;
    }

    public void setTotalCount(Integer input) {
        totalCount = input;
    }

    public void setCommentCount(Integer input) {
        commentCount = input;
    }
}
