/*
 * Holds a friend id, an add reason and two 0/1 circle flags, all fixed by the constructor, with no
 * accessors.
 */
package com.welvito.mrrck.Model.Bean.Request;

public class SubmitBean {

    private int friendId;
    private String addReason;
    private int circleIgnore;// 不让他看我的朋友圈 0 否 1 是
    private int circleShield;// 不看他的朋友圈 0 否 1 是

    /**
     * The third argument sets circleShield and the fourth sets circleIgnore, the reverse of the
     * order in which the fields are declared.
     */
    public SubmitBean(int friendId, String addReason, int circleShield, int circlelgnore){
        this.friendId = friendId;
        this.addReason = addReason;
        this.circleIgnore = circlelgnore;
        this.circleShield = circleShield;
    }

}
