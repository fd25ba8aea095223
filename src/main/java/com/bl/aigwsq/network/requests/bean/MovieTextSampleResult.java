/*
 * Response holder for a sample-text query: a status, a descinfo message, and a list of
 * ImgmovietextsDTO items, each describing one text with its film metadata. It has no logic of its
 * own, only getters and setters. The item list is null until it is set and is returned as the same
 * reference.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

public class MovieTextSampleResult {

    private String descinfo;
    private String status;
    private List<ImgmovietextsDTO> imgmovietexts;

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public List<ImgmovietextsDTO> getImgmovietexts() {
        return imgmovietexts;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImgmovietexts(List<ImgmovietextsDTO> imgmovietexts) {
        this.imgmovietexts = imgmovietexts;
    }


    /**
     * One sample item. Every field, year and weight included, is a String, so a caller that sorts
     * or compares by these values must parse them first and handle text that is not a number.
     */
    public static class ImgmovietextsDTO {

        private String hid;
        private String id;
        private String content;
        private String area;
        private String movieType;
        private String director;
        private String year;
        private String title;
        /**
         * Kept as text, not a number; an unset weight is null.
         */
        private String weight;

        public String getHid() {
            return hid;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getArea() {
            return area;
        }

        public String getMovieType() {
            return movieType;
        }

        public String getDirector() {
            return director;
        }

        public String getYear() {
            return year;
        }

        public String getTitle() {
            return title;
        }

        public String getWeight() {
            return weight;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setMovieType(String movieType) {
            this.movieType = movieType;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
