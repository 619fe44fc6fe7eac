/*
 * Holds a user's id and names, fixed at construction, and joins the names for display.
 */
package me.welretor.model;

import org.apache.commons.lang3.StringUtils;

/**
 * A user's profile.
 */
public class User extends BaseModel {

    private String userId;
    private String firstName;
    private String lastName;

    public User(String userId, String firstName, String lastName) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** First and last name, without the one that is missing. */
    public String createFullUserNameString() {
        // With first name "Ann" and no last name this gives "Ann " trimmed to "Ann"; with neither
        // name it gives " " trimmed to an empty string.
        return StringUtils.trim(StringUtils.defaultString(firstName) + " " + StringUtils.defaultString(lastName));
    }
}
