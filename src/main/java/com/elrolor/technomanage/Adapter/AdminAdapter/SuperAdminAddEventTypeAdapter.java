/*
 * Shows a list of event types as rows, each with an edit button and a delete button. Edit passes
 * the row's model to the owner through UpdateEventType and sends no request. Delete starts
 * DeleteEverTypeApi, an AsyncTask that shows a progress dialog and reads the access token from the
 * stored login session. It then sends a GET to the delete URL with the id appended, and on success
 * calls DeleteEventType so the owner can reload. The adapter never changes eventTypeModelList
 * itself, so rows change only when the owner supplies new data.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.EventTypeModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminAddEventTypeAdapter extends RecyclerView.Adapter<SuperAdminAddEventTypeAdapter.MyViewHolder> {

    /**
     * Text for the timeout alert, assigned inside the runnable posted to the UI thread.
     */
    String message;
    Context context;
    List<EventTypeModel> eventTypeModelList;
    /**
     * Shared by every row and overwritten on each bind and each click, so it holds the last row
     * touched rather than a per-row value.
     */
    EventTypeModel eventTypeModel;
    UpdateEventType updateEventType;
    DeleteEventType deleteEventType;
    CustomAlert customAlert;
    CustomProgress customProgress;
    LoginSession loginSession;
    JsonObjectHandler handler;

    /**
     * The context must be an Activity, because each DeleteEverTypeApi casts it to Activity when
     * the task is constructed.
     */
    public SuperAdminAddEventTypeAdapter(Context context, List<EventTypeModel> eventTypeModelList,
                                         UpdateEventType updateEventType, DeleteEventType deleteEventType) {
        this.context = context;
        this.eventTypeModelList = eventTypeModelList;
        this.updateEventType = updateEventType;
        this.deleteEventType = deleteEventType;
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        loginSession = new LoginSession();
        handler = new JsonObjectHandler();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_event_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The position is captured as final, so both listeners below read the list at the index
        // bound at that time.
        eventTypeModel = eventTypeModelList.get(position);

        holder.tv_event_type.setText(eventTypeModel.getEvent_type());

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the list when the button is clicked, so the id sent is whatever sits at
                // that index then.
                eventTypeModel = eventTypeModelList.get(position);
                new DeleteEverTypeApi(eventTypeModel.getEvent_id()).execute();
            }
        });
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventTypeModel = eventTypeModelList.get(position);
                // No network call is made here; the owner decides how to edit and save.
                updateEventType.updateEventTypeListner(eventTypeModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return eventTypeModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_event_type;
        ImageButton btn_edit, btn_delete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_event_type = itemView.findViewById(R.id.tv_event_type);
            btn_edit = itemView.findViewById(R.id.btn_edit_eventTypeView);
            btn_delete = itemView.findViewById(R.id.btn_delete_eventTypeView);
        }
    }

    /**
     * Delete Event Type API
     */
    public class DeleteEverTypeApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * This cast runs when the task object is created on the click, so a non-Activity context
         * fails there, before any request is sent.
         */
        Activity activity = (Activity) context;
        String event_type_id;
        LoginModel loginModel;
        String access_token;

        DeleteEverTypeApi(String event_type_id) {
            this.event_type_id = event_type_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request and hidden again in onPostExecute.
            customProgress.progressDialog(context, true);
            // The token is read on the UI thread before doInBackground runs, and the freshly built
            // LoginModel is replaced by the stored one.
            if (loginSession != null) {
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(context, "login_session");
                access_token = loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {

            HashMap<String, String> params = new HashMap<>();
            JSONObject response = null;
            try {
                // The id becomes a path segment, for example base URL + "/" + "12". Params stay
                // empty and the token goes to the handler.
                response = handler.makeHttpRequest(AppConstant.delete_event_type_url + "/" + this.event_type_id,
                        "GET", params, access_token);
                Log.d("dashboard response.....", response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground runs off the main thread, so the alert is posted to it, and
                // response stays null.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message = "Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity, message);
                    }
                });
            }
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            customProgress.progressDialog(context, false);
            try {
                // A reply without an ApiStatus object is treated as an expired session: the stored
                // login is cleared and a finishing alert is shown.
                JSONObject apiStatusObj = result.optJSONObject("ApiStatus");
                if (apiStatusObj == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");
                } else {
                    // Status is compared as the string "true". The Message read is unused, but
                    // getString throws if Message is missing, and the catch below then skips both
                    // outcomes.
                    String status = apiStatusObj.getString("Status");
                    apiStatusObj.getString("Message");
                    if (status.equals("true")) {
                        Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                        // The owner refreshes the list; the adapter removes nothing itself.
                        deleteEventType.deleteEventTypeListner();
                    } else {
                        customAlert.customDoneAlert(context, "Server Error...Not Deleted");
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
     * Implemented by the owner to open an editor for the chosen event type.
     */
    public interface UpdateEventType {
        void updateEventTypeListner(EventTypeModel eventTypeModel);
    }

    /**
     * Implemented by the owner to react after the server confirms a delete.
     */
    public interface DeleteEventType {
        void deleteEventTypeListner();
    }
}
