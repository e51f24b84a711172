/*
 * Shows the super admin standard screen by inflating its layout alone; nothing is loaded, bound or
 * listened to here.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.R;

public class SuperAdminStandardFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_super_admin_standard, container, false);
    }
}
