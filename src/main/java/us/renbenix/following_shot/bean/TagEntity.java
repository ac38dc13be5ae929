package us.renbenix.following_shot.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A photo tag of an order, as the server lists it (id and name); total is the count of photos under it, worked out
 * on the phone. Two tags are the same tag when id and name agree, whatever their counts.
 */
public class TagEntity implements Parcelable {
    public String id = "";
    public String name = "";
    public int total;

    public TagEntity() {
    }

    protected TagEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagEntity> CREATOR = new Creator<TagEntity>() {
        @Override
        public TagEntity createFromParcel(Parcel in) {
            return new TagEntity(in);
        }

        @Override
        public TagEntity[] newArray(int size) {
            return new TagEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagEntity)) return false;
        TagEntity that = (TagEntity) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    @Override
    public String toString() {
        return "TagEntity{id='" + id + "', name='" + name + "', total=" + total + '}';
    }
}
