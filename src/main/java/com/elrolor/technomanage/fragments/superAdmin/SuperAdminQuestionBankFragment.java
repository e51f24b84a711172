/*
 * Shows the question bank screen by inflating its layout; it has no logic of its own.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.R;

/*
* Super Admin/Admin  Question Bank
* */
public class SuperAdminQuestionBankFragment extends Fragment {

    public SuperAdminQuestionBankFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is returned without any lookups or listeners, so the layout alone defines the
        // screen.
        return inflater.inflate(R.layout.fragment_super_admin_question_bank, container, false);
    }
}
