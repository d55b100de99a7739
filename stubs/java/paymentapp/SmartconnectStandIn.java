package paymentapp;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.ISmartconnectService;
import cn.dorvovan.smartconnect.listener.IInquireResultListener;
import cn.dorvovan.smartconnect.listener.IStateResultListener;
import cn.dorvovan.smartconnect.listener.ITransactionRegisterListener;
import cn.dorvovan.smartconnect.listener.ITransactionResultListener;
import cn.dorvovan.smartconnect.model.InquireResultEntity;
import cn.dorvovan.smartconnect.model.RegisterResultEntity;
import cn.dorvovan.smartconnect.model.RegisterResultV2Entity;
import cn.dorvovan.smartconnect.model.StateResultEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestV2Entity;
import cn.dorvovan.smartconnect.model.TransactionResultEntity;
import cn.dorvovan.smartconnect.model.TransactionResultV2Entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the payment app's bound service (package com.globalpayments.atom, service
 * com.globalpayments.atom.data.external.api.DorvovanAPIService); the payment app is not rebuilt.
 * It registers transactions, takes sale requests for them and answers results and states through
 * the caller's listeners, later on the main thread as a remote service does. Like a billing
 * service it answers unpaid: a transaction ends declined (state 8) unless a test's own call to
 * setNextOutcome says how the next one ends.
 */
public class SmartconnectStandIn extends ISmartconnectService.Stub {
    public static final String PACKAGE_NAME = "com.globalpayments.atom";
    public static final String SERVICE_NAME = "com.globalpayments.atom.data.external.api.DorvovanAPIService";

    public static final int STATE_CREATED = 1;
    public static final int STATE_INIT_ERROR = 3;
    public static final int STATE_IN_PROGRESS = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_CANCELLED = 7;
    public static final int STATE_DECLINED = 8;

    /** How long the payment app takes to answer a state request. */
    public static final long STATE_ANSWER_MS = 1000;

    /** A transaction as the payment app holds it. */
    public static class Transaction {
        public final String id;
        public final String clientId;
        public final Date created = new Date();
        public Date updated = created;
        public int state = STATE_CREATED;
        public int type;
        public String amount;
        public boolean printByPaymentApp;

        Transaction(String id, String clientId) {
            this.id = id;
            this.clientId = clientId;
        }
    }

    public final Map<String, Transaction> transactions = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private int nextOutcome = STATE_DECLINED;

    /**
     * How the next requested transaction ends; the one after it is declined again.
     */
    public void setNextOutcome(int state) {
        this.nextOutcome = state;
    }

    private interface Answer {
        void send() throws RemoteException;
    }

    private void answer(long delayMs, Answer answer) {
        handler.postDelayed(() -> {
            try {
                answer.send();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }, delayMs);
    }

    private Transaction register(String clientId) {
        Transaction transaction = new Transaction(String.format("TX%06d", transactions.size() + 1), clientId);
        transactions.put(transaction.id, transaction);
        return transaction;
    }

    /**
     * Takes the request for a registered transaction and ends it as set; null for an unknown id.
     */
    private Transaction request(String id, int type, String amount, boolean print) {
        Transaction transaction = id == null ? null : transactions.get(id);
        if (transaction == null || transaction.state != STATE_CREATED) {
            return null;
        }
        transaction.type = type;
        transaction.amount = amount;
        transaction.printByPaymentApp = print;
        transaction.state = nextOutcome;
        transaction.updated = new Date();
        nextOutcome = STATE_DECLINED;
        return transaction;
    }

    private static String message(Transaction transaction) {
        if (transaction == null) {
            return "UNKNOWN TRANSACTION";
        }
        switch (transaction.state) {
            case STATE_COMPLETED: return "APPROVED";
            case STATE_CANCELLED: return "CANCELLED";
            case STATE_INIT_ERROR: return "INIT ERROR";
            case STATE_IN_PROGRESS: return "IN PROGRESS";
            default: return "DECLINED";
        }
    }

    /** 0 for an approved transaction, else its state; -1 when it was refused. */
    private static int resultCode(Transaction transaction) {
        if (transaction == null) {
            return -1;
        }
        return transaction.state == STATE_COMPLETED ? 0 : transaction.state;
    }

    @Override
    public void transactionRegister(ITransactionRegisterListener listener) {
        RegisterResultEntity result = new RegisterResultEntity();
        result.setResultCode(0);
        result.setTransactionId(register(null).id);
        answer(0, () -> listener.onRegisterResult(result));
    }

    @Override
    public void transactionRegisterV2(String jsonStr, ITransactionRegisterListener listener) {
        JsonObject request = JsonParser.parseString(jsonStr).getAsJsonObject();
        String clientId = request.has("clientID") ? request.get("clientID").getAsString() : null;
        RegisterResultV2Entity result = new RegisterResultV2Entity(0);
        result.setTransactionId(register(clientId).id);
        result.setClientID(clientId);
        String json = gson.toJson(result);
        answer(0, () -> listener.onRegisterV2Result(json));
    }

    @Override
    public void transactionRequest(TransactionRequestEntity entity, ITransactionResultListener listener) {
        Transaction transaction = request(entity.getTrasanctionID(), entity.getTransacitonType(),
                entity.getAmount(), entity.isPrintByPaymentApp());
        TransactionResultEntity result = new TransactionResultEntity();
        result.setResult(resultCode(transaction));
        result.setResponseMessage(message(transaction));
        result.setTrasanctionID(entity.getTrasanctionID());
        result.setTransacitonType(entity.getTransacitonType());
        result.setAmount(entity.getAmount());
        result.setPrintByPaymentApp(entity.isPrintByPaymentApp());
        answer(0, () -> listener.onTransactionResult(result));
    }

    @Override
    public void transactionRequestV2(String jsonStr, ITransactionResultListener listener) {
        TransactionRequestV2Entity entity = gson.fromJson(jsonStr, TransactionRequestV2Entity.class);
        Integer type = entity.getTransactionType();
        Transaction transaction = request(entity.getTransactionID(), type == null ? 0 : type,
                entity.getAmount() == null ? null : String.valueOf(entity.getAmount()),
                Boolean.TRUE.equals(entity.getPrintByPaymentApp()));
        TransactionResultV2Entity result = new TransactionResultV2Entity(resultCode(transaction));
        result.setResponseMessage(message(transaction));
        result.setTransactionID(entity.getTransactionID());
        result.setClientID(entity.getClientID());
        result.setTransactionType(type);
        result.setAmount(entity.getAmount());
        String json = gson.toJson(result);
        answer(0, () -> listener.onTransactionV2Result(json));
    }

    @Override
    public void stateRequest(String tid, IStateResultListener listener) {
        Transaction transaction = transactions.get(tid);
        StateResultEntity state = transaction == null
                ? new StateResultEntity(-1, tid, null, false, null, null)
                : new StateResultEntity(0, tid, transaction.state, false, transaction.created, transaction.updated);
        String json = gson.toJson(state);
        answer(STATE_ANSWER_MS, () -> listener.onStateResult(json));
    }

    @Override
    public void TransactionInquire(String tid, IInquireResultListener listener) {
        Transaction transaction = transactions.get(tid);
        InquireResultEntity result = new InquireResultEntity();
        result.setResult(resultCode(transaction));
        result.setResponseMessage(message(transaction));
        result.setTrasanctionID(tid);
        if (transaction != null) {
            result.setTransacitonType(transaction.type);
            result.setAmount(transaction.amount);
        }
        answer(0, () -> listener.onInquireResult(result));
    }
}
