/*
 * Holds one card-list row, where infotype decides which payload counts: cardInfoEntity for an item
 * row, infolist for the header carousel. infotype starts at 0, which matches neither kind, and the
 * other fields start null.
 */
package com.eldero.android.base.cardInfolist.model;

import com.eldero.android.base.infolist.model.InfoListEntity;

import java.util.ArrayList;

/**
 * 卡片列表中的一行: 标签头部 (轮播) 或一条信息
 */
public class CardEntity {

	/** 卡片所属标签 */
	private CardTagEntity cardTagEntity;

	/** 行信息 (infotype 2) */
	private InfoListEntity cardInfoEntity;

	/** 1 标签头部轮播, 2 信息行 */
	private int infotype;

	/** 头部轮播的信息 */
	private ArrayList<InfoListEntity> infolist;

	public CardTagEntity getCardTagEntity() {
		return cardTagEntity;
	}

	public void setCardTagEntity(CardTagEntity cardTagEntity) {
		this.cardTagEntity = cardTagEntity;
	}

	public InfoListEntity getCardInfoEntity() {
		return cardInfoEntity;
	}

	public void setCardInfoEntity(InfoListEntity cardInfoEntity) {
		this.cardInfoEntity = cardInfoEntity;
	}

	public int getInfotype() {
		return infotype;
	}

	/**
	 * Set this together with the matching payload, since a reader picks the payload by this value.
	 */
	public void setInfotype(int infotype) {
		this.infotype = infotype;
	}

	public ArrayList<InfoListEntity> getInfolist() {
		return infolist;
	}

	public void setInfolist(ArrayList<InfoListEntity> infolist) {
		this.infolist = infolist;
	}
}
