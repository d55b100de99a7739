/*
 * Holds the outcome of one transaction: result code, response text, merchant and terminal ids,
 * amounts, card and EMV details, and receipt and batch totals. Getters and setters give plain
 * access to these fields. Implementing Parcelable lets Android send an instance to another
 * component or process. writeToParcel and the Parcel constructor must handle the fields in exactly
 * the same order and with the same primitive kinds, because a Parcel holds no field names. CREATOR
 * is the hook the platform uses to rebuild instances. The two enum fields travel as their
 * ordinals, with -1 meaning null.
 */
package cn.dorvovan.smartconnect.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResultEntity implements Parcelable {
    //transaction result
    int result;
    String responseMessage;
    String trasanctionID;
    int transacitonType;//transaction type

    //device msg
    String merchantID;
    String terminalID;
    String currencyCode;

    //trasaction msg
    String amount;
    /**
     * Tip and cashback are kept as strings exactly as set, like amount, and are parcelled with
     * writeString, so no numeric parsing or rounding happens here.
     */
    String tipAmount; //tip amount
    String cashbackAmount; //cash back amount
    String cardNumber;//trsanction card number
    String cardIssuer;
    String cardDataEntry;//card input mode
    String approvedCode; // base transaction information
    String referenceNumber;
    String traceNumber;
    String invoiceNumber;
    String date;
    String time;
    String emvAid;
    String emvAppLable;

    //receipt info
    String sequenceNumber;//receipt info
    String batchNumber;//receipt info
    /**
     * Batch counts are primitive ints written with writeInt, while their totals are strings; in
     * the parcel each count comes directly before its amount.
     */
    int totalDebitNum;  // receipt batch transaction info
    String  totalDebitAmount;
    int totalCreditNum;
    String totalCreditAmount;
    boolean printByPaymentApp;
    /**
     * Both enum fields may be null; they are parcelled by ordinal, with -1 standing for null.
     */
    CardEntryType cardEntryType;
    CardProduct cardProduct;
    boolean pinOk;
    String receiptNumber;

    /**
     * Leaves every object field null, every int 0 and every boolean false until setters fill them.
     */
    public TransactionResultEntity() {
    }

    /**
     * Returns the same static CREATOR instance, so callers can rebuild an entity from a Parcel
     * without going through the field directly.
     */
    public static Creator<TransactionResultEntity> getCREATOR() {
        return CREATOR;
    }

    public String getAmount() {
        return amount;
    }

    public String getApprovedCode() {
        return approvedCode;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getCardDataEntry() {
        return cardDataEntry;
    }

    public CardEntryType getCardEntryType() {
        return cardEntryType;
    }

    public String getCardIssuer() {
        return cardIssuer;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public CardProduct getCardProduct() {
        return cardProduct;
    }

    public String getCashbackAmount() {
        return cashbackAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDate() {
        return date;
    }

    public String getEmvAid() {
        return emvAid;
    }

    public String getEmvAppLable() {
        return emvAppLable;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public int getResult() {
        return result;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public String getTime() {
        return time;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public String getTotalCreditAmount() {
        return totalCreditAmount;
    }

    public int getTotalCreditNum() {
        return totalCreditNum;
    }

    public String getTotalDebitAmount() {
        return totalDebitAmount;
    }

    public int getTotalDebitNum() {
        return totalDebitNum;
    }

    public String getTraceNumber() {
        return traceNumber;
    }

    public int getTransacitonType() {
        return transacitonType;
    }

    public String getTrasanctionID() {
        return trasanctionID;
    }


    public boolean isPinOk() {
        return pinOk;
    }

    public boolean isPrintByPaymentApp() {
        return printByPaymentApp;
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

    public void setCardEntryType(CardEntryType cardEntryType) {
        this.cardEntryType = cardEntryType;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardProduct(CardProduct cardProduct) {
        this.cardProduct = cardProduct;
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

    public void setPinOk(boolean pinOk) {
        this.pinOk = pinOk;
    }

    public void setPrintByPaymentApp(boolean printByPaymentApp) {
        this.printByPaymentApp = printByPaymentApp;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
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

    public void setTotalCreditAmount(String totalCreditAmount) {
        this.totalCreditAmount = totalCreditAmount;
    }

    public void setTotalCreditNum(int totalCreditNum) {
        this.totalCreditNum = totalCreditNum;
    }

    public void setTotalDebitAmount(String totalDebitAmount) {
        this.totalDebitAmount = totalDebitAmount;
    }

    public void setTotalDebitNum(int totalDebitNum) {
        this.totalDebitNum = totalDebitNum;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object that would need
        // the CONTENTS_FILE_DESCRIPTOR flag.
        return 0;
    }

    public void readFromParcel(Parcel dest) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every field in a fixed order that the Parcel constructor reads back one for one;
        // adding, removing or reordering a write without the same change in the constructor shifts
        // every later value into the wrong field.
        dest.writeInt(this.result);
        dest.writeString(this.responseMessage);
        dest.writeString(this.trasanctionID);
        dest.writeInt(this.transacitonType);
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
        dest.writeString(this.sequenceNumber);
        dest.writeString(this.batchNumber);
        dest.writeInt(this.totalDebitNum);
        dest.writeString(this.totalDebitAmount);
        dest.writeInt(this.totalCreditNum);
        dest.writeString(this.totalCreditAmount);
        // Booleans go out as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.printByPaymentApp ? (byte) 1 : (byte) 0);
        // Ordinal or -1 keeps null distinguishable: a cardEntryType that is the third constant
        // writes 2 and reads back as CardEntryType.values()[2]. Ordinals follow declaration order,
        // so both sides must use the same enum declaration or the value maps to a different
        // constant.
        dest.writeInt(this.cardEntryType == null ? -1 : this.cardEntryType.ordinal());
        dest.writeInt(this.cardProduct == null ? -1 : this.cardProduct.ordinal());
        dest.writeByte(this.pinOk ? (byte) 1 : (byte) 0);
        // Last value written; new fields have to be appended at the same position here and in the
        // constructor.
        dest.writeString(this.receiptNumber);
    }

    /**
     * Rebuilds an entity by reading in exactly the order writeToParcel wrote; CREATOR calls it
     * with the parcel positioned at the start of this object's data.
     */
    protected TransactionResultEntity(Parcel in) {
        this.result = in.readInt();
        this.responseMessage = in.readString();
        this.trasanctionID = in.readString();
        this.transacitonType = in.readInt();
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
        this.sequenceNumber = in.readString();
        this.batchNumber = in.readString();
        this.totalDebitNum = in.readInt();
        this.totalDebitAmount = in.readString();
        this.totalCreditNum = in.readInt();
        this.totalCreditAmount = in.readString();
        this.printByPaymentApp = in.readByte() != 0;
        int tmpCardEntryType = in.readInt();
        // -1 restores null; any other value indexes values() directly, so an ordinal outside the
        // enum's range throws ArrayIndexOutOfBoundsException. The same rule applies to cardProduct
        // below.
        this.cardEntryType = tmpCardEntryType == -1 ? null : CardEntryType.values()[tmpCardEntryType];
        int tmpCardProduct = in.readInt();
        this.cardProduct = tmpCardProduct == -1 ? null : CardProduct.values()[tmpCardProduct];
        this.pinOk = in.readByte() != 0;
        this.receiptNumber = in.readString();
    }

    /**
     * Android finds this factory through the public static field named CREATOR when unparcelling,
     * so the field's name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<TransactionResultEntity> CREATOR = new Parcelable.Creator<TransactionResultEntity>() {
        @Override
        public TransactionResultEntity createFromParcel(Parcel source) {
            return new TransactionResultEntity(source);
        }

        @Override
        public TransactionResultEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new TransactionResultEntity[size];
        }
    };
}
