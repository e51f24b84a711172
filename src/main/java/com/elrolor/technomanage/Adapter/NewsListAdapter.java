/*
 * Each row shows a news title, its created date and its publish state, plus the logged-in user's
 * first and last name read once from the login session in the constructor. The publish label
 * switches between a "Published" style and the default background captured in the view holder, so
 * recycled rows get the correct look back. DeleteNewsApi and PublishNewsApi follow the same order
 * of steps. In onPreExecute they read the access token from the session. They then send a GET to
 * their endpoint with the news id appended. In onPostExecute they check the ApiStatus object in
 * the reply. A missing ApiStatus clears the stored session, and a Status of "true" fires the
 * matching callback. Neither request shows a progress dialog.
 */
package com.elrolor.technomanage.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

/**
 * Binds news items to rows. Delete and publish requests run here, while edit goes to the EditNews
 * callback. After a successful delete or publish, the DeleteNews or PublishNews callback fires so
 * the owner can reload the list.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.MyViewHolder> {

    Context context;
    String message;
    List<NewsListModel> newsListModelList;
    NewsListModel newsListModel;
    EditNews editNews;
    DeleteNews deleteNews;
    PublishNews publishNews;
    CustomAlert customAlert;
    CustomProgress customProgress;
    JsonObjectHandler handler;
    LoginSession loginSession;
    /**
     * Loaded only in the constructor and used only for the name shown on every row. The request
     * tasks keep their own loginModel fields.
     */
    LoginModel loginModel;

    public NewsListAdapter(Context context, List<NewsListModel> newsListModelList, EditNews editNews,
                           DeleteNews deleteNews, PublishNews publishNews) {
        this.context = context;
        this.newsListModelList = newsListModelList;
        this.editNews = editNews;
        this.deleteNews = deleteNews;
        this.publishNews = publishNews;
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        loginModel = new LoginModel();
        // Replaces the empty model built on the line above with the stored session data.
        loginModel = loginSession.getPreferences(context, "login_session");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_news_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Shared across rows and overwritten on each bind and click, so it reflects the last row
        // touched.
        newsListModel = newsListModelList.get(position);

        holder.tv_title.setText(newsListModel.getTitle());
        // Compared without regard to case, so "TRUE" or "true" shows "Published"; any other value
        // shows "Publish".
        if (newsListModel.getIs_published().equalsIgnoreCase("true")) {
            holder.tv_publish.setText("Published");
            // Both branches set a background because holders are reused. Without the else branch,
            // a recycled row could keep the "Published" look.
            holder.tv_publish.setBackgroundResource(R.drawable.cancel_bg);
        } else {
            holder.tv_publish.setText("Publish");
            holder.tv_publish.setBackground(holder.publishDefaultBg);
        }
        holder.tv_date.setText(newsListModel.getCreated_date());
        // The name comes from the session, not from the news item, so every row shows the same
        // user.
        holder.tv_user_name.setText(loginModel.first_name + " " + loginModel.last_name);

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsListModel = newsListModelList.get(position);
                new DeleteNewsApi(newsListModel.getNews_id()).execute();
            }
        });
        holder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsListModel = newsListModelList.get(position);
                editNews.editNewsListner(newsListModel);
            }
        });
        // Tapping the label sends the publish request whatever the row currently displays.
        holder.tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsListModel = newsListModelList.get(position);
                // Reads the list at the position captured when the row was bound.
                new PublishNewsApi(newsListModel.getNews_id()).execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsListModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_user_name, tv_date, tv_publish;
        ImageButton btn_edit, btn_delete;
        /**
         * The label's background as inflated, kept so unpublished rows can be restored after
         * recycling.
         */
        Drawable publishDefaultBg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title_newsListView);
            tv_user_name = itemView.findViewById(R.id.tv_user_name_newsListView);
            tv_date = itemView.findViewById(R.id.tv_date_newsListView);
            tv_publish = itemView.findViewById(R.id.tv_publish_newsListView);
            // Captured right after lookup, before any bind changes the background.
            publishDefaultBg = tv_publish.getBackground();
            btn_edit = itemView.findViewById(R.id.btn_edit_newsListView);
            btn_delete = itemView.findViewById(R.id.btn_delete_newsListView);
        }
    }


    /**
     * Delete News API
     */
    public class DeleteNewsApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * Cast when the task is created, so the context passed to the adapter must be an Activity.
         */
        Activity activity = (Activity) context;
        String news_id;
        /**
         * Shadows the adapter's loginModel field; only this task's copy supplies the token.
         */
        LoginModel loginModel;
        String access_token;

        DeleteNewsApi(String news_id) {
            this.news_id = news_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reads the token on the UI thread before the background request starts.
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
                // Builds the URL from the base plus "/" plus the news id, for example base + "/" +
                // "5", and sends it as a GET with empty params.
                response = handler.makeHttpRequest(AppConstant.delete_news + "/" + this.news_id,
                        "GET", params, access_token);
                Log.d("dashboard response.....", response.toString());

            } catch (Exception e) {
                e.printStackTrace();
                // Posts the timeout alert to the UI thread; response stays null and is still
                // passed to onPostExecute.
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
            try {
                // A reply without ApiStatus is treated as an expired session: the saved login is
                // cleared and a finishing alert is shown.
                JSONObject apiStatusObj = result.optJSONObject("ApiStatus");
                if (apiStatusObj == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");
                } else {
                    String status = apiStatusObj.getString("Status");
                    // The value is unused, but a missing Message key throws JSONException, which
                    // skips both the success and failure branches.
                    apiStatusObj.getString("Message");

                    if (status.equals("true")) {
                        Toast.makeText(context, "News Deleted Successfully", Toast.LENGTH_SHORT).show();
                        // The owner reloads; the adapter's list is not changed here.
                        deleteNews.deleteNewsListner();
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
     * Publish News API
     */
    public class PublishNewsApi extends AsyncTask<Void, Void, JSONObject> {

        /**
         * The same cast rule as DeleteNewsApi applies: it is checked when the task is created.
         */
        Activity activity = (Activity) context;
        String news_id;
        LoginModel loginModel;
        String access_token;

        PublishNewsApi(String news_id) {
            this.news_id = news_id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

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
                // Same request shape as delete, aimed at the publish endpoint.
                response = handler.makeHttpRequest(AppConstant.publish_news + "/" + this.news_id,
                        "GET", params, access_token);
                Log.d("dashboard response.....", response.toString());

            } catch (Exception e) {
                e.printStackTrace();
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
            try {
                // The same session-expiry rule as DeleteNewsApi.
                JSONObject apiStatusObj = result.optJSONObject("ApiStatus");
                if (apiStatusObj == null) {
                    loginSession.setPreferences(context, "login_session", null);
                    customAlert.customFinishAlert(context, "Your session has Expired!!");
                } else {
                    String status = apiStatusObj.getString("Status");
                    apiStatusObj.getString("Message");

                    if (status.equals("true")) {
                        // On success only the callback runs, with no toast, so the owner's reload
                        // is what shows the "Published" label.
                        publishNews.publishNewsListner();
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
     * The owner receives the tapped item and handles editing it.
     */
    public interface EditNews {
        void editNewsListner(NewsListModel newsListModel);
    }

    /**
     * Called after the server confirms a delete.
     */
    public interface DeleteNews {
        void deleteNewsListner();
    }

    /**
     * Called after the server confirms a publish.
     */
    public interface PublishNews {
        void publishNewsListner();
    }
}
