/*
 * Holds the inputs of one generation request and carries them between screens in a Parcel. Callers
 * use the no-argument constructor and fill the public fields directly. The Parcel constructor and
 * writeToParcel mirror each other field by field, so a new field must be written and read at the
 * same position.
 */
package com.bl.aigwsq.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Request body of the generation commands; also handed to the result screen as a Parcelable.
 */
public class ParamsInfos implements Parcelable {

    public String content;
    public String promptId;
    public List<String> conditions;
    public String changeType;
    public boolean isSecProduce;
    public int intensity;

    public ParamsInfos() {
    }

    protected ParamsInfos(Parcel in) {
        content = in.readString();
        promptId = in.readString();
        // A null conditions list is written as null and read back as null.
        conditions = in.createStringArrayList();
        changeType = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isSecProduce = in.readByte() != 0;
        intensity = in.readInt();
    }

    public static final Creator<ParamsInfos> CREATOR = new Creator<ParamsInfos>() {
        @Override
        public ParamsInfos createFromParcel(Parcel in) {
            return new ParamsInfos(in);
        }

        @Override
        public ParamsInfos[] newArray(int size) {
            return new ParamsInfos[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(promptId);
        dest.writeStringList(conditions);
        dest.writeString(changeType);
        dest.writeByte((byte) (isSecProduce ? 1 : 0));
        dest.writeInt(intensity);
    }
}
