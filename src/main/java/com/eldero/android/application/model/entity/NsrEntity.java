/*
 * Holds one nsrList entry as seven string fields with accessors.
 */
package com.eldero.android.application.model.entity;

/**
 * One entry of the login reply's nsrList, filled by GsLoginParser (same key names).
 */
public class NsrEntity {
	/**
	 * Every field defaults to "", so unset values read back as empty text. A setter given null
	 * still stores null, so callers comparing with equals should put the literal first.
	 */
	private String nsrdzdah = "";
	private String nsrid = "";
	private String nsrmc = "";
	private String nsrsbh = "";
	private String scjydz = "";
	/**
	 * sf_gly and djzclx_dm are also kept as text, so any code reading them as flags or codes must
	 * compare strings.
	 */
	private String sf_gly = "";
	private String djzclx_dm = "";
	public String getNsrdzdah() {
		return nsrdzdah;
	}
	public void setNsrdzdah(String nsrdzdah) {
		this.nsrdzdah = nsrdzdah;
	}
	public String getNsrid() {
		return nsrid;
	}
	public void setNsrid(String nsrid) {
		this.nsrid = nsrid;
	}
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
	public String getScjydz() {
		return scjydz;
	}
	public void setScjydz(String scjydz) {
		this.scjydz = scjydz;
	}
	public String getSf_gly() {
		return sf_gly;
	}
	public void setSf_gly(String sf_gly) {
		this.sf_gly = sf_gly;
	}
	public String getDjzclx_dm() {
		return djzclx_dm;
	}
	public void setDjzclx_dm(String djzclx_dm) {
		this.djzclx_dm = djzclx_dm;
	}
}
