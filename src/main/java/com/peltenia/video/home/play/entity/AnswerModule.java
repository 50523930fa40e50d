/*
 * One answer choice as shown on an answer button: its display name, wrong-answer flags, selection
 * flag and submit outcome. The adapter builds two per page, the correct choice with wrong status 0
 * and the wrong one with 1, and hands each to an answer button.
 */
package com.peltenia.video.home.play.entity;

import java.io.Serializable;

public class AnswerModule implements Serializable {

    private String answer_id;
    private String answer_name;
    private int wrong_mask;
    private int wrong_status;
    private boolean item_select;
    /**
     * The adapter sets 1 only on the correct choice and 2 only on the wrong one, so each choice
     * stores its own outcome rather than the page's.
     */
    private int isSubmit;//0：未答题；1：答对；2：答错

    public String getAnswerName() {
        return answer_name;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public int getWrongMask() {
        return wrong_mask;
    }

    public int getWrongStatus() {
        return wrong_status;
    }

    public boolean isItemSelect() {
        return item_select;
    }

    public void setAnswerId(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setAnswerName(String answer_name) {
        this.answer_name = answer_name;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public void setItemSelect(boolean item_select) {
        this.item_select = item_select;
    }

    public void setWrongMask(int wrong_mask) {
        this.wrong_mask = wrong_mask;
    }

    public void setWrongStatus(int wrong_status) {
        this.wrong_status = wrong_status;
    }




}
