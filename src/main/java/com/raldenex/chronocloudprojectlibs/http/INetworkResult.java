package com.raldenex.chronocloudprojectlibs.http;

import java.util.List;

/**
 * Result of one NetworkRequests: success gets the parsed response DTO (or the list, when the
 * response DTO names a list type), error gets a message to show.
 */
public interface INetworkResult<X> {

	void success(X result, List<X> resultList);

	void error(String errorMsg);
}
