/*
 * Holds one user's progress on a zikar: user id, tap count and completion flag. HomeFragment
 * builds it directly, reads it with Firestore toObject and writes it with set. The Gson
 * annotations name the JSON keys, with the flag under IsCompleted.
 */
package com.brisario.counter.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Participant {

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("count")
    @Expose
    private Integer count;

    @SerializedName("IsCompleted")
    @Expose
    private Boolean IsCompleted;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }


    public Participant(String userId, Integer count, Boolean isCompleted) {
        this.userId = userId;
        this.count = count;
        this.IsCompleted = isCompleted;
    }

    /**
     * Firestore's toObject needs this no-argument constructor to create the object before filling
     * it through the setters.
     */
    public Participant() {
    }

    public Boolean getCompleted() {
        return IsCompleted;
    }

    public void setCompleted(Boolean completed) {
        IsCompleted = completed;
    }
}
