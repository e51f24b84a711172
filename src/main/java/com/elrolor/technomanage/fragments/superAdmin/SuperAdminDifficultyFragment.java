/*
 * Inflates the fragment_super_admin_difficulty layout as a static screen, with no data loading or
 * listeners of its own.
 */
package com.elrolor.technomanage.fragments.superAdmin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elrolor.technomanage.R;

public class SuperAdminDifficultyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_super_admin_difficulty, container,
                false);

    }
}
