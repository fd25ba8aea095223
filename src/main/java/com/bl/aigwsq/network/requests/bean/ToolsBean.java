/*
 * Carries a chat tool to the chat screen in a Parcel. writeToParcel writes the description, the
 * question list and then the two scripted messages, and the Parcel constructor reads them back in
 * that order.
 */
package com.bl.aigwsq.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat tool handed to the chat screen: sample questions, a description, and a scripted first
 * exchange (firstContent asked, secondContent answered).
 */
public class ToolsBean implements Parcelable {

    private String desc;
    private List<TextBean> questionList;
    public String firstContent;
    public String secondContent;

    protected ToolsBean(Parcel in) {
        desc = in.readString();
        // readList fills an existing list, so an empty one is made first; a null list that was
        // written therefore comes back empty rather than null.
        questionList = new ArrayList<>();
        // TextBean is Serializable and not Parcelable, so its entries travel as serialized
        // objects, and TextBean's class loader is needed to resolve them.
        in.readList(questionList, TextBean.class.getClassLoader());
        firstContent = in.readString();
        secondContent = in.readString();
    }

    public static final Creator<ToolsBean> CREATOR = new Creator<ToolsBean>() {
        @Override
        public ToolsBean createFromParcel(Parcel in) {
            return new ToolsBean(in);
        }

        @Override
        public ToolsBean[] newArray(int size) {
            return new ToolsBean[size];
        }
    };

    public String getDesc() {
        return desc;
    }

    public List<TextBean> getQuestionList() {
        return questionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeList(questionList);
        dest.writeString(firstContent);
        dest.writeString(secondContent);
    }
}
