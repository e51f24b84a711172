/*
 * Provides a form for adding a news item, or for editing one when the fragment's arguments carry
 * true under "key". In edit mode the item comes from a static field of SuperAdminNewsListFragment,
 * and its id and text prefill the form. Saving checks both fields and starts AddNewsApi. That task
 * posts the title, description, id and logged-in user id with the session token. On success it
 * clears the form and, in edit mode only, swaps the news list fragment back into the home
 * container chosen by the user's role.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.NewsListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminAddNewsFragment extends Fragment implements View.OnClickListener {

    View view;
    TextView tv_save;
    NewsListModel newsListModel;
    EditText edt_title, edt_description;
    boolean isNewsUpdate;
    CustomProgress customProgress;
    /**
     * news_id is "0" for a new item and the edited item's id in edit mode; it is reset to "0"
     * after each successful save.
     */
    String news_id = "0", message;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    LoginSession loginSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_super_admin_add_news, container, false);
        initView();
        return view;
    }

    public void initView() {

        tv_save = (TextView) view.findViewById(R.id.tv_save_add_news);
        edt_title = (EditText) view.findViewById(R.id.edt_title_add_news);
        edt_description = (EditText) view.findViewById(R.id.edt_description_add_news);
        tv_save.setOnClickListener(this);
        handler = new JsonObjectHandler();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();

        // getArguments() must be non-null here, so the fragment has to be created with a Bundle;
        // an absent key reads as false, which gives add mode.
        isNewsUpdate = getArguments().getBoolean("key");
        if (isNewsUpdate) {
            // Relies on this static field having been set before the form opens; if it is null,
            // the form stays empty and news_id stays "0".
            newsListModel = SuperAdminNewsListFragment.editNewsModel;
            if (newsListModel != null) {
                news_id = newsListModel.getNews_id();
                edt_title.setText(newsListModel.getTitle());
                // Decoded twice. The first pass turns escaped text such as "&lt;b&gt;" into "<b>",
                // and the second pass renders that markup.
                edt_description.setText(Html.fromHtml(Html.fromHtml(newsListModel.getDescription()).toString()));

            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_add_news:
                // Only empty text is rejected, and the title is checked first, so a form missing
                // both shows only the title message.
                if (edt_title.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "Please enter title", Toast.LENGTH_SHORT).show();

                } else if (edt_description.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "Please enter description", Toast.LENGTH_SHORT).show();
                } else {
                    String title = edt_title.getText().toString();
                    String description = edt_description.getText().toString();
                    // Values are passed into the task at click time, so edits made while the
                    // request runs do not change what is sent.
                    new AddNewsApi(title, description, news_id).execute();

                }
                break;
        }
    }

    public class AddNewsApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * news_id here is the task's own copy and hides the fragment field of the same name.
         */
        String access_token, title, description, news_id, created_by, school_id, user_role;
        LoginModel loginModel;
        int frame;

        public AddNewsApi(String title, String description, String news_id) {

            this.title = title;
            this.description = description;
            this.news_id = news_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                // created_by and user_role come from the stored login; user_role later picks the
                // container used to return to the list.
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
                user_role = loginModel.roll;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<>();
            map.put("NewsID", news_id);
            map.put("Title", title);
            map.put("Description", description);
            map.put("CreatedBy", created_by);
            JSONObject respons = null;
            try {
                respons = handler.makeHttpRequest(AppConstant.add_news_url, "POST", map, access_token);
                Log.d("dashboard response.....", respons.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return respons;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);

            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);

                } else {
                    // getString throws JSONException when Status or Message is missing; the first
                    // catch takes it, so no toast is shown.
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    if (status.equals("true")) {

                        Toast.makeText(getActivity(), "Data saved successfully", Toast.LENGTH_SHORT).show();
                        // The qualified name is needed because the task's own news_id hides the
                        // fragment's; without it only the copy would be reset, and a later save
                        // would still send the old id.
                        SuperAdminAddNewsFragment.this.news_id = "0";
                        edt_title.setText("");
                        edt_description.setText("");
                        // Only an edit returns to the list; after adding, the user stays on the
                        // emptied form to add another.
                        if (isNewsUpdate) {
                            // Maps the role string to the container of that role's home activity,
                            // matching roles exactly and case-sensitively.
                            if (user_role.equals("SuperAdmin")) {
                                frame = R.id.frame_superAdminHomeActivity;
                            } else if (user_role.equals("SchoolAdmin")) {
                                frame = R.id.frame_schoolAdminHomeActivity;
                            } else if (user_role.equals("Teacher")) {
                                frame = R.id.frame_teacherHomeActivity;
                            } else if (user_role.equals("Student")) {
                                frame = R.id.frame_studentHomeActivity;
                            }

                            // The form is replaced by a new list fragment in that container, and
                            // the transaction adds nothing to the back stack.
                            SuperAdminNewsListFragment newsFragment = new SuperAdminNewsListFragment();
                            getActivity().getSupportFragmentManager().beginTransaction().replace(frame, newsFragment).commit();
                        }


                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
