/*
 * Parcelable pair of an int result code and a transaction ID string, written and read in that
 * order, int first and then string, so that writeToParcel and the Parcel constructor stay in step.
 */
package cn.dorvovan.smartconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterResultEntity implements Parcelable {
    int resultCode;
    String transactionId;

    /**
     * Android finds this static field by name when unmarshalling, and createFromParcel hands the
     * parcel to the protected constructor.
     */
    public static final Creator<RegisterResultEntity> CREATOR = new Creator<RegisterResultEntity>() {
        @Override
        public RegisterResultEntity createFromParcel(Parcel source) {
            return new RegisterResultEntity(source);
        }

        @Override
        public RegisterResultEntity[] newArray(int size) {
            return new RegisterResultEntity[size];
        }
    };

    public int getResultCode() {
        return this.resultCode;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public RegisterResultEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeString(this.transactionId);
    }

    // Does nothing; fields are restored by the Parcel constructor.
    public void readFromParcel(Parcel src) {
    }

    /**
     * Must read the int before the string, matching writeToParcel; swapping the two reads would
     * misinterpret the bytes.
     */
    protected RegisterResultEntity(Parcel in) {
        this.resultCode = in.readInt();
        this.transactionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
