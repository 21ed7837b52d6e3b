// Stand-in for the Pollfish SDK (only the members this app calls): user attributes, one chained setter per
// attribute. With no surveys to target, the setters only chain.
package com.pollfish.constants;

public class UserProperties {

    public UserProperties setGender(String value) {
        return this;
    }

    public UserProperties setYearOfBirth(String value) {
        return this;
    }

    public UserProperties setMaritalStatus(String value) {
        return this;
    }

    public UserProperties setParentalStatus(String value) {
        return this;
    }

    public UserProperties setEducation(String value) {
        return this;
    }

    public UserProperties setEmployment(String value) {
        return this;
    }

    public UserProperties setCareer(String value) {
        return this;
    }

    public UserProperties setRace(String value) {
        return this;
    }

    public UserProperties setIncome(String value) {
        return this;
    }

    public UserProperties setEmail(String value) {
        return this;
    }

    public UserProperties setPhone(String value) {
        return this;
    }

    public UserProperties setName(String value) {
        return this;
    }
}
