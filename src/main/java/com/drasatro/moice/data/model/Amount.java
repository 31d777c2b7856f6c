/*
 * Holds pricing data as plain fields with getters and setters and no logic. There are four price
 * strings (month, half-year, year and forever), a matching pre-price string for each, a tip string
 * and an int seconds. Prices are kept as strings, so any parsing, arithmetic or formatting is up
 * to the caller. Nothing here validates or defaults a value: an unset string stays null.
 */
package com.drasatro.moice.data.model;

public class Amount {

    private String monthPrice;
    private String halfYearPrice;
    private String yearPrice;
    private String foreverPrice;
    private String tip;
    private String monthPrePrice;
    private String halfYearPrePrice;
    private String yearPrePrice;
    private String foreverPrePrice;
    /**
     * The only numeric field, which defaults to 0 when unset; this class never reads or interprets
     * it beyond its getter.
     */
    private int seconds;

    public String getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(String monthPrice) {
        this.monthPrice = monthPrice;
    }

    public String getHalfYearPrice() {
        return halfYearPrice;
    }

    public void setHalfYearPrice(String halfYearPrice) {
        this.halfYearPrice = halfYearPrice;
    }

    public String getYearPrice() {
        return yearPrice;
    }

    public void setYearPrice(String yearPrice) {
        this.yearPrice = yearPrice;
    }

    public String getForeverPrice() {
        return foreverPrice;
    }

    public void setForeverPrice(String foreverPrice) {
        this.foreverPrice = foreverPrice;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getMonthPrePrice() {
        return monthPrePrice;
    }

    public void setMonthPrePrice(String monthPrePrice) {
        this.monthPrePrice = monthPrePrice;
    }

    public String getHalfYearPrePrice() {
        return halfYearPrePrice;
    }

    public void setHalfYearPrePrice(String halfYearPrePrice) {
        this.halfYearPrePrice = halfYearPrePrice;
    }

    public String getYearPrePrice() {
        return yearPrePrice;
    }

    public void setYearPrePrice(String yearPrePrice) {
        this.yearPrePrice = yearPrePrice;
    }

    public String getForeverPrePrice() {
        return foreverPrePrice;
    }

    public void setForeverPrePrice(String foreverPrePrice) {
        this.foreverPrePrice = foreverPrePrice;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
