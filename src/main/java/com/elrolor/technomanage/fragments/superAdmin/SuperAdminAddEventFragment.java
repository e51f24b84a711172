/*
 * Creates or edits an event through a form. initView binds the views and, when the "key" argument
 * is true, pre-fills the form from SuperAdminEventListFragment.updateEventModel; it then starts
 * GetEventTypeApi to fill the event-type spinner. Tapping a date opens an UpcomingDate picker, and
 * getDateListner writes the chosen date into the from or to field according to date_flag. The
 * spinner callbacks store the visibility string and the event type id in fields. Saving runs
 * validation, which copies the form into fields and launches AddEventApi; that POST reads those
 * fields and, after a successful edit, swaps in the event list fragment.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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
import androidx.fragment.app.FragmentActivity;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.NewsListModel;
import com.elrolor.technomanage.model.superAdmin.EventTypeModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CompareDate;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.SelectUpcomingDate;
import com.elrolor.technomanage.utils.UpcomingDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminAddEventFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener, UpcomingDate.GetDate {

    View view;
    LoginModel loginModel;
    EditText edt_title,edt_location,edt_description;
    TextView tv_date_from,tv_date_to,tv_save_event;
    Spinner spn_visibility,spn_event_type;
    /**
     * event_id stays "0" unless an existing event is being edited. start_date and end_date hold
     * the picker's send form and are compared by CompareDate. from_date, to_date and the other
     * strings are snapshots of the form text that AddEventApi sends.
     */
    String isVisibility,message,event_id ="0",start_date,end_date,event_type_id,from_date,to_date,title,description,location;
    CompareDate compareDate;
    boolean isEventUpdate;
    NewsListModel eventListModel;
    List<String> event_type_list;
    EventTypeModel eventTypeModel;
    List<EventTypeModel> eventTypeModelList;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    /**
     * Stays null until validation sets it. It is only unboxed after both date fields have passed
     * the "Select Date" test, which is also the condition for setting it.
     */
    Boolean isDateCheck;
    // 1 = picking the "from" date, 2 = picking the "to" date
    int date_flag =0;
    /**
     * A platform DialogFragment, so it is shown through the activity's framework fragment manager
     * rather than the support one.
     */
    DialogFragment newFragment;
    /**
     * Points at this fragment and is handed to SelectUpcomingDate so picked dates come back to
     * getDateListner.
     */
    UpcomingDate.GetDate getDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_super_admin_add_event, container, false);

        initView();

        return view;
    }


    public void initView()
    {
        edt_title=view.findViewById(R.id.edt_title_addEventFragment);
        edt_location=view.findViewById(R.id.edt_location_addEventFragment);
        edt_description=view.findViewById(R.id.edt_description_addEventFragment);
        edt_title=view.findViewById(R.id.edt_title_addEventFragment);
        tv_date_from=view.findViewById(R.id.tv_date_from_addEventFragment);
        tv_date_to=view.findViewById(R.id.tv_date_to_addEventFragment);
        tv_save_event=view.findViewById(R.id.tv_save_event_addEventFragment);
        spn_visibility=view.findViewById(R.id.spn_visibility_addEventFragment);
        spn_event_type=view.findViewById(R.id.spn_event_type_addEventFragment);

        tv_date_from.setOnClickListener(this);
        tv_date_to.setOnClickListener(this);
        tv_save_event.setOnClickListener(this);
        spn_visibility.setOnItemSelectedListener(this);
        spn_event_type.setOnItemSelectedListener(this);

        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        eventTypeModelList = new ArrayList<>();
        event_type_list = new ArrayList<>();

        getDate = this;

        Bundle bundle = getArguments();
        // getArguments() must be non-null, so whoever adds this fragment has to supply a bundle; a
        // missing "key" reads as false and means a new event.
        isEventUpdate = bundle.getBoolean("key");
        if(isEventUpdate)
        {
            // Edit mode reads a static field on the list fragment instead of the bundle, so that
            // field must be set before this fragment is created.
            eventListModel =SuperAdminEventListFragment.updateEventModel;
            if(eventListModel!=null)
            {
                start_date = eventListModel.getDefault_from_date();
                end_date = eventListModel.getDefault_to_date();
                event_id = eventListModel.getEvent_id();
                // The server flag maps to spinner positions: "true" selects 1 and "false" selects
                // 2. Any other value leaves position 0, which validation rejects.
                if(eventListModel.getIs_public().equals("true"))
                {
                    spn_visibility.setSelection(1);
                }
                else if (eventListModel.getIs_public().equals("false"))
                {
                    spn_visibility.setSelection(2);
                }
                edt_location.setText(eventListModel.getLocation());
                tv_date_from.setText(eventListModel.getDate_from());
                tv_date_to.setText(eventListModel.getDate_to());
                edt_title.setText(eventListModel.getTitle());
                String des = eventListModel.getDescription();
                // Decodes twice: the first fromHtml turns escaped text such as
                // "&lt;b&gt;Hi&lt;/b&gt;" into "<b>Hi</b>", and the second renders that markup as
                // styled "Hi".
                edt_description.setText(Html.fromHtml(Html.fromHtml(des).toString()));
            }

        }

        // Runs in both modes. Nothing here preselects the edited event's type, so the user must
        // choose it again before saving.
        new GetEventTypeApi().execute();
    }


    public void validation()
    {
        if(!tv_date_from.getText().equals("Select Date") && !tv_date_to.getText().equals("Select Date"))
        {
            compareDate = new CompareDate();
            // Compares the picker send-form strings, not the displayed text. In edit mode these
            // start as the event's default dates until a picker replaces them.
            isDateCheck = compareDate.isValid(start_date,end_date);
        }
        // All fields are checked at once. When one fails, the else-if chain below reports only the
        // first failure, in this same order.
        if(edt_title.getText().length()!=0 && spn_visibility.getSelectedItemId()!=0
                && spn_event_type.getSelectedItemId()!=0 && edt_location.getText().length()!=0
                && !tv_date_from.getText().equals("Select Date") && !tv_date_to.getText().equals("Select Date")
                && edt_description.getText().length()!=0)
        {
            if(!isDateCheck)
            {
                Toast.makeText(getActivity(), "To date should be greater then From date", Toast.LENGTH_LONG).show();
            }
            else
            {
                // The values are copied into fields before execute because
                // AddEventApi.doInBackground reads them from a background thread.
                description =edt_description.getText().toString();
                location=edt_location.getText().toString();
                from_date = tv_date_from.getText().toString();
                to_date = tv_date_to.getText().toString();
                title = edt_title.getText().toString();
                new  AddEventApi().execute();
            }
        }
        else if(edt_title.getText().length()==0)
        {
            Toast.makeText(getActivity(), "Title should not be blank", Toast.LENGTH_SHORT).show();
        }
        else if(spn_visibility.getSelectedItemId()==0)
        {
            Toast.makeText(getActivity(), "Please select visibility", Toast.LENGTH_SHORT).show();
        }
        else if(spn_event_type.getSelectedItemId()==0)
        {
            Toast.makeText(getActivity(), "Please select event type", Toast.LENGTH_SHORT).show();
        }
        else if(edt_location.getText().length()==0)
        {
            Toast.makeText(getActivity(), "Location should not be blank", Toast.LENGTH_SHORT).show();
        }
        else if(tv_date_from.getText().equals("Select Date"))
        {
            Toast.makeText(getActivity(), "Date from should not be blank", Toast.LENGTH_SHORT).show();
        }
        else if(tv_date_to.getText().equals("Select Date"))
        {
            Toast.makeText(getActivity(), "Date to should not be blank", Toast.LENGTH_SHORT).show();
        }
        else if(edt_description.getText().length()==0)
        {
            Toast.makeText(getActivity(), "Description should not be blank", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.tv_date_from_addEventFragment:
                // Each open builds a SelectUpcomingDate with this fragment as the callback. The
                // object is not kept.
                new SelectUpcomingDate(getActivity(),getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                // show() only schedules the dialog, so the flag is set before the user can pick a
                // date and the result goes to the "from" field.
                date_flag = 1;
                break;
            case R.id.tv_date_to_addEventFragment:
                new SelectUpcomingDate(getActivity(),getDate);
                newFragment = new UpcomingDate();
                newFragment.show(getActivity().getFragmentManager(), "DatePicker");
                date_flag = 2;
                break;
            case R.id.tv_save_event_addEventFragment:
                validation();
                break;

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId())
        {
            case R.id.spn_visibility_addEventFragment:
                // Position 0 is the prompt. Choosing it leaves isVisibility at its previous value,
                // possibly null.
                if(position==1)
                {
                    isVisibility= "true";
                }
                else if(position ==2){
                    isVisibility = "false";
                }
                break;

            case R.id.spn_event_type_addEventFragment:
                if(position!=0)
                {
                    // eventTypeModelList lines up with the spinner's strings because both get a
                    // placeholder at index 0. For example, position 2 yields the EventTypeId of
                    // the second server entry.
                    event_type_id = eventTypeModelList.get(position).getEvent_id();
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void getDateListner(String showDate, String sendDate) {
        if(date_flag==1)
        {
            tv_date_from.setText(showDate);
            start_date = sendDate;

        }

        else if(date_flag==2)
        {
            tv_date_to.setText(showDate);
            end_date = sendDate;
        }
    }

    /**
     * Posts the form fields to the add-events endpoint using the stored session token and user id.
     * It handles the result on the main thread.
     */
    public class AddEventApi extends AsyncTask<Void,Void,JSONObject>{

        String created_by,user_role,access_token;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If no session could be read, access_token, created_by and user_role stay null. A
            // null user_role would make the role checks in onPostExecute throw, and that exception
            // is caught there.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
                user_role=loginModel.roll;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> param = new HashMap<>();
            // Every value here was captured by validation or by the spinner callbacks. Any of them
            // can still be null if the user never touched the matching control.
            param.put("EventID",event_id);
            param.put("Title",title);
            param.put("DateFrom",from_date);
            param.put("DateTo",to_date);
            param.put("CreatedBy",created_by);
            param.put("Location",location);
            param.put("EventTypeId",event_type_id);
            param.put("IsPublic",isVisibility);
            param.put("Descripton",description);

            JSONObject jsonObject = null;
            try {
                jsonObject = handler.makeHttpRequest(AppConstant.add_events_url, "POST", param,access_token);
                // If the handler returns null, toString throws here and the case is handled like a
                // network failure.
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The alert is posted to the UI thread because doInBackground runs off the
                    // main thread. The activity null check covers a fragment that has already been
                    // detached.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity, message);

                        }
                    });
                }
            }


            // Returns null after a failure. onPostExecute then throws on optJSONObject, and its
            // catch only prints the exception.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                // A response without an ApiStatus object is treated as an expired session: the
                // stored login is cleared and a finishing alert is shown.
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apiStatus.optString("Status");
                    String msg = apiStatus.optString("Message");
                    if (status.equals("true")) {

                        // Picks the host container by role. An unrecognised role leaves 0, and the
                        // replace below would then fail inside the try.
                        int frame = 0;
                        Toast.makeText(getActivity(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                        // After adding a new event only the toast appears and the form stays on
                        // screen; after an edit the list fragment replaces this one.
                        if(isEventUpdate)
                        {
                            if(user_role.equals("SuperAdmin"))
                            {
                                frame = R.id.frame_superAdminHomeActivity;
                            }
                            else if(user_role.equals("SchoolAdmin"))
                            {
                                frame = R.id.frame_schoolAdminHomeActivity;
                            }
                            else if (user_role.equals("Teacher"))
                            {
                                frame = R.id.frame_teacherHomeActivity;
                            }
                            else if (user_role.equals("Student"))
                            {
                                frame = R.id.frame_studentHomeActivity;
                            }
                            SuperAdminEventListFragment fragment = new SuperAdminEventListFragment();
                            getActivity().getSupportFragmentManager().beginTransaction().replace(frame,fragment).commit();
                        }

                    } else  {
                        // Server-side failures show the server's Message text as is; the "" prefix
                        // turns a missing value into a string.
                        Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_SHORT).show();


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches the event types with the session token and rebuilds the spinner's data, so the
     * spinner positions stay aligned with eventTypeModelList.
     */
    public class GetEventTypeApi extends AsyncTask<Void,Void,JSONObject>{

        String access_token;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(), "login_session");
                // As in AddEventApi, a null loginSession leaves access_token null and the request
                // goes out without it.
                access_token = loginModel.access_token;

            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> param = new HashMap<>();

            JSONObject jsonObject = null;
            try {
                // The parameter map is empty. The token is the only request-specific input.
                jsonObject = handler.makeHttpRequest(AppConstant.get_event_type_url, "GET", param,access_token);
                Log.d("dashboard response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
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
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            try {
                JSONObject apiStatus = jsonObject.optJSONObject("ApiStatus");
                if (apiStatus == null) {
                    loginSession.setPreferences(getActivity(), "login_session", null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(), message);
                } else {
                    String status = apiStatus.optString("Status");
                    // This local shadows the fragment's message field, so the server text is shown
                    // without overwriting the field.
                    String message = apiStatus.optString("Message");
                    if (status.equals("true")) {

                        JSONArray typeArray = jsonObject.optJSONArray("Type");
                        // Both lists are cleared together so a repeated fetch cannot leave stale
                        // or misaligned entries.
                        eventTypeModelList.clear();
                        event_type_list.clear();
                        // An empty model at index 0 matches the "Select Event Type" prompt, so a
                        // selected position maps directly to an entry in eventTypeModelList.
                        eventTypeModel = new EventTypeModel();
                        event_type_list.add("Select Event Type");
                        eventTypeModelList.add(eventTypeModel);

                        // A response without a "Type" array makes typeArray null. The loop then
                        // throws, the generic catch handles it, and the spinner keeps its old
                        // adapter.
                        for (int i=0;i<typeArray.length();i++)
                        {
                            JSONObject object = typeArray.getJSONObject(i);
                            eventTypeModel =new EventTypeModel();
                            eventTypeModel.setEvent_type(object.optString("EventType"));
                            eventTypeModel.setEvent_id(object.optString("EventTypeId"));
                            eventTypeModelList.add(eventTypeModel);
                            event_type_list.add(object.optString("EventType"));
                        }

                        // Each item is shown in R.layout.view_spinner_text using its tv_spn_text
                        // view, and only the type names are displayed.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(),R.layout.view_spinner_text,R.id.tv_spn_text
                                ,event_type_list);
                        spn_event_type.setAdapter(adapter);

                    } else Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
