package com.eldero.android.application.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 欠税查询结果, filled by QianShuiCXParser. qianshuilist starts empty because the parser leaves it
 * unset when the reply has no "list" rows (no arrears), and the screen reads its size.
 */
public class QianShuiCXEntity {
	private String nsrmc = "";
	private String nsrsbh = "";
	private List<QSlittleEntity> qianshuilist = new ArrayList<QSlittleEntity>();
	public String getNsrmc() {
		return nsrmc;
	}
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	public String getNsrsbh() {
		return nsrsbh;
	}
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}
	public List<QSlittleEntity> getQianshuilist() {
		return qianshuilist;
	}
	public void setQianshuilist(List<QSlittleEntity> qianshuilist) {
		this.qianshuilist = qianshuilist;
	}
}
