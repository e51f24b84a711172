/*
 * Lists events with edit and delete buttons, using the news list row layout and NewsListModel.
 * onBindViewHolder shows the title and creation date, hides the publish label and relabels the
 * user name field as "Created On". Edit passes the tapped model to the EditEvent callback. Delete
 * starts DeleteEventApi, which reads the access token and calls the delete endpoint with the event
 * id in the path. On Status "true" it notifies DeleteEvent so the host can reload; otherwise it
 * shows an error, or clears the session when ApiStatus is absent.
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
import com.elrolor.technomanage.model.NewsListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminEventListAdapter extends RecyclerView.Adapter<SuperAdminEventListAdapter.MyViewHolder> {

    /**
     * Overwritten on each bind and each button tap, so it holds the last row touched, not a value
     * per row.
     */
    NewsListModel eventListModel;
    Context context;
    List<NewsListModel> eventListModelList;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    EditEvent editEvent;
    DeleteEvent deleteEvent;
    LoginSession loginSession;
    LoginModel loginModel;
    String message;

    /**
     * Called only after the server confirms a delete with Status "true", so the host can reload
     * its list.
     */
    public interface DeleteEvent
    {
        void deleteEventListner();
    }

    /**
     * Receives the whole model of the tapped row, so the host can fill its edit form without
     * another request.
     */
    public interface EditEvent
    {
        void editEventListner(NewsListModel eventListModel);
    }

    /**
     * The delete task later casts context to Activity, so the adapter must be built with an
     * Activity.
     */
    public SuperAdminEventListAdapter(Context context,List<NewsListModel> eventListModelList,
                                      EditEvent editEvent,DeleteEvent deleteEvent)
    {
        this.context=context;
        this.eventListModelList=eventListModelList;
        this.editEvent=editEvent;
        this.deleteEvent=deleteEvent;

        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        handler=new JsonObjectHandler();
        loginSession=new LoginSession();
        loginModel=new LoginModel();
        // Reads the stored login once when the adapter is built; the delete task reads it again
        // for each request.
        loginModel=loginSession.getPreferences(context,"login_session");
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        eventListModel=eventListModelList.get(position);

        // INVISIBLE rather than GONE keeps the label's space, so the row layout keeps its shape.
        holder.tv_publish.setVisibility(View.INVISIBLE);
        holder.tv_date.setText(eventListModel.getCreated_date());
        // The user name field is reused as a caption for the date.
        holder.tv_user_name.setText("Created On");
        holder.tv_title.setText(eventListModel.getTitle());

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the model at click time, using the position this row was bound with.
                eventListModel=eventListModelList.get(position);
                // The list is left as it is; the row goes away only when the host reloads after
                // the callback.
                new DeleteEventApi(eventListModel.getEvent_id()).execute();
            }
        });

        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListModel=eventListModelList.get(position);
                editEvent.editEventListner(eventListModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return eventListModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title,tv_user_name,tv_publish,tv_date;
        ImageButton btn_edit,btn_delete;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title_newsListView);
            tv_user_name=(TextView)itemView.findViewById(R.id.tv_user_name_newsListView);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date_newsListView);
            tv_publish=(TextView)itemView.findViewById(R.id.tv_publish_newsListView);
            btn_edit=(ImageButton)itemView.findViewById(R.id.btn_edit_newsListView);
            btn_delete=(ImageButton)itemView.findViewById(R.id.btn_delete_newsListView);

        }
    }

    /**
     * Deletes one event on the server; a new instance is made per tap, as an AsyncTask runs only
     * once.
     */
    public class DeleteEventApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * The cast runs when the task is built, so a context that is not an Activity throws then;
         * activity is used to post the timeout alert.
         */
        Activity activity=(Activity) context;
        String event_id,access_token;
        LoginModel loginModel;

        DeleteEventApi(String event_id){
            this.event_id=event_id;
        }
        /**
         * No progress dialog is shown for this request; only the token is loaded before it runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(loginSession!=null)
            {
                loginModel=new LoginModel();
                loginModel=loginSession.getPreferences(context,"login_session");
                access_token=loginModel.access_token;
            }
        }
        @Override
        protected JSONObject doInBackground(Void... params) {
            JSONObject json=null;

            try {
                HashMap<String,String> mParam=new HashMap<>();

                // The event id goes only in the path; the parameter map is empty and the request
                // uses GET.
                json=handler.makeHttpRequest(AppConstant.delete_event_url+"/"+event_id,"GET",mParam,access_token);
                Log.d("dashboard response.....", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // The alert must be shown on the UI thread; json stays null and is returned as it
                // is.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(activity,message);

                    }
                });

            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            super.onPostExecute(json);

            // After a failed request json is null, so the first call throws and the last catch
            // takes it, leaving only the timeout alert.
            try {
                JSONObject status_object = json.optJSONObject("ApiStatus");
                // A missing ApiStatus object is treated as an expired session: the stored login is
                // cleared and a finishing alert shown.
                if(status_object==null)
                {
                    loginSession.setPreferences(context,"login_session",null);
                    customAlert.customFinishAlert(context,"Your session has Expired!!");
                }
                else
                {
                    String status=status_object.getString("Status");
                    String message=status_object.getString("Message");

                    // Only the exact text "true" counts as success.
                    if((status.equals("true"))){


                        Toast.makeText(context,"Deleted Successfully",Toast.LENGTH_SHORT).show();
                        deleteEvent.deleteEventListner();

                    }
                    else{
                        // On failure a fixed text is shown; the server's Message is read but not
                        // displayed.
                        customAlert.customDoneAlert(context,"Server Error...Not Deleted");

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
