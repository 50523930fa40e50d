/*
 * Carries one quiz video: play and cover URLs, the question text, the correct answer name in
 * subject_name, the wrong answers and the submit state, all read through getters. The adapter
 * compares subject_name with the button names to find the correct button, and uses only the first
 * wrong answer.
 */
package com.peltenia.video.home.play.entity;

import java.io.Serializable;
import java.util.List;

public class VideoEntity implements Serializable {

    private String play_url;
    private String cover_url;
    private int red_circle_count;
    private int red_circle_limit;
    private String question;
    private String subject_name;
    private String vid;
    private int isSubmit;
    private List<ErrorAnswerBean> error_answer;


    public String getCoverUrl() {
        return cover_url;
    }

    public List<ErrorAnswerBean> getErrorAnswer() {
        return error_answer;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public String getPlayUrl() {
        return play_url;
    }

    public String getQuestion() {
        return question;
    }

    public String getSubjectName() {
        return subject_name;
    }

    public String getVid() {
        return vid;
    }

    /**
     * One wrong choice, identified by its id and shown by its name.
     */
    public static class ErrorAnswerBean implements Serializable{

        private String answer_id;
        private String answer_name;

        public String getAnswerId() {
            return answer_id;
        }

        public String getAnswerName() {
            return answer_name;
        }

    }

}
