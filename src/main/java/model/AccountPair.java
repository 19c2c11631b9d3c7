/*
 * Parcelable value holding an account id and name; writeToParcel stores them as fields 1 and 2
 * between an object header's begin and finish calls, and CREATOR rebuilds instances from a parcel.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class AccountPair extends ParcelableBase {
	public static final Parcelable.Creator<AccountPair> CREATOR = new AccountPairCreator();

	private final String accountId;
	private final String accountName;

	public AccountPair(String accountId, String accountName) {
		this.accountId = accountId;
		this.accountName = accountName;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int headerStart = ParcelWriter.beginObjectHeader(parcel);
		ParcelWriter.writeString(parcel, 1, this.accountId, false);
		ParcelWriter.writeString(parcel, 2, this.accountName, false);
		ParcelWriter.finishObjectHeader(parcel, headerStart);
	}
}
