/*
 * Parcelable pair of a label and an integer count, read back through getters. writeToParcel stores
 * the label as field 1 and the count as field 2 inside an object header, and CREATOR rebuilds
 * instances from a parcel.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class LabeledCount extends ParcelableBase {
	public static final Parcelable.Creator<LabeledCount> CREATOR = new LabeledCountCreator();
	private final int count;
	private final String label;

	public LabeledCount(String label, int count) {
		this.label = label;
		this.count = count;
	}

	public final int getCount() {
		return this.count;
	}

	public final String getLabel() {
		return this.label;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		int headerStart = ParcelWriter.beginObjectHeader(parcel);
		ParcelWriter.writeString(parcel, 1, this.label, false);
		ParcelWriter.writeInt(parcel, 2, this.count);
		ParcelWriter.finishObjectHeader(parcel, headerStart);
	}
}
