package com.belrotix.app.fragment;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.view.MyGridView;

public class TeacherShowFragment$$ViewInjector {
    /**
     * Inject
     *
     * @param caster  Finder
     * @param target  TeacherShowFragment
     * @param source  View or Activity
     */
    public static void inject(ButterKnife.Finder caster, TeacherShowFragment target, Object source) {
        target.gridview = (MyGridView) caster.findRequiredView(source, R.id.gridview, "field 'gridview'");
    }
    
    /**
     * Reset
     *
     * @param target TeacherShowFragment
     */
    public static void reset(TeacherShowFragment target) {
        target.gridview = null;
    }
}
