/*
 * Holds an error description as three strings (error code, support ID and exception text), set at
 * construction and replaceable through the setters.
 */
package cn.dorvovan.smartconnect.model;

public class ErrorResultEntity {
    private String errorCode;
    private String supportID;
    private String exception;

    public ErrorResultEntity(String errorCode, String supportID, String exception) {
        this.errorCode = errorCode;
        this.supportID = supportID;
        this.exception = exception;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getException() {
        return this.exception;
    }

    public String getSupportID() {
        return this.supportID;
    }

    /**
     * Returns the constant 1 rather than a stored field, so no constructor argument or setter can
     * change the reported version.
     */
    public Integer getVersion() {
        return 1;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setSupportID(String supportID) {
        this.supportID = supportID;
    }
}
