/*
 * Runs the sign-in screen. At start it collects the device IP address and model and fills the
 * fields from stored preferences. On click it checks the input and posts the credentials through a
 * background LoginApi task. A successful reply becomes a LoginModel, is stored as the
 * login_session preference and opens the home screen for its role; onResume reads the same
 * preference, so a stored session skips the form. A reply of already logged in shows a confirm
 * dialog whose okay callback resends the request with the force flag set, using the device fields
 * initView gathered earlier.
 */
package com.elrolor.technomanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OkayClick so the confirm dialog raised by an already-logged-in reply can call back
 * into OkayClickListner.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener,
        CustomAlert.OkayClick {
    EditText edt_user_name, edt_password;
    Button btn_login;
    CheckBox idRembr;
    TelephonyManager telephonyManager;
    /**
     * Filled once in initView; device_name and ipAddress are the ones sent with each login
     * request.
     */
    String ipAddress, timeZoneId, timeDisplayName, device_name, device_id;
    /**
     * Taken from the text fields on each click and reused by OkayClickListner for the forced
     * retry.
     */
    String entered_user_name, entered_password;
    LoginModel loginModel;
    // Set once this screen has opened a home, so that coming back here by Back with the session
    // still stored leaves the app instead of opening the home again.
    boolean isHomeOpened;

    ConnectionDetector detector;
    CustomProgress customProgress;
    CustomAlert customAlert;
    String message;
    JsonObjectHandler handler;
    LoginSession loginSession;
    WifiManager wifiManager;
    TimeZone timeZone;
    boolean isUpdateVersion = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title bar is removed and
        // fullscreen set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_login);


        initView();
    }

    public void initView() {
        edt_user_name = (EditText) findViewById(R.id.edt_user_name_loginActivity);
        edt_password = (EditText) findViewById(R.id.edt_password_loginActivity);
        btn_login = (Button) findViewById(R.id.btn_loginActivity);
        idRembr = (CheckBox) findViewById(R.id.idRembr);

        detector = new ConnectionDetector(this);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();


        btn_login.setOnClickListener(this);
        // A SecurityException from any step skips the rest of the block, leaving later fields
        // null, and is caught so the screen still opens.
        try {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ip = wifiInfo.getIpAddress();
                // formatIpAddress reads the int low byte first, so 0x0101A8C0 becomes 192.168.1.1.
                ipAddress = Formatter.formatIpAddress(ip);
            } else {
                // No Wi-Fi: take a non-loopback IPv4 address from the network interfaces
                try {
                    List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface networkInterface : interfaces) {
                        List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
                        for (InetAddress address : addresses) {
                            if (!address.isLoopbackAddress()) {
                                if (address instanceof Inet4Address) {
                                    // Each match overwrites the one before, so with two IPv4
                                    // addresses the later one wins; if none is found, or listing
                                    // fails in the empty catch, ipAddress stays null.
                                    ipAddress = address.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            timeZone = TimeZone.getDefault();

            timeDisplayName = timeZone.getDisplayName(false, TimeZone.SHORT);
            timeZoneId = timeZone.getID();

            device_name = Build.MODEL;
            // Cleared first so it stays null if getDeviceId throws for lack of permission.
            device_id = null;
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            device_id = telephonyManager.getDeviceId();

        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Restores what onClick saved, with empty defaults on first run; the shown code only ever
        // stores an empty password or removes it, so the password field starts blank.
        SharedPreferences sp = getSharedPreferences("userLoginPreferences", Context.MODE_PRIVATE);
        String storesSavedUserName = sp.getString("user_name", "");
        String storeSavedPassword = sp.getString("password", "");

        edt_user_name.setText(storesSavedUserName);
        edt_password.setText(storeSavedPassword);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A non-null model means a successful login stored a session; a role outside the four
        // names opens nothing and leaves this screen showing.
        loginModel = loginSession.getPreferences(LoginActivity.this, "login_session");
        if (loginModel != null) {
            if (isHomeOpened) {
                finish();
                return;
            }
            isHomeOpened = true;
            String roleName = loginModel.roll;
            if (roleName.equals("SuperAdmin")) {
                startActivity(new Intent(LoginActivity.this, SuperAdminHomeActivity.class));
            } else if (roleName.equals("SchoolAdmin")) {
                startActivity(new Intent(LoginActivity.this, SchoolAdminHomeActivity.class));
            } else if (roleName.equals("Teacher")) {
                startActivity(new Intent(LoginActivity.this, TeacherHomeActivity.class));
            } else if (roleName.equals("Student")) {
                startActivity(new Intent(LoginActivity.this, StudentHomeActivity.class));
            }

        }


    }

    @Override
    public void OkayClickListner() {
        new LoginApi(entered_user_name, entered_password, true).execute();

    }

    @Override
    public void onClick(View v) {
        // Read before the switch so validation and any later forced retry use what is on screen at
        // this click.
        entered_user_name = edt_user_name.getText().toString();
        entered_password = edt_password.getText().toString();
        switch (v.getId()) {
            case R.id.btn_loginActivity:
                if (idRembr.isChecked()) {
                    SharedPreferences sharedPreferences = getSharedPreferences("userLoginPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("user_name", "" + entered_user_name);
                    // Only the name is remembered: the password is never kept on the device.
                    editor.remove("password");
                    editor.apply();
                } else {
                    // Unticked: both saved values are blanked so initView starts with empty fields
                    // next time.
                    SharedPreferences sharedPreferences = getSharedPreferences("userLoginPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("user_name", "");
                    editor.putString("password", "");
                    editor.apply();
                }
                validation();
                break;
        }
    }

    public void validation() {
        // Both fields must be non-empty before the connection is checked; with no connection only
        // an alert shows and no request is made.
        if (entered_user_name.length() != 0 && entered_password.length() != 0) {
            if (!detector.isConnectingToInternet()) {
                message = "Please check your Internet connection";
                customAlert.customDoneAlert(LoginActivity.this, message);
            } else {
                new LoginApi(entered_user_name, entered_password, false).execute();
            }
        } else {
            // When both fields are blank only the user name message shows, because it is checked
            // first.
            if (entered_user_name.length() == 0) {
                message = "User Name should not be blank";
                customAlert.customDoneAlert(LoginActivity.this, message);
            } else {
                message = "Password should not be blank";
                customAlert.customDoneAlert(LoginActivity.this, message);
            }

        }
    }

    /**
     * Runs one login request: onPreExecute shows the progress dialog on the UI thread,
     * doInBackground posts the form off it, and onPostExecute hides the dialog and acts on the
     * reply.
     */
    public class LoginApi extends AsyncTask<Void, Void, JSONObject> {
        String user_name, passowrd;
        Boolean isForceLogin;

        public LoginApi(String user_name, String passowrd, Boolean isForceLogin) {
            this.user_name = user_name;
            this.passowrd = passowrd;
            this.isForceLogin = isForceLogin;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(LoginActivity.this, true);
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> postDataParams = new HashMap<>();
            postDataParams.put("UserName", user_name);
            postDataParams.put("Password", entered_password);
            // The Boolean is sent as the text true or false.
            postDataParams.put("IsForceLogin", "" + isForceLogin);
            postDataParams.put("LoginBrowser", device_name);
            postDataParams.put("IPAddress", ipAddress);
            JSONObject response = null;
            try {
                response = handler.makeHttpRequest(AppConstant.login_url, "POST", postDataParams, null);
                // The response carries the access token, so only its size is logged
                Log.d("login response.....", "fields: " + response.length());
            } catch (Exception ex) {
                ex.printStackTrace();
                // Alerts must be shown on the UI thread, so the timeout message is posted there;
                // the null response then still reaches onPostExecute.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(LoginActivity.this, message);
                    }
                });
            }
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            super.onPostExecute(response);
            try {
                // Hidden first so the dialog closes whatever the reply holds; a null response then
                // fails on the next line and ends in the general catch with no further message.
                customProgress.progressDialog(LoginActivity.this, false);
                JSONObject jsonObject = response.getJSONObject("ApiStatus");
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                // Status is compared as text, so only the exact string true counts as success.
                if (status.equals("true")) {

                    JSONObject userInfo = response.getJSONObject("UserInfo");
                    String userId = userInfo.getString("UserID");
                    String firstName = userInfo.getString("FirstName");
                    String middleName = userInfo.getString("MiddleName");
                    String lastName = userInfo.getString("LastName");
                    String roleName = userInfo.getString("RoleName");
                    String userImage = userInfo.getString("Photo");
                    String schoolId = userInfo.getString("SchoolID");
                    String schoolName = userInfo.getString("SchoolName");
                    String accessToken = userInfo.getString("AccessToken");


                    // The Photo value is appended to AppConstant.img_domain and stored as the
                    // model's photo.
                    String photo_url = AppConstant.img_domain + userImage;

                    // getString turns a JSON null into the text null, which is blanked here so it
                    // is not shown as part of the name.
                    if (middleName.equals("null")) {
                        middleName = "";
                    }

                    loginModel = new LoginModel();
                    loginModel.user_id = userId;
                    loginModel.first_name = firstName;
                    loginModel.middle_name = middleName;
                    loginModel.last_name = lastName;
                    loginModel.roll = roleName;
                    loginModel.photo = photo_url;
                    loginModel.school_id = schoolId;
                    loginModel.school_name = schoolName;
                    loginModel.access_token = accessToken;

                    // Stored before the home opens, so onResume finds the session on return and
                    // the flag set below makes it finish this screen.
                    loginSession.setPreferences(LoginActivity.this, "login_session", loginModel);
                    isHomeOpened = true;

                    if (roleName.equals("SuperAdmin")) {
                        startActivity(new Intent(LoginActivity.this, SuperAdminHomeActivity.class));
                    } else if (roleName.equals("SchoolAdmin")) {
                        startActivity(new Intent(LoginActivity.this, SchoolAdminHomeActivity.class));
                    } else if (roleName.equals("Teacher")) {
                        startActivity(new Intent(LoginActivity.this, TeacherHomeActivity.class));
                    } else if (roleName.equals("Student")) {
                        startActivity(new Intent(LoginActivity.this, StudentHomeActivity.class));
                    }

                } else {
                    loginSession.setPreferences(LoginActivity.this, "login_session", loginModel);
                    // Server messages are matched exactly: the incorrect-credentials text gets a
                    // shorter alert, already logged in asks for confirmation that returns through
                    // OkayClickListner, and any other message is shown as sent.
                    if (message.equals("Username or Password is incorrect!")) {
                        customAlert.customDoneAlert(LoginActivity.this, "Invalid UserName/Password");
                    } else if (message.equals("Already Logged In")) {
                        customAlert.customConfirmAlert(LoginActivity.this, "Logging with this device will expire your session on another device, Are you sure to Login?", LoginActivity.this);
                    } else {
                        customAlert.customDoneAlert(LoginActivity.this, message);
                    }
                }
            } catch (JSONException e) {
                // A missing key or wrong type in the reply ends here with a short toast instead of
                // opening a home.
                e.printStackTrace();
                Toast.makeText(LoginActivity.this, "Server not responding", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
