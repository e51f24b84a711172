/*
 * Lets a school administrator pick a class, section and batch, list the matching students, and ask
 * the server to print their barcodes. Inflating the layout calls initView, which wires the
 * listeners, creates the helpers and empty lists, and starts GetCourseApi. Each request runs as an
 * AsyncTask: it reads the token and user from LoginSession in onPreExecute, calls the server in
 * doInBackground, and rebuilds lists or views in onPostExecute. The choices cascade: picking a
 * class starts GetSectionApi, picking a section starts GetBatchApi, and picking a batch only
 * stores batch_id. Search and print both go through validation, which starts SearchBarCodeApi or
 * PrintBarCodeApi; the search reply fills the shared student list and key_student_id, and print
 * sends those ids with bar_code_type.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminGenerateBarcodeListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminGenerateBarcodeListModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.ConnectionDetector;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single listener for all four spinners and all three buttons, telling them apart by
 * view id in onItemSelected and onClick.
 */
public class SchoolAdminGenerateBarCodeFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    Spinner spn_class, spn_section, spn_batch, spn_bar_code_type;
    TextView tv_search, tv_reset, tv_print;
    private RecyclerView recyclerView;
    ConnectionDetector detector;
    LoginSession loginSession;

    /**
     * Each model list keeps a blank CourseModel at index 0, so its indexes line up with the
     * spinner rows, where row 0 is the placeholder label.
     */
    List<CourseModel> courseModelList, sectionModelList, batchModelList;
    /**
     * Row labels handed to each spinner's ArrayAdapter. A successful reply fills them together
     * with the model lists above, so the two lists then have the same length.
     */
    List<String> course_list, section_list, batch_list;

    /**
     * Scratch holders reused while parsing; after a reply each one points at the last model added.
     */
    CourseModel courseModel, sectionModel, batchModel;
    /**
     * Shared by SearchBarCodeApi, PrintBarCodeApi and the reset button. Both tasks clear and
     * refill it, then hand it to a new adapter.
     */
    List<SchoolAdminGenerateBarcodeListModel> schoolAdminGenerateBarcodeListModelList;
    SchoolAdminGenerateBarcodeListModel schoolAdminGenerateBarcodeListModel;

    /**
     * Ids sent to the server, where "0" means nothing has been chosen yet. After a search,
     * key_student_id holds a comma-joined list of student ids. It goes back to "0" when a class,
     * section or batch is picked, on reset, and at the start of each search reply.
     */
    String course_id = "0", section_id = "0", batch_id = "0", key_student_id = "0";

    private SchoolAdminGenerateBarcodeListAdapter aAdapter;

    /**
     * Written only by the timeout runnables on the UI thread. Each onPostExecute declares its own
     * local message, which hides this field.
     */
    String message;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    /**
     * Sent as BarcodeType. It starts as "Full" and changes only when a barcode type row other than
     * the first is picked.
     */
    String bar_code_type = "Full";
    /**
     * Root of the inflated layout. It is set in onCreateView before initView, which looks up every
     * child through it.
     */
    View view;

    public SchoolAdminGenerateBarCodeFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout without attaching it to the container, because the fragment host adds
     * the returned view itself. It then runs initView, which also starts the first network call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_school_admin_generate_bar_code, container, false);
        initView();
        return view;
    }

    /**
     * Must run after view is set. The lists must exist before GetCourseApi's onPostExecute fills
     * them, so they are created before the request is started.
     */
    public void initView() {
        spn_class = (Spinner) view.findViewById(R.id.spn_class_schoolAdminBarcodeFragment);
        spn_section = (Spinner) view.findViewById(R.id.spn_section_schoolAdminBarcodeFragment);
        spn_batch = (Spinner) view.findViewById(R.id.spn_batch_schoolAdminBarcodeFragment);
        spn_bar_code_type = (Spinner) view.findViewById(R.id.spn_barcode_type_schoolAdminBarcodeFragment);
        tv_search = (TextView) view.findViewById(R.id.tv_search_schoolAdminBarcodeFragment);
        tv_reset = (TextView) view.findViewById(R.id.tv_reset_schoolAdminBarcodeFragment);
        tv_print = (TextView) view.findViewById(R.id.tv_print_schoolAdminBarcodeFragment);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_fragment_school_admin_generate_bar_code);

        // Listeners are registered before any adapter is set. Any callback a spinner fires for a
        // newly set adapter therefore also reaches onItemSelected, where position 0 is ignored.
        spn_class.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_batch.setOnItemSelectedListener(this);
        spn_bar_code_type.setOnItemSelectedListener(this);

        tv_search.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_print.setOnClickListener(this);


        // Helpers used by all five tasks: the progress dialog, the alerts, the HTTP handler and
        // the stored login.
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();

        courseModelList = new ArrayList<>();
        course_list = new ArrayList<>();
        courseModelList = new ArrayList<>();
        sectionModelList = new ArrayList<>();
        section_list = new ArrayList<>();
        batchModelList = new ArrayList<>();
        batch_list = new ArrayList<>();
        schoolAdminGenerateBarcodeListModelList = new ArrayList<>();

        // Only the class list is loaded up front. Sections wait until a class is picked, and
        // batches wait until a section is picked.
        new GetCourseApi().execute();

    }

    /**
     * Position i indexes the model list directly, which works because each model list holds a
     * blank entry at 0 to match the placeholder row. Example: classes A with Value "5" and B with
     * Value "7" give course_list [placeholder, A, B]. Picking B passes i = 2, and
     * courseModelList.get(2).getValue() gives "7".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        switch (adapterView.getId()) {
            case R.id.spn_class_schoolAdminBarcodeFragment:
                // Position 0 is the placeholder, so choosing it stores nothing and starts no
                // request; the id from the earlier pick stays.
                if (i != 0) {
                    course_id = courseModelList.get(i).getValue();
                    // Any change to class, section or batch drops the student ids from the last
                    // search. A print made before searching again therefore sends "0".
                    key_student_id = "0";
                    // Loads the sections for the new course_id; the reply replaces the section
                    // spinner's adapter.
                    new GetSectionApi().execute();
                }
                break;
            case R.id.spn_section_schoolAdminBarcodeFragment:
                if (i != 0) {
                    section_id = sectionModelList.get(i).getValue();
                    key_student_id = "0";
                    // Loads the batches for the chosen section and class. batch_id is stored only
                    // when a batch row is picked.
                    new GetBatchApi().execute();
                }
                break;
            case R.id.spn_batch_schoolAdminBarcodeFragment:
                // Picking a batch starts no request; batch_id is read by the next search.
                if (i != 0) {
                    batch_id = batchModelList.get(i).getValue();
                    key_student_id = "0";
                }
                break;
            case R.id.spn_barcode_type_schoolAdminBarcodeFragment:
                // Reads the row's label text, so whatever that row shows is what gets sent as
                // BarcodeType.
                if (i != 0) {
                    bar_code_type = spn_bar_code_type.getSelectedItem().toString();
                }
                break;
        }
    }

    /**
     * Required by the listener interface; there is nothing to do when a spinner loses its
     * selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * searchMode 1 checks the fields for a search. Any other value checks them for a print, which
     * also needs a barcode type. Positions are read through getSelectedItemId; for the
     * ArrayAdapters set in this fragment the item id equals the position, so 0 means the
     * placeholder row.
     */
    public void validation(int searchMode) {
        if (searchMode == 1) {
            // Order of checks: if every field is blank, the general message is shown; otherwise
            // the first blank field, in the order class, section, batch, is named. Example: a
            // class chosen with section and batch blank gives "Section should not be blank".
            if (spn_class.getSelectedItemId() == 0 && spn_section.getSelectedItemId() == 0 &&
                    spn_batch.getSelectedItemId() == 0) {
                Toast.makeText(getActivity(), "All mandatory field should be filled", Toast.LENGTH_SHORT).show();
            } else if (spn_class.getSelectedItemId() == 0 || spn_section.getSelectedItemId() == 0 ||
                    spn_batch.getSelectedItemId() == 0) {
                if (spn_class.getSelectedItemId() == 0) {
                    Toast.makeText(getActivity(), "Class should not be blank", Toast.LENGTH_SHORT).show();
                } else if (spn_section.getSelectedItemId() == 0) {
                    Toast.makeText(getActivity(), "Section should not be blank", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Batch should not be blank", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Runs only when all three fields are chosen. The request uses the stored ids, not
                // the spinner positions.
                new SearchBarCodeApi().execute();
            }
        } else {
            // Same order as for search, with the barcode type checked last.
            if (spn_class.getSelectedItemId() == 0 && spn_section.getSelectedItemId() == 0 &&
                    spn_batch.getSelectedItemId() == 0 && spn_bar_code_type.getSelectedItemId() == 0) {
                Toast.makeText(getActivity(), "All mandatory field should be filled", Toast.LENGTH_SHORT).show();
            } else if (spn_class.getSelectedItemId() == 0 || spn_section.getSelectedItemId() == 0 ||
                    spn_batch.getSelectedItemId() == 0 || spn_bar_code_type.getSelectedItemId() == 0) {
                if (spn_class.getSelectedItemId() == 0) {
                    Toast.makeText(getActivity(), "Class should not be blank", Toast.LENGTH_SHORT).show();
                } else if (spn_section.getSelectedItemId() == 0) {
                    Toast.makeText(getActivity(), "Section should not be blank", Toast.LENGTH_SHORT).show();
                } else if (spn_batch.getSelectedItemId() == 0) {
                    Toast.makeText(getActivity(), "Batch should not be blank", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Barcode type should not be blank", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Validation looks only at spinner positions; the request sends key_student_id and
                // bar_code_type as they stand at this moment.
                new PrintBarCodeApi().execute();
            }
        }


    }

    /**
     * Dispatches by view id: search validates with mode 1, print with mode 2, and reset clears
     * state locally without any request.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_schoolAdminBarcodeFragment:
                validation(1);
                break;
            case R.id.tv_print_schoolAdminBarcodeFragment:
                validation(2);
                break;
            case R.id.tv_reset_schoolAdminBarcodeFragment:
                // Every spinner goes back to its first item, and the listed students are dropped.
                spn_class.setSelection(0);
                // Any callback from these setSelection calls carries position 0, which
                // onItemSelected ignores. course_id, section_id, batch_id and bar_code_type
                // therefore keep their last values, but validation still demands new picks before
                // any request.
                spn_section.setSelection(0);
                spn_batch.setSelection(0);
                spn_bar_code_type.setSelection(0);
                schoolAdminGenerateBarcodeListModelList.clear();
                key_student_id = "0";
                // Detaching the adapter removes the shown rows; the next search or print sets a
                // new adapter.
                recyclerView.setAdapter(null);
                break;
        }
    }

    //API for course
    public class GetCourseApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Holds the token and user id that onPreExecute reads on the UI thread; doInBackground
         * then uses them on a worker thread.
         */
        LoginModel loginModel;
        String access_token, created_by;

        /**
         * Shows the progress dialog. onPostExecute hides it before its try block, so the dialog is
         * dismissed even when the reply cannot be parsed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... args) {
            JSONObject json = null;
            HashMap<String, String> params = new HashMap<>();
            try {
                // The URL is the course endpoint with the user id appended. Example: user id "42"
                // gives school_admin_course_url + "/42". The params map stays empty for this GET.
                json = handler.makeHttpRequest(AppConstant.school_admin_course_url + "/" + created_by, "GET", params, access_token);
                // If the handler returns null, json.toString() throws here and lands in the catch.
                // A null reply and a thrown error then both show the timeout alert.
                Log.d("dashboard response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // The alert must be shown on the UI thread, so it is posted to the activity. When
                // the fragment is no longer attached, getActivity() is null and no alert appears.
                final FragmentActivity activity = getActivity();
                if (activity != null) activity.runOnUiThread(new Runnable() {
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);

                    }
                });
            }
            // Null when makeHttpRequest threw. onPostExecute then throws a NullPointerException on
            // json, which its last catch swallows, so only the progress dialog is dismissed.
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            customProgress.progressDialog(getActivity(), false);
            try {
                // A reply that parses but has no ApiStatus object is treated as an expired
                // session: the stored login is replaced with null and customFinishAlert is shown.
                JSONObject apiStatus = json.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    // getString throws JSONException when Status or Message is missing. That is
                    // caught below, and the spinner keeps its old adapter.
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    // Status is compared as text. Any value other than "true" leaves the lists and
                    // the spinner untouched and shows the server's message.
                    if (status.equals("true")) {
                        // CourseList must be present. If optJSONArray returns null, length()
                        // throws and the last catch ends the update. The lists then hold only
                        // their placeholders, while the spinner keeps its old adapter.
                        JSONArray courseArray = json.optJSONArray("CourseList");
                        courseModelList.clear();
                        course_list.clear();
                        // The placeholder label and the blank model are added as a pair, so index
                        // 0 of both lists matches spinner row 0.
                        course_list.add("..select class..");
                        courseModel = new CourseModel();
                        courseModelList.add(courseModel);
                        for (int i = 0; i < courseArray.length(); i++) {
                            JSONObject jsonObject = courseArray.optJSONObject(i);
                            courseModel = new CourseModel();
                            // Every field is read with optString, so a missing key yields an empty
                            // string instead of an error. Value is the id later sent to the
                            // server.
                            courseModel.setDisable(jsonObject.optString("Disabled"));
                            courseModel.setGroup(jsonObject.optString("Group"));
                            courseModel.setSelected(jsonObject.optString("Selected"));
                            courseModel.setText(jsonObject.optString("Text"));
                            courseModel.setValue(jsonObject.optString("Value"));

                            courseModelList.add(courseModel);
                            course_list.add((jsonObject.optString("Text")));

                        }
                        // A new adapter is built on each successful reply, and the spinner then
                        // shows course_list starting from its placeholder row.
                        ArrayAdapter<String> courseAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, course_list);
                        spn_class.setAdapter(courseAdapter);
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

    //API for section
    public class GetSectionApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Follows the same flow as GetCourseApi. course_id is read from the fragment when
         * doInBackground runs, so the request uses the value stored at that moment.
         */
        LoginModel loginModel;
        String access_token, user_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... args) {
            JSONObject json = null;
            HashMap<String, String> params = new HashMap<>();
            try {
                // The path carries course_id and then the user id. Example: course "5" and user
                // "42" give school_admin_section_url + "/5/42".
                json = handler.makeHttpRequest(AppConstant.school_admin_section_url + "/" + course_id + "/" + user_id, "GET", params, access_token);
                Log.d("dashboard response.....", json.toString());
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
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            customProgress.progressDialog(getActivity(), false);
            try {
                // Same expiry handling as the class list: with no ApiStatus the stored login is
                // cleared and the finish alert is shown.
                JSONObject apiStatus = json.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    if (status.equals("true")) {
                        // Rebuilds the section lists from SectionList. The batch spinner keeps
                        // whatever rows it had until a section is picked.
                        JSONArray sectionArray = json.optJSONArray("SectionList");
                        sectionModelList.clear();
                        section_list.clear();
                        section_list.add("..select section..");
                        sectionModel = new CourseModel();
                        sectionModelList.add(sectionModel);
                        for (int i = 0; i < sectionArray.length(); i++) {
                            JSONObject jsonObject = sectionArray.optJSONObject(i);
                            sectionModel = new CourseModel();
                            sectionModel.setDisable(jsonObject.optString("Disabled"));
                            sectionModel.setGroup(jsonObject.optString("Group"));
                            sectionModel.setSelected(jsonObject.optString("Selected"));
                            sectionModel.setText(jsonObject.optString("Text"));
                            sectionModel.setValue(jsonObject.optString("Value"));

                            sectionModelList.add(sectionModel);
                            section_list.add((jsonObject.optString("Text")));

                        }
                        ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, section_list);
                        // Setting a new adapter brings the section spinner back to its placeholder
                        // row; section_id keeps its last value until a real section is picked.
                        spn_section.setAdapter(sectionAdapter);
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

    //API for batch
    public class GetBatchApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Loads batches with a POST of form values instead of URL path parts.
         */
        LoginModel loginModel;
        String access_token, user_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... args) {
            JSONObject json = null;
            HashMap<String, String> params = new HashMap<>();
            // The keys UserID, SectionID and GradeID carry the user id, section_id and course_id;
            // course_id goes out under the name GradeID.
            params.put("UserID", user_id);
            params.put("SectionID", section_id);
            params.put("GradeID", course_id);
            try {
                json = handler.makeHttpRequest(AppConstant.school_admin_batch_url, "POST", params, access_token);
                Log.d("dashboard response.....", json.toString());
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
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            customProgress.progressDialog(getActivity(), false);
            try {
                // A missing ApiStatus again clears the stored login, so later requests start
                // without a session.
                JSONObject apiStatus = json.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    if (status.equals("true")) {
                        // Uses the same pairing of placeholder and blank model as the other lists,
                        // so batchModelList.get(i) matches spinner row i.
                        JSONArray batchArray = json.optJSONArray("BatchList");
                        batchModelList.clear();
                        batch_list.clear();
                        batch_list.add("..select batch..");
                        batchModel = new CourseModel();
                        batchModelList.add(batchModel);
                        for (int i = 0; i < batchArray.length(); i++) {
                            JSONObject jsonObject = batchArray.optJSONObject(i);
                            batchModel = new CourseModel();
                            batchModel.setDisable(jsonObject.optString("Disabled"));
                            batchModel.setGroup(jsonObject.optString("Group"));
                            batchModel.setSelected(jsonObject.optString("Selected"));
                            batchModel.setText(jsonObject.optString("Text"));
                            batchModel.setValue(jsonObject.optString("Value"));

                            batchModelList.add(batchModel);
                            batch_list.add((jsonObject.optString("Text")));

                        }
                        ArrayAdapter<String> batchAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, batch_list);
                        spn_batch.setAdapter(batchAdapter);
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

    //API for generate barcode
    public class SearchBarCodeApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Fetches the students for the chosen class, section and batch. It fills the shared list
         * and builds key_student_id for a later print.
         */
        LoginModel loginModel;
        String access_token, created_by, school_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                // school_id is read here along with the token and user id; it is the last part of
                // the search URL.
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... args) {
            JSONObject json = null;
            HashMap<String, String> params = new HashMap<>();
            try {
                // Example: course "5", section "2", batch "9" and school "3" give
                // school_admin_bar_code_url + "/5/2/9/3".
                json = handler.makeHttpRequest(AppConstant.school_admin_bar_code_url + "/" + course_id + "/" + section_id + "/" + batch_id + "/" + school_id, "GET", params, access_token);
                Log.d("dashboard response.....", json.toString());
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
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            customProgress.progressDialog(getActivity(), false);
            try {
                // A missing ApiStatus is handled as an expired session, the same as in the spinner
                // loaders.
                JSONObject apiStatus = json.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    if (status.equals("true")) {
                        // The reply must use the key StudentLst. If it is missing, length() throws
                        // after the list and key_student_id were already reset, and the shown rows
                        // stay as they were.
                        JSONArray mainArray = json.optJSONArray("StudentLst");
                        schoolAdminGenerateBarcodeListModelList.clear();
                        // Reset before the loop, so a reply with no students leaves it at "0".
                        key_student_id = "0";
                        for (int i = 0; i < mainArray.length(); i++) {
                            JSONObject object = mainArray.getJSONObject(i);
                            String student_id = object.optString("UserID");
                            String student_name = object.optString("FullName");
                            String gender = object.optString("Gender");
                            String email = object.optString("Email");
                            String batch = object.optString("BatchName");
                            String grade_section = object.optString("GradeSection");
                            // Joins the ids with commas in reply order. Example: ids "12", "15",
                            // "20" give "12", then "12,15", then "12,15,20".
                            key_student_id = i == 0 ? student_id : key_student_id + "," + student_id;

                            // optString turns a JSON null into the text "null", so these checks
                            // show such fields as empty; student_id is not checked.
                            if (student_name.equals("null")) {
                                student_name = "";
                            }
                            if (gender.equals("null")) {
                                gender = "";
                            }
                            if (email.equals("null")) {
                                email = "";
                            }
                            if (batch.equals("null")) {
                                batch = "";
                            }
                            if (grade_section.equals("null")) {
                                grade_section = "";
                            }

                            schoolAdminGenerateBarcodeListModel = new SchoolAdminGenerateBarcodeListModel();
                            schoolAdminGenerateBarcodeListModel.setStudent_id(student_id);
                            schoolAdminGenerateBarcodeListModel.setStudent_name(student_name);
                            schoolAdminGenerateBarcodeListModel.setGender(gender);
                            schoolAdminGenerateBarcodeListModel.setEmail(email);
                            schoolAdminGenerateBarcodeListModel.setBatch(batch);
                            schoolAdminGenerateBarcodeListModel.setGrade_section(grade_section);

                            schoolAdminGenerateBarcodeListModelList.add(schoolAdminGenerateBarcodeListModel);
                        }

                        // An empty reply still replaces the adapter, so the earlier rows disappear
                        // and the toast explains why the list is empty.
                        if (schoolAdminGenerateBarcodeListModelList.size() == 0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        // A new adapter and layout manager are set on every reply. The adapter
                        // gets the shared list that the reset button later clears.
                        aAdapter = new SchoolAdminGenerateBarcodeListAdapter(schoolAdminGenerateBarcodeListModelList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setAdapter(aAdapter);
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

    //API for print barcode
    public class PrintBarCodeApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Sends the ids from the last search together with the barcode type, then shows the
         * students the reply lists, in the same way as a search.
         */
        LoginModel loginModel;
        String access_token, created_by, school_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... args) {
            JSONObject json = null;
            HashMap<String, String> params = new HashMap<>();
            // key_student_id holds the ids of the students the last search listed, or "0" once
            // the choices have changed or been reset since.
            params.put("UserID", key_student_id);
            params.put("BarcodeType", bar_code_type);

            try {
                // A POST to the print endpoint. The reply's StudentLst uses the same fields as the
                // search reply.
                json = handler.makeHttpRequest(AppConstant.school_admin_print_barcode_url, "POST", params, access_token);
                Log.d("response.....", json.toString());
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
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);
            customProgress.progressDialog(getActivity(), false);
            try {
                JSONObject apiStatus = json.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    String status = apiStatus.getString("Status");
                    String message = apiStatus.getString("Message");
                    if (status.equals("true")) {
                        JSONArray mainArray = json.optJSONArray("StudentLst");
                        // As in SearchBarCodeApi, the shared list is cleared first, so the reply
                        // replaces the rows it already holds.
                        schoolAdminGenerateBarcodeListModelList.clear();
                        // Unlike SearchBarCodeApi, this loop leaves key_student_id unchanged, so a
                        // second print sends the same ids.
                        for (int i = 0; i < mainArray.length(); i++) {
                            JSONObject object = mainArray.getJSONObject(i);
                            String student_id = object.optString("UserID");
                            String student_name = object.optString("FullName");
                            String gender = object.optString("Gender");
                            String email = object.optString("Email");
                            String batch = object.optString("BatchName");
                            String grade_section = object.optString("GradeSection");

                            // Handles the "null" text the same way as the search reply; student_id
                            // again stays as received.
                            if (student_name.equals("null")) {
                                student_name = "";
                            }
                            if (gender.equals("null")) {
                                gender = "";
                            }
                            if (email.equals("null")) {
                                email = "";
                            }
                            if (batch.equals("null")) {
                                batch = "";
                            }
                            if (grade_section.equals("null")) {
                                grade_section = "";
                            }

                            schoolAdminGenerateBarcodeListModel = new SchoolAdminGenerateBarcodeListModel();
                            schoolAdminGenerateBarcodeListModel.setStudent_id(student_id);
                            schoolAdminGenerateBarcodeListModel.setStudent_name(student_name);
                            schoolAdminGenerateBarcodeListModel.setGender(gender);
                            schoolAdminGenerateBarcodeListModel.setEmail(email);
                            schoolAdminGenerateBarcodeListModel.setBatch(batch);
                            schoolAdminGenerateBarcodeListModel.setGrade_section(grade_section);

                            schoolAdminGenerateBarcodeListModelList.add(schoolAdminGenerateBarcodeListModel);
                        }

                        // An empty print reply clears the shown rows and shows the same toast as
                        // an empty search.
                        if (schoolAdminGenerateBarcodeListModelList.size() == 0) {
                            Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                        // The new adapter replaces the search result with the rows from the print
                        // reply.
                        aAdapter = new SchoolAdminGenerateBarcodeListAdapter(schoolAdminGenerateBarcodeListModelList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setAdapter(aAdapter);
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
