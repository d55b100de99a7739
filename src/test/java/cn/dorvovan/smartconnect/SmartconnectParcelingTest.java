/*
 * Drives one sale through the smartconnect AIDL interfaces as two processes would. Every service
 * and listener object is wrapped by remote, so asInterface returns a proxy and each call is
 * written into a Parcel and read back out. A registration yields the transaction ID, and a sale
 * request with that ID and amount comes back as a result. A result entity with card fields is then
 * sent straight through the listener's proxy, and an inquiry reads the stored sale back. Each list
 * is read only after the main looper has run its queued work.
 */
package cn.dorvovan.smartconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import cn.dorvovan.smartconnect.listener.IInquireResultListener;
import cn.dorvovan.smartconnect.listener.ITransactionRegisterListener;
import cn.dorvovan.smartconnect.listener.ITransactionResultListener;
import cn.dorvovan.smartconnect.model.CardEntryType;
import cn.dorvovan.smartconnect.model.CardProduct;
import cn.dorvovan.smartconnect.model.InquireResultEntity;
import cn.dorvovan.smartconnect.model.RegisterResultEntity;
import cn.dorvovan.smartconnect.model.TransactionRequestEntity;
import cn.dorvovan.smartconnect.model.TransactionResultEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import paymentapp.SmartconnectStandIn;

/**
 * The service and the entity-carrying listeners through their proxies, each call parcelled across
 * a Binder as between two processes.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartconnectParcelingTest {

    /** A binder of another process: it hides the local interface, so asInterface makes a proxy. */
    private static IBinder remote(IBinder target) {
        // The anonymous Binder has no local interface attached, so queryLocalInterface gives null
        // and Stub.asInterface builds a Proxy. onTransact hands the raw code and parcels to the
        // real stub, which unmarshals them as it would for another process.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void serviceAndListenersCarryTheirEntitiesThroughProxies() throws RemoteException {
        SmartconnectStandIn paymentApp = new SmartconnectStandIn();
        paymentApp.setNextOutcome(SmartconnectStandIn.STATE_COMPLETED);
        ISmartconnectService service = ISmartconnectService.Stub.asInterface(remote(paymentApp));
        // assertNotSame proves asInterface did not return the stub itself, so every later call on
        // service really is parcelled.
        assertNotSame(paymentApp, service);

        List<RegisterResultEntity> registered = new ArrayList<>();
        service.transactionRegister(ITransactionRegisterListener.Stub.asInterface(remote(
                new ITransactionRegisterListener.Stub() {
                    public void onRegisterResult(RegisterResultEntity entity) {
                        registered.add(entity);
                    }

                    public void onRegisterV2Result(String jsonStr) {
                    }
                })));
        // The registration reply is read only after the main looper idles. Without the idle,
        // registered would still be empty and get(0) would throw.
        shadowOf(Looper.getMainLooper()).idle();
        String id = registered.get(0).getTransactionId();
        // The expected first ID is TX000001, and this same ID is then used for the sale and the
        // inquiry.
        assertEquals("TX000001", id);

        List<TransactionResultEntity> results = new ArrayList<>();
        ITransactionResultListener resultListener = ITransactionResultListener.Stub.asInterface(remote(
                new ITransactionResultListener.Stub() {
                    public void onTransactionResult(TransactionResultEntity entity) {
                        results.add(entity);
                    }

                    public void onTransactionV2Result(String jsonStr) {
                    }
                }));
        TransactionRequestEntity sale = new TransactionRequestEntity();
        sale.setTrasanctionID(id);
        sale.setTransacitonType(1);
        sale.setAmount("12.5");
        service.transactionRequest(sale, resultListener);
        shadowOf(Looper.getMainLooper()).idle();
        // Checks both ends: the amount reached paymentApp's transaction map under the ID, and the
        // result listener got result 0 with the same ID and amount.
        assertEquals("12.5", paymentApp.transactions.get(id).amount);
        assertEquals(id, results.get(0).getTrasanctionID());
        assertEquals(0, results.get(0).getResult());
        assertEquals("12.5", results.get(0).getAmount());

        TransactionResultEntity card = new TransactionResultEntity();
        card.setCardEntryType(CardEntryType.CONTACTLESS);
        card.setCardProduct(CardProduct.VISA);
        card.setReceiptNumber("R-7");
        // Calls the listener proxy directly, so this entity is parcelled without the service in
        // between. The two enums and the receipt number must survive the trip, and results index 1
        // is this second delivery.
        resultListener.onTransactionResult(card);
        assertEquals(CardEntryType.CONTACTLESS, results.get(1).getCardEntryType());
        assertEquals(CardProduct.VISA, results.get(1).getCardProduct());
        assertEquals("R-7", results.get(1).getReceiptNumber());

        List<InquireResultEntity> details = new ArrayList<>();
        service.TransactionInquire(id, IInquireResultListener.Stub.asInterface(remote(
                new IInquireResultListener.Stub() {
                    public void onInquireResult(InquireResultEntity entity) {
                        details.add(entity);
                    }
                })));
        // idleFor moves the looper clock forward one second, so a reply posted with a delay of up
        // to that also runs before details is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(id, details.get(0).getTrasanctionID());
        assertEquals("12.5", details.get(0).getAmount());
    }
}
