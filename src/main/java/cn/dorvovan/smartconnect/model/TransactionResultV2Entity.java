/*
 * Holds a transaction outcome in a second layout where every field is a boxed type, so null marks
 * a value that was never set. Amounts and batch figures are Long, while counts, currency code and
 * transaction type are Integer. The constructor sets only the result code; all other fields,
 * including an ErrorResultEntity with failure details, come from setters. Batch sale, void and
 * total figures each pair a count with an amount. The version is not stored: getVersion returns
 * the constant 2 on every call.
 */
package cn.dorvovan.smartconnect.model;

public class TransactionResultV2Entity {
    /**
     * Stored boxed but read back as int by getResult and written as int by setResult, so it must
     * be non-null whenever getResult is called.
     */
    private Integer result;
    private String clientID;
    private String merchantID;
    private String terminalID;
    private String batchNumber;
    private String sequenceNumber;
    private String transactionID;
    private String responseMessage;
    /**
     * Boxed Boolean: null means not set, and a caller that unboxes it to boolean gets a
     * NullPointerException in that case.
     */
    private Boolean printByPaymentApp;
    private String referenceNumber;
    /**
     * Amounts are Long, unlike the String amounts of TransactionResultEntity; null means the
     * amount was not provided, which is distinct from 0.
     */
    private Long amount;
    private Long tipAmount; //tip amount
    private Long cashbackAmount; //cash back amount
    private String date;
    private String time;
    private String cardNumber;//trsanction card number
    private String cardIssuer;
    /**
     * Currency code is numeric here rather than a string.
     */
    private Integer currencyCode;
    private Integer transactionType;

    private String cardDataEntry;
    private CardProduct cardProduct;
    private String emvAid;
    private String emvAppLabel;
    private String approvedCode;
    private String invoiceNumber;
    private String receiptNumber;
    /**
     * Each Sale, Void and Total amount pairs with the count of the same name below; nothing here
     * derives the total from the other two, so setters must supply all of them.
     */
    private Long batchSaleAmount;
    private Long batchVoidAmount;
    private Long batchTotalAmount;
    private Integer batchSaleNum;
    private Integer batchVoidNum;
    private Integer batchTotalNum;

    /**
     * Stays null unless setError is called.
     */
    private ErrorResultEntity error;

    /**
     * Only result is set; getResult later unboxes this value, so pass a non-null Integer.
     */
    public TransactionResultV2Entity(Integer result) {
        this.result = result;
    }

    public Long getAmount() {
        return amount;
    }

    public String getApprovedCode() {
        return approvedCode;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public Long getBatchSaleAmount() {
        return batchSaleAmount;
    }

    public Integer getBatchSaleNum() {
        return batchSaleNum;
    }

    public Long getBatchTotalAmount() {
        return batchTotalAmount;
    }

    public Integer getBatchTotalNum() {
        return batchTotalNum;
    }

    public Long getBatchVoidAmount() {
        return batchVoidAmount;
    }

    public Integer getBatchVoidNum() {
        return batchVoidNum;
    }

    public String getCardDataEntry() {
        return cardDataEntry;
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

    public Long getCashbackAmount() {
        return cashbackAmount;
    }

    public String getClientID() {
        return clientID;
    }

    public Integer getCurrencyCode() {
        return currencyCode;
    }

    public String getDate() {
        return date;
    }

    public String getEmvAid() {
        return emvAid;
    }

    public String getEmvAppLabel() {
        return emvAppLabel;
    }

    public ErrorResultEntity getError() {
        return error;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public Boolean getPrintByPaymentApp() {
        return printByPaymentApp;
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

    /**
     * Unboxes result to a primitive int, so a null result throws NullPointerException here.
     */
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

    public Long getTipAmount() {
        return tipAmount;
    }

    public String getTransactionID() {
        return transactionID;
    }

    /**
     * Returns the boxed Integer, null if never set, unlike the int in TransactionResultEntity
     * whose default is 0.
     */
    public Integer getTransactionType() {
        return transactionType;
    }

    /**
     * Constant 2 with no backing field, so there is no setter and the value is the same for every
     * instance.
     */
    public Integer getVersion() {
        return 2;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setApprovedCode(String approvedCode) {
        this.approvedCode = approvedCode;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setBatchSaleAmount(Long batchSaleAmount) {
        this.batchSaleAmount = batchSaleAmount;
    }

    public void setBatchSaleNum(Integer batchSaleNum) {
        this.batchSaleNum = batchSaleNum;
    }

    public void setBatchTotalAmount(Long batchTotalAmount) {
        this.batchTotalAmount = batchTotalAmount;
    }

    public void setBatchTotalNum(Integer batchTotalNum) {
        this.batchTotalNum = batchTotalNum;
    }

    public void setBatchVoidAmount(Long batchVoidAmount) {
        this.batchVoidAmount = batchVoidAmount;
    }

    public void setBatchVoidNum(Integer batchVoidNum) {
        this.batchVoidNum = batchVoidNum;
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

    public void setCardProduct(CardProduct cardProduct) {
        this.cardProduct = cardProduct;
    }

    public void setCashbackAmount(Long cashbackAmount) {
        this.cashbackAmount = cashbackAmount;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setCurrencyCode(Integer currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmvAid(String emvAid) {
        this.emvAid = emvAid;
    }

    public void setEmvAppLabel(String emvAppLabel) {
        this.emvAppLabel = emvAppLabel;
    }

    public void setError(ErrorResultEntity error) {
        this.error = error;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public void setPrintByPaymentApp(Boolean printByPaymentApp) {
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

    /**
     * Takes a primitive int, which autoboxes into the Integer field, so this setter can never
     * store null.
     */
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

    public void setTipAmount(Long tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }
}
