/*
 * Shows a teacher's information text that arrives by broadcast rather than from arguments.
 * onCreateView inflates the layout; onViewCreated binds the text view and then registers, on the
 * hosting activity, a receiver for the teacher-info action that calls setTeacherInfo with each
 * message. onDestroy unregisters that receiver from the activity.
 */
package com.belrotix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.R;

public class TeacherAbstractFragment extends Fragment {

    private View rootView;
    @InjectView(R.id.teacher_infomation)
    TextView teacher_infomation;

    public TeacherAbstractFragment() {
    }

    public static TeacherAbstractFragment newInstance() {
        TeacherAbstractFragment fragment = new TeacherAbstractFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.teacher_abstract_list_item, container, false);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before registration, because a broadcast delivered after registration
        // writes into teacher_infomation.
        ButterKnife.inject(this, rootView);
        initViews();
        // Register for teacher information
        IntentFilter filter = new IntentFilter("com.belrotix.app.action.TEACHERINFO");
        getActivity().registerReceiver(teacherInfoReceiver, filter);
    }

    private void initViews() {

    }

    /**
     * Created together with the fragment, so the same receiver object is the one registered and
     * later unregistered.
     */
    private final BroadcastReceiver teacherInfoReceiver = new TeacherInfoReceiver(this);

    final void setTeacherInfo(String information) {
        teacher_infomation.setText(information);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(teacherInfoReceiver);
    }
}
