/*
 * Holds one element of the list built by QianShuiCXParser: two strings, qsje and qssz, both
 * defaulting to "" and copied from the element's keys of the same names.
 */
package com.eldero.android.application.model.entity;

import java.io.Serializable;

public class QSlittleEntity implements Serializable {
	private String qsje = "";
	private String qssz = "";
	public String getQsje() {
		return qsje;
	}
	public void setQsje(String qsje) {
		this.qsje = qsje;
	}
	public String getQssz() {
		return qssz;
	}
	public void setQssz(String qssz) {
		this.qssz = qssz;
	}
	
	
}
