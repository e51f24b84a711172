/*
 * Shows eight rotating resource tiles for one project and opens the chosen resource in
 * WebViewActivity. onCreateView inflates the layout, and initView binds the rotating containers,
 * the clickable tiles, the model list and the session reader. onResume pairs the first two
 * children of each container into MetroUiModel entries and builds a Swipe3DRotateView over them.
 * It also reads the login session and fragment arguments and hides part of the layout when the
 * role is Student. A tile click maps the tile's id to a topic string, and bindAllData builds the
 * URL from the values that onResume read, so onResume must have run before a click.
 */
package com.elrolor.technomanage.fragments;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.R;
import com.elrolor.technomanage.WebViewActivity;
import com.elrolor.technomanage.apiHandler.AppConstant;
import com.elrolor.technomanage.metroUI.Swipe3DRotateView;
import com.elrolor.technomanage.model.LoginModel;
import com.elrolor.technomanage.model.MetroUiModel;
import com.elrolor.technomanage.session.LoginSession;

import java.util.ArrayList;
import java.util.List;

public class CommonMetroResourceFragment extends Fragment implements View.OnClickListener{

    View view;
    Swipe3DRotateView swipe3DRotateView;

    /**
     * The first eight are the clickable tiles; lnr_topView and lnr_bottom only have their
     * visibility changed.
     */
    LinearLayout lnr_getting_started,lnr_power_point,lnr_student_resource,lnr_student_work_book,lnr_summary_skill,
            lnr_teacher_guide,lnr_teacher_resource,lnr_tutorial,lnr_topView,lnr_bottom;

    /**
     * Filled in onResume from the session and the fragment arguments, then read by bindAllData
     * when building the URL.
     */
    String access_token,user_role,user_id,project_id,project_name;
    LoginModel loginModel;
    MetroUiModel metroUiModel;
    List<MetroUiModel> metroUiModelList;
    LoginSession loginSession;

    /**
     * Children 0 and 1 of each rotating container, stored as the two faces of one MetroUiModel.
     */
    View get_started_view_one,get_started_view_two,power_point_view_one,power_point_view_two,
        student_resource_view_one,student_resource_view_two,student_work_view_one,student_work_view_two,
        student_summary_view_one,student_summary_view_two,teacher_guide_view_one,teacher_guide_view_two,
            teacher_resource_view_one,teacher_resource_view_two,tutorial_view_one,tutorial_view_two;

    /**
     * Child count of rotate_getting_started only; this one value is passed to Swipe3DRotateView
     * for all eight entries.
     */
    int count;
    Swipe3DRotateView rotate_getting_started,rotate_power_point,rotate_student_resource,rotate_student_work_book,
            rotate_summary_skill,rotate_teacher_guide,rotate_teacher_resource,rotate_tutorial;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view must be inflated first, because initView looks up every child from this root.
        view = inflater.inflate(R.layout.fragment_super_admin_metro_resource, container, false);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        count = rotate_getting_started.getChildCount();

        // getChildAt returns null for an index out of range, so a container with fewer than two
        // children puts null faces into its model.
        get_started_view_one = rotate_getting_started.getChildAt(0);
        get_started_view_two = rotate_getting_started.getChildAt(1);

        power_point_view_one = rotate_power_point.getChildAt(0);
        power_point_view_two = rotate_power_point.getChildAt(1);

        student_resource_view_one = rotate_student_resource.getChildAt(0);
        student_resource_view_two = rotate_student_resource.getChildAt(1);

        student_work_view_one = rotate_student_work_book.getChildAt(0);
        student_work_view_two = rotate_student_work_book.getChildAt(1);

        student_summary_view_one = rotate_summary_skill.getChildAt(0);
        student_summary_view_two = rotate_summary_skill.getChildAt(1);

        teacher_guide_view_one = rotate_teacher_guide.getChildAt(0);
        teacher_guide_view_two = rotate_teacher_guide.getChildAt(1);

        teacher_resource_view_one = rotate_teacher_resource.getChildAt(0);
        teacher_resource_view_two = rotate_teacher_resource.getChildAt(1);

        tutorial_view_one = rotate_tutorial.getChildAt(0);
        tutorial_view_two = rotate_tutorial.getChildAt(1);

        metroUiModelList.clear();
        // The index fixes the list order: 0 getting started, 1 power point, 2 student resource, 3
        // workbook, 4 summary, 5 teacher guide, 6 teacher resource, 7 tutorial.
        for (int i=0;i<8;i++){
            metroUiModel = new MetroUiModel();
            if(i==0){
                metroUiModel.setFirst_view(get_started_view_one);
                metroUiModel.setSecondView(get_started_view_two);
            }else if (i==1){
                metroUiModel.setFirst_view(power_point_view_one);
                metroUiModel.setSecondView(power_point_view_two);
            }else if(i==2){
                metroUiModel.setFirst_view(student_resource_view_one);
                metroUiModel.setSecondView(student_resource_view_two);
            }else if(i==3){
                metroUiModel.setFirst_view(student_work_view_one);
                metroUiModel.setSecondView(student_work_view_two);
            }else if(i==4){
                metroUiModel.setFirst_view(student_summary_view_one);
                metroUiModel.setSecondView(student_summary_view_two);
            }else if(i==5){
                metroUiModel.setFirst_view(teacher_guide_view_one);
                metroUiModel.setSecondView(teacher_guide_view_two);
            }else if(i==6){
                metroUiModel.setFirst_view(teacher_resource_view_one);
                metroUiModel.setSecondView(teacher_resource_view_two);
            }else if(i==7){
                metroUiModel.setFirst_view(tutorial_view_one);
                metroUiModel.setSecondView(tutorial_view_two);
            }

            // The list is created once in initView and cleared before this loop, so after each
            // resume it holds eight entries.
            metroUiModelList.add(metroUiModel);


        }

        // Built only after the list is filled, because it receives the list itself.
        swipe3DRotateView = new Swipe3DRotateView(getActivity(),count,metroUiModelList);

        if(loginSession != null){
            loginModel = new LoginModel();
            // The fresh LoginModel is replaced at once by the stored session object, whose token,
            // role and id feed the URL.
            loginModel = loginSession.getPreferences(getActivity(),"login_session");
            access_token = loginModel.access_token;
            user_role = loginModel.roll;
            user_id = loginModel.user_id;
        }

        // The match is exact and case-sensitive; any other role keeps every tile visible and
        // lnr_bottom in its layout state.
        if(user_role.equals("Student")){
            lnr_topView.setVisibility(View.GONE);
            lnr_getting_started.setVisibility(View.GONE);
            lnr_power_point.setVisibility(View.GONE);
            lnr_summary_skill.setVisibility(View.GONE);
            lnr_teacher_guide.setVisibility(View.GONE);
            lnr_teacher_resource.setVisibility(View.GONE);
            lnr_bottom.setVisibility(View.VISIBLE);
        }

        // Both arguments are read on every resume, and the name also sets the title, e.g. "Math"
        // shows "Math Resources".
        project_id = getArguments().getString("project_id");
        project_name = getArguments().getString("project_name");

        getActivity().setTitle(project_name + " Resources");

    }

    /**
     * Runs once per view creation, so the model list and session reader are new each time the view
     * is rebuilt.
     */
    public void initView(){

        rotate_getting_started = (Swipe3DRotateView) view.findViewById(R.id.rotate_getting_started) ;
        rotate_power_point = (Swipe3DRotateView) view.findViewById(R.id.rotate_power_point) ;
        rotate_student_resource = (Swipe3DRotateView) view.findViewById(R.id.rotate_student_resource) ;
        rotate_student_work_book = (Swipe3DRotateView) view.findViewById(R.id.rotate_student_work_book) ;
        rotate_summary_skill = (Swipe3DRotateView) view.findViewById(R.id.rotate_summary_skill) ;
        rotate_teacher_guide = (Swipe3DRotateView) view.findViewById(R.id.rotate_teacher_guide) ;
        rotate_teacher_resource = (Swipe3DRotateView) view.findViewById(R.id.rotate_teacher_resource) ;
        rotate_tutorial = (Swipe3DRotateView) view.findViewById(R.id.rotate_tutorial) ;

        lnr_getting_started = (LinearLayout) view.findViewById(R.id.lnr_getting_started) ;
        lnr_power_point = (LinearLayout) view.findViewById(R.id.lnr_power_point) ;
        lnr_student_resource = (LinearLayout) view.findViewById(R.id.lnr_student_resource) ;
        lnr_student_work_book = (LinearLayout) view.findViewById(R.id.lnr_student_work_book) ;
        lnr_summary_skill = (LinearLayout) view.findViewById(R.id.lnr_summary_skill) ;
        lnr_teacher_guide = (LinearLayout) view.findViewById(R.id.lnr_teacher_guide) ;
        lnr_teacher_resource = (LinearLayout) view.findViewById(R.id.lnr_teacher_resource) ;
        lnr_tutorial = (LinearLayout) view.findViewById(R.id.lnr_tutorial) ;
        lnr_topView = (LinearLayout) view.findViewById(R.id.lnr_topView);
        lnr_bottom = (LinearLayout) view.findViewById(R.id.lnr_bottom);

        // All eight tiles share this fragment as listener, and onClick tells them apart by view
        // id.
        lnr_getting_started.setOnClickListener(this);
        lnr_power_point.setOnClickListener(this);
        lnr_student_resource.setOnClickListener(this);
        lnr_student_work_book.setOnClickListener(this);
        lnr_summary_skill.setOnClickListener(this);
        lnr_teacher_guide.setOnClickListener(this);
        lnr_teacher_resource.setOnClickListener(this);
        lnr_tutorial.setOnClickListener(this);

        metroUiModelList = new ArrayList<>();
        loginSession = new LoginSession();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replaces the field with an instance built with a count of 1; the list-based instance is
        // rebuilt on the next onResume.
        swipe3DRotateView = new Swipe3DRotateView(getActivity(),1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same replacement as in onDestroy, done each time the fragment leaves the foreground.
        swipe3DRotateView = new Swipe3DRotateView(getActivity(),1);
    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to a fixed topic string sent as the Topic query value; any other id
        // does nothing.
        switch (v.getId()){
            case R.id.lnr_getting_started :
                bindAllData("Getting-Started");
                break;

            case R.id.lnr_power_point :
                bindAllData("Power-Point");
                break;

            case R.id.lnr_student_resource :
                bindAllData("Student-Resource");
                break;

            case R.id.lnr_student_work_book :
                bindAllData("Student-Workbook");
                break;

            case R.id.lnr_summary_skill :
                bindAllData("Summary-Skills");
                break;

            case R.id.lnr_teacher_guide :
                bindAllData("Teacher-Guide");
                break;

            case R.id.lnr_teacher_resource :
                bindAllData("Teacher-Resources");
                break;

            case R.id.lnr_tutorial :
                bindAllData("Tutorials");
                break;
        }
    }


    /**
     * Builds the resource URL from the session and argument values and opens it in
     * WebViewActivity. The project name is URL encoded; the other values are concatenated as they are.
     */
    public void bindAllData(String topic){
        // The display size in pixels is read on each click, and its height is sent as
        // DeviceHeight.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // e.g. project_id "12", project_name "Big Idea" and topic "Tutorials" give
        // "...?ProjectId=12&ProjectName=Big%20Idea&Topic=Tutorials&UserId=..."; Uri.encode writes
        // a space as %20.
        String full_url = AppConstant.resource_url+"?ProjectId="+project_id+"&ProjectName="+Uri.encode(project_name)+"&Topic="+
                topic+"&UserId="+user_id+"&AccessToken="+access_token+"&redirectReq=false&DeviceHeight="+height;

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The whole URL travels in the "full_url" extra, which is the key WebViewActivity reads
        // the address from.
        intent.putExtra("full_url", full_url);
        startActivity(intent);
    }
}
