/*
 * Describes a coupon that can travel between screens as a Parcelable. The fields are written to
 * the parcel and read back by hand.
 */
package com.welraria.bjfy.customer.net.bean

import android.os.Parcel
import android.os.Parcelable

/** A coupon: amount off and the least order it needs, in fen. */
data class CouponBean(
    val couponsId: String?,
    val amount: Int,
    val minAmount: Int,
    val couponsName: String?,
    val validityDateStart: String?,
    val validityDateEnd: String?,
    val useDesc: String?
) : Parcelable {

    /**
     * The fields are written in declaration order. createFromParcel reads them back in exactly
     * that order, so adding or moving a field means changing both places the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(couponsId)
        dest.writeInt(amount)
        dest.writeInt(minAmount)
        dest.writeString(couponsName)
        dest.writeString(validityDateStart)
        dest.writeString(validityDateEnd)
        dest.writeString(useDesc)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CouponBean> {
        override fun createFromParcel(source: Parcel) = CouponBean(source.readString(), source.readInt(), source.readInt(),
            source.readString(), source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<CouponBean?> = arrayOfNulls(size)
    }
}
