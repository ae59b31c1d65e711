/*
 * Plain data holder for a club entry: the user's avatar bitmap, user name, user ID and the club
 * introduction, kept as private fields.
 */
package com.raldenex.ryfitsport.db.model;

import android.graphics.Bitmap;

/**
 * 圈子实体类
 */
public class ClubEntity {
	
	private final static String TAG  = ClubEntity.class.getSimpleName();
	
	/**
	 * 用户头像
	 */
	private Bitmap headFace;
	/**
	 * 用户名
	 */
	private String name;
	
	/**
	 * 用户ID
	 */
	private String ID;
	
	/**
	 * 圈子简介
	 */
	private String intruduction;
	

}
