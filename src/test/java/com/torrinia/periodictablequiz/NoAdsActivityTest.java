/*
 * Drives NoAdsActivity under Robolectric against the billing stub, whose product list and next
 * purchase outcome are static, so they are cleared before each test. A test puts in a product and
 * picks an outcome before clicking Buy, because the stub reads both at once. It then checks the
 * shown price, the latest toast and the "no_ads" value in the app's preferences.
 */
package com.torrinia.periodictablequiz;

import static com.torrinia.periodictablequiz.ViewFinder.click;
import static com.torrinia.periodictablequiz.ViewFinder.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoAdsActivityTest {

    @Before
    public void emptyStore() {
        // The catalogue and next outcome outlive a test, so without this one test's product or
        // paid outcome would leak into the next.
        BillingClient.resetStore();
    }

    private static NoAdsActivity openWithPrice() {
        // The stub answers a price query before returning, so a product put in before setup() is
        // already shown when setup() returns.
        BillingClient.putInCatalogue("no_ads", "$1.99");
        return Robolectric.buildActivity(NoAdsActivity.class).setup().get();
    }

    @Test
    public void theMenuOpensItWithTheStorePriceAndACancelledPurchaseGrantsNothing() {
        BillingClient.putInCatalogue("no_ads", "$1.99");
        click(Robolectric.buildActivity(MenuActivity.class).setup().get(), "No Ads");
        // The click only records the start request; the intent is taken here and passed to
        // buildActivity, so the screen opens as the menu asked.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NoAdsActivity noAds = Robolectric.buildActivity(NoAdsActivity.class, intent).setup().get();
        assertEquals("$1.99", ((TextView) noAds.findViewById(R.id.tvNoAdsPrice)).getText().toString());

        // No outcome was set, so the stub ends this flow cancelled, its default.
        click(noAds, "Buy");
        assertEquals("Purchase Cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("no_ads", 0));
    }

    @Test
    public void aPaidPurchaseRemovesAdsAndIsAcknowledged() {
        NoAdsActivity noAds = openWithPrice();
        BillingClient.endNextFlowWith(Purchase.PurchaseState.PURCHASED);
        click(noAds, "Buy");

        assertEquals(1, prefs().getInt("no_ads", 0));
        // The token is a random UUID, so only the start of the message is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase acknowledged, Purchase Token:"));
    }

    @Test
    public void aPendingPurchaseGrantsNothingYet() {
        NoAdsActivity noAds = openWithPrice();
        BillingClient.endNextFlowWith(Purchase.PurchaseState.PENDING);
        click(noAds, "Buy");

        assertEquals("Purchase is pending", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs().getInt("no_ads", 0));
    }

    @Test
    public void buyingWithoutProductDetailsShowsTheStoreMessage() {
        // With nothing in the catalogue the query finds no details, and the stub answers the
        // launch with its developer-error message, which appears as the toast.
        NoAdsActivity noAds = Robolectric.buildActivity(NoAdsActivity.class).setup().get();
        assertEquals("-", ((TextView) noAds.findViewById(R.id.tvNoAdsPrice)).getText().toString());
        click(noAds, "Buy");
        assertEquals("SKU details are missing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuAndBackReturnToTheMenu() {
        NoAdsActivity noAds = openWithPrice();
        click(noAds, "Menu");
        assertTrue(noAds.isFinishing());
        assertEquals(MenuActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity took the menu intent off the queue, so the next read sees only
        // the one started by back.
        NoAdsActivity again = openWithPrice();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(MenuActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
