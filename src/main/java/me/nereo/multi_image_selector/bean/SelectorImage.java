/*
 * Holds one image's path, name, size and timestamps so it can be passed between Android components
 * as a Parcelable. Writing and reading the parcel use the same field order. Equality and hashing
 * rest on the path alone, so two instances for one file count as equal in sets and lists.
 */
package me.nereo.multi_image_selector.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SelectorImage implements Parcelable {
    public long dateAdded;
    public String path;
    public String name;
    public long size;
    public long dateModified;
    /**
     * Leaves dateModified at its default of 0.
     */
    public SelectorImage(String path, String name, long size, long dateAdded) {
        this.dateAdded = dateAdded;
        this.path = path;
        this.name = name;
        this.size = size;
    }

    public SelectorImage(String path, String name, long size, long dateAdded, long dateModified) {
        this.dateAdded = dateAdded;
        this.path = path;
        this.name = name;
        this.size = size;
        this.dateModified = dateModified;
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them: dateAdded, path, name, size,
     * dateModified. Reordering either side shifts every later value.
     */
    public SelectorImage(Parcel source) {
        dateAdded = source.readLong();
        path = source.readString();
        name = source.readString();
        size = source.readLong();
        dateModified = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            SelectorImage other = (SelectorImage) o;
            // TextUtils.equals treats two null paths as equal, which matches hashCode giving 0 for
            // a null path.
            return TextUtils.equals(this.path,other.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateAdded);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(dateModified);
    }

    public static final Parcelable.Creator<SelectorImage> CREATOR = new Parcelable.Creator<SelectorImage>() {
        @Override
        public SelectorImage createFromParcel(Parcel source) {
            return new SelectorImage(source);
        }

        @Override
        public SelectorImage[] newArray(int size) {
            return new SelectorImage[size];
        }
    };
}
