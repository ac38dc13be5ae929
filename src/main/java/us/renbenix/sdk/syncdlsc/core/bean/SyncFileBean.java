/*
 * Record of one synced file, stored by the ORM in table SyncFile, whose identity rests only on
 * uniqueKey. equals, hashCode and compareTo all use that key alone, so sets and sorts treat two
 * beans with the same key as one file, whatever their id, name or path.
 */
package us.renbenix.sdk.syncdlsc.core.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Table("SyncFile")
public class SyncFileBean implements Comparable
{
    /**
     * id is assigned by the database as an auto-increment value, while uniqueKey carries a unique
     * constraint.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    public long id;
    @Unique
    public long uniqueKey;

    public String name;
    public String orderId;
    public String dstPath;
    /**
     * Marked Ignore, so it is not stored. It is set to true only through the two-argument
     * constructor.
     */
    @Ignore public boolean isFromCapture = false;

    public SyncFileBean(long uniqueKey)
    {
        this.uniqueKey = uniqueKey;
    }

    public SyncFileBean(long uniqueKey, boolean isFromCapture)
    {
        this.uniqueKey = uniqueKey;
        this.isFromCapture = isFromCapture;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SyncFileBean that = (SyncFileBean) o;

        if (uniqueKey != that.uniqueKey) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit key into 32 bits by XOR of its high and low halves, matching how Long
        // hashes.
        return (int) (uniqueKey ^ (uniqueKey >>> 32));
    }

    @Override
    public String toString()
    {
        return "SyncFile{" +
                "id=" + id +
                ", uniqueKey=" + uniqueKey +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * True when orderId is null or empty, that is when no order is attached to this file.
     */
    public boolean ignore()
    {
        return TextUtils.isEmpty(orderId);
    }

    @Override
    public int compareTo(@NonNull Object another)
    {
        // Orders ascending by key and throws ClassCastException when the argument is not a
        // SyncFileBean.
        return Long.compare(this.uniqueKey, ((SyncFileBean) another).uniqueKey);
    }
}
