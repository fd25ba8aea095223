/*
 * Holds a document entry as a tree: each entry carries an id, title and description, child entries
 * of the same type, and two lists of selectable dictionary items (SubTitle and SubKeyWord). All
 * three types implement Parcelable so they can be passed in a Bundle or Intent. Each writeToParcel
 * call writes fields in a fixed order, and the matching Parcel constructor must read them back in
 * that same order. A parent entry serialises its children by calling their CREATOR, so a whole
 * tree is flattened and rebuilt in one pass.
 */
package com.bl.aigwsq.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DocumentInfoBean implements Parcelable {
    /**
     * Child entries of the same type, so entries can nest to any depth; null means no children.
     */
    List<DocumentInfoBean> list;
    List<SubTitle> subTitles;
    List<SubKeyWord> subKeyWords;
    String id;
    String title;
    String desc;

    /**
     * Leaves every field null. The setters fill the fields after construction.
     */
    public DocumentInfoBean() {
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public List<DocumentInfoBean> getList() {
        return list;
    }

    public List<SubKeyWord> getSubKeyWords() {
        return subKeyWords;
    }

    public List<SubTitle> getSubTitles() {
        return subTitles;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<DocumentInfoBean> list) {
        this.list = list;
    }

    public void setSubKeyWords(List<SubKeyWord> subKeyWords) {
        this.subKeyWords = subKeyWords;
    }

    public void setSubTitles(List<SubTitle> subTitles) {
        this.subTitles = subTitles;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (three lists, then id, title, desc) is the wire layout, and the Parcel
        // constructor below reads it back in the same order. Reordering either side alone shifts
        // every later field. writeTypedList writes a -1 length for a null list, so a null list
        // comes back as null rather than empty.
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.subTitles);
        dest.writeTypedList(this.subKeyWords);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }

    /**
     * Leaves subTitles and subKeyWords null, so callers of getSubTitles or getSubKeyWords must
     * handle null after using this constructor.
     */
    public DocumentInfoBean(List<DocumentInfoBean> list, String id, String title, String desc) {
        this.list = list;
        this.id = id;
        this.title = title;
        this.desc = desc;
    }

    protected DocumentInfoBean(Parcel in) {
        // Reads back in exactly the order writeToParcel used. Each child entry is rebuilt by a
        // recursive call through CREATOR, which ends when a list is written as null or empty.
        this.list = in.createTypedArrayList(DocumentInfoBean.CREATOR);
        this.subTitles = in.createTypedArrayList(SubTitle.CREATOR);
        this.subKeyWords = in.createTypedArrayList(SubKeyWord.CREATOR);
        this.id = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
    }

    /**
     * Used by the Android framework to rebuild parcelled entries, and by this class itself to
     * rebuild the child list.
     */
    public static final Parcelable.Creator<DocumentInfoBean> CREATOR = new Parcelable.Creator<DocumentInfoBean>() {
        @Override
        public DocumentInfoBean createFromParcel(Parcel source) {
            return new DocumentInfoBean(source);
        }

        @Override
        public DocumentInfoBean[] newArray(int size) {
            return new DocumentInfoBean[size];
        }
    };

    /**
     * A selectable dictionary item with a display name, an id, a second name variant and a
     * selection flag. Its parcel layout is three strings followed by one byte.
     */
    public static class SubTitle implements Parcelable {
        String dictName;
        String id;
        String dictNameApp;
        boolean isSelected;

        public SubTitle() {
        }

        public String getDictName() {
            return dictName;
        }

        public String getDictNameApp() {
            return dictNameApp;
        }

        public String getId() {
            return id;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public void setDictNameApp(String dictNameApp) {
            this.dictNameApp = dictNameApp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dictName);
            dest.writeString(this.id);
            dest.writeString(this.dictNameApp);
            // Parcel has no boolean writer here, so the flag is stored as byte 1 for true and 0
            // for false.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        public SubTitle(String dictName, String id, String dictNameApp, boolean isSelected) {
            this.dictName = dictName;
            this.id = id;
            this.dictNameApp = dictNameApp;
            this.isSelected = isSelected;
        }

        protected SubTitle(Parcel in) {
            this.dictName = in.readString();
            this.id = in.readString();
            this.dictNameApp = in.readString();
            // Any non-zero byte reads as true, which matches the 1 or 0 written above.
            this.isSelected = in.readByte() != 0;
        }

        public static final Creator<SubTitle> CREATOR = new Creator<SubTitle>() {
            @Override
            public SubTitle createFromParcel(Parcel source) {
                return new SubTitle(source);
            }

            @Override
            public SubTitle[] newArray(int size) {
                return new SubTitle[size];
            }
        };
    }

    /**
     * Has the same fields and the same parcel layout as SubTitle, but no all-argument constructor,
     * so values are set through the setters.
     */
    public static class SubKeyWord implements Parcelable {
        String dictName;
        String id;
        String dictNameApp;
        boolean isSelected;

        public SubKeyWord() {
        }

        public String getDictName() {
            return dictName;
        }

        public String getDictNameApp() {
            return dictNameApp;
        }

        public String getId() {
            return id;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public void setDictNameApp(String dictNameApp) {
            this.dictNameApp = dictNameApp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dictName);
            dest.writeString(this.id);
            dest.writeString(this.dictNameApp);
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        /**
         * Must mirror the write order above: dictName, id, dictNameApp, then the selection byte.
         */
        protected SubKeyWord(Parcel in) {
            this.dictName = in.readString();
            this.id = in.readString();
            this.dictNameApp = in.readString();
            this.isSelected = in.readByte() != 0;
        }

        public static final Creator<SubKeyWord> CREATOR = new Creator<SubKeyWord>() {
            @Override
            public SubKeyWord createFromParcel(Parcel source) {
                return new SubKeyWord(source);
            }

            @Override
            public SubKeyWord[] newArray(int size) {
                return new SubKeyWord[size];
            }
        };
    }
}
