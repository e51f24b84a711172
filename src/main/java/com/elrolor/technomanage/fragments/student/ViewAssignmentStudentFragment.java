/*
 * Shows the student's assignments in a vertical list filled from
 * SeedDataStudentViewAssignment.getListData(), with no server request, refresh or click handling.
 * All setup happens once in onCreateView.
 */
package com.elrolor.technomanage.fragments.student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.technomanage.Adapter.studentAdapter.StudentViewAssignmentListAdapter;
import com.elrolor.technomanage.R;
import com.elrolor.technomanage.SeedData.SeedDataStudentViewAssignment;

public class ViewAssignmentStudentFragment extends Fragment {

    View view;
    RecyclerView recycler_view;
    StudentViewAssignmentListAdapter studentViewAssignmentListAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_view_assignment_student, container, false);
        recycler_view=view.findViewById(R.id.list_view_school_fragment_student_view_assignment);
        // The adapter receives the list straight from the seed data when the view is created, so
        // the list is rebuilt each time the view is recreated.
        studentViewAssignmentListAdapter=new StudentViewAssignmentListAdapter(SeedDataStudentViewAssignment.getListData());

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(studentViewAssignmentListAdapter);
        return view;
    }
}
