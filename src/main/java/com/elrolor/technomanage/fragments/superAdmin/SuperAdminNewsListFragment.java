/*
 * Shows news items in a two-column grid and routes the adapter's edit, delete and publish actions.
 * NewsListApi fetches the logged-in user's news, reformats each creation date and builds a new
 * adapter with this fragment as all three callbacks. Delete and publish simply fetch again. Edit
 * stores the chosen item in the static editNewsModel and replaces the home frame for the user's
 * role with SuperAdminAddNewsFragment, passing a "key" argument of true. As in the subject screen,
 * a reply without ApiStatus clears the saved login.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.NewsListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.apiHandler.JsonObjectHandler;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.NewsListModel;
import com.elrolor.technomanage.session.LoginSession;
import com.elrolor.technomanage.utils.CustomAlert;
import com.elrolor.technomanage.utils.CustomProgress;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAdminNewsListFragment extends Fragment implements NewsListAdapter.EditNews,NewsListAdapter.DeleteNews,NewsListAdapter.PublishNews{

    View view;
    RecyclerView list_news;
    NewsListModel newsListModel;
    List<NewsListModel> newsListModelList;
    NewsListAdapter newsListAdapter;
    NewsListAdapter.EditNews editNews;
    NewsListAdapter.DeleteNews deleteNews;
    NewsListAdapter.PublishNews publishNews;

    CustomProgress customProgress;
    JsonObjectHandler handler;
    CustomAlert customAlert;
    LoginSession loginSession;
    LoginModel loginModel;
    String message;
    /**
     * It is static, so it outlives this fragment after the fragment is replaced. It holds the last
     * item passed to editNewsListner and is never cleared here.
     */
    public static NewsListModel editNewsModel ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_super_admin_news_list,container,false);
        initView();
        return view;
    }

    public void initView(){

        list_news = (RecyclerView) view.findViewById(R.id.list_news);
        customAlert = new CustomAlert();
        customProgress = new CustomProgress();
        handler = new JsonObjectHandler();
        loginSession = new LoginSession();
        newsListModelList = new ArrayList<>();

        editNews = this;
        deleteNews = this;
        publishNews = this;

        // The first fetch starts here, so recreating the view fetches again.
        new NewsListApi().execute();
    }

    @Override
    public void deleteNewsListner() {
        // After a delete the full list is fetched again instead of the item being removed locally.
        new NewsListApi().execute();
    }

    @Override
    public void editNewsListner(NewsListModel news_list_model) {

        // The item is stored before the fragment transaction, so it is set by the time the new
        // fragment is created.
        editNewsModel = news_list_model;

        // The role stored with the login decides which activity frame holds the edit screen. roll
        // is only filled in when loginSession is set, and initView always sets it.
        String roll = null;
        if (loginSession != null) {
            loginModel = new LoginModel();
            loginModel = loginSession.getPreferences(getActivity(), "login_session");

            roll = loginModel.roll;
        }

        // A role that matches none of the four names leaves frame at 0, and 0 is then passed to
        // replace as the container id.
        int frame = 0;
        if (roll.equals("SuperAdmin")){
            frame = R.id.frame_superAdminHomeActivity;
        }else if(roll.equals("SchoolAdmin")){
            frame = R.id.frame_schoolAdminHomeActivity;
        }else if(roll.equals("Teacher")){
            frame = R.id.frame_teacherHomeActivity;
        }else if (roll.equals("Student")){
            frame = R.id.frame_studentHomeActivity;
        }

        SuperAdminAddNewsFragment news_fragment = new SuperAdminAddNewsFragment();
        Bundle bundle = new Bundle();
        // The opened fragment always receives the boolean "key" set to true from this path.
        bundle.putBoolean("key", true);
        news_fragment.setArguments(bundle);
        // replace is committed without addToBackStack, so this list is not put on the back stack.
        getActivity().getSupportFragmentManager().beginTransaction().replace(frame,news_fragment).commit();
    }

    @Override
    public void publishNewsListner() {
        // After publishing, the list is fetched again so the new published state is shown.
        new NewsListApi().execute();
    }

    /**
     * Loads the news list with a GET for the logged-in user, then rebuilds the grid.
     */
    public class NewsListApi extends AsyncTask<Void,Void,JSONObject> {

        String access_token, created_by;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customProgress.progressDialog(getActivity(),true);

            if (loginSession != null){
                loginModel = new LoginModel();
                loginModel = loginSession.getPreferences(getActivity(),"login_session");

                access_token = loginModel.access_token;
                created_by = loginModel.user_id;
            }
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            HashMap<String,String> params = new HashMap<>();
            JSONObject jsonObject = null;
            try {
                // The user id is the last path segment. The token is passed separately and params
                // stays empty.
                jsonObject = handler.makeHttpRequest(AppConstant.news_list_url +
                        "/"+created_by,"GET",params,access_token);

                Log.d("dashboard response.....",jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // The timeout alert is posted to the UI thread and skipped if the fragment is no
                // longer attached.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            message = "Slow Internet..Timed Out!!";
                            customAlert.customDoneAlert(activity,message);
                        }
                    });
                }
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            customProgress.progressDialog(getActivity(),false);
            JSONArray jsonArray;
            try {
                // A reply without ApiStatus clears the stored login and shows the finishing alert.
                JSONObject object = jsonObject.optJSONObject("ApiStatus");
                if (object == null){
                    loginSession.setPreferences(getActivity(),"login_session",null);
                    message = "Your session has Expired!!";
                    customAlert.customFinishAlert(getActivity(),message);
                }else{
                    // getString is used here, so a missing Status or Message throws JSONException,
                    // which is caught below.
                    String status = object.getString("Status");
                    String message = object.getString("Message");

                    if (status.equals("true")){
                        jsonArray = jsonObject.optJSONArray("News");

                        // Clearing first makes a reload replace the rows. If "News" is missing,
                        // length() throws on null and the list is left empty.
                        newsListModelList.clear();
                        for (int i = 0 ; i < jsonArray.length();i++){
                            JSONObject newsJson = jsonArray.getJSONObject(i);

                            newsListModel = new NewsListModel();

                            newsListModel.setNews_id(newsJson.optString("NewsID"));
                            newsListModel.setCreated_by(newsJson.optString("CreatedBy"));
                            newsListModel.setDescription(newsJson.optString("Description"));
                            newsListModel.setIs_published(newsJson.optString("IsPublished"));
                            newsListModel.setSchool_id(newsJson.optString("SchoolID"));
                            newsListModel.setTitle(newsJson.optString("Title"));

                            // optString turns a JSON null into the text "null", which is why that
                            // string is checked. The value is reformatted from "yyyy-MM-dd" to
                            // "dd-MMM-yyyy". parse reads only the leading date, so trailing time
                            // text is ignored. An absent key gives "", which parse rejects. The
                            // exception then skips the remaining rows and the new adapter set-up.
                            String date_str = newsJson.optString("CreatedDate");
                            String created_date = "";
                            if (!date_str.equals("null")) {
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = inputFormat.parse(date_str);
                                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                                created_date = dateFormat.format(date);
                            }
                            newsListModel.setCreated_date(created_date);
                            newsListModelList.add(newsListModel);
                        }

                        // The one fragment is passed in as all three callbacks, so each adapter
                        // action returns to the listeners above.
                        newsListAdapter = new NewsListAdapter(getActivity(),newsListModelList,editNews,deleteNews,publishNews);
                        // The grid has two columns and uses the activity as its context.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
                        list_news.setLayoutManager(gridLayoutManager);
                        list_news.setAdapter(newsListAdapter);
                    } else {
                        customAlert.customDoneAlert(getActivity(),message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A failure partway through the loop leaves a cleared or partly filled list. An
                // adapter from an earlier load is notified so the grid redraws. On the first load
                // it is still null and the grid stays empty.
                if (newsListAdapter != null) newsListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                if (newsListAdapter != null) newsListAdapter.notifyDataSetChanged();
            }
        }
    }
}
