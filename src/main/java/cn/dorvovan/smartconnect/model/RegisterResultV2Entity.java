/*
 * Plain, non-Parcelable registration result holding a client ID, an optional nested
 * ErrorResultEntity, a message, a result code and a transaction ID. Only the result code is set at
 * construction.
 */
package cn.dorvovan.smartconnect.model;

public class RegisterResultV2Entity {
    private String clientID;
    private ErrorResultEntity error;
    private String responseMessage;
    private Integer resultCode;
    private String transactionId;

    public RegisterResultV2Entity(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public String getClientID() {
        return this.clientID;
    }

    public ErrorResultEntity getError() {
        return this.error;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

    /**
     * Unboxes the Integer field, so a null passed to the constructor makes this throw
     * NullPointerException.
     */
    public int getResultCode() {
        return this.resultCode;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setError(ErrorResultEntity error) {
        this.error = error;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Returns the constant 2 with no stored field, whereas ErrorResultEntity reports 1.
     */
    public int getVersion() {
        return 2;
    }
}
