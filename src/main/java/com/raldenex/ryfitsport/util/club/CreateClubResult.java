package com.raldenex.ryfitsport.util.club;

/**
 * 创建俱乐部结果
 */
public class CreateClubResult extends Result {

	public CreateClubResult() {
	}

	public CreateClubResult(String errorMsg) {
		super(errorMsg);
	}
}
