/*
 * Plain mutable bean, not Serializable, for the second registration step: phone-based user name,
 * real name, nickname, position text with its numeric id, hospital, and the password typed twice.
 * Nothing in this class compares the two passwords or checks that userPosition matches positonId;
 * each value is stored as set.
 */
package com.evnotra.interact.vo.login;

/**
 * What the user types on the second register step.
 */
public class RegisterDTO {
    /** the phone number, which is the account's user name */
    private String userName;
    private String name;
    private String userNickName;
    private String userPosition;
    private String userHospital;
    /**
     * First and second password entries, stored separately exactly as typed.
     */
    private String userPassword1;
    private String userPassword2;
    /**
     * Numeric id of the chosen position, 0 until set. Its accessors use the spelling positonId as
     * it stands.
     */
    private long positonId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getUserHospital() {
        return userHospital;
    }

    public void setUserHospital(String userHospital) {
        this.userHospital = userHospital;
    }

    public String getUserPassword1() {
        return userPassword1;
    }

    public void setUserPassword1(String userPassword1) {
        this.userPassword1 = userPassword1;
    }

    public String getUserPassword2() {
        return userPassword2;
    }

    public void setUserPassword2(String userPassword2) {
        this.userPassword2 = userPassword2;
    }

    public long getPositonId() {
        return positonId;
    }

    public void setPositonId(long positonId) {
        this.positonId = positonId;
    }
}
