package com.melvitix.rdmapp.plan;

import static com.melvitix.rdmapp.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvitix.rdmapp.Host;
import com.melvitix.rdmapp.R;
import com.melvitix.rdmapp.activity.User_Home;
import com.melvitix.rdmapp.payment.PaymentActivity;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {

    /**
     * Gives the backend's plans array as Gson's compact JSON text. It is compared with the
     * plan_data extra character for character, so the screens must pass that JSON along without
     * reformatting it.
     */
    private static String planData(StandInBackend backend) {
        return backend.state.get("plans").toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theCatalogueOpensEachPlanScreenWithThePlanData() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        PlanActivity plans = open(PlanActivity.class, new Intent(Host.context(), PlanActivity.class));
        // The three arrays are parallel: index i pairs a card id with the screen its click must
        // open and the label it must show, for example relp3 with LogoVisitingActivity.
        int[] cards = {R.id.card1, R.id.relp3, R.id.card2, R.id.card3};
        Class<?>[] screens = {Social_Financial_Adviser.class, LogoVisitingActivity.class, SocialMediaMarketing.class, WebsiteDesign.class};
        String[] labels = {"Financial Advisor", "Logo Design + Visiting Card", "Social Media Marketing", "Website Design"};
        // Checked before waiting for the plan data: the cards relp2 and relp4 must show no text at
        // all.
        assertEquals("", Host.texts(plans.findViewById(R.id.relp2)) + Host.texts(plans.findViewById(R.id.relp4)));
        // Host.waitFor's result is asserted, so the test fails if PlanActivity's data flag never
        // turns true.
        assertTrue(Host.waitFor(() -> plans.data));
        for (int i = 0; i < cards.length; i++) {
            // The expected text is the label followed by one newline, which is how Host.texts
            // renders a card that holds only its label.
            assertEquals(labels[i] + "\n", Host.texts(plans.findViewById(cards[i])));
            plans.findViewById(cards[i]).performClick();
            // Each click must start exactly the mapped screen, and the extra must carry the whole
            // plans JSON rather than one plan's part.
            Intent next = Host.started(plans);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(planData(backend), next.getStringExtra("plan_data"));
        }
    }

    @Test
    public void financialPlanTotalsFollowTheDurationAndTheAddOns() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        Social_Financial_Adviser adviser = open(Social_Financial_Adviser.class,
                new Intent(Host.context(), Social_Financial_Adviser.class).putExtra("plan_data", planData(backend)));
        RecyclerView list = adviser.findViewById(R.id.financial_recycle);
        // Row order is fixed: row 1 must be Gold, and the click on row 0 must pick Silver.
        assertTrue(Host.texts(Host.row(list, 1)).startsWith("Gold\n"));
        Host.row(list, 0).findViewById(R.id.cardview).performClick();
        Host.layout(list);
        Intent chosen = Host.started(adviser);
        assertEquals("Silver", chosen.getStringExtra("plan_Name"));
        // Rebinding every row and laying the list out again must start no screen, so only the
        // click above may start FinancialPlan.
        list.getAdapter().notifyDataSetChanged();
        Host.layout(list);
        assertNull(Host.started(adviser));

        FinancialPlan plan = open(FinancialPlan.class, chosen);
        ((RadioButton) plan.findViewById(R.id.radio_silver)).setChecked(true);
        ((RadioButton) plan.findViewById(R.id.radio_3)).setChecked(true);
        // Silver with radio_3 totals 1500. The asserted totals then rise by 300 for Instagram
        // sharing and by a further 450 for the weekly market wrap video.
        assertEquals("1500", text(plan, R.id.plan_amount_fin));
        ((CheckBox) plan.findViewById(R.id.instagram_shareing)).setChecked(true);
        assertEquals("1800", text(plan, R.id.plan_amount_fin));
        ((CheckBox) plan.findViewById(R.id.weekly_market_wrap_video)).setChecked(true);
        assertEquals("2250", text(plan, R.id.plan_amount_fin));
        // The tax line has a prefix before its number, hence endsWith. 2655 is 2250 plus 18
        // percent.
        assertTrue(text(plan, R.id.amount_gst).endsWith(" 2655"));
        ((CheckBox) plan.findViewById(R.id.instagram_shareing)).setChecked(false);
        ((RadioButton) plan.findViewById(R.id.radio_silverplus)).setChecked(true);
        // Two changes are made before this check, Instagram sharing turned off and Silver Plus
        // chosen, and together they must give 2550.
        assertEquals("2550", text(plan, R.id.plan_amount_fin));

        plan.findViewById(R.id.buy_now).performClick();
        Intent invoice = Host.started(plan);
        // The amount travels as a float, and the add-ons as int flags. Because the defaults are 0,
        // a missing amount, wmr or plan_Name_plus extra fails its check, while a missing
        // insta_sharing extra would still read 0.
        assertEquals(2550f, invoice.getFloatExtra("amount", 0), 0.001);
        assertEquals(1, invoice.getIntExtra("wmr", 0));
        assertEquals(0, invoice.getIntExtra("insta_sharing", 0));
        assertEquals(1, invoice.getIntExtra("plan_Name_plus", 0));
    }

    @Test
    public void theInvoiceAddsGstAndHandsTheAmountToPayment() throws Exception {
        Host.backend();
        Host.loginAs(0);
        PlanDetails details = open(PlanDetails.class, new Intent(Host.context(), PlanDetails.class)
                .putExtra("amount", 2550f).putExtra("plan_Name", "Silver").putExtra("plan_Name_plus", 1)
                .putExtra("wmr", 1).putExtra("plan_Time", "Quarterly").putExtra("Product_Name", "Financial Advisor"));
        // 3009.0 is 2550 plus 18 percent, shown in float form with its decimal.
        assertTrue(text(details, R.id.product_amount_gst).endsWith(" 3009.0"));
        assertEquals("Silver Plus", text(details, R.id.product_plan));
        details.findViewById(R.id.final_pay).performClick();
        Intent pay = Host.started(details);
        // Payment receives the taxed total as the int 3009, with a product name different from the
        // Product_Name extra given to the invoice.
        assertEquals(3009, pay.getIntExtra("MoneyToPay", 0));
        assertEquals("Social Media For Financial Adviser", pay.getStringExtra("product_name"));
    }

    /**
     * Opens the payment screen with the amount and product name that PlanDetails is asserted to
     * send, plus time, plan name and wmr extras.
     */
    private static PaymentActivity payment() {
        return open(PaymentActivity.class, new Intent(Host.context(), PaymentActivity.class).putExtra("MoneyToPay", 3009)
                .putExtra("time", "Quarterly").putExtra("plan_name", "Silver Plus").putExtra("wmr", 1)
                .putExtra("product_name", "Social Media For Financial Adviser"));
    }

    /** Pays, lets the flow's screen answer, and hands its answer back to PaymentActivity. */
    private static void pay(PaymentActivity payment) throws Exception {
        payment.findViewById(R.id.pay_now).performClick();
        // A one-element array lets the lambda below store the intent it finds, since a lambda
        // cannot assign a local variable.
        ShadowActivity.IntentForResult[] flow = new ShadowActivity.IntentForResult[1];
        assertTrue(Host.waitFor(() -> (flow[0] = shadowOf(payment).getNextStartedActivityForResult()) != null));
        PayUmoneyFlowManager.FlowActivity screen = open(PayUmoneyFlowManager.FlowActivity.class, flow[0].intent);
        // The flow screen's result code and intent are delivered back to PaymentActivity as the
        // answer to its request for a result.
        shadowOf(payment).receiveResult(flow[0].intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void thePaymentFormChecksItsFieldsBeforeAnythingIsSent() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        PaymentActivity payment = payment();
        // Neither rejected click may add a backend request; the count taken here is compared at
        // the end.
        int before = backend.requests.size();
        ((EditText) payment.findViewById(R.id.email)).setText("asha@");
        // An email with nothing after the @ must be rejected first. The message is matched as the
        // app spells it.
        payment.findViewById(R.id.pay_now).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(payment).contains("Email Address is not vaild")));
        ((EditText) payment.findViewById(R.id.email)).setText("asha@example.com");
        ((EditText) payment.findViewById(R.id.mobile)).setText("98765");
        payment.findViewById(R.id.pay_now).performClick();
        assertTrue(Host.waitFor(() -> Host.texts(payment).contains("Enter Valid Mobile Number")));
        assertEquals(before, backend.requests.size());
    }

    @Test
    public void theStandInFlowAnswersUnpaidAndNothingIsRecorded() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        PaymentActivity payment = payment();
        pay(payment);
        Host.waitFor(() -> true);
        assertTrue(backend.requests.toString().contains("payment-hash"));
        assertFalse(backend.requests.toString().contains("payment-success"));
        assertFalse(payment.isFinishing());
        assertEquals(1, backend.state.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("subscriptions").size());
    }

    @Test
    public void aSuccessfulTransactionIsRecordedAndReturnsToUserHome() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        PaymentActivity payment = payment();
        ((EditText) payment.findViewById(R.id.address)).setText("7 FC Road & Sons");
        ((EditText) payment.findViewById(R.id.state)).setText("Maharashtra");
        // Queues a successful transaction as the answer of the next flow started, so pay() below
        // receives it.
        PayUmoneyFlowManager.answerNextFlowForTest(new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, "{\"status\":\"success\"}"));
        pay(payment);
        assertTrue(Host.waitFor(payment::isFinishing));
        // The address must reach the hash request as udf3 unchanged, ampersand included. The comma
        // after it in the match keeps a longer value from passing.
        assertTrue(backend.requests.toString(), backend.requests.stream().anyMatch(r -> r.startsWith("payment-hash") && r.contains("udf3=7 FC Road & Sons,")));
        JsonObject report = backend.state.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals("Maharashtra", report.get("state").getAsString());
        assertEquals(User_Home.class.getName(), Host.started(payment).getComponent().getClassName());
        JsonArray subs = backend.state.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("subscriptions");
        // The new subscription is placed first, ahead of the one the user had. Its plan reads
        // Silver Plus and its net amount is kept as the string 3009.
        assertEquals(2, subs.size());
        assertEquals("Silver Plus", subs.get(0).getAsJsonObject().get("subscription_plan").getAsString());
        assertEquals("3009", subs.get(0).getAsJsonObject().get("net_amount").getAsString());
    }

    @Test
    public void aPaymentReportThatFailsSaysSo() throws Exception {
        StandInBackend backend = Host.backend();
        Host.loginAs(0);
        // Makes the backend fail the payment-success report. The screen must still finish, and its
        // latest toast must be the check_internet message.
        backend.failing.put("payment-success", 0);
        PaymentActivity payment = payment();
        PayUmoneyFlowManager.answerNextFlowForTest(new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, "{\"status\":\"success\"}"));
        pay(payment);
        assertTrue(Host.waitFor(payment::isFinishing));
        assertEquals(payment.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
    }
}
