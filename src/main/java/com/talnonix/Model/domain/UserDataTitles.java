/*
 * Bean holding nine user data titles, comparing and hashing by all nine fields. Lombok still
 * supplies accessors, toString and a no-arg constructor that leaves every title null.
 */
package com.talnonix.Model.domain;

import lombok.Data;

import java.util.Objects;

@Data
public class UserDataTitles {
    private String userDataTitle1;
    private String userDataTitle2;
    private String userDataTitle3;
    private String userDataTitle4;
    private String userDataTitle5;
    private String userDataTitle6;
    private String userDataTitle7;
    private String userDataTitle8;
    private String userDataTitle9;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserDataTitles that = (UserDataTitles) o;
        // Objects.equals makes the check null-safe: two null titles in the same slot match, while
        // null against "Genre" does not, and one differing slot makes the whole result false.
        if (Objects.equals(userDataTitle1, that.userDataTitle1) && Objects.equals(userDataTitle2, that.userDataTitle2) && Objects.equals(userDataTitle3, that.userDataTitle3) && Objects.equals(userDataTitle4, that.userDataTitle4) && Objects.equals(userDataTitle5, that.userDataTitle5) && Objects.equals(userDataTitle6, that.userDataTitle6) && Objects.equals(userDataTitle7, that.userDataTitle7) && Objects.equals(userDataTitle8, that.userDataTitle8) && Objects.equals(userDataTitle9, that.userDataTitle9))
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields in the same order as equals, so adding a title field means
        // updating both methods.
        return Objects.hash(userDataTitle1, userDataTitle2, userDataTitle3, userDataTitle4, userDataTitle5, userDataTitle6, userDataTitle7, userDataTitle8, userDataTitle9);
    }
}
