package com.belrotix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluation list (app/teacher/evaluatelist).
 */
public class EvaluationListBeanList implements ListEntity<EvaluationListBean> {

	private static final long serialVersionUID = 1L;

	private ArrayList<EvaluationListBean> evaluations = new ArrayList<EvaluationListBean>();

	@Override
	public List<EvaluationListBean> getList() {
		return evaluations;
	}

	public void setEvaluations(ArrayList<EvaluationListBean> evaluations) {
		this.evaluations = evaluations;
	}

	/** Holds a copy, so later changes to the given list do not show here. */
	public void replaceEvaluations(ArrayList<EvaluationListBean> evaluations) {
		this.evaluations = new ArrayList<EvaluationListBean>(evaluations);
	}
}
