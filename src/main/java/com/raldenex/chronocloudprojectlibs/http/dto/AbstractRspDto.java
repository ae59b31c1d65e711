package com.raldenex.chronocloudprojectlibs.http.dto;

import java.lang.reflect.Type;

/**
 * Base of the response DTOs. It declares no fields: each response declares result, errorMsg and
 * sign itself, and Gson refuses a field declared twice.
 */
public abstract class AbstractRspDto {

	/**
	 * Null: the whole body is parsed into the DTO's own class. Otherwise the type of a list.
	 */
	public abstract Type getListType();
}
