/*
 * Immutable snapshot of a transaction's state: result code, transaction ID, state number,
 * repeatable flag, and created and updated dates, all assigned once at construction.
 */
package cn.dorvovan.smartconnect.model;

import java.util.Date;

public class StateResultEntity {
    final Date created;
    final Boolean isRepeatable;
    final Integer resultCode;
    final Integer state;
    final String transactionId;
    /**
     * final fixes only the references. The getters hand out the stored Date objects themselves, so
     * a caller that changes a returned Date changes this snapshot too.
     */
    final Date updated;

    public StateResultEntity(Integer resultCode, String transactionId, Integer state, Boolean isRepeatable, Date created, Date updated) {
        this.resultCode = resultCode;
        this.transactionId = transactionId;
        this.state = state;
        this.isRepeatable = isRepeatable;
        this.created = created;
        this.updated = updated;
    }

    public Date getCreated() {
        return this.created;
    }

    public Boolean getRepeatable() {
        return this.isRepeatable;
    }

    public Integer getResultCode() {
        return this.resultCode;
    }

    public Integer getState() {
        return this.state;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public Date getUpdated() {
        return this.updated;
    }
}
