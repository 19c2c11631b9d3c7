// Stand-in for the Play services parcel library's base class (that library can't be had here):
// a Parcelable with no special contents.
package safeparcel;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}
}
