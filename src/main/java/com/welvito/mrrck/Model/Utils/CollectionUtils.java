package com.welvito.mrrck.Model.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtils {

	/**
	 * 复制map, 把null值换成""; map为null时返回空map
	 */
	public static Map<String, String> checkMapValueNull2String(Map<String, String> map) {
		Map<String, String> result = new HashMap<String, String>();
		if (map != null) {
			for (Map.Entry<String, String> e : map.entrySet()) {
				result.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
		}
		return result;
	}
}
