/*
 * Carries one article type between components as a Parcel. writeToParcel writes the name, the
 * selected icon, the unselected icon and the sub-type list in that order, and the Parcel
 * constructor reads them back in the same order, so CREATOR can rebuild an equal object on the
 * receiving side.
 */
package com.bl.aigwsq.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Article type from the "articleType" list: a name, two icon URLs and its sub-type names.
 */
public class ArticleTypeBean implements Parcelable {

    private String content;
    private String selectIcon;
    private String unSelectIcon;
    private ArrayList<String> list;

    /**
     * A Parcel has no field names, so these reads must keep the order of writeToParcel; swapping
     * two would put values into the wrong fields.
     */
    protected ArticleTypeBean(Parcel in) {
        content = in.readString();
        selectIcon = in.readString();
        unSelectIcon = in.readString();
        // A null list written by writeStringList comes back as null, not as an empty list.
        list = in.createStringArrayList();
    }

    public static final Creator<ArticleTypeBean> CREATOR = new Creator<ArticleTypeBean>() {
        @Override
        public ArticleTypeBean createFromParcel(Parcel in) {
            return new ArticleTypeBean(in);
        }

        @Override
        public ArticleTypeBean[] newArray(int size) {
            return new ArticleTypeBean[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public String getUnSelectIcon() {
        return unSelectIcon;
    }

    public ArrayList<String> getList() {
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(selectIcon);
        dest.writeString(unSelectIcon);
        dest.writeStringList(list);
    }
}
