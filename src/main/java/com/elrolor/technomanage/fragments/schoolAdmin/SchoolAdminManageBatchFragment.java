/*
 * Lets a school admin list class batches and add or edit one, using a chain of background requests
 * whose results fill a form and a list. Loading starts in initView with ManageBatchApi. When it
 * succeeds it starts GetAcademicYearApi, which then starts GetCourseApi, and choosing a class
 * starts GetSectionApi. Picking a row in the list fills the form, sets updated_flag and reruns
 * GetCourseApi, so the row's class and sections are selected again once those lists arrive. The
 * fields are state shared by the spinner, date and adapter callbacks and the tasks. validation
 * checks them and posts them through AddNewBatchApi, which on success clears the form and reloads
 * the list.
 */
package com.elrolor.technomanage.fragments.schoolAdmin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.SchoolAdapter.SchoolAdminManageBatchAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminAcademicYearModel;
import com.elrolor.technomanage.model.schoolAdmin.SchoolAdminManageBatchModel;
import com.elrolor.technomanage.model.student.CourseModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CompareDate;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.DatePickerDial;
import com.elrolor.technomanage.utils.MultiSpinner;
import com.elrolor.technomanage.utils.SelectAnyDate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for view clicks, spinner selections, MultiSpinner ticks, picked
 * dates and rows picked in the batch adapter, so each widget or helper is handed this instance.
 */
public class SchoolAdminManageBatchFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, MultiSpinner.MultiSpinnerListener,
        DatePickerDial.GetAnyDate, SchoolAdminManageBatchAdapter.GetManageBatch {

    View view;
    Spinner spn_class, spn_status;
    EditText edt_batch;
    MultiSpinner spn_section;
    TextView tv_start_date, tv_end_date, tv_top, tv_save, tv_cancel;
    RecyclerView list_manage_batch;
    LoginSession loginSession;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    CustomProgress customProgress;
    CourseModel courseModel, sectionModel;
    /**
     * courseModelList holds an empty model at index 0 so that it lines up with the "..select
     * class.." entry in course_list, and a spinner position can index both lists directly.
     * sectionModelList has no such placeholder and lines up with section_list from index 0.
     */
    List<CourseModel> courseModelList, sectionModelList;
    List<String> course_list, section_list;
    String message;
    MultiSpinner.MultiSpinnerListener multiSpinnerListener;
    /**
     * 0 while entering a new batch, 1 after a list row was picked for editing. The course and
     * section tasks read it to decide whether to reselect the row's class and sections.
     */
    int updated_flag = 0;
    boolean[] select_update;
    /**
     * Positions of the ticked sections in sectionModelList. It is rebuilt by onItemsSelected, and
     * by GetSectionApi when editing, then joined into section_id.
     */
    List<Integer> indexList;
    /**
     * batch_code is never reassigned here, so ManageBatchApi always asks for "0". add_batch_id is
     * sent as BatchId: "0" for a new batch, or the picked row's BatchCode.
     */
    String batch_code = "0", update_class_name, update_section_name, add_batch_id = "0", status;
    SchoolAdminManageBatchModel manageBatchModel;
    List<SchoolAdminManageBatchModel> manageBatchModelList;
    SchoolAdminManageBatchAdapter manageBatchAdapter;
    SchoolAdminManageBatchAdapter.GetManageBatch getManageBatch;
    CompareDate compareDate;
    /**
     * Only recomputed in validation when both date labels hold a picked date, otherwise it keeps
     * its last value.
     */
    boolean isDateCheck;
    /**
     * Date strings used only for the start/end comparison: the picker's default_date form, or
     * MM/dd/yyyy when filled from a list row.
     */
    String start_date, end_date;
    DatePickerDial.GetAnyDate getAnyDate;
    DialogFragment newFragment;
    int date_flag = 0; // 1->fromDate , 2 - tilldate
    /**
     * Comma-joined Value fields of the ticked sections, for example "5,9", or "0" when none are
     * ticked.
     */
    String course_id, section_id = "0";
    SchoolAdminAcademicYearModel academicYearModel;
    List<SchoolAdminAcademicYearModel> academicYearModelList;
    /**
     * academic_year_id goes into the academic-year URL. ay_start_date and ay_end_date keep the
     * active year's raw yyyy-MM-dd strings for the date picker.
     */
    String academic_year_id = "0", ay_start_date = "", ay_end_date = "";
    /**
     * Epoch milliseconds of the active academic year's start and end, used as picker bounds. They
     * stay 0 until GetAcademicYearApi finds an active year.
     */
    long min_time, max_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_school_admin_manage_batch, container, false);

        // initView looks widgets up through view, so the layout must be inflated first.
        initView();

        return view;
    }

    public void initView() {
        spn_class = view.findViewById(R.id.spn_class_manageBatchSchoolAdminFragment);
        spn_status = view.findViewById(R.id.spn_status_manageBatchSchoolAdminFragment);
        edt_batch = view.findViewById(R.id.edt_batch_manageBatchSchoolAdminFragment);
        spn_section = view.findViewById(R.id.spn_section_manageBatchSchoolAdminFragment);
        tv_start_date = view.findViewById(R.id.tv_start_date_manageBatchSchoolAdminFragment);
        tv_end_date = view.findViewById(R.id.tv_end_date_manageBatchSchoolAdminFragment);
        tv_top = view.findViewById(R.id.tv_top_manage_batch);
        tv_save = view.findViewById(R.id.tv_save_manageBatchSchoolAdminFragment);
        tv_cancel = view.findViewById(R.id.tv_cancel_manageBatchSchoolAdminFragment);
        list_manage_batch = view.findViewById(R.id.list_manage_batch);

        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        spn_class.setOnItemSelectedListener(this);
        spn_section.setOnItemSelectedListener(this);
        spn_status.setOnItemSelectedListener(this);

        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        course_list = new ArrayList<>();
        section_list = new ArrayList<>();
        courseModelList = new ArrayList<>();
        sectionModelList = new ArrayList<>();
        indexList = new ArrayList<>();
        manageBatchModelList = new ArrayList<>();
        academicYearModelList = new ArrayList<>();
        // The self references are stored in fields so the inner tasks and the date picker can pass
        // this fragment on as the callback.
        multiSpinnerListener = this;
        getAnyDate = this;
        getManageBatch = this;

        // Starts the load chain. The academic year, class list and sections follow from each
        // task's success.
        new ManageBatchApi().execute();

    }

    @Override
    public void onClick(View v) {
        // Each date label sets date_flag before opening the picker, so getDateListner knows which
        // label the chosen date belongs to.
        switch (v.getId()) {
            case R.id.tv_cancel_manageBatchSchoolAdminFragment:
                refresh();
                break;

            case R.id.tv_end_date_manageBatchSchoolAdminFragment:
                date_flag = 2;
                // Hands the picker the callback, the academic-year bounds and date_flag. Before
                // the academic year has loaded, the bounds are still 0 and empty strings.
                new SelectAnyDate(getActivity(), getAnyDate, min_time, max_time, date_flag, ay_start_date, ay_end_date);
                newFragment = new DatePickerDial();
                // DatePickerDial is shown through the activity's framework FragmentManager because
                // newFragment is an android.app.DialogFragment, not an androidx one.
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                break;

            case R.id.tv_save_manageBatchSchoolAdminFragment:
                validation();
                break;

            case R.id.tv_start_date_manageBatchSchoolAdminFragment:
                date_flag = 1;
                new SelectAnyDate(getActivity(), getAnyDate, min_time, max_time, date_flag, ay_start_date, ay_end_date);
                newFragment = new DatePickerDial();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                // Clicks from any other view fall through the switch and are ignored.
                break;
        }
    }

    /**
     * Checks the form in order and shows a toast for the first problem found. It posts only when
     * every check passes.
     */
    public void validation() {

        // The comparison runs only when neither label still reads "Select Date", because
        // start_date and end_date are only set once a date has been picked.
        if (!tv_start_date.getText().equals("Select Date") && !tv_end_date.getText().equals("Select Date")) {
            compareDate = new CompareDate();
            isDateCheck = compareDate.isValid(start_date, end_date);
        }

        // ArrayAdapter item ids equal positions, so id 0 is the "..select class.." placeholder.
        if (spn_class.getSelectedItemId() == 0) {
            message = "Please select Class!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        } else if (section_id.equals("0") || section_id.equals("")) {
            // section_id is "0" until at least one section is ticked, so an empty selection is
            // caught here.
            message = "Please select Section!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        } else if (edt_batch.getText().toString().length() == 0) {
            message = "Please enter Batch!!";
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

        } else if (tv_start_date.getText().equals("Select Date") || tv_end_date.getText().equals("Select Date")) {
            // When both dates are missing, only the missing start date is reported.
            if (tv_start_date.getText().equals("Select Date"))
                Toast.makeText(getActivity(), "Start date should not be blank", Toast.LENGTH_LONG).show();
            else
                Toast.makeText(getActivity(), "End date should not be blank", Toast.LENGTH_LONG).show();

        } else if (!isDateCheck) {
            // Reached only after the blank-date branch has failed, which means both dates were
            // picked and isDateCheck was just recomputed above.
            Toast.makeText(getActivity(), "End date should be greater then Start date", Toast.LENGTH_LONG).show();

        } else {
            String batch_name = edt_batch.getText().toString();
            // The values sent are the label text, not start_date and end_date, which serve only
            // the comparison.
            String start = tv_start_date.getText().toString();
            String end = tv_end_date.getText().toString();
            // With add_batch_id still "0" this posts a new batch. After a row was picked, it
            // carries that row's BatchCode.
            new AddNewBatchApi(add_batch_id, section_id, batch_name, start, end, status).execute();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves all three spinners, so the switch tells them apart by view id.
        switch (parent.getId()) {
            case R.id.spn_class_manageBatchSchoolAdminFragment:
                // Position 0 is the placeholder entry, which also comes through when the adapter
                // is first set, so no section request is made for it.
                if (position != 0) {
                    course_id = courseModelList.get(position).getValue();
                    new GetSectionApi().execute();
                }
                break;

            case R.id.spn_section_manageBatchSchoolAdminFragment:
                // Rebuilds section_id from indexList each time. For example, indexList [0, 2] with
                // section values "5" and "9" builds "0,5,9", which becomes "5,9" after the
                // two-character prefix is cut.
                section_id = "0";
                // With no sections loaded, any leftover indexes would point past the end of
                // sectionModelList, so they are dropped first.
                if (sectionModelList.size() == 0) {
                    indexList.clear();
                }
                for (int i = 0; i < indexList.size(); i++) {
                    section_id = section_id + "," + sectionModelList.get(indexList.get(i)).getValue();
                }
                // drop the leading "0," placeholder
                if (!section_id.equals("0"))
                    section_id = section_id.substring(2, section_id.length());
                break;

            case R.id.spn_status_manageBatchSchoolAdminFragment:
                // The first status entry means active ("true") and any other entry means inactive
                // ("false"). status stays null until this spinner reports a selection.
                if (position == 0)
                    status = "true";
                else
                    status = "false";
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemsSelected(boolean[] selected) {
        // Turns the MultiSpinner's tick array into positions. For example, [false, true, true]
        // gives [1, 2].
        indexList.clear();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                indexList.add(i);
            }
        }
    }

    @Override
    public void getDateListner(String date, String default_date) {
        // date_flag 1 fills the start date and 2 fills the end date. Any other value, such as the
        // initial 0, leaves both untouched.
        if (date_flag == 1) {
            tv_start_date.setText(date);
            start_date = default_date;
        } else if (date_flag == 2) {
            tv_end_date.setText(date);
            end_date = default_date;
        }
    }

    @Override
    public void manageBatchListner(SchoolAdminManageBatchModel model) {
        // Called by the batch adapter with the tapped row. It loads the row into the form for
        // editing.
        updated_flag = 1;
        tv_start_date.setText(model.getStart_dete());
        tv_end_date.setText(model.getEnd_date());
        edt_batch.setText(model.getBatch_name());
        start_date = model.getDefault_start_date();
        end_date = model.getDefault_end_date();
        if (model.getIs_active().equals("true")) {
            status = "true";
            spn_status.setSelection(0);
        } else {
            status = "false";
            spn_status.setSelection(1);
        }
        // Saving now sends this code as BatchId instead of "0".
        add_batch_id = model.getBatch_code();
        update_class_name = model.getClass_name();
        update_section_name = model.getSection_name();
        // The class and section names are kept so GetCourseApi can select the class by name. That
        // selection then leads to GetSectionApi, which ticks the sections.
        new GetCourseApi().execute();
    }

    public void refresh() {
        // Clears the form back to new-batch mode. It runs on Cancel and after a successful save.
        spn_class.setSelection(0);
        edt_batch.setText("");
        spn_status.setSelection(0);
        tv_start_date.setText(R.string.select_date);
        tv_end_date.setText(R.string.select_date);
        updated_flag = 0;
        add_batch_id = "0";
        // Resetting academic_year_id means the next academic-year request asks for "0" again.
        academic_year_id = "0";
    }

    // get section api
    @SuppressLint("StaticFieldLeak")
    public class GetSectionApi extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Filled from the stored login session before the request runs.
         */
        String access_token, user_id;
        JSONArray jsonArray;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is closed first thing in onPostExecute, whatever the
            // result.
            customProgress.progressDialog(getActivity(), true);
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... values) {
            String method = "GET";
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;

            try {
                // Sections are requested for the chosen class, using the course_id set in
                // onItemSelected.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_section_url + "/" + course_id + "/" + user_id, method, params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                // getActivity() is null once the fragment is detached, so the alert is only posted
                // when an activity is still there.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            // Stays null when the request threw. onPostExecute then fails on result and its catch
            // swallows the error, so only the timeout alert is seen.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            customProgress.progressDialog(getActivity(), false);
            String status_down;

            try {

                // A reply with no ApiStatus object is treated as an expired session: the stored
                // session is overwritten with null and the finishing alert is shown.
                JSONObject apiStatus_obj = result.optJSONObject("ApiStatus");
                if (apiStatus_obj == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    status_down = apiStatus_obj.getString("Status");
                    String message_down = apiStatus_obj.getString("Message");

                    // Any status other than the exact string "true" shows the server's message.
                    if (status_down.equals("true")) {
                        jsonArray = result.optJSONArray("SectionList");
                        // A new section list invalidates the old ticks, so the positions and
                        // section_id are reset before the list is rebuilt.
                        sectionModelList.clear();
                        indexList.clear();
                        section_id = "0";

                        section_list.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject obj = jsonArray.optJSONObject(i);
                            sectionModel = new CourseModel();
                            sectionModel.setDisable(obj.optString("Disabled"));
                            sectionModel.setGroup(obj.optString("Group"));
                            sectionModel.setSelected(obj.optString("Selected"));
                            sectionModel.setText(obj.optString("Text"));
                            sectionModel.setValue(obj.optString("Value"));

                            sectionModelList.add(sectionModel);
                            section_list.add(obj.optString("Text"));
                        }

                        // The MultiSpinner reports ticks back to onItemsSelected through
                        // multiSpinnerListener.
                        spn_section.setItems(section_list, getString(R.string.select_section), multiSpinnerListener);

                        // When editing, the picked row's sections are ticked in code, since no
                        // user tick will arrive.
                        if (updated_flag == 1) {
                            indexList = new ArrayList<>();
                            indexList.clear();
                            select_update = new boolean[section_list.size()];

                            for (int i = 0; i < section_list.size(); i++) {
                                // Matching splits update_section_name on commas and compares
                                // each name exactly. For example, with "A,B", both "A" and "B"
                                // are ticked. indexList is filled in the same pass so it agrees
                                // with the ticks shown.
                                if (hasSectionName(update_section_name, section_list.get(i))) {
                                    select_update[i] = true;
                                    indexList.add(i);
                                } else {
                                    select_update[i] = false;
                                }
                            }
                            // Pushes the computed ticks to the spinner. section_id is not rebuilt
                            // here and stays "0" until the section spinner's selection callback
                            // runs.
                            spn_section.updateChecked(section_list, select_update);

                        }
                    } else
                        Toast.makeText(getActivity(), message_down, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits names on commas and compares each trimmed part exactly with the trimmed name. For
     * example, "A, B" matches "B" but not "b". It needs a non-null names.
     */
    private boolean hasSectionName(String names, String name) {
        for (String part : names.split(",")) {
            if (part.trim().equals(name.trim()))
                return true;
        }
        return false;
    }

    // get class api
    @SuppressLint("StaticFieldLeak")
    public class GetCourseApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token, created_by;
        JSONArray jsonArray;
        LoginModel loginModel;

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
        protected JSONObject doInBackground(Void... values) {
            String method = "GET";
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;

            try {
                // The class list is requested by the logged-in user's id.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_course_url + "/" + created_by, method, params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            customProgress.progressDialog(getActivity(), false);
            String status_down;

            try {

                JSONObject apiStatus_obj = result.optJSONObject("ApiStatus");
                if (apiStatus_obj == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    status_down = apiStatus_obj.getString("Status");
                    String message_down = apiStatus_obj.getString("Message");

                    if (status_down.equals("true")) {
                        jsonArray = result.optJSONArray("CourseList");
                        courseModelList.clear();

                        // spinner
                        course_list.clear();
                        // The placeholder entry and the empty model added with it keep course_list
                        // and courseModelList at the same length, with matching indexes.
                        course_list.add("..select class..");
                        courseModel = new CourseModel();
                        courseModelList.add(courseModel);

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject obj = jsonArray.optJSONObject(i);
                            courseModel = new CourseModel();
                            courseModel.setDisable(obj.optString("Disabled"));
                            courseModel.setGroup(obj.optString("Group"));
                            courseModel.setSelected(obj.optString("Selected"));
                            courseModel.setText(obj.optString("Text"));
                            courseModel.setValue(obj.optString("Value"));

                            courseModelList.add(courseModel);
                            course_list.add(obj.optString("Text"));
                        }

                        // A new adapter resets the spinner to position 0, which onItemSelected
                        // skips as the placeholder.
                        ArrayAdapter class_adapter = new ArrayAdapter(getActivity(), R.layout.view_spinner_text, R.id.tv_spn_text, course_list);
                        spn_class.setAdapter(class_adapter);

                        // When editing, the class is chosen by exact name match. If several names
                        // match, the last one wins. A changed selection reaches onItemSelected,
                        // which starts GetSectionApi.
                        if (updated_flag == 1) {
                            for (int i = 0; i < course_list.size(); i++) {
                                if (update_class_name.equals(course_list.get(i))) {
                                    spn_class.setSelection(i);
                                }
                            }
                        }
                    } else
                        Toast.makeText(getActivity(), message_down, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // manage batch
    @SuppressLint("StaticFieldLeak")
    public class ManageBatchApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token, created_by, school_id;
        JSONArray jsonArray;
        LoginModel loginModel;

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
        protected JSONObject doInBackground(Void... values) {
            String method = "GET";
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;

            try {
                // batch_code is always "0" in this class, so this is the same request on every
                // load.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_manage_batch_url + "/" + batch_code + "/" + created_by, method, params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            customProgress.progressDialog(getActivity(), false);
            String status_down;

            try {

                JSONObject apiStatus_obj = result.optJSONObject("ApiStatus");
                if (apiStatus_obj == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    status_down = apiStatus_obj.getString("Status");
                    String message_down = apiStatus_obj.getString("Message");

                    if (status_down.equals("true")) {
                        // BatchList is read with optJSONArray. If it is missing,
                        // jsonArray.length() throws and the catch ends this handler, so neither
                        // the list nor the academic-year request is set up.
                        jsonArray = result.optJSONArray("BatchList");
                        manageBatchModelList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            manageBatchModel = new SchoolAdminManageBatchModel();
                            manageBatchModel.setClass_id(obj.optString("GradeID"));
                            manageBatchModel.setClass_name(obj.optString("GradeName"));
                            manageBatchModel.setAcademic_year(obj.optString("AcademicYearId"));
                            manageBatchModel.setBatch_name(obj.optString("BatchName"));
                            manageBatchModel.setSection_name(obj.optString("SectionName"));
                            manageBatchModel.setBatch_code(obj.optString("BatchCode"));
                            manageBatchModel.setIs_active(obj.optString("IsActive"));

                            String start_date_from_api = obj.optString("BatchStartDate");
                            String end_date_from_api = obj.optString("BatchEndDate");

                            // Each row's yyyy-MM-dd dates are parsed once and kept in two forms:
                            // dd-MMM-yyyy to show, and MM/dd/yyyy to reload into start_date and
                            // end_date when the row is edited.
                            DateFormat input_date_format = new SimpleDateFormat("yyyy-MM-dd");
                            DateFormat output_date_formate = new SimpleDateFormat("dd-MMM-yyyy");
                            DateFormat default_date_format = new SimpleDateFormat("MM/dd/yyyy");

                            // A date that does not parse throws ParseException, which the generic
                            // catch takes. The rest of the list, the adapter and the next request
                            // are then skipped.
                            Date date = input_date_format.parse(start_date_from_api);
                            String start_date_display = output_date_formate.format(date);

                            String start_date_only = default_date_format.format(date);

                            date = input_date_format.parse(end_date_from_api);
                            String end_date_display = output_date_formate.format(date);
                            String end_date_only = default_date_format.format(date);

                            manageBatchModel.setStart_dete(start_date_display);
                            manageBatchModel.setEnd_date(end_date_display);
                            manageBatchModel.setDefault_start_date(start_date_only);
                            manageBatchModel.setDefault_end_date(end_date_only);

                            manageBatchModelList.add(manageBatchModel);
                        }

                        // A new adapter is built on every load. The adapter gets this fragment as
                        // getManageBatch, so tapping a row calls manageBatchListner.
                        manageBatchAdapter = new SchoolAdminManageBatchAdapter(getActivity(), manageBatchModelList, getManageBatch);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        list_manage_batch.setLayoutManager(layoutManager);
                        list_manage_batch.setAdapter(manageBatchAdapter);

                        // The academic year is only fetched after the batch list loads, and it in
                        // turn triggers the class list.
                        new GetAcademicYearApi().execute();

                    } else
                        Toast.makeText(getActivity(), message_down, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // add new batch
    @SuppressLint("StaticFieldLeak")
    public class AddNewBatchApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token, created_by, school_id, batch_id, section_ids, batch_name, start_date, end_date, is_active;
        JSONArray jsonArray;
        LoginModel loginModel;

        /**
         * The values are captured when validation runs, so later edits to the form don't change
         * the request already started.
         */
        public AddNewBatchApi(String batch_id, String section_ids, String batch_name, String start_date, String end_date, String is_active) {
            this.batch_id = batch_id;
            this.section_ids = section_ids;
            this.batch_name = batch_name;
            this.start_date = start_date;
            this.end_date = end_date;
            this.is_active = is_active;
        }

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
        protected JSONObject doInBackground(Void... values) {
            String method = "POST";
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonObject = null;

            //BatchId, SectionIds, BatchName, BatchStartDate, BatchEndDate, IsActive, CreatedBy, SchoolID
            params.put("BatchId", batch_id);
            params.put("SectionIds", section_ids);
            params.put("BatchName", batch_name);
            params.put("BatchStartDate", start_date);
            params.put("BatchEndDate", end_date);
            params.put("IsActive", is_active);
            params.put("CreatedBy", created_by);
            // CreatedBy and SchoolID come from the session read in onPreExecute, which runs before
            // doInBackground.
            params.put("SchoolID", school_id);


            try {
                // The same endpoint is used whether BatchId is "0" or an existing batch code.
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_add_batch_url, method, params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            customProgress.progressDialog(getActivity(), false);
            String status_down;

            try {
                JSONObject apiStatus_obj = result.optJSONObject("ApiStatus");
                if (apiStatus_obj == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    status_down = apiStatus_obj.getString("Status");
                    String message_down = apiStatus_obj.getString("Message");

                    if (status_down.equals("true")) {
                        // After a successful save the form is cleared and the list reloaded. The
                        // reload again chains the academic year and class list requests.
                        Toast.makeText(getActivity(), "Data saved successfully", Toast.LENGTH_SHORT).show();
                        refresh();
                        new ManageBatchApi().execute();
                    } else
                        Toast.makeText(getActivity(), message_down, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // get Academic year api
    @SuppressLint("StaticFieldLeak")
    public class GetAcademicYearApi extends AsyncTask<Void, Void, JSONObject> {
        String access_token, school_id, user_id;
        JSONArray jsonArray;
        LoginModel loginModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(), true);

            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                user_id = loginModel.user_id;
                school_id = loginModel.school_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... values) {
            String method = "GET";
            HashMap<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = null;

            try {
                // academic_year_id is "0" unless something sets it, and refresh puts it back to
                // "0".
                jsonObject = handler.makeHttpRequest(AppConstant.school_admin_academic_year_url + "/" + academic_year_id + "/" + school_id, method, params, access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            customProgress.progressDialog(getActivity(), false);
            String status_down;

            try {

                JSONObject apiStatus_obj = result.optJSONObject("ApiStatus");
                if (apiStatus_obj == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    customAlert.customFinishAlert(getActivity(), "Your session has Expired!!");
                } else {
                    status_down = apiStatus_obj.getString("Status");
                    String message_down = apiStatus_obj.getString("Message");

                    if (status_down.equals("true")) {
                        // Every returned year is stored in the list, but only the active one sets
                        // the picker bounds and the header.
                        jsonArray = result.optJSONArray("AYList");
                        academicYearModelList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject obj = jsonArray.optJSONObject(i);
                            academicYearModel = new SchoolAdminAcademicYearModel();

                            academicYearModel.setAy_id(obj.optString("AYId"));
                            academicYearModel.setAy_description(obj.optString("AYDescription"));
                            academicYearModel.setAy_end_date(obj.optString("AYEndDate"));
                            academicYearModel.setAy_name(obj.optString("AYName"));
                            academicYearModel.setAy_start_date(obj.optString("AYStartDate"));
                            academicYearModel.setCreated_by(obj.optString("CreatedBy"));
                            academicYearModel.setCreated_date(obj.optString("CreatedDate"));
                            academicYearModel.setIs_active(obj.optString("IsActive"));
                            academicYearModel.setIs_course(obj.optString("IsCourse"));
                            academicYearModel.setIs_subject(obj.optString("IsSubject"));
                            academicYearModel.setIs_time_table(obj.optString("IsTimeTable"));
                            academicYearModel.setSchool_id(obj.optString("SchoolID"));
                            academicYearModel.setStatus(obj.optString("Status"));

                            // IsActive is compared without regard to case here, unlike the exact
                            // "true" check on ApiStatus. If several years are active, the last one
                            // sets the values.
                            if (obj.optString("IsActive").equalsIgnoreCase("true")) {
                                ay_start_date = obj.optString("AYStartDate");
                                ay_end_date = obj.optString("AYEndDate");

                                DateFormat dateFormat_api = new SimpleDateFormat("yyyy-MM-dd");
                                DateFormat dateFormat_text = new SimpleDateFormat("dd-MMM-yyyy");

                                Date date = dateFormat_api.parse(ay_start_date);
                                String start_date = dateFormat_text.format(date);
                                // getTime() gives epoch milliseconds, which SelectAnyDate receives
                                // as the lower and upper bound.
                                min_time = date.getTime();

                                date = dateFormat_api.parse(ay_end_date);
                                String end_date = dateFormat_text.format(date);
                                max_time = date.getTime();

                                // The header shows the active year's range in dd-MMM-yyyy form.
                                tv_top.setText("Manage Class and Batch (Academic Year: " + start_date + " - " + end_date + ")");
                            }
                            academicYearModelList.add(academicYearModel);
                        }
                        // The class list is requested only after the academic year is processed. A
                        // date parse failure above skips this call through the catch.
                        new GetCourseApi().execute();
                    } else
                        Toast.makeText(getActivity(), message_down, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
