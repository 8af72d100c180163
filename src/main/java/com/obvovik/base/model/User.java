package com.obvovik.base.model;

import app.data.UserData;
import in.srain.cube.request.JsonData;
import java.io.Serializable;

/** A user as the server sends it: id, name, avatar and sex. Two users are equal when their ids are. */
public class User implements Serializable {

    /** Stands for no user, where a screen needs one but has none. */
    public static final User NOBODY = new User();

    public String uid = "";
    public String name = "";
    public String avatar = "";
    /** "MAN" or "WOMAN". */
    public String sex = "";
    public String remark = "";
    public int age;
    public boolean verified;

    public static User fromJson(JsonData json) {
        User user = new User();
        user.uid = json.optString("uid");
        user.name = json.optString("name");
        user.avatar = json.optString("avatar");
        user.sex = json.optString("sex");
        user.remark = json.optString("remark", user.name);
        user.age = json.optInt("age");
        user.verified = json.optBoolean("verified");
        return user;
    }

    public JsonData toJson() {
        JsonData json = JsonData.newMap();
        json.put("uid", uid);
        json.put("name", name);
        json.put("avatar", avatar);
        json.put("sex", sex);
        json.put("remark", remark);
        json.put("age", age);
        json.put("verified", verified);
        return json;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public boolean isMale() {
        return "MAN".equals(sex);
    }

    public boolean isNobody() {
        return uid.isEmpty();
    }

    public boolean isSelf() {
        return UserData.getInstance().isSelf(uid);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof User && uid.equals(((User) other).uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    /** The sex as the profile shows it: 男 or 女. */
    public String getSexDesc() {
        return isMale() ? "男" : "女";
    }
}
