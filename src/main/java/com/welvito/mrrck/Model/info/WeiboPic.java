/*
 * Holds one post picture as a url and a sub_url, filled by builderByJSONObject.
 */
package com.welvito.mrrck.Model.info;

import org.json.JSONObject;

public class WeiboPic {
private String url;
private String sub_url;
public String getUrl() {
	return url;
}
public void setUrl(String url) {
	this.url = url;
}
public String getSub_url() {
	return sub_url;
}
public void setSub_url(String sub_url) {
	this.sub_url = sub_url;
}
public WeiboPic(String url, String sub_url) {
	super();
	this.url = url;
	this.sub_url = sub_url;
}
public WeiboPic() {
	super();
}

/**
 * Both keys are required. If url is missing, neither field changes; if only sub_url is missing,
 * url is still set.
 */
public void builderByJSONObject(JSONObject json)
{
	try {
		this.url = json.getString("url");
		this.sub_url = json.getString("sub_url");
	} catch (Exception exe) {
		exe.printStackTrace();
	}
}

}
