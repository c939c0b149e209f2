/*
 * A user profile with a numeric uid and string fields for name, phone, card number, gender,
 * birthday and avatar. Every field is read-only, and gender and birthday stay as raw strings that
 * nothing here parses. Instances arrive through ReMessage's user slot.
 */
package com.zalveno.syxrmyy_patient.user.model;

public class User
{
    private int uid;
    private String user_name;
    private String phone;
    private String card_number;
    private String gender;
    private String birthday;
    private String avatar;

    public int getUid()
    {
        return uid;
    }

    public String getUser_name()
    {
        return user_name;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getCard_number()
    {
        return card_number;
    }

    public String getGender()
    {
        return gender;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public String getAvatar()
    {
        return avatar;
    }
}
