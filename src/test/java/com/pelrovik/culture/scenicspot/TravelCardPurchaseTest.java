/*
 * Takes a signed-in user who has no card from the culture tab's card block, through the spot list
 * and the card info screen, to payment. Each payment outcome is then checked against the server's
 * seeded orders and holders. A paid answer reaches the app only through alipayReportsPaid or
 * weChatReportsPaid. Each of these first marks the order paid on the server, then hands the app a
 * success answer. A paid order leads to the bind screen, where a valid name and id number activate
 * the card, and the tab then shows the card as activated. The main field holds the tab activity
 * that toCard opens, and later steps read it.
 */
package com.pelrovik.culture.scenicspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelrovik.AccountSession;
import com.pelrovik.MainActivity;
import com.pelrovik.ServerRule;
import com.pelrovik.common.util.tbs.X5WebView;
import com.pelrovik.culture.Steps;
import com.pelrovik.stub.CultureApi;
import com.pelrovik.view.SelectorImageView;
import com.pelrovik.wxsx.R;
import com.pelrovik.wxsx.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Buying and activating the travel card from the culture tab. Payment is a billing service: the
 * SDKs answer unpaid; only this test, standing for the service, reports an order paid.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelCardPurchaseTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Alipay's answer "paid" for the shown order, as the SDK hands it to the screen; only a test
     * gives it (the served SDK answers unpaid here). The billing service tells the server first.
     */
    private void alipayReportsPaid(PayActivity pay) throws Exception {
        // The server learns the order is paid before the screen receives the success answer, so
        // the screen's follow-up requests find the order already paid.
        CultureApi.paymentNotified(server.server, lastOrder().getString("orderNo"));
        // PayActivity's private mHandler is read by reflection, because the result has to arrive
        // the same way the SDK delivers it: as a message on that handler.
        Field handler = PayActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        Map<String, String> answer = new HashMap<>();
        // The map carries resultStatus 9000 as the paid answer, with an empty result and memo. It
        // is posted to the handler with what set to 1.
        answer.put("resultStatus", "9000");
        answer.put("result", "");
        answer.put("memo", "");
        Handler screen = (Handler) handler.get(pay);
        screen.sendMessage(Message.obtain(screen, 1, answer));
    }

    @After
    public void leaveBus() {
        Steps.leaveBus();
    }

    private JSONArray orders() {
        return server.server.seedObject("culture").getJSONArray("orders");
    }

    private JSONObject lastOrder() {
        // The most recent order is the array's last element. An empty orders array makes this
        // throw.
        return orders().getJSONObject(orders().size() - 1);
    }

    /**
     * Set by toCard. It is read later to check the tab's card block after activation, or after the
     * bind screen is left.
     */
    private MainActivity main;

    /** 老王 (no card) goes from the tab's card block through the card's spots and info to payment. */
    private PayActivity toPayment() throws Exception {
        MyTravelCardActivity card = toCard();
        // The bottom button on the card screen starts the payment screen.
        card.findViewById(R.id.ll_bottom_button).performClick();
        PayActivity pay = Steps.follow(card, PayActivity.class);
        // The payment screen shows the same price, 99, that the card screen waits for.
        assertEquals("99", AccountSession.text(pay, R.id.tv_pay_price));
        return pay;
    }

    private MyTravelCardActivity toCard() throws Exception {
        AccountSession.signIn(server.server, "13800000002");
        main = Steps.cultureTab();
        // Like the list test, this waits for the card name in the tab block before clicking, so
        // the account's card data has loaded.
        ServerRule.until(() -> AccountSession.text(main, R.id.cl_mtc_cardname).equals("陕西旅游通卡"));
        main.findViewById(R.id.culture_travelcard).performClick();
        ScenicSpotListActivity spots = Steps.follow(main, ScenicSpotListActivity.class);
        spots.findViewById(R.id.iv_scenicspot_cord).performClick();
        MyTravelCardActivity card = Steps.follow(spots, MyTravelCardActivity.class);
        // The card screen is usable once its price has loaded. Its info web view must also have
        // been given the card description HTML.
        ServerRule.until(() -> AccountSession.text(card, R.id.tv_price).equals("99"));
        X5WebView info = card.findViewById(R.id.iv_mytravelcard_descript);
        assertTrue(shadowOf((WebView) info.getView()).getLastLoadData().data.contains("激活后有效期一年"));
        return card;
    }

    private void confirm(PayActivity pay) {
        // Pending layout and queued work settle before the confirm button is clicked.
        Steps.settle();
        pay.findViewById(R.id.culture_confirm_payment).performClick();
    }

    @Test
    public void weChatOrderStaysUnpaidAndTheScreenSaysSo() throws Exception {
        PayActivity pay = toPayment();
        // WeChat Pay is the method chosen by default.
        assertTrue(((SelectorImageView) pay.findViewById(R.id.pay_wechatpay)).isChecked());
        confirm(pay);
        // With WeChat the order is created under user id 1002 but stays unpaid. A toast says so,
        // the screen stays open, and the holders map gains no entry for that user.
        ServerRule.until(() -> "未安装微信，订单未支付".equals(AccountSession.toast()));
        assertEquals("1002", lastOrder().getString("userId"));
        assertEquals("unpaid", lastOrder().getString("state"));
        assertFalse(pay.isFinishing());
        assertFalse(server.server.seedObject("culture").getJSONObject("holders").containsKey("1002"));
    }

    @Test
    public void alipayIsUnpaidUntilTheBillingServicePaysThenTheCardIsActivated() throws Exception {
        PayActivity pay = toPayment();
        // Choosing Alipay records paymentMethod 1 on the order. The SDK's own answer produces a
        // failure toast, and the order stays unpaid.
        pay.findViewById(R.id.pay_alipay_linearlayout).performClick();
        confirm(pay);
        ServerRule.until(() -> "支付失败".equals(AccountSession.toast()));
        assertEquals("unpaid", lastOrder().getString("state"));
        assertEquals("1", lastOrder().getString("paymentMethod"));
        assertFalse(pay.isFinishing());

        // Only once the server has the order paid and the handler has the success answer does the
        // screen toast success and open the bind screen.
        alipayReportsPaid(pay);
        ServerRule.until(() -> "支付成功".equals(AccountSession.toast()));
        assertEquals("paid", lastOrder().getString("state"));
        MyTravelCardBindActivity bind = Steps.follow(pay, MyTravelCardBindActivity.class);
        EditText name = bind.findViewById(R.id.mtc_bind_uname);
        // The bind screen fills in the holder's name from the server. The test waits for it before
        // entering an id number the screen accepts.
        ServerRule.until(() -> name.getText().toString().equals("王建国"));

        ((EditText) bind.findViewById(R.id.mtc_bind_no)).setText("61010219851012001X");
        bind.findViewById(R.id.mtc_bind_submit).performClick();
        // Activation toasts, closes the bind screen and sets the order to activated.
        ServerRule.until(() -> "激活成功".equals(AccountSession.toast()));
        assertTrue(bind.isFinishing());
        assertEquals("activated", lastOrder().getString("state"));
        // The tab then shows activated status. Its propaganda line is the holder's name, five
        // full-width spaces and an end date one year from today.
        ServerRule.until(() -> AccountSession.text(main, R.id.cl_mtc_status).equals("已激活"));
        assertEquals("王建国　　　　　" + LocalDate.now().plusYears(1), AccountSession.text(main, R.id.cl_mytravelcard_propaganda));
    }

    /** WeChat, standing in here: the billing service tells the server, WeChat answers the app. */
    private void weChatReportsPaid() {
        CultureApi.paymentNotified(server.server, lastOrder().getString("orderNo"));
        // WXPayEntryActivity is built and set up like any activity. Its onResp receives errCode 0,
        // the success code of the WeChat SDK.
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        weChat.onResp(paid);
    }

    @Test
    public void aPaymentScreenLeftEarlierOpensNoBindScreen() throws Exception {
        MyTravelCardActivity card = toCard();
        card.findViewById(R.id.ll_bottom_button).performClick();
        // A first payment screen is built from the started intent and destroyed before a second
        // one is opened.
        ActivityController<PayActivity> left = Robolectric.buildActivity(PayActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        left.pause().stop().destroy();
        card.findViewById(R.id.ll_bottom_button).performClick();
        PayActivity pay = Steps.follow(card, PayActivity.class);
        confirm(pay);
        ServerRule.until(() -> "未安装微信，订单未支付".equals(AccountSession.toast()));
        weChatReportsPaid();
        Steps.follow(pay, MyTravelCardBindActivity.class);
        // After the paid answer, only the live screen opens the bind screen; the destroyed one has
        // started nothing.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void paidWeChatCardIsActivatedOnlyWithARealNameAndIdNumber() throws Exception {
        PayActivity pay = toPayment();
        confirm(pay);
        ServerRule.until(() -> "未安装微信，订单未支付".equals(AccountSession.toast()));
        weChatReportsPaid();
        MyTravelCardBindActivity bind = Steps.follow(pay, MyTravelCardBindActivity.class);
        EditText name = bind.findViewById(R.id.mtc_bind_uname);
        EditText id = bind.findViewById(R.id.mtc_bind_no);
        ServerRule.until(() -> name.getText().length() > 0);

        // A Latin-letter name is refused at once with a toast.
        name.setText("Wang");
        bind.findViewById(R.id.mtc_bind_submit).performClick();
        assertEquals("请输入正确的姓名", AccountSession.toast());
        // A proper name with an id number the screen rejects is refused as well. Neither refusal
        // changes the order, which stays paid.
        name.setText("王建国");
        id.setText("610102198510120011");
        bind.findViewById(R.id.mtc_bind_submit).performClick();
        assertEquals("请输入正确的身份证号", AccountSession.toast());
        assertEquals("paid", lastOrder().getString("state"));

        // leaving without activating: the tab shows the paid card and leads back to activation
        bind.onBackPressed();
        String orderNo = lastOrder().getString("orderNo");
        // The card block is clicked until the tab has reloaded and the click starts the bind
        // screen for this same order number. So a paid card that is not yet activated leads back
        // to activation.
        ServerRule.until(() -> {
            main.findViewById(R.id.culture_travelcard).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            return MyTravelCardBindActivity.class.getName().equals(next.getComponent().getClassName())
                    && orderNo.equals(next.getStringExtra("orderNo"));
        });
    }
}
