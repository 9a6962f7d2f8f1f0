/*
 * A form fragment that inflates its layout, binds its widgets through ButterKnife, and pairs each
 * of three checkboxes with a text field. Checking a box focuses its field; unchecking it clears
 * the field's text and then focuses it. onCreateView has to inject the views before initListeners
 * runs, because the listeners read the injected fields when events fire. The fragment also
 * implements DialogControl with a single wait dialog that is created on first show, reused
 * afterwards, and gated by dialogEnabled.
 */
package com.belrotix.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.app.R;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import android.widget.CompoundButton;

public class OnebyOneFragment extends Fragment implements View.OnClickListener, DialogControl {

	@InjectView(R.id.lesson_shool_edit)
	EditText lesson_shool_edit;
	@InjectView(R.id.lesson_student_edit)
	EditText lesson_student_edit;
	@InjectView(R.id.choose_type3_box)
	CheckBox choose_type3_box;
	@InjectView(R.id.teacher_rl)
	RelativeLayout teacherRl;
	@InjectView(R.id.choose_type1_box)
	CheckBox choose_type1_box;
	@InjectView(R.id.publish_tv)
	TextView publish_tv;
	@InjectView(R.id.choose_type2_box)
	CheckBox choose_type2_box;
	@InjectView(R.id.lesson_teacher_edit)
	EditText lesson_teacher_edit;
	@InjectView(R.id.student_rl)
	RelativeLayout studentRl;
	@InjectView(R.id.shcool_rl)
	RelativeLayout shcoolRl;
	@InjectView(R.id.class_number_edt)
	EditText class_number_edt;

	/**
	 * Created on the first show and set back to null after a successful dismiss, so repeated shows
	 * reuse one dialog.
	 */
	private WaitDialog waitDialog;
	/**
	 * While this is false, showWaitDialog returns null without showing anything and
	 * dismissWaitDialog does nothing.
	 */
	private boolean dialogEnabled = true;
	private View rootView;

	public OnebyOneFragment() {
		dialogEnabled = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false means the view is not attached here; the container adds the returned view
		// itself.
		rootView = inflater.inflate(R.layout.lesson_onebyone_list_item,
				container, false);
		ButterKnife.inject(this, rootView);
		initListeners(rootView);
		return rootView;
	}

	/**
	 * Box 1 pairs with the student field, box 2 with the teacher field and box 3 with the school
	 * field. Each listener holds the fragment and reads its field only when the box changes.
	 */
	private void initListeners(View rootView) {
		publish_tv.setOnClickListener(this);
		choose_type1_box
				.setOnCheckedChangeListener(new StudentBoxListener(this));
		choose_type2_box
				.setOnCheckedChangeListener(new TeacherBoxListener(this));

		choose_type3_box
				.setOnCheckedChangeListener(new SchoolBoxListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_tv:
			break;
		}
	}

	@Override
	public WaitDialog showWaitDialog() {
		// Resolves R.string.loading through getString and ends in the String overload below.
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int message) {
		return showWaitDialog(getString(message));
	}

	@Override
	public WaitDialog showWaitDialog(String message) {
		if (dialogEnabled) {
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(getActivity(), message);
			}
			// DialogHelper may return null, in which case nothing is shown and null is returned.
			if (waitDialog != null) {
				waitDialog.setMessage(message);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	@Override
	public void dismissWaitDialog() {
		if (dialogEnabled) {
			if (waitDialog != null) {
				// If dismiss throws, the exception is printed and waitDialog stays set, so the
				// next call tries again on the same dialog.
				try {
					waitDialog.dismiss();
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Unchecking clears the field before focusing it. For example, unchecking after typing "abc"
	 * leaves an empty, focused student field, while checking keeps the text.
	 */
	static class StudentBoxListener implements CompoundButton.OnCheckedChangeListener {
		final OnebyOneFragment fragment;

		StudentBoxListener(OnebyOneFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				this.fragment.lesson_student_edit.requestFocus();
				return;
			}
			this.fragment.lesson_student_edit.getText().clear();
			this.fragment.lesson_student_edit.requestFocus();
		}
	}

	/**
	 * Same check and uncheck behaviour as the student listener, applied to lesson_teacher_edit.
	 */
	static class TeacherBoxListener implements CompoundButton.OnCheckedChangeListener {
		final OnebyOneFragment fragment;

		TeacherBoxListener(OnebyOneFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				this.fragment.lesson_teacher_edit.requestFocus();
				return;
			}
			this.fragment.lesson_teacher_edit.getText().clear();
			this.fragment.lesson_teacher_edit.requestFocus();
		}
	}

	/**
	 * Same check and uncheck behaviour, applied to lesson_shool_edit.
	 */
	static class SchoolBoxListener implements CompoundButton.OnCheckedChangeListener {
		final OnebyOneFragment fragment;

		SchoolBoxListener(OnebyOneFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				this.fragment.lesson_shool_edit.requestFocus();
				return;
			}
			this.fragment.lesson_shool_edit.getText().clear();
			this.fragment.lesson_shool_edit.requestFocus();
		}
	}
}
