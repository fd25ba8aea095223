/*
 * Maps the hot-topics reply to a result list of topics, each with an id, a name and an image as
 * text, read through getters only; getResult returns null if no list was set.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

/**
 * Hot topics answer.
 */
public class HomeTopicTypeBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String id;
        private String name;
        private String img;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
