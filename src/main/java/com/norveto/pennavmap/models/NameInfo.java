/*
 * Pairs an id with a list of localized LangCode names and can be passed through an Android Parcel.
 * writeToParcel writes the id and then the list; the Parcel constructor, used by CREATOR, reads
 * them back in that order.
 */
package com.norveto.pennavmap.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NameInfo implements Parcelable {
    int id;
    List<LangCode> name;

    public NameInfo(int id, List<LangCode> name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The read order must match writeToParcel: the int id first, then the typed LangCode list.
     */
    protected NameInfo(Parcel in) {
        id = in.readInt();
        name = in.createTypedArrayList(LangCode.CREATOR);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<LangCode> getName() {
        return name;
    }

    public void setName(List<LangCode> name) {
        this.name = name;
    }

    public static final Creator<NameInfo> CREATOR = new Creator<NameInfo>() {
        @Override
        public NameInfo createFromParcel(Parcel in) {
            return new NameInfo(in);
        }

        @Override
        public NameInfo[] newArray(int size) {
            return new NameInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, meaning the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeTypedList(name);
    }
}
