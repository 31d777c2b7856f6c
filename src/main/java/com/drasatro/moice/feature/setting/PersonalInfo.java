/*
 * Serializable so that it can travel in an Intent extra. It holds six strings with plain getters
 * and setters.
 */
package com.drasatro.moice.feature.setting;

import java.io.Serializable;

/**
 * One kind of personal data, as PersonalDetailActivity shows it (the "info" extra).
 */
public class PersonalInfo implements Serializable {

    /**
     * None of the six fields is checked or given a default; each stays null until its setter runs.
     */
    private String name;
    private String target;
    private String scene;
    private String collect;
    private String detail;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
