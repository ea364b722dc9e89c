/*
 * User record parsed from a server JSON object with the keys uuid, user_name, sign and sign_type,
 * and passed as a Parcelable. getUserSignSn builds the signing text from the user name and uuid
 * only.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户类
 *
 */
public class PtUser implements Parcelable {

    private String uuid;
    private String userName;
    private String sign;
    private String signType;


    /**
     * Takes sign before sign_type, the reverse of the JSON read order below.
     */
    PtUser(String uuid, String userName, String sign, String sign_type) {
        this.uuid = uuid;
        this.userName = userName;
        this.sign = sign;
        this.signType = sign_type;
    }

    public static final Parcelable.Creator<PtUser> CREATOR = 
            new PtUserCreator();

    public static PtUser getUserFromJson(String json) {

        // Returned as null when the JSON is malformed or any of the four keys is missing.
        PtUser user = null;
        JSONObject object;
        try {
            object = new JSONObject(json);

            String id = object.getString("uuid");
            String name = object.getString("user_name");
            String sign_type = object.getString("sign_type");
            String sign = object.getString("sign");

            user = new PtUser(id, name, sign, sign_type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * Fixed key order with unescaped values: name n1 and uuid u1 give user_name=n1&uuid=u1. A null
     * field is appended as null, and a null user throws.
     */
    public static String getUserSignSn(PtUser user) {

        StringBuilder sb = new StringBuilder();

        sb.append("user_name=");
        sb.append(user.getUserName());

        sb.append("&uuid=");
        sb.append(user.getUuid());

        return sb.toString();
    }

	public String getSign() {
		return sign;
	}

	public String getSignType() {
		return signType;
	}

	public String getUserName() {
		return userName;
	}

	public String getUuid() {
		return uuid;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
        dest.writeString(this.userName);
        dest.writeString(this.sign);
        dest.writeString(this.signType);
    }

}
