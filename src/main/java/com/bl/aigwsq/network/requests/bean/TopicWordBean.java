/*
 * Maps a topic's article list; each article gives its title and its body as HTML text, read
 * through getters only.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

/**
 * Articles of a topic.
 */
public class TopicWordBean {

    private List<Articles> articles;

    public List<Articles> getArticles() {
        return articles;
    }

    public static class Articles {

        private String title;
        private String html;

        public String getTitle() {
            return title;
        }

        public String getHtml() {
            return html;
        }
    }
}
