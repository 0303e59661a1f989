/*
 * Callback for DDHttp that parses the JSON envelope of a response. A non-zero code goes to onFail
 * together with msg. Code 0 has its data member converted by Gson to T and passed to onSuccess.
 */
package com.alsavo.http.data;

import com.alsavo.http.NetCode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ObjectRCB<T> {
	private String resultData;

	protected abstract void onSuccess(T data);

	public abstract void onError(NetCode netCode);

	protected abstract void onFail(int code, String msg);

	protected String getResultData() {
		return resultData;
	}

	public void onAnswer(String answer) {
		JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
		int code = json.get("code").getAsInt();
		if (code != 0) {
			onFail(code, json.get("msg").getAsString());
			return;
		}
		// Keeps the raw data JSON for getResultData; it is set before onSuccess runs.
		resultData = json.get("data").toString();
		// T is read from the declared superclass, so the callback must directly extend ObjectRCB
		// with a concrete type, as in new ObjectRCB<DDUserBean>(){...}. A raw subclass fails this
		// cast.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		onSuccess(new Gson().<T>fromJson(resultData, type));
	}
}
