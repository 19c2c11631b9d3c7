/*
 * Rebuilds a LabeledCount from a parcel by reading numbered fields up to the object's end
 * position: field 1 is the label, field 2 the count, and any other field is skipped.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/**
 * Reads back a LabeledCount by the field numbers its writeToParcel uses; unknown fields are skipped.
 */
public final class LabeledCountCreator implements Parcelable.Creator<LabeledCount> {
	@Override
	public LabeledCount createFromParcel(Parcel parcel) {
		int end = ParcelReader.readObjectEnd(parcel);
		String label = null;
		// Stays 0 when the parcel carries no field 2; the label likewise stays null without field
		// 1.
		int count = 0;
		while (parcel.dataPosition() < end) {
			int id = ParcelReader.readFieldId(parcel);
			if (id == 1) {
				label = ParcelReader.readString(parcel);
			} else if (id == 2) {
				count = ParcelReader.readInt(parcel);
			} else {
				ParcelReader.skipField(parcel);
			}
		}
		return new LabeledCount(label, count);
	}

	@Override
	public LabeledCount[] newArray(int size) {
		return new LabeledCount[size];
	}
}
