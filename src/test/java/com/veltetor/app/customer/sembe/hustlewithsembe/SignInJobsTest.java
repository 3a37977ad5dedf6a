/*
 * Exercises sign-in, registration, code verification, password reset, the main screen and log out
 * by driving the real activities against the backend the tests post to. Accounts are made through
 * backend calls such as newMarketer and register posts. Codes the backend texts are read from
 * backend.sentCodes, so the tests can type them as a user would. Each test then checks the started
 * activities, toasts and field errors, the stored user and the SessionManager login flag.
 * AppConfig.baseUrl is static and shared, so the one test that points it at a dead port restores
 * it.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.veltetor.app.customer.sembe.hustlewithsembe.Authentication.ForgotPassword;
import com.veltetor.app.customer.sembe.hustlewithsembe.Authentication.LoginActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Authentication.RegisterActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Authentication.VerifyCodeActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.CustomerChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.ViewCustomersActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders.ChooseCustomerActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Payments.PaymentsActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 1 to 7: open the app, log in, register, verify the code, reset a password, the main screen
 * and log out.
 */
public class SignInJobsTest extends JobTestSupport {

    /**
     * Opens a fresh login screen, types both fields and taps login, leaving callers to follow or
     * check what the tap started.
     */
    private static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        tap(login, R.id.button_login);
        return login;
    }

    @Test
    public void openTheAppShowsLoginSignedOutAndTheMainScreenSignedIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        // Signed out, the login screen must start nothing and stay open. Signed in, it must
        // forward to the main screen and finish itself.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        signIn();
        LoginActivity again = launch(LoginActivity.class);
        follow(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void logInStoresTheUserStartsTheSessionAndOpensTheMainScreen() throws Exception {
        // A first marketer is stored beforehand, so logging in as the second must replace the
        // stored user rather than keep the first.
        JSONObject first = newMarketer(newPhone(), "secret1");
        storeUser(first.getJSONObject("user"), first.getString("token"));
        String phone = newPhone();
        newCustomer(newMarketer(phone, "secret1").getString("token"), "Halima Said");

        LoginActivity login = typeLogin(phone, "secret1");
        MainActivity main = follow(login, MainActivity.class);

        waitFor(() -> storedUser() != null && phone.equals(storedUser().getUser_phone()));
        User user = storedUser();
        // The stored token must be one the backend still accepts as authenticated.
        assertTrue(post("/api/auth/user/authenticated", "token", user.getToken()).getBoolean("authenticated"));
        assertTrue(new SessionManager(app()).isLoggedIn());

        tap(main, R.id.button_view_customers);
        ViewCustomersActivity customers = follow(main, ViewCustomersActivity.class);
        RecyclerView list = customers.findViewById(R.id.view_customers_recycler_view);
        // Only the customer of the user who logged in is expected, showing the list is fetched
        // with the new token.
        waitFor(() -> rows(list).size() == 1);
        assertEquals("Halima Said", texts(rows(list).get(0)).get(0));
    }

    @Test
    public void logInRefusesEmptyFieldsAndShowsTheServersMessageForAWrongPassword() throws Exception {
        // An empty phone is refused locally with a toast. A wrong password waits for the server's
        // message, and neither attempt may start a screen or log in.
        LoginActivity empty = typeLogin("", "secret1");
        assertEquals("Please enter the credentials!", latestToast());

        String phone = newPhone();
        newMarketer(phone, "secret1");
        LoginActivity wrong = typeLogin(phone, "wrong-one");
        waitForToast("Invalid phone number or password");
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertFalse(new SessionManager(app()).isLoggedIn());
    }

    @Test
    public void verifyTheCodeOfAnUnvalidatedAccountReachedFromLogin() throws Exception {
        String phone = newPhone();
        // Registering directly leaves the account unvalidated, so logging in must lead to the
        // verify screen rather than the main screen.
        post("/api/auth/register", "name", "New", "phone", phone, "password", "secret1",
                "password_confirmation", "secret1");

        VerifyCodeActivity verify = follow(typeLogin(phone, "secret1"), VerifyCodeActivity.class);
        assertEquals(phone, verify.getIntent().getStringExtra("PHONE_NUMBER"));
        waitFor(() -> storedUser() != null);
        assertEquals(storedUser().getToken(), verify.getIntent().getStringExtra("TOKEN"));
        // The user is stored with a token, but the session must not count as logged in until the
        // code is verified.
        assertFalse(new SessionManager(app()).isLoggedIn());

        // A code the backend never sent must stop the spinner without starting any screen.
        type(verify, R.id.send_notification_text, "99999999");
        tap(verify, R.id.send_notification_button);
        waitFor(() -> verify.findViewById(R.id.send_notification_progressBar).getVisibility() != View.VISIBLE);
        assertNull(shadowOf(verify).getNextStartedActivity());

        type(verify, R.id.send_notification_text, backend.sentCodes.get(phone));
        tap(verify, R.id.send_notification_button);
        waitForStarted(verify, MainActivity.class);
        // Logging in again after the real code must report validity_status "1".
        assertEquals("1", post("/api/auth/login", "phone", phone, "password", "secret1")
                .getJSONObject("data").getJSONObject("user").getString("validity_status"));
    }

    @Test
    public void registerSendsThePictureAndOpensVerifyForTheNewAccount() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.button_link_to_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.reg_name, "Wanjiku");
        type(register, R.id.reg_phone, phone);
        type(register, R.id.reg_password, "secret1");
        type(register, R.id.reg_repeat_password, "secret1");
        ((RadioButton) register.findViewById(R.id.terms)).setChecked(true);

        tap(register, R.id.profile_imageBtn);
        // The picker is started for a result, and the next started activity is expected to be a
        // chooser wrapping it.
        Intent picker = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(register).getNextStartedActivity().getAction());
        Uri picture = Uri.parse("content://pictures/1");
        byte[] png = read(JobTestSupport.class.getResourceAsStream("/standin/placeholder.png"));
        // The content resolver is primed with the PNG bytes for the fake URI, so the activity can
        // decode it when the result arrives.
        shadowOf(app().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png));
        shadowOf(register).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(((ImageView) register.findViewById(R.id.profile_imageBtn)).getDrawable() instanceof BitmapDrawable);

        tap(register, R.id.button_create_new_account);
        Intent intent = waitForStarted(register, VerifyCodeActivity.class);
        assertEquals(phone, intent.getStringExtra("PHONE_NUMBER"));
        waitFor(() -> storedUser() != null);
        User user = storedUser();
        assertEquals(user.getToken(), intent.getStringExtra("TOKEN"));
        byte[] avatar = read(new URL(backend.baseUrl() + user.getUser_avatar()).openStream());
        // The uploaded avatar is fetched from the backend and must not be byte-identical to the
        // picked PNG.
        assertFalse(Arrays.equals(png, avatar));
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerRefusesMismatchedPasswordsOrUntickedTermsAndGoesBackToLogin() {
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.reg_name, "Wanjiku");
        type(register, R.id.reg_phone, newPhone());
        type(register, R.id.reg_password, "secret1");
        type(register, R.id.reg_repeat_password, "secret2");
        ((RadioButton) register.findViewById(R.id.terms)).setChecked(true);
        tap(register, R.id.button_create_new_account);
        // The mismatch is reported as an error on the repeat field, not as a toast.
        assertEquals("Passwords do not match", ((EditText) register.findViewById(R.id.reg_repeat_password)).getError());

        type(register, R.id.reg_repeat_password, "secret1");
        ((RadioButton) register.findViewById(R.id.terms)).setChecked(false);
        tap(register, R.id.button_create_new_account);
        assertEquals("Accept the terms and conditions to continue", latestToast());
        // The progress bar must stay hidden, showing no request was sent for an unticked form.
        assertEquals(View.GONE, register.findViewById(R.id.register_progressBar).getVisibility());

        tap(register, R.id.button_back_to_login);
        waitForStarted(register, LoginActivity.class);
    }

    @Test
    public void resetAPasswordWithTheTextedCodeThenLogInWithTheNewOne() throws Exception {
        String phone = newPhone();
        newMarketer(phone, "secret1");
        // Registering texts one code. Opening the reset screen must text a new one, detected as
        // the stored code changing.
        String verificationCode = backend.sentCodes.get(phone);

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        tap(login, R.id.forgot_password);
        ForgotPassword reset = follow(login, ForgotPassword.class);
        assertEquals(phone, reset.getIntent().getStringExtra(ForgotPassword.PHONE_NO));
        waitFor(() -> !verificationCode.equals(backend.sentCodes.get(phone)));

        type(reset, R.id.Code, backend.sentCodes.get(phone));
        type(reset, R.id.text_Newpassword, "newpass1");
        type(reset, R.id.text_ConfirmPassword, "newpass1");
        tap(reset, R.id.button_ResetPassword);
        // A successful reset returns to login, and the new password must then reach the main
        // screen.
        waitForStarted(reset, LoginActivity.class);

        follow(typeLogin(phone, "newpass1"), MainActivity.class);
    }

    @Test
    public void resetPasswordFormRefusesShortCodesAndShortLongOrMismatchedPasswords() {
        String unknown = newPhone();
        ForgotPassword reset = launch(ForgotPassword.class,
                new Intent(app(), ForgotPassword.class).putExtra(ForgotPassword.PHONE_NO, unknown));
        // For a phone with no account, the header must say the code could not be sent, yet the
        // form still validates locally.
        waitFor(() -> text(reset, R.id.header).startsWith("The verification code could not be sent to " + unknown));
        // A 3-digit code, 3- or 11-character passwords and a mismatch are each refused. A 4-digit
        // code with a 7-character password passes.
        String[][] cases = {
                {"123", "secret1", "secret1"},
                {"1234", "abc", "abc"},
                {"1234", "secret1", "secret2"},
                {"1234", "abcdefghijk", "abcdefghijk"},
        };
        for (String[] form : cases) {
            type(reset, R.id.Code, form[0]);
            type(reset, R.id.text_Newpassword, form[1]);
            type(reset, R.id.text_ConfirmPassword, form[2]);
            assertFalse(String.join(",", form), reset.validate());
        }
        type(reset, R.id.Code, "1234");
        type(reset, R.id.text_Newpassword, "secret1");
        type(reset, R.id.text_ConfirmPassword, "secret1");
        assertTrue(reset.validate());

        type(reset, R.id.Code, "12");
        tap(reset, R.id.button_ResetPassword);
        // With an invalid form, the reset button toasts and starts nothing.
        assertEquals("Fill required fields to continue", latestToast());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void mainScreenLeadsToEveryJobAndWarnsWithoutANetwork() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class);
        // Waiting for the internet check's log entry makes the no-dialog assertion run after the
        // check, not before it.
        waitFor(() -> !ShadowLog.getLogsForTag("InternetCheckAct").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());

        // Buttons and screens pair by index, and each tap's started activity is taken before the
        // next tap.
        int[] buttons = {R.id.button_view_customers, R.id.button_place_order, R.id.button_view_orders,
                R.id.button_view_payments};
        Class<?>[] screens = {ViewCustomersActivity.class, CustomerChooserActivity.class,
                ChooseCustomerActivity.class, PaymentsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both mobile and Wi-Fi network info makes the next main screen see no network
        // and show the settings dialog.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        launch(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.button__go_to_settings));
        dialog.findViewById(R.id.button__go_to_settings).performClick();
    }

    @Test
    public void mainScreenWarnsWhenTheBackendDoesNotAnswer() throws Exception {
        String baseUrl = AppConfig.baseUrl;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            launch(MainActivity.class);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.button__okay));
        } finally {
            // The static base URL is restored even on failure, since every later test reads it.
            AppConfig.baseUrl = baseUrl;
        }
    }

    @Test
    public void logOutForgetsTheUserEndsTheSessionAndShowsLogin() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.button_logout);
        waitForStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The stored user is cleared asynchronously, so it is polled after the main screen has
        // finished and login has started.
        waitFor(() -> storedUser() == null);
        assertFalse(new SessionManager(app()).isLoggedIn());
    }

    private static byte[] read(InputStream in) throws Exception {
        // The stream is closed by try-with-resources, even if copying fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toByteArray();
        }
    }
}
