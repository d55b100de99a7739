/*
 * Carries the outcome of a transaction inquiry (result code, response message, merchant and
 * terminal IDs, amounts, card and EMV details, reference numbers, date and time) and moves it
 * between Android components as a Parcelable. Values are filled either through the setters or by
 * the Parcel constructor, which CREATOR calls when the platform unmarshals a parcel. writeToParcel
 * and the Parcel constructor must touch the same fields in the same order with the same types,
 * because a Parcel is a flat stream with no field names. Amounts, dates and times are all kept as
 * plain strings and are never parsed here.
 */
package cn.dorvovan.smartconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InquireResultEntity implements Parcelable {
    /**
     * Fields are package-private, so other classes in this package can read and write them
     * directly without going through the setters.
     */
    String amount;
    String approvedCode;
    String batchNumber;
    String cardDataEntry;
    String cardIssuer;
    String cardNumber;
    String cashbackAmount;
    String currencyCode;
    String date;
    String emvAid;
    String emvAppLable;
    String invoiceNumber;
    String merchantID;
    String referenceNumber;
    String responseMessage;
    /**
     * One of only two int fields. An unset instance reads 0 here and in transacitonType, because
     * primitives cannot be null, while every String field defaults to null.
     */
    int result;
    String sequenceNumber;
    String terminalID;
    String time;
    String tipAmount;
    String traceNumber;
    int transacitonType;
    String trasanctionID;

    /**
     * Android's unmarshalling looks up this public static field by name. createFromParcel
     * delegates to the protected Parcel constructor, and newArray only allocates an array of nulls
     * of the requested length.
     */
    public static final Creator<InquireResultEntity> CREATOR = new Creator<InquireResultEntity>() {
        @Override
        public InquireResultEntity createFromParcel(Parcel source) {
            return new InquireResultEntity(source);
        }

        @Override
        public InquireResultEntity[] newArray(int size) {
            return new InquireResultEntity[size];
        }
    };

    public String getAmount() {
        return this.amount;
    }

    public String getApprovedCode() {
        return this.approvedCode;
    }

    public String getBatchNumber() {
        return this.batchNumber;
    }

    public String getCardDataEntry() {
        return this.cardDataEntry;
    }

    public String getCardIssuer() {
        return this.cardIssuer;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCashbackAmount() {
        return this.cashbackAmount;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getDate() {
        return this.date;
    }

    public String getEmvAid() {
        return this.emvAid;
    }

    public String getEmvAppLable() {
        return this.emvAppLable;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public String getMerchantID() {
        return this.merchantID;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

    public int getResult() {
        return this.result;
    }

    public String getSequenceNumber() {
        return this.sequenceNumber;
    }

    public String getTerminalID() {
        return this.terminalID;
    }

    public String getTime() {
        return this.time;
    }

    public String getTipAmount() {
        return this.tipAmount;
    }

    public String getTraceNumber() {
        return this.traceNumber;
    }

    public int getTransacitonType() {
        return this.transacitonType;
    }

    public String getTrasanctionID() {
        return this.trasanctionID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApprovedCode(String approvedCode) {
        this.approvedCode = approvedCode;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setCardDataEntry(String cardDataEntry) {
        this.cardDataEntry = cardDataEntry;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCashbackAmount(String cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmvAid(String emvAid) {
        this.emvAid = emvAid;
    }

    public void setEmvAppLable(String emvAppLable) {
        this.emvAppLable = emvAppLable;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTraceNumber(String traceNumber) {
        this.traceNumber = traceNumber;
    }

    public void setTransacitonType(int transacitonType) {
        this.transacitonType = transacitonType;
    }

    public void setTrasanctionID(String trasanctionID) {
        this.trasanctionID = trasanctionID;
    }

    /**
     * Leaves every String field null and both int fields 0 until the setters are called.
     */
    public InquireResultEntity() {
    }

    /**
     * Writes all 23 fields in a fixed order: result first, then 19 strings ending with
     * trasanctionID, then transacitonType as an int, then sequenceNumber and batchNumber. Adding,
     * removing or reordering a write without the same change in the Parcel constructor shifts
     * every later read onto the wrong value. writeString accepts null, so unset fields come back
     * as null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.result);
        dest.writeString(this.responseMessage);
        dest.writeString(this.merchantID);
        dest.writeString(this.terminalID);
        dest.writeString(this.currencyCode);
        dest.writeString(this.amount);
        dest.writeString(this.tipAmount);
        dest.writeString(this.cashbackAmount);
        dest.writeString(this.cardNumber);
        dest.writeString(this.cardIssuer);
        dest.writeString(this.cardDataEntry);
        dest.writeString(this.approvedCode);
        dest.writeString(this.referenceNumber);
        dest.writeString(this.traceNumber);
        dest.writeString(this.invoiceNumber);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeString(this.emvAid);
        dest.writeString(this.emvAppLable);
        dest.writeString(this.trasanctionID);
        dest.writeInt(this.transacitonType);
        dest.writeString(this.sequenceNumber);
        dest.writeString(this.batchNumber);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. For example, the second readInt must
     * come right after the nineteenth string so that it lands on transacitonType; otherwise that
     * int and the two strings after it are misread. Code outside the package obtains instances
     * from a parcel through CREATOR.
     */
    protected InquireResultEntity(Parcel in) {
        this.result = in.readInt();
        this.responseMessage = in.readString();
        this.merchantID = in.readString();
        this.terminalID = in.readString();
        this.currencyCode = in.readString();
        this.amount = in.readString();
        this.tipAmount = in.readString();
        this.cashbackAmount = in.readString();
        this.cardNumber = in.readString();
        this.cardIssuer = in.readString();
        this.cardDataEntry = in.readString();
        this.approvedCode = in.readString();
        this.referenceNumber = in.readString();
        this.traceNumber = in.readString();
        this.invoiceNumber = in.readString();
        this.date = in.readString();
        this.time = in.readString();
        this.emvAid = in.readString();
        this.emvAppLable = in.readString();
        this.trasanctionID = in.readString();
        this.transacitonType = in.readInt();
        this.sequenceNumber = in.readString();
        this.batchNumber = in.readString();
    }

    /**
     * No field holds a file descriptor, so 0 (no special contents) is the flag set reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Does nothing; fields are restored by the Parcel constructor.
    public void readFromParcel(Parcel src) {
    }
}
