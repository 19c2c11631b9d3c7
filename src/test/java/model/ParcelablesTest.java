/*
 * Round-trips LabeledCount and AccountPair through a Parcel under Robolectric, checking that their
 * creators rebuild them. A hand-built parcel also checks that a field with an id the reader does
 * not expect is passed over.
 */
package model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {
    private static byte[] write(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    private static <T> T readBack(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The sentinel must be the next int once the creator returns, so reading too few or too
        // many bytes fails the test.
        parcel.writeInt(99);
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        assertEquals(99, parcel.readInt());
        return read;
    }

    @Test
    public void bothAreReadBackFieldByField() {
        LabeledCount count = readBack(new LabeledCount("games", 12), LabeledCount.CREATOR);
        assertEquals("games", count.getLabel());
        assertEquals(12, count.getCount());

        AccountPair pair = new AccountPair("id-7", "Ann");
        // AccountPair is compared by its written bytes, so it needs no equals, and the null-id
        // case checks that a left-out field survives.
        assertArrayEquals(write(pair), write(readBack(pair, AccountPair.CREATOR)));
        AccountPair noId = new AccountPair(null, "Ann");
        assertArrayEquals(write(noId), write(readBack(noId, AccountPair.CREATOR)));

        assertEquals(3, AccountPair.CREATOR.newArray(3).length);
        assertEquals(2, LabeledCount.CREATOR.newArray(2).length);
    }

    @Test
    public void anUnknownFieldIsSkipped() {
        Parcel parcel = Parcel.obtain();
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, "wins", false);
        // Id 7 sits between ids 1 and 2, which the test expects to be label and count; its length
        // lets the reader jump past it.
        ParcelWriter.writeString(parcel, 7, "from a newer writer", false);
        ParcelWriter.writeInt(parcel, 2, 5);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);

        LabeledCount count = LabeledCount.CREATOR.createFromParcel(parcel);
        assertEquals("wins", count.getLabel());
        assertEquals(5, count.getCount());
    }
}
