/*
 * Shows quiz questions as striped, expandable rows and keeps the set of ticked question ids that a
 * caller can read. Each row can also start a delete request or a fetch-for-edit request.
 * onBindViewHolder fills each row and turns literal "null" text into blanks. It wires the checkbox
 * to itemChecked and commonCheckedDataModelList, and starts a new AsyncTask for each icon tap.
 * Both tasks read the access token from the stored login session in onPreExecute and call the
 * server off the UI thread. Their onPostExecute reports back through the DeleteQuestion or
 * EditQuestion callback given to the constructor. The fields item, question_id, message and
 * loginModel are shared scratch state that binding and the tasks overwrite.
 */
package com.elrolor.technomanage.Adapter.AdminAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.superAdmin.CommonCheckedDataModel;
import com.elrolor.technomanage.model.superAdmin.EditQuizModel;
import com.elrolor.technomanage.model.superAdmin.SuperAdminQuizQuestionListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;
import com.elrolor.technomanage.utils.ExpandLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SuperAdminQuizQuestionListAdapter extends RecyclerView.Adapter<SuperAdminQuizQuestionListAdapter.MyViewHolder> {

    /**
     * The list passed to the constructor is kept as is; adapter positions index straight into it.
     */
    private List<SuperAdminQuizQuestionListModel> itemList;

    Context context;
    /**
     * Public so the host screen can read which questions are ticked. A check adds one entry
     * holding the row's question id, and an uncheck removes every entry with that id.
     */
    public List<CommonCheckedDataModel> commonCheckedDataModelList;

    /**
     * Scratch reference overwritten on every bind and click, so after binding it holds the last
     * row bound, not the row a listener belongs to; each listener re-reads itemList itself.
     */
    SuperAdminQuizQuestionListModel item;

    /**
     * question_id is written by the checkbox handler; message holds alert text for the tasks'
     * error and session-expired paths.
     */
    String question_id,message;


    /**
     * One tick flag per adapter position, sized once from the list length at construction. Binding
     * reads it so a recycled holder shows the tick of its new row, not its old one.
     */
    boolean[] itemChecked;
    CommonCheckedDataModel selectedQuestionModel;

    /**
     * Replaced with the stored session each time a task's onPreExecute runs.
     */
    LoginModel loginModel;
    DeleteQuestion deleteQuestion;
    EditQuestion editQuestion;
    JsonObjectHandler handler;
    LoginSession loginSession;
    CustomProgress customProgress;
    CustomAlert customAlert;


    EditQuizModel editQuizModel;

    /**
     * Fired only after the server reports the delete succeeded; the adapter does not remove the
     * row itself, so the host must reload or update the list.
     */
    public interface DeleteQuestion {
        void deleteQuestionListner();
    }

    /**
     * Receives the question details fetched from the server, for the host to open an edit screen.
     */
    public interface EditQuestion {
        void editQuestionListner(EditQuizModel editQuizModel);
    }


    /**
     * Replaced on every tap of a row header; it is one adapter-wide field, not one per row.
     */
    ExpandLayout expandLayout;

    /**
     * The checked-id list starts empty and all tick flags start false, so a new adapter shows no
     * row ticked.
     */
    public SuperAdminQuizQuestionListAdapter(Context context,List<SuperAdminQuizQuestionListModel> itemList,DeleteQuestion deleteQuestion,EditQuestion editQuestion){
        this.itemList=itemList;
        commonCheckedDataModelList = new ArrayList<>();
        itemChecked = new boolean[itemList.size()];
        this.context=context;
        this.deleteQuestion=deleteQuestion;
        this.editQuestion=editQuestion;

        customAlert=new CustomAlert();
        customProgress=new CustomProgress();
        handler=new JsonObjectHandler();
        loginSession=new LoginSession();
    }

    @Override
    public SuperAdminQuizQuestionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_fragment_super_admin_quiz_question_list,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

       item=itemList.get(position);

        // Alternates the two stripe views by position: position 0 gives (0+1)%2 = 1, so view2
        // shows; position 1 gives 2%2 = 0, so view1 shows.
        if((position+1)%2==0){
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.GONE);
        }
        else{
            holder.view2.setVisibility(View.VISIBLE);
            holder.view1.setVisibility(View.GONE);
        }

        // Fields holding the literal text "null" are cleared. The getters must not return a
        // Java null here, or equals throws.
        if(!item.getSubject().equals("null")){
            holder.subject.setText(item.getSubject());
        } else {
            holder.subject.setText("");
        }

        if(!item.getSub_subject().equals("null")){
            holder.sub_subject.setText(item.getSub_subject());
        } else {
            holder.sub_subject.setText("");
        }

        if(!item.getSession_id().equals("null")){
            holder.session.setText(item.getSession_id());
        } else {
            holder.session.setText("");
        }

        if(!item.getCategory().equals("null")){
            holder.category.setText(item.getCategory());
        } else {
            holder.category.setText("");
        }

        if(!item.getMarks().equals("null")){
            holder.marks.setText(item.getMarks());
        } else {
            holder.marks.setText("");
        }

        if(!item.getTitle().equals("null")){
            holder.title.setText(item.getTitle());
        } else {
            holder.title.setText("");
        }

        if(!item.getType_code().equals("null")){
            holder.type.setText(item.getType_code());
        } else {
            holder.type.setText("");
        }

        if(!item.getCreated_by().equals("null")){
            holder.added_by.setText(item.getCreated_by());
        } else {
            holder.added_by.setText("");
        }


        if(!item.getIs_active().equals("null")){
            holder.status.setText(item.getIs_active());
        } else {
            holder.status.setText("");
        }

        // Recycled holders may still be expanded from an earlier row, so every bind collapses the
        // bottom section and turns the arrow back to -90 degrees.
        if (holder.expand_layout.getVisibility() == View.VISIBLE) {
            holder.expand_layout.setVisibility(View.GONE);
            holder.drop_down_icon.setRotation(-90);
        }


        // Restores the tick from itemChecked before the listener is attached. The handler below
        // uses the click listener, not a checked-change listener, so only user taps change the
        // list.
        holder.chk_delete.setChecked(itemChecked[position]);
        holder.chk_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh model per tap, so entries already in commonCheckedDataModelList are
                // never changed afterwards.
                selectedQuestionModel = new CommonCheckedDataModel();

                if (holder.chk_delete.isChecked()) {

                    itemChecked[position] = true;

                    // position is the final parameter captured at bind time, so the tap acts on
                    // the row this holder showed when it was bound.
                    item = itemList.get(position);
                    question_id=item.getQuestion_id();

                    selectedQuestionModel.setQuestion_id(question_id);
                    commonCheckedDataModelList.add(selectedQuestionModel);
                } else {

                    itemChecked[position] = false;

                    item = itemList.get(position);
                    question_id=item.getQuestion_id();

                    // Walks backwards so removing an entry does not shift the indexes still to be
                    // checked. Every entry with a matching id goes, and TextUtils.equals also
                    // counts two null ids as equal.
                    for (int i = commonCheckedDataModelList.size() - 1; i >= 0; i--) {
                        if (TextUtils.equals(question_id, commonCheckedDataModelList.get(i).getQuestion_id())) {
                            commonCheckedDataModelList.remove(commonCheckedDataModelList.get(i));
                        }

                    }
                }
            }
        });

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the local question_id, not the shared field, so the task gets this row's
                // id.
                item=itemList.get(position);
                String question_id=item.getQuestion_id();

                // A new task per tap, because an AsyncTask instance can only be executed once.
                SuperAdminDeleteQuestionApi superAdminDeleteQuestionApi=new SuperAdminDeleteQuestionApi(question_id);
                superAdminDeleteQuestionApi.execute();
            }
        });

        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item=itemList.get(position);
                String question_id=item.getQuestion_id();

                SuperAdminEditQuestionApi superAdminEditQuestionApi=new SuperAdminEditQuestionApi(question_id);
                superAdminEditQuestionApi.execute();
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Deletes one question by id. The progress dialog opens in onPreExecute and closes at the
     * start of onPostExecute.
     */
    public class SuperAdminDeleteQuestionApi extends AsyncTask<Void,Void,JSONObject> {

        /**
         * roll is the role string from the login session and picks which delete endpoint is used.
         */
        String question_id,access_token,roll;

        SuperAdminDeleteQuestionApi(String question_id){
            this.question_id=question_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context,true);
            if(loginSession!=null) {
                loginModel=new LoginModel();
                // Reads the stored login and copies its token and role, on the UI thread before
                // doInBackground uses them.
                loginModel = loginSession.getPreferences(context, "login_session");
                access_token=loginModel.access_token;
                roll=loginModel.roll;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> param = new HashMap<>();
            // The server expects the id under the key "QId" in the POST body.
            param.put("QId", question_id);

            JSONObject jsonObject=null;
            try {
                // Teachers delete through their own endpoint
                if(roll.equals("Teacher")){
                    String url=AppConstant.teacher_deleteQuestions;
                    jsonObject = handler.makeHttpRequest(url, "POST", param,access_token);
                }
                else{
                    // Every role other than exactly "Teacher" uses the super admin delete URL.
                    String url =AppConstant.super_admin_delete_quiz_url;
                    jsonObject = handler.makeHttpRequest(url, "POST", param,access_token);
                }
                // If makeHttpRequest returns null, this toString throws and the catch below shows
                // the timed-out alert.
                Log.d("response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(context,message);
                    }
                });
            }

            // Stays null when the request threw, and onPostExecute then receives null.
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Dismissed before any parsing, so the dialog closes even when parsing fails.
            customProgress.progressDialog(context,false);

            try {
                // A null response throws here and is swallowed by the catch at the end, so the
                // user sees only the earlier alert.
                JSONObject jsonApiStatus=jsonObject.optJSONObject("ApiStatus");

                // A reply without an ApiStatus object is taken as an expired session: the stored
                // login is cleared and the finishing alert is shown.
                if(jsonApiStatus==null){
                    loginSession.setPreferences(context,"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(context,message);
                }
                else {

                    String status = jsonApiStatus.optString("Status");
                    // This local message hides the field of the same name, so the alert shows the
                    // server's text.
                    String message = jsonApiStatus.optString("Message");

                    // Status comes back as text and only the exact string "true" counts as
                    // success. Any other value shows the server's message.
                    if (status.equals("true")) {
                        Toast.makeText(context,"Question Deleted", Toast.LENGTH_SHORT).show();

                        // Called after the toast so the host can refresh the list that still
                        // contains the deleted question.
                        deleteQuestion.deleteQuestionListner();
                    } else {
                        customAlert.customDoneAlert(context, message);
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches one question's full details by id with a GET that has no body parameters, then hands
     * them to the EditQuestion callback.
     */
    public class SuperAdminEditQuestionApi extends AsyncTask<Void,Void,JSONObject> {

        String question_id,access_token;

        SuperAdminEditQuestionApi(String question_id){
            this.question_id=question_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(context,true);
            if(loginSession!=null) {
                loginModel=new LoginModel();
                loginModel = loginSession.getPreferences(context, "login_session");
                // Only the token is read here; this task uses one URL for every role.
                access_token=loginModel.access_token;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String, String> param = new HashMap<>();

            JSONObject jsonObject=null;
            try {
                // The id becomes a path segment: with id 42 the request goes to the base edit URL
                // plus "/42".
                String url = AppConstant.super_admin_edit_quiz_url+"/"+question_id;
                jsonObject = handler.makeHttpRequest(url, "GET", param, access_token);
                Log.d("response.....", jsonObject.toString());

            } catch (final Exception e) {
                e.printStackTrace();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        message="Slow Internet..Timed Out!!";
                        customAlert.customDoneAlert(context,message);
                    }
                });
            }

            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(context,false);

            try {
                JSONObject jsonApiStatus=jsonObject.optJSONObject("ApiStatus");

                // Same expired-session rule as the delete task: no ApiStatus means the stored
                // login is cleared.
                if(jsonApiStatus==null){
                    loginSession.setPreferences(context,"login_session",null);
                    message="Your session has Expired!!";
                    customAlert.customFinishAlert(context,message);
                }
                else {

                    String status = jsonApiStatus.optString("Status");
                    String message = jsonApiStatus.optString("Message");

                    if (status.equals("true")) {
                        // If Quizinfo is missing, the next line throws on null and the catch below
                        // swallows it, so no callback fires.
                        JSONObject jsonObjectQuizinfo = jsonObject.optJSONObject("Quizinfo");
                        editQuizModel=new EditQuizModel();

                        // optString returns an empty string for an absent key, so missing fields
                        // reach the model as "" rather than null.
                        editQuizModel.setQ_id(jsonObjectQuizinfo.optString("QId"));
                        editQuizModel.setCategory_id(jsonObjectQuizinfo.optString("CategoryId"));
                        editQuizModel.setProject_id(jsonObjectQuizinfo.optString("ProjectId"));
                        editQuizModel.setSub_subject(jsonObjectQuizinfo.optString("SubSubject"));
                        editQuizModel.setSession_id(jsonObjectQuizinfo.optString("SessionId"));
                        editQuizModel.setTitle(jsonObjectQuizinfo.optString("Title"));
                        editQuizModel.setType_id(jsonObjectQuizinfo.optString("TypeId"));
                        editQuizModel.setImage_url(jsonObjectQuizinfo.optString("ImgURL"));
                        editQuizModel.setAnswer_key(jsonObjectQuizinfo.optString("AnswerKey"));
                        editQuizModel.setMc1(jsonObjectQuizinfo.optString("MC1"));
                        editQuizModel.setMc2(jsonObjectQuizinfo.optString("MC2"));
                        editQuizModel.setMc3(jsonObjectQuizinfo.optString("MC3"));
                        editQuizModel.setMc4(jsonObjectQuizinfo.optString("MC4"));
                        editQuizModel.setIs_master(jsonObjectQuizinfo.optString("IsMaster"));
                        editQuizModel.setCreated_by(jsonObjectQuizinfo.optString("CreatedBy"));
                        editQuizModel.setModified_by(jsonObjectQuizinfo.optString("ModifiedBy"));
                        editQuizModel.setCreated_date(jsonObjectQuizinfo.optString("CreatedDate"));
                        editQuizModel.setIs_active(jsonObjectQuizinfo.optString("IsActive"));
                        editQuizModel.setModified_date(jsonObjectQuizinfo.optString("ModifiedDate"));
                        editQuizModel.setIs_deleted(jsonObjectQuizinfo.optString("IsDeleted"));

                        // Fired only on success; on failure the server's message is shown instead.
                        editQuestion.editQuestionListner(editQuizModel);
                    } else {
                        customAlert.customDoneAlert(context, message);
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the row's views. The header click handler is attached once here, not on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView subject,sub_subject,session,category,marks,title,type,added_by,status;
        LinearLayout expand_layout,touch_layout;
        ImageView drop_down_icon,iv_delete,iv_edit,iv_details;
        CheckBox chk_delete;
        View view1,view2,view3,view4;

        public MyViewHolder(final View itemView) {
            super(itemView);

            subject=(TextView)itemView.findViewById(R.id.tv_subject_view_fragment_super_admin_quiz_question_list);
            sub_subject=(TextView)itemView.findViewById(R.id.tv_sub_subject_view_fragment_super_admin_quiz_question_list);
            session=(TextView)itemView.findViewById(R.id.tv_session_view_fragment_super_admin_quiz_question_list);
            category=(TextView)itemView.findViewById(R.id.tv_category_view_fragment_super_admin_quiz_question_list);
            marks=(TextView)itemView.findViewById(R.id.tv_mark_view_fragment_super_admin_quiz_question_list);
            title=(TextView)itemView.findViewById(R.id.tv_title_view_fragment_super_admin_quiz_question_list);
            type=(TextView)itemView.findViewById(R.id.tv_type_view_fragment_super_admin_quiz_question_list);
            added_by=(TextView)itemView.findViewById(R.id.tv_added_by_view_fragment_super_admin_quiz_question_list);
            status=(TextView)itemView.findViewById(R.id.tv_status_view_fragment_super_admin_quiz_question_list);
            chk_delete = (CheckBox) itemView.findViewById(R.id.chk_delete_superAdminQuizQuestionView);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_delete_schoolAdminNotificationInboxAdapter);
            iv_delete=(ImageView) itemView.findViewById(R.id.iv_delete_superAdmViewSchoolAdapter);
            iv_details=(ImageView) itemView.findViewById(R.id.iv_details_superAdminQuizListView);

            expand_layout = (LinearLayout) itemView.findViewById(R.id.linear_layout_bottom_view_fragment_super_admin_quiz_question_list);
            touch_layout = (LinearLayout) itemView.findViewById(R.id.lnr_parent);

            drop_down_icon = (ImageView) itemView.findViewById(R.id.iv_drop_down_view_fragment_super_admin_quiz_question_list);

            view1=itemView.findViewById(R.id.view1_super_admin_quiz_question_list);
            view2=itemView.findViewById(R.id.view2_super_admin_quiz_question_list);
            view3=itemView.findViewById(R.id.view3_super_admin_quiz_question_list);
            view4=itemView.findViewById(R.id.view4_super_admin_quiz_question_list);


            touch_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new ExpandLayout for this row's bottom section and arrow
                    // icon and stores it in the adapter's shared expandLayout field.
                    expandLayout = new ExpandLayout(itemView.getContext(), expand_layout, drop_down_icon);
                }
            });
        }
    }
}
