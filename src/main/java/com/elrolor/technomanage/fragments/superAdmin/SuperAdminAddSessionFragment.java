/*
 * Inflates the add-session layout and returns it as is; no views are looked up and no listeners or
 * requests are set up.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.R;

public class SuperAdminAddSessionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super_admin_add_session, container, false);


        return view;
    }
}
