package eu.obdenia.bussystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxNative;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import paymentapp.SmartconnectStandIn;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private AppActivity activity;

    @Before
    public void start() {
        Host.setDeviceClockToNow();
        // The game's results sit in a static list, so they are emptied here; otherwise a result
        // left by an earlier test would break the size checks in pay.
        Cocos2dxNative.reset();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * JUnit runs this after every test, failed ones too, so no bound connection carries into the
     * next test.
     */
    @After
    public void paymentAppGone() {
        Host.paymentAppGone(RuntimeEnvironment.getApplication());
    }

    private SmartconnectStandIn bind() {
        SmartconnectStandIn paymentApp = Host.installPaymentApp(RuntimeEnvironment.getApplication());
        AppActivity.bindGtTOMSevice();
        // Robolectric delivers the service connection on the main looper, so without this idle the
        // app would not yet see the service and the assertion below would fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppActivity.isSmartconnectAvaliable());
        return paymentApp;
    }

    private JsonObject pay(float amount) {
        AppActivity.beginSmartconnectTransaction(amount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, Cocos2dxNative.transactionResults.size());
        return JsonParser.parseString(Cocos2dxNative.transactionResults.get(0)).getAsJsonObject();
    }

    @Test
    public void saleReachesTheGameWithTheCompletedState() {
        SmartconnectStandIn paymentApp = bind();
        paymentApp.setNextOutcome(SmartconnectStandIn.STATE_COMPLETED);

        JsonObject state = pay(12.5f);

        SmartconnectStandIn.Transaction sale = paymentApp.transactions.values().iterator().next();
        assertEquals(6, state.get("state").getAsInt());
        assertEquals(sale.id, state.get("transactionId").getAsString());
        // The float 12.5f is expected to reach the payment app as the text 12.5, with type 1.
        assertEquals("12.5", sale.amount);
        assertEquals(1, sale.type);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void declinedCancelledAndInitErrorEachShowTheirToast() {
        SmartconnectStandIn paymentApp = bind();
        int[] outcomes = {SmartconnectStandIn.STATE_DECLINED, SmartconnectStandIn.STATE_CANCELLED,
                SmartconnectStandIn.STATE_INIT_ERROR};
        String[] toasts = {"Ошибка платежа", "Платёж отменён", "Ошибка инициализации платежа"};
        for (int i = 0; i < outcomes.length; i++) {
            // Cleared each round, so pay's check for exactly one result holds for every outcome.
            Cocos2dxNative.reset();
            if (outcomes[i] != SmartconnectStandIn.STATE_DECLINED) {
                paymentApp.setNextOutcome(outcomes[i]);
            }
            assertEquals(outcomes[i], pay(3f).get("state").getAsInt());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void transactionStillInProgressAfterThirtySecondsTimesOut() {
        SmartconnectStandIn paymentApp = bind();
        paymentApp.setNextOutcome(SmartconnectStandIn.STATE_IN_PROGRESS);

        AppActivity.beginSmartconnectTransaction(7f);
        // After 20 seconds nothing may have arrived; 15 more take the clock to 35, past thirty
        // seconds, so exactly one result follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(Cocos2dxNative.transactionResults.toString(), Cocos2dxNative.transactionResults.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertEquals(1, Cocos2dxNative.transactionResults.size());
        // The result text is matched as written, spaces included, with state -1 for the time-out.
        assertTrue(Cocos2dxNative.transactionResults.get(0).startsWith("{\"state\" : -1,"));
        assertEquals("Истекло время ответа", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentAppNotInstalledShowsItsToastAndBindsNothing() {
        AppActivity.bindGtTOMSevice();
        shadowOf(Looper.getMainLooper()).idle();

        // Without installPaymentApp the bind finds no package, so a toast names it and no
        // connection is kept.
        assertEquals("Application com.globalpayments.atom is not installed.", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertFalse(AppActivity.isSmartconnectAvaliable());
    }

    @Test
    public void beginBeforeTheServiceIsConnectedSendsNothing() {
        SmartconnectStandIn paymentApp = Host.installPaymentApp(RuntimeEnvironment.getApplication());
        // No idle follows the bind, so the connection is still queued when the transaction begins,
        // and the test expects that request never to be sent.
        AppActivity.bindGtTOMSevice();

        AppActivity.beginSmartconnectTransaction(5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(paymentApp.transactions.isEmpty());
        assertTrue(Cocos2dxNative.transactionResults.isEmpty());
    }

    @Test
    public void registerV2KeepsTheIdThePaymentAppAnswers() throws Exception {
        SmartconnectStandIn paymentApp = bind();

        activity.registerV2();
        shadowOf(Looper.getMainLooper()).idle();

        // Read with null as the target, so transactionId is a static field of AppActivity.
        Field transactionId = AppActivity.class.getDeclaredField("transactionId");
        transactionId.setAccessible(true);
        SmartconnectStandIn.Transaction registered = paymentApp.transactions.values().iterator().next();
        assertEquals(registered.id, transactionId.get(null));
        // The registration is expected to go out with no client id.
        assertNull(registered.clientId);
    }
}
