package com.raldenex.chronocloudprojectlibs.http.dto;

import com.raldenex.chronocloudprojectlibs.util.MUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the request DTOs. The parameters sent are read from the DTO's getters, so values that
 * a getter computes (getSign) are sent as computed.
 */
public abstract class AbstractReqDto {

	/**
	 * Request time, yyyyMMddHHmmss; sent as reqTime, the same time that the signs are built from.
	 */
	public String getReqTime() {
		return MUtils.getDate(null, "yyyyMMddHHmmss");
	}

	/**
	 * One entry per public no-argument getXxx() of the DTO, inherited ones included: key xxx
	 * (first letter lowered, as a bean property), value String.valueOf(result). Null results are
	 * left out, since Volley cannot send a null value.
	 */
	public static <T extends AbstractReqDto> Map<String, String> getMap(T t) {
		Map<String, String> map = new HashMap<String, String>();
		for (Method m : t.getClass().getMethods()) {
			String name = m.getName();
			if (!name.startsWith("get") || name.length() == 3 || name.equals("getClass")
					|| m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())) {
				continue;
			}
			Object value;
			try {
				value = m.invoke(t);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			if (value != null) {
				map.put(propertyName(name.substring(3)), String.valueOf(value));
			}
		}
		return map;
	}

	private static String propertyName(String s) {
		if (s.length() > 1 && Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) {
			return s;
		}
		return Character.toLowerCase(s.charAt(0)) + s.substring(1);
	}
}
