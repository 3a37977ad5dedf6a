/*
 * Holds a string id; withId sets it and returns this, cast unchecked to the caller's subtype.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.model;

import android.support.annotation.NonNull;

public class UserId {
    public String userId;

    public <T extends UserId> T withId(@NonNull final String id) {
        this.userId = id;
        return (T) this;
    }
}
