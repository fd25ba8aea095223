/*
 * Exposes one scored item's fields as text, and getScoreAndFullScore joins two of them for
 * display.
 */
package com.bl.aigwsq.network.requests.bean;

/**
 * One scored item: score and fullScore are numeric text.
 */
public class ScoreBean {

    private String id;
    private String name;
    private String score;
    private String fullScore;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getFullScore() {
        return fullScore;
    }

    /**
     * For example, score "8" and fullScore "10" give "8/10"; a missing score shows as "null/10",
     * since string concatenation turns null into "null".
     */
    public String getScoreAndFullScore() {
        return score + "/" + fullScore;
    }
}
