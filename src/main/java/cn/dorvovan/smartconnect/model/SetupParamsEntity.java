/*
 * Holds terminal setup parameters and passes them between Android components as a Parcelable.
 * These are the terminal and merchant IDs, the merchant name and two address lines, TPDU, NII, two
 * host addresses with their ports, and an SSL flag. Every value except the flag is a string,
 * including the ports, and nothing here validates or parses them. writeToParcel and the Parcel
 * constructor follow an order that differs from the field declarations, and that shared order is
 * the contract between them.
 */
package cn.dorvovan.smartconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SetupParamsEntity implements Parcelable {
    /**
     * Several fields start with a capital letter, while their getters and setters use camel-case
     * names; for example, setMerchantId writes MerchantId.
     */
    String MerchantAddr1;
    String MerchantAddr2;
    String MerchantId;
    String MerchantName;
    String NII;
    String Port1;
    String Port2;
    String TPDU;
    String hostAddress1;
    String hostAddress2;
    /**
     * Boxed Boolean that defaults to false. setSSL can still store null, which writeValue and
     * readValue carry through as null.
     */
    Boolean isSSL = false;
    String terminalId;

    public static final Creator<SetupParamsEntity> CREATOR = new Creator<SetupParamsEntity>() {
        @Override
        public SetupParamsEntity createFromParcel(Parcel source) {
            return new SetupParamsEntity(source);
        }

        @Override
        public SetupParamsEntity[] newArray(int size) {
            return new SetupParamsEntity[size];
        }
    };

    public String getHostAddress1() {
        return this.hostAddress1;
    }

    public String getHostAddress2() {
        return this.hostAddress2;
    }

    public String getMerchantAddr1() {
        return this.MerchantAddr1;
    }

    public String getMerchantAddr2() {
        return this.MerchantAddr2;
    }

    public String getMerchantId() {
        return this.MerchantId;
    }

    public String getMerchantName() {
        return this.MerchantName;
    }

    public String getNII() {
        return this.NII;
    }

    public String getPort1() {
        return this.Port1;
    }

    public String getPort2() {
        return this.Port2;
    }

    /**
     * Returns the Boolean as stored, which is null after setSSL(null), so callers that unbox it
     * need a null check.
     */
    public Boolean getSSL() {
        return this.isSSL;
    }

    public String getTPDU() {
        return this.TPDU;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public void setHostAddress1(String hostAddress1) {
        this.hostAddress1 = hostAddress1;
    }

    public void setHostAddress2(String hostAddress2) {
        this.hostAddress2 = hostAddress2;
    }

    public void setMerchantAddr1(String merchantAddr1) {
        this.MerchantAddr1 = merchantAddr1;
    }

    public void setMerchantAddr2(String merchantAddr2) {
        this.MerchantAddr2 = merchantAddr2;
    }

    public void setMerchantId(String merchantId) {
        this.MerchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.MerchantName = merchantName;
    }

    public void setNII(String NII) {
        this.NII = NII;
    }

    public void setPort1(String port1) {
        this.Port1 = port1;
    }

    public void setPort2(String port2) {
        this.Port2 = port2;
    }

    public void setSSL(Boolean SSL) {
        this.isSSL = SSL;
    }

    public void setTPDU(String TPDU) {
        this.TPDU = TPDU;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public SetupParamsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flag with writeValue so that a null Boolean survives the trip. The flag sits
     * fourth, after the merchant name and before TPDU.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.terminalId);
        dest.writeString(this.MerchantId);
        dest.writeString(this.MerchantName);
        dest.writeValue(this.isSSL);
        dest.writeString(this.TPDU);
        dest.writeString(this.NII);
        dest.writeString(this.hostAddress1);
        dest.writeString(this.Port1);
        dest.writeString(this.MerchantAddr1);
        dest.writeString(this.MerchantAddr2);
        dest.writeString(this.hostAddress2);
        dest.writeString(this.Port2);
    }

    protected SetupParamsEntity(Parcel in) {
        this.terminalId = in.readString();
        this.MerchantId = in.readString();
        this.MerchantName = in.readString();
        // Reads the flag with readValue in the fourth position, matching the write. The cast
        // expects a Boolean or null, and the value from the parcel replaces the field's false
        // default.
        this.isSSL = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.TPDU = in.readString();
        this.NII = in.readString();
        this.hostAddress1 = in.readString();
        this.Port1 = in.readString();
        this.MerchantAddr1 = in.readString();
        this.MerchantAddr2 = in.readString();
        this.hostAddress2 = in.readString();
        this.Port2 = in.readString();
    }
}
