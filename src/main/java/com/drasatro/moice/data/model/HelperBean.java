package com.drasatro.moice.data.model;

/**
 * One question of the help centre; its answer is a web page.
 */
public class HelperBean {

    private String question;
    private String answerUrl;

    public String getQuestion() {
        return question;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }
}
