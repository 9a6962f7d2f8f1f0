/*
 * Presents a form from lesson_onebymore_list_item with four EditTexts plus text views, rows and a
 * publish button. onCreateView binds the ten views and registers this fragment as click listener
 * on three of them. The shared onClick has an empty body, so those taps have no effect, and the
 * private title, address and stopState fields are not read in this file.
 */
package com.belrotix.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.R;

/**
 * 包场发单页面
 */
public class OnebyMoreFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.apply_stop_tv)
    TextView apply_stop_tv;
    @InjectView(R.id.lesson_address_edit)
    TextView lesson_address_edit;
    @InjectView(R.id.lesson_long_edt)
    EditText lesson_long_edt;
    @InjectView(R.id.publish_tv)
    TextView publish_tv;
    @InjectView(R.id.lesson_time_layout)
    RelativeLayout lesson_time_layout;
    @InjectView(R.id.apply_stop_layout)
    RelativeLayout apply_stop_layout;
    @InjectView(R.id.lesson_time_tv)
    TextView lesson_time_tv;
    @InjectView(R.id.class_price_edt)
    EditText class_price_edt;
    @InjectView(R.id.open_lesson_edit)
    EditText open_lesson_edit;
    @InjectView(R.id.full_people_edt)
    EditText full_people_edt;
    private View rootView;
    private String title = "";
    private String address = "";
    private boolean publishable = true;
    private int stopState;

    /**
     * The framework re-creates a Fragment through its public no-argument constructor, so one must
     * exist. This one repeats the true already assigned to publishable.
     */
    public OnebyMoreFragment(){
        publishable = true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.lesson_onebymore_list_item, container, false);
        // Must run before bindListeners, which dereferences the injected lesson_time_layout,
        // apply_stop_layout and publish_tv.
        ButterKnife.inject(this, rootView);
        bindListeners(rootView);
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    private void bindListeners(View rootView) {
        lesson_time_layout.setOnClickListener(this);
        apply_stop_layout.setOnClickListener(this);
        publish_tv.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
    }
}
