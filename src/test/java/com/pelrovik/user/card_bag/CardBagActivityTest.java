package com.pelrovik.user.card_bag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.pelrovik.wxsx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The card bag, as the Me tab's card bag row opens it. */
@RunWith(RobolectricTestRunner.class)
public class CardBagActivityTest {

    @Before
    public void clicksAnswer() throws Exception {
        // ButterKnife's debounced clicks turn themselves on again on the next main-looper turn; a
        // test that ended before that turn leaves them off for the tests after it.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void showsItsCardsAndCoupons() {
        CardBagActivity bag = Robolectric.buildActivity(CardBagActivity.class).setup().get();
        RecyclerView cards = (RecyclerView) bag.findViewById(R.id.rec_card);
        RecyclerView coupons = (RecyclerView) bag.findViewById(R.id.rec_coupon);
        assertEquals(5, cards.getAdapter().getItemCount());
        assertEquals(5, coupons.getAdapter().getItemCount());
        assertEquals("查看全部（5）", ((TextView) bag.findViewById(R.id.tv_coupon_num)).getText().toString());

        View coupon = coupons.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("舌尖上的享受！99元抢购长安木棉精品套餐！",
                ((TextView) coupon.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("优惠券:￥99", ((TextView) coupon.findViewById(R.id.tv_price)).getText().toString());

        bag.findViewById(R.id.iv_back).performClick();
        assertTrue(bag.isFinishing());
    }
}
