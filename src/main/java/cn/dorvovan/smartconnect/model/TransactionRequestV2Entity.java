/*
 * Plain, non-Parcelable request that reports version 2. Its amounts are Long values instead of
 * strings, and it adds a client ID and a redirect package name that TransactionRequestEntity does
 * not have. Every field is boxed and can be null. Only printByPaymentApp has an initial value,
 * true, and the setters store whatever they are given without checks.
 */
package cn.dorvovan.smartconnect.model;

public class TransactionRequestV2Entity {
    /**
     * amount and tipAmount are Long, so unlike the string amounts of TransactionRequestEntity they
     * hold only whole numbers or null, never formatted text.
     */
    private Long amount;
    private Integer cancelMode;
    private String clientID;
    private String originReferenceNum;
    private String originTransactionID;
    private Boolean printByPaymentApp = true;
    private String redirectPackageName;
    private Long tipAmount;
    private String transactionID;
    private Integer transactionType;

    public Long getAmount() {
        return this.amount;
    }

    public Integer getCancelMode() {
        return this.cancelMode;
    }

    public String getClientID() {
        return this.clientID;
    }

    public String getOriginReferenceNum() {
        return this.originReferenceNum;
    }

    public String getOriginTransactionID() {
        return this.originTransactionID;
    }

    public Boolean getPrintByPaymentApp() {
        return this.printByPaymentApp;
    }

    public String getRedirectPackageName() {
        return this.redirectPackageName;
    }

    public Long getTipAmount() {
        return this.tipAmount;
    }

    public String getTransactionID() {
        return this.transactionID;
    }

    public Integer getTransactionType() {
        return this.transactionType;
    }

    /**
     * Returns the constant 2 with no backing field, the same value RegisterResultV2Entity reports.
     */
    public Integer getVersion() {
        return 2;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setCancelMode(Integer cancelMode) {
        this.cancelMode = cancelMode;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setOriginReferenceNum(String originReferenceNum) {
        this.originReferenceNum = originReferenceNum;
    }

    public void setOriginTransactionID(String originTransactionID) {
        this.originTransactionID = originTransactionID;
    }

    /**
     * Accepts null, which replaces the true default, so getPrintByPaymentApp can then return null.
     */
    public void setPrintByPaymentApp(Boolean printByPaymentApp) {
        this.printByPaymentApp = printByPaymentApp;
    }

    public void setRedirectPackageName(String redirectPackageName) {
        this.redirectPackageName = redirectPackageName;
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
