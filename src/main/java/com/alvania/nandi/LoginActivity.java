/*
 * Holds a login form and a register form in one layout, with showRegister switching between them.
 * Three requests go through AppController's shared Volley queue: login, sign-up and password
 * reset. Each reply is parsed as JSON with a "status_code" and a "message". Only a "200" login
 * changes stored state: it replaces the SQLite user, fills the session and leaves this screen. The
 * session's login value then decides the next screen, where "1" returns to the screen below and
 * anything else opens home. Network failures of all three requests go to the shared showError
 * listener.
 */
package com.alvania.nandi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alvania.nandi.Database.AppConfig;
import com.alvania.nandi.Database.AppController;
import com.alvania.nandi.Database.SQLiteHandler;
import com.alvania.nandi.Database.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login form, with a register form in the same screen and a forgot-password request that sends
 * the email typed in the login form.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    Toolbar toolbar;
    LinearLayout login_form, register_form;
    EditText inputEmail, inputPassword;
    EditText regName, regEmail, regMobile, regPassword;
    Button btnLogin, btnForgotPassword, btnLinkToRegister, btnRegister, btnLinkToLogin;
    SessionManager session;
    SQLiteHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.drawable.logo);
        getSupportActionBar().setTitle(R.string.login_title);

        // SessionManager and SQLiteHandler are built once here, and the login response listener
        // below writes to both.
        session = new SessionManager(getApplicationContext());
        db = new SQLiteHandler(getApplicationContext());

        login_form = (LinearLayout) findViewById(R.id.login_form);
        register_form = (LinearLayout) findViewById(R.id.register_form);
        inputEmail = (EditText) findViewById(R.id.email);
        inputPassword = (EditText) findViewById(R.id.password);
        regName = (EditText) findViewById(R.id.reg_name);
        regEmail = (EditText) findViewById(R.id.reg_email);
        regMobile = (EditText) findViewById(R.id.reg_mobile);
        regPassword = (EditText) findViewById(R.id.reg_password);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnForgotPassword = (Button) findViewById(R.id.btnForgotPassword);
        btnLinkToRegister = (Button) findViewById(R.id.btnLinkToRegister);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnLinkToLogin = (Button) findViewById(R.id.btnLinkToLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so spaces around the password are dropped before
                // sending. A password of only spaces counts as empty, and then nothing is sent.
                String email = inputEmail.getText().toString().trim();
                String password = inputPassword.getText().toString().trim();
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.login_enter_credentials, Toast.LENGTH_LONG).show();
                } else {
                    checkLogin(email, password);
                }
            }
        });

        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset reads the login form's email field, not the register form's, so the
                // address must be typed there.
                String email = inputEmail.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.login_enter_email, Toast.LENGTH_LONG).show();
                } else {
                    forgotPassword(email);
                }
            }
        });

        btnLinkToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegister(true);
            }
        });

        btnLinkToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegister(false);
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields are trimmed and must be non-empty. No other check of the email
                // or mobile format is made before the POST.
                String name = regName.getText().toString().trim();
                String email = regEmail.getText().toString().trim();
                String mobile = regMobile.getText().toString().trim();
                String password = regPassword.getText().toString().trim();
                if (name.isEmpty() || email.isEmpty() || mobile.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.register_enter_details, Toast.LENGTH_LONG).show();
                } else {
                    registerUser(name, email, mobile, password);
                }
            }
        });
    }

    /** A failed request of any of the three forms shows Volley's message. */
    private final Response.ErrorListener showError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, "Request Error: " + error.getMessage());
            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only visibility and the title change. Text typed in either form stays, so switching back
     * shows what was entered.
     */
    private void showRegister(boolean register) {
        register_form.setVisibility(register ? View.VISIBLE : View.GONE);
        login_form.setVisibility(register ? View.GONE : View.VISIBLE);
        getSupportActionBar().setTitle(register ? R.string.register_title : R.string.login_title);
    }

    /**
     * Leaving without a login also drops the way back to the booking, so a later login from home
     * goes home.
     */
    @Override
    public void onBackPressed() {
        session.setLoginValue("0");
        super.onBackPressed();
    }

    /**
     * GET with the email and password in the query. On "200" the user goes to SQLite and the
     * session; the screen then returns to the booking when the car list opened it (login value
     * "1"), otherwise it opens home.
     */
    private void checkLogin(String email, String password) {
        String url;
        try {
            // Each value is URL-encoded, so characters such as & or + in a password cannot split
            // or alter the query; for example "a&b" is sent as "a%26b". UTF-8 is a charset every
            // Java platform must support. If the catch ever ran, no request would be sent and no
            // message shown.
            url = AppConfig.URL_LOGIN + "email=" + URLEncoder.encode(email, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Login Response: " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // getString turns a numeric 200 into "200", so both a number and text
                            // pass. A missing "status_code" throws JSONException and ends in the
                            // JSON error toast below.
                            if (jObj.getString("status_code").equals("200")) {
                                JSONObject user = jObj.getJSONObject("data");
                                String id = user.getString("id");
                                String name = user.getString("name");
                                String email = user.getString("email");
                                String mobile = user.getString("mobile");
                                // deleteUsers runs before addUser. The profile screen reads its
                                // details back from this same handler.
                                db.deleteUsers();
                                db.addUser(name, email, mobile);
                                session.saveUserDetail(id, name, mobile, email);
                                session.setLogin(true);
                                // Compared as text, so any value other than exactly "1" takes the
                                // home path.
                                if (session.getLoginVal().equals("1")) {
                                    // The car list is below this screen: back to the booking.
                                    session.setLoginValue("0");
                                    finish();
                                } else {
                                    // Home opens and this screen finishes, so back from home does
                                    // not return to the login form.
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    finish();
                                }
                            } else {
                                // A non-200 status shows the server's message and leaves the form
                                // filled in for another try. A reply without "message" throws
                                // instead and shows the JSON error.
                                Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, showError);
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * POST of name, email, mobile and password. On "200" the login form comes back with the
     * email filled in.
     */
    private void registerUser(final String name, final String email, final String mobile, final String password) {
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_SIGNUP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Register Response: " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // The server's message is shown for every status, before the status is
                            // checked.
                            Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_LONG).show();
                            if (jObj.getString("status_code").equals("200")) {
                                // The registered email is copied into the login field, so only the
                                // password is left to type. The register fields keep their text.
                                inputEmail.setText(email);
                                showRegister(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, showError) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("email", email);
                params.put("mobile", mobile);
                params.put("password", password);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * POST of the email; the server's message is shown whatever the status.
     */
    private void forgotPassword(final String email) {
        // Unlike login, no status code is read here. Any parseable reply just shows its "message".
        StringRequest strReq = new StringRequest(Request.Method.POST, AppConfig.URL_FORGOT_PASSWORD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Forgot Password Response: " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, showError) {

            @Override
            protected Map<String, String> getParams() {
                // Only the email goes in the body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(strReq);
    }
}
