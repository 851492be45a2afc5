package com.welvito.mrrck.Model.Bean.Request;

import java.util.ArrayList;

/**
 * 简历技能请求 (Resume/setskills)
 */
public class SetSkillsBean {
	private ArrayList<Integer> goodat;
	private ArrayList<Integer> knowledge;
	private ArrayList<Integer> skill;

	public void setGoodat(ArrayList<Integer> goodat) {
		this.goodat = goodat;
	}

	public void setKnowledge(ArrayList<Integer> knowledge) {
		this.knowledge = knowledge;
	}

	public void setSkill(ArrayList<Integer> skill) {
		this.skill = skill;
	}
}
