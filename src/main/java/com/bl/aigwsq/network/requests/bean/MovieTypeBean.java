/*
 * One selectable type entry: an int id, a movieType string, a separate movieTypeSend string, and a
 * selected flag for list UIs. Every constructor leaves selected false.
 */
package com.bl.aigwsq.network.requests.bean;

public class MovieTypeBean {

    private boolean selected = false;
    private int id;
    private String movieType;
    private String movieTypeSend;

    public MovieTypeBean() {
    }

    /**
     * Leaves movieTypeSend null, so getMovieTypeSend returns null for entries built this way.
     */
    public MovieTypeBean(String movieType, int id) {
        this.id = id;
        this.movieType = movieType;
    }

    /**
     * Stores movieType and movieTypeSend as two separate values, so the two strings may differ.
     */
    public MovieTypeBean(String movieType, String movieTypeSend, int id) {
        this.id = id;
        this.movieType = movieType;
        this.movieTypeSend = movieTypeSend;
    }

    public int getId() {
        return id;
    }

    public String getMovieType() {
        return movieType;
    }

    public String getMovieTypeSend() {
        return movieTypeSend;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMovieType(String movieType) {
        this.movieType = movieType;
    }

    public void setMovieTypeSend(String movieTypeSend) {
        this.movieTypeSend = movieTypeSend;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
