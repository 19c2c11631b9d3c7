// Stand-in for the Play services parcel library's writer (that library can't be had here).
// An object is a length, then its fields; each field is its id and length, then its value, so
// that ParcelReader finds fields by id and skips the ones it does not know.
package safeparcel;

import android.os.Parcel;

public final class ParcelWriter {
	/** Writes a length placeholder and returns where the object's content starts. */
	public static int beginObjectHeader(Parcel parcel) {
		// Unlike the library, whose object header also carries a fixed id, this stub writes only
		// the length.
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/** Writes the length of the content that began at start into the placeholder before it. */
	public static void finishObjectHeader(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	/** A null value is left out, or written as an empty field when writeNull is set. */
	public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
		if (value == null && !writeNull) {
			return;
		}
		parcel.writeInt(id);
		int start = beginObjectHeader(parcel);
		if (value != null) {
			parcel.writeString(value);
		}
		finishObjectHeader(parcel, start);
	}

	public static void writeInt(Parcel parcel, int id, int value) {
		parcel.writeInt(id);
		parcel.writeInt(4);
		parcel.writeInt(value);
	}
}
