/*
 * Holds a tag name and url and makes them Parcelable by hand: writeToParcel writes name then url,
 * and Creator reads two strings back in that same order to rebuild the object.
 */
package com.peltenia.video.data.model.bean

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TagsResponse(var name: String,
                        var url: String): Parcelable {
    companion object {
        /**
         * Parcelable协议实现类，必须要有一个名字为CREATOR的常量
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TagsResponse> = Creator()
    }

    class Creator : Parcelable.Creator<TagsResponse> {
        override fun createFromParcel(parcel: Parcel): TagsResponse {
            // Both reads use !!, so a parcel holding a null string at either position throws a
            // NullPointerException.
            return TagsResponse(
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TagsResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because only two strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 实现了用来序列化的接口 Parcelable 的方法
     * out： 一个包装器，用来封装你的对象，以便于在进程间实现通信
     * flags: 写入时的附加标志
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // 1.必须按成员变量声明的顺序封装数据，不然会出现获取数据出错
        // 2.序列化对象
        out.writeString(name)
        out.writeString(url)
    }
}
