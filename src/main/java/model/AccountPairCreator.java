/*
 * Rebuilds an AccountPair from a parcel by reading numbered fields until the object's end
 * position: field 1 becomes the account id and field 2 the name, and either stays null when the
 * parcel lacks it.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/**
 * Reads back an AccountPair by the field numbers its writeToParcel uses; unknown fields are skipped.
 */
public final class AccountPairCreator implements Parcelable.Creator<AccountPair> {
	@Override
	public AccountPair createFromParcel(Parcel parcel) {
		int end = ParcelReader.readObjectEnd(parcel);
		String accountId = null;
		String accountName = null;
		while (parcel.dataPosition() < end) {
			int id = ParcelReader.readFieldId(parcel);
			if (id == 1) {
				accountId = ParcelReader.readString(parcel);
			} else if (id == 2) {
				accountName = ParcelReader.readString(parcel);
			} else {
				// Any other field number is passed over, so a parcel with extra fields still
				// reads.
				ParcelReader.skipField(parcel);
			}
		}
		return new AccountPair(accountId, accountName);
	}

	@Override
	public AccountPair[] newArray(int size) {
		return new AccountPair[size];
	}
}
