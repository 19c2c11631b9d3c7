// Stand-in for the Play services parcel library's reader (that library can't be had here): reads
// what ParcelWriter wrote.
package safeparcel;

import android.os.Parcel;

public final class ParcelReader {
	/** Reads an object's length and returns the position where the object ends. */
	public static int readObjectEnd(Parcel parcel) {
		int length = parcel.readInt();
		return parcel.dataPosition() + length;
	}

	/** Reads the id of the next field; its length and value follow. */
	public static int readFieldId(Parcel parcel) {
		return parcel.readInt();
	}

	/** An empty field is a null string. */
	public static String readString(Parcel parcel) {
		int end = readObjectEnd(parcel);
		String value = parcel.dataPosition() < end ? parcel.readString() : null;
		parcel.setDataPosition(end);
		return value;
	}

	public static int readInt(Parcel parcel) {
		int end = readObjectEnd(parcel);
		int value = parcel.readInt();
		parcel.setDataPosition(end);
		return value;
	}

	public static void skipField(Parcel parcel) {
		parcel.setDataPosition(readObjectEnd(parcel));
	}
}
