/*
 * Describes a transaction request and marshals it as a Parcelable. It holds the amount, tip and
 * cashback as strings, the transaction ID and type, and a cancel mode. It also holds details of an
 * original transaction: its ID, reference and sequence numbers, date, terminal ID and last four
 * card digits. printByPaymentApp starts as true in both constructors. writeToParcel and the Parcel
 * constructor share one fixed field order, which ends with the print flag encoded as a single
 * byte.
 */
package cn.dorvovan.smartconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionRequestEntity implements Parcelable {
    private String Amount;
    private int cancelMode;
    private String cashbackAmount;
    private String last4CardNumber;
    private String originDate;
    private String originReferenceNum;
    private String originSeqNumber;
    private String originTransactionID;
    private String originalTerminalId;
    /**
     * The only field without private access, so other classes in this package can read or set it
     * directly.
     */
    boolean printByPaymentApp;
    private String referenceNumber;
    private String rfu;
    private String tipAmount;
    private int transacitonType;
    private String trasanctionID;

    /**
     * Used by Android to rebuild instances from a parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<TransactionRequestEntity> CREATOR = new Creator<TransactionRequestEntity>() {
        @Override
        public TransactionRequestEntity createFromParcel(Parcel source) {
            return new TransactionRequestEntity(source);
        }

        @Override
        public TransactionRequestEntity[] newArray(int size) {
            return new TransactionRequestEntity[size];
        }
    };

    public String getAmount() {
        return this.Amount;
    }

    public int getCancelMode() {
        return this.cancelMode;
    }

    public String getCashbackAmount() {
        return this.cashbackAmount;
    }

    public String getLast4CardNumber() {
        return this.last4CardNumber;
    }

    public String getOriginDate() {
        return this.originDate;
    }

    public String getOriginReferenceNum() {
        return this.originReferenceNum;
    }

    public String getOriginSeqNumber() {
        return this.originSeqNumber;
    }

    /**
     * Returns originTransactionID, the same field as getOriginTransactionID; there is no separate
     * trace-number field.
     */
    public String getOriginTraceNum() {
        return this.originTransactionID;
    }

    public String getOriginTransactionID() {
        return this.originTransactionID;
    }

    public String getOriginalTerminalId() {
        return this.originalTerminalId;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public String getRfu() {
        return this.rfu;
    }

    public String getTipAmount() {
        return this.tipAmount;
    }

    public int getTransacitonType() {
        return this.transacitonType;
    }

    public String getTrasanctionID() {
        return this.trasanctionID;
    }

    public boolean isPrintByPaymentApp() {
        return this.printByPaymentApp;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }

    public void setCancelMode(int cancelMode) {
        this.cancelMode = cancelMode;
    }

    public void setCashbackAmount(String cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public void setLast4CardNumber(String last4CardNumber) {
        this.last4CardNumber = last4CardNumber;
    }

    public void setOriginDate(String originDate) {
        this.originDate = originDate;
    }

    public void setOriginReferenceNum(String originReferenceNum) {
        this.originReferenceNum = originReferenceNum;
    }

    public void setOriginSeqNumber(String originSeqNumber) {
        this.originSeqNumber = originSeqNumber;
    }

    /**
     * Writes originTransactionID, so calling this overwrites any value set through
     * setOriginTransactionID, and the other way round.
     */
    public void setOriginTraceNum(String originTransactionID) {
        this.originTransactionID = originTransactionID;
    }

    public void setOriginTransactionID(String originTransactionID) {
        this.originTransactionID = originTransactionID;
    }

    public void setOriginalTerminalId(String originalTerminalId) {
        this.originalTerminalId = originalTerminalId;
    }

    public void setPrintByPaymentApp(boolean printByPaymentApp) {
        this.printByPaymentApp = printByPaymentApp;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setRfu(String rfu) {
        this.rfu = rfu;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTransacitonType(int transacitonType) {
        this.transacitonType = transacitonType;
    }

    public void setTrasanctionID(String trasanctionID) {
        this.trasanctionID = trasanctionID;
    }

    /**
     * Only printByPaymentApp gets a non-default value here; the int fields start at 0 and the
     * strings at null.
     */
    public TransactionRequestEntity() {
        this.printByPaymentApp = true;
    }

    /**
     * Write order: Amount, trasanctionID, the transaction-type int, tipAmount, cashbackAmount,
     * originTransactionID, originReferenceNum, originDate, the cancelMode int, rfu,
     * originSeqNumber, last4CardNumber, originalTerminalId, referenceNumber, then the print flag.
     * setOriginTraceNum and setOriginTransactionID share one field, so only one value is written
     * for both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Amount);
        dest.writeString(this.trasanctionID);
        dest.writeInt(this.transacitonType);
        dest.writeString(this.tipAmount);
        dest.writeString(this.cashbackAmount);
        dest.writeString(this.originTransactionID);
        dest.writeString(this.originReferenceNum);
        dest.writeString(this.originDate);
        dest.writeInt(this.cancelMode);
        dest.writeString(this.rfu);
        dest.writeString(this.originSeqNumber);
        dest.writeString(this.last4CardNumber);
        dest.writeString(this.originalTerminalId);
        dest.writeString(this.referenceNumber);
        // Encodes the boolean as one byte, 1 for true and 0 for false, which the last readByte in
        // the Parcel constructor reads back.
        dest.writeByte(this.printByPaymentApp ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step for step. Reading in any other order would, for example, hand the
     * bytes of the cancelMode int to a neighbouring string field.
     */
    protected TransactionRequestEntity(Parcel in) {
        this.printByPaymentApp = true;
        this.Amount = in.readString();
        this.trasanctionID = in.readString();
        this.transacitonType = in.readInt();
        this.tipAmount = in.readString();
        this.cashbackAmount = in.readString();
        this.originTransactionID = in.readString();
        this.originReferenceNum = in.readString();
        this.originDate = in.readString();
        this.cancelMode = in.readInt();
        this.rfu = in.readString();
        this.originSeqNumber = in.readString();
        this.last4CardNumber = in.readString();
        this.originalTerminalId = in.readString();
        this.referenceNumber = in.readString();
        // Any nonzero byte counts as true, so only a written 0 yields false.
        this.printByPaymentApp = in.readByte() != (byte) 0;
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
