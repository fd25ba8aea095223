package com.bl.aigwsq.network.requests.bean;

import java.util.List;
import java.util.Objects;

/**
 * Writing category from sort.data / work_place.data; the file's root holds the entries in sorts.
 * Two entries are equal when title and promptId are, so saved favourites match after a JSON
 * round trip.
 */
public class SortInfo {

    public String title;
    public String content;
    public String promptId;
    public String type;
    public List<CreaterInfo> creaters;
    public List<SortInfo> sorts;
    /** The chat tool of the entry whose promptId is "-1" (handed to ChatActivity as "TEXT"). */
    public ToolsBean tools;

    public boolean isType(String type) {
        return type.equals(this.type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SortInfo)) {
            return false;
        }
        SortInfo other = (SortInfo) o;
        return Objects.equals(title, other.title) && Objects.equals(promptId, other.promptId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, promptId);
    }
}
