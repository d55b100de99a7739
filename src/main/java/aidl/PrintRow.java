package aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of text for the printer, sent to the printer service as a Parcelable.
 */
public class PrintRow implements Parcelable {
	private final String text;

	public PrintRow(String text) {
		this.text = text;
	}

	protected PrintRow(Parcel in) {
		this.text = in.readString();
	}

	public String getText() {
		return text;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PrintRow> CREATOR = new Creator<PrintRow>() {
		@Override
		public PrintRow createFromParcel(Parcel source) {
			return new PrintRow(source);
		}

		@Override
		public PrintRow[] newArray(int size) {
			return new PrintRow[size];
		}
	};
}
