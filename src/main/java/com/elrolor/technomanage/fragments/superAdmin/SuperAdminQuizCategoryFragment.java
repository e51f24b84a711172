/*
 * Lets a super admin list, add, edit and delete quiz categories through a remote JSON API, using
 * three AsyncTasks that share the fragment's views, session and form fields. Setting up the view
 * starts a list request. The title box and the marks and status spinners fill the title, marks and
 * status fields, and submit sends either a new category (id "0") or an update of the stored
 * category_id, depending on isInsert. Adapter callbacks load a row into the form for editing or
 * post a delete. A successful add, update or delete reruns the list task, which rebuilds the list
 * and resets the form to insert mode.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.AdminAdapter.SuperAdminQuizCategoryListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizCategoryModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own edit and delete callback for the list adapter, so row actions come back into
 * this fragment's form and tasks.
 */
public class SuperAdminQuizCategoryFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, SuperAdminQuizCategoryListAdapter.EditQuiz, SuperAdminQuizCategoryListAdapter.DeleteQuiz {
    View view;
    RecyclerView recycler_category_list;
    EditText edt_title;
    Spinner spn_marks, spn_status;
    TextView tv_submit;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    LoginModel loginModel;
    SuperAdminQuizCategoryListAdapter superAdminQuizCategoryListAdapter;
    List<SuperAdminQuizCategoryModel> superAdminQuizCategoryModelList;
    SuperAdminQuizCategoryModel superAdminQuizCategoryModel;
    String message;
    /**
     * marks holds the chosen marks spinner text and status holds "true" or "false"; an empty
     * string in either means the spinner is on its placeholder at position 0.
     */
    String title, marks, status, category_id;
    /**
     * Chooses between add and update on submit. It starts true, refresh() sets it back to true,
     * and only EditQuizListner sets it to false.
     */
    boolean isInsert = true;
    SuperAdminQuizCategoryListAdapter.EditQuiz editQuiz;
    /**
     * Both hold this fragment and are passed to every new adapter the list task builds.
     */
    SuperAdminQuizCategoryListAdapter.DeleteQuiz deleteQuiz;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_super_admin_quiz_category, container, false);
        initView();
        return view;
    }

    /**
     * Must run after onCreateView has inflated the layout, because every lookup goes through
     * view.findViewById.
     */
    public void initView() {
        recycler_category_list = view.findViewById(R.id.recycler_category_list_superAdminQuizCategoryFragment);
        edt_title = view.findViewById(R.id.edt_title_superAdminQuizCategoryFragment);
        spn_marks = view.findViewById(R.id.spn_marks_superAdminQuizCategoryFragment);
        spn_status = view.findViewById(R.id.spn_status_superAdminQuizCategoryFragment);
        tv_submit = view.findViewById(R.id.tv_submit_superAdminQuizCategoryFragment);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();

        superAdminQuizCategoryModelList = new ArrayList<>();

        editQuiz = this;
        deleteQuiz = this;

        tv_submit.setOnClickListener(this);
        spn_status.setOnItemSelectedListener(this);
        spn_marks.setOnItemSelectedListener(this);

        // The first list load starts as soon as the views are wired, and on success it calls
        // refresh().
        new SuperAdminQuizCategoryListApi().execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_superAdminQuizCategoryFragment:
                validation();
                break;
        }
    }

    /**
     * The title is read fresh from the text box, but marks and status come from the fields set in
     * onItemSelected. All three must be non-empty before any request is sent. The checks run in
     * order title, marks, status, so only the first empty one gets a toast.
     */
    public void validation() {
        title = edt_title.getText().toString();
        if (!title.equals("") && (!marks.equals("")) && (!status.equals(""))) {
            if (isInsert) {
                // category id "0" creates a new category
                new SuperAdminAddQuizCategoryApi(title, marks, status, "0").execute();
            } else if (!isInsert) {
                // Updates the category whose id the last EditQuizListner call stored.
                new SuperAdminAddQuizCategoryApi(title, marks, status, category_id).execute();
            }
        } else {
            if (title.equals("")) {
                Toast.makeText(getActivity(), "Title should not be blank", Toast.LENGTH_SHORT).show();
            } else if (marks.equals("")) {
                Toast.makeText(getActivity(), "Please select tv_status first", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Please select status_spinner first", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns the form to insert mode. Whenever the spinner listener reports position 0, marks and
     * status go back to empty, so a later submit needs fresh selections.
     */
    public void refresh() {
        edt_title.setText("");
        spn_marks.setSelection(0);
        spn_status.setSelection(0);
        isInsert = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.spn_status_superAdminQuizCategoryFragment:
                if (position != 0) {
                    status = spn_status.getSelectedItem().toString();
                    // The status text maps to the server's boolean string: "ACTIVE" gives "true",
                    // and any other non-placeholder item gives "false".
                    if (status.equals("ACTIVE")) {
                        status = "true";
                    } else {
                        status = "false";
                    }
                } else {
                    status = "";
                }
                break;
            case R.id.spn_marks_superAdminQuizCategoryFragment:
                if (position != 0) {
                    // The item's text is sent unchanged as the Mark value.
                    marks = spn_marks.getSelectedItem().toString();
                } else {
                    marks = "";
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void EditQuizListner(String categoryID, String marks, String status, String title) {
        category_id = categoryID;
        edt_title.setText(title);
        if (status.equals("true")) {
            spn_status.setSelection(1);
        } else if (status.equals("false")) {
            spn_status.setSelection(2);
        }
        if (marks.equals("null")) {
            marks = "0";
        }
        spn_marks.setSelection(Integer.parseInt(marks));
        isInsert = false;
    }

    @Override
    public void DeleteQuizListner(String categoryID) {
        // The delete request is sent as soon as the adapter reports the row.
        new SuperAdminDeleteQuizCategoryApi(categoryID).execute();
    }

    /**
     * Handles both insert and update. The server is told which by CategoryId, "0" for a new
     * category or an existing id for an update. The progress dialog is shown before the request
     * and dismissed in onPostExecute.
     */
    public class SuperAdminAddQuizCategoryApi extends AsyncTask<Void, Void, JSONObject> {
        String created_by, access_token, title, category_id, marks, status;

        public SuperAdminAddQuizCategoryApi(String title, String marks, String status, String category_id) {
            this.title = title;
            this.marks = marks;
            this.status = status;
            this.category_id = category_id;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            // Runs on the UI thread before doInBackground, so access_token and created_by are set
            // before the request is built. It also replaces the fragment's shared loginModel.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Form body keys: Title, Mark, CategoryId, IsActive (the "true"/"false" string) and
            // CreatedBy (the logged-in user id).
            HashMap<String, String> map = new HashMap<>();
            map.put("Title", title);
            map.put("Mark", marks);
            map.put("CategoryId", category_id);
            map.put("IsActive", status);
            map.put("CreatedBy", created_by);
            // If the request throws, this stays null, and the timeout alert is posted to the UI
            // thread while the fragment is still attached. onPostExecute then fails on the null
            // object inside its try, so the alert is the only feedback.
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_add_quiz_category_url, "POST", map, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The dialog is dismissed before parsing, so it closes on every outcome, including the
            // caught exceptions below.
            customProgress.progressDialog(getActivity(), false);
            try {
                // A response without an ApiStatus object is treated as an expired session: the
                // stored login is cleared and a finishing alert is shown.
                JSONObject statusObject = jsonObject.optJSONObject("ApiStatus");
                if (statusObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = statusObject.optString("Status");
                    String message = statusObject.optString("Message");
                    if (status.equals("true")) {
                        // The toast text depends on isInsert as it stands when the response
                        // arrives.
                        if (isInsert) {
                            Toast.makeText(getActivity(), "Quiz Added", Toast.LENGTH_SHORT).show();
                        } else if (!isInsert) {
                            Toast.makeText(getActivity(), "Quiz Updated", Toast.LENGTH_SHORT).show();
                        }
                        // Reloads the list. That task's success calls refresh(), which returns the
                        // form to insert mode after an update.
                        new SuperAdminQuizCategoryListApi().execute();
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches every category with a GET and an empty parameter map, then rebuilds the list and
     * adapter. It runs on first display and after each successful add, update or delete.
     */
    public class SuperAdminQuizCategoryListApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                // The token is read on the UI thread before the background request uses it.
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> map = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_quiz_category_url, "GET", map, access_token);
                Log.d("dashboard response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {
                // The same rule as the other tasks applies: without ApiStatus the session is
                // cleared and the screen finishes.
                JSONObject statusObject = jsonObject.optJSONObject("ApiStatus");
                if (statusObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    // A failed status leaves the current list and form untouched and shows the
                    // server's message.
                    String status = statusObject.optString("Status");
                    message = statusObject.optString("Message");
                    if (status.equals("true")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("QuizCategory");
                        // The shared list is cleared before refilling, so repeated loads replace
                        // rows rather than append them.
                        superAdminQuizCategoryModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            superAdminQuizCategoryModel = new SuperAdminQuizCategoryModel();
                            // optString turns a missing key into an empty string, so a partial row
                            // still produces a model.
                            superAdminQuizCategoryModel.setTitle(object.optString("Title"));
                            superAdminQuizCategoryModel.setCategory_id(object.optString("CategoryId"));
                            superAdminQuizCategoryModel.setCreated_by(object.optString("CreatedBy"));
                            superAdminQuizCategoryModel.setCreated_date(object.optString("CreatedDate"));
                            superAdminQuizCategoryModel.setModified_by(object.optString("ModifiedBy"));
                            superAdminQuizCategoryModel.setModified_date(object.optString("ModifiedDate"));
                            superAdminQuizCategoryModel.setIs_active(object.optString("IsActive"));
                            superAdminQuizCategoryModel.setIs_deleted(object.optString("IsDeleted"));
                            superAdminQuizCategoryModel.setMarks(object.optString("Mark"));
                            superAdminQuizCategoryModelList.add(superAdminQuizCategoryModel);
                        }
                        // A fresh adapter and layout manager are attached on every successful
                        // load, carrying the edit and delete callbacks.
                        superAdminQuizCategoryListAdapter = new SuperAdminQuizCategoryListAdapter(getActivity(), superAdminQuizCategoryModelList, editQuiz, deleteQuiz);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recycler_category_list.setLayoutManager(layoutManager);
                        recycler_category_list.setAdapter(superAdminQuizCategoryListAdapter);
                        // Resetting the form here is what returns it to insert mode after any add,
                        // update or delete, since each of those ends by rerunning this task.
                        refresh();
                    } else {
                        customAlert.customDoneAlert(getActivity(), message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes one category by id with a POST that carries the id both as a path segment and as the
     * CategoryId body field.
     */
    public class SuperAdminDeleteQuizCategoryApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token, category_id;

        public SuperAdminDeleteQuizCategoryApi(String category_id) {
            this.category_id = category_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                // The token is taken from the stored login before doInBackground builds the
                // request.
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> map = new HashMap<>();
            map.put("CategoryId", category_id);
            JSONObject jsonObject = null;
            try {
                // The request URL is the delete endpoint plus "/" plus the id, so id "12" is
                // posted to that endpoint's path ending in "/12".
                jsonObject = handler.makeHttpRequest(AppConstant.super_admin_delete_quiz_category_url + "/" + category_id, "POST", map, access_token);
                Log.d("response.....", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(), false);
            try {
                // Without ApiStatus the session is cleared and a finishing alert is shown;
                // otherwise Status decides between a success toast and the server's message.
                JSONObject statusObject = jsonObject.optJSONObject("ApiStatus");
                if (statusObject == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = statusObject.optString("Status");
                    String message = statusObject.optString("Message");
                    if (status.equals("true")) {
                        Toast.makeText(getActivity(), "Quiz Deleted", Toast.LENGTH_SHORT).show();
                        // Reloading the list drops the deleted row and resets the form through
                        // refresh().
                        new SuperAdminQuizCategoryListApi().execute();
                    } else {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
