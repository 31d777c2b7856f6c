/*
 * Carries a category operation code and, when the operation needs it, the affected Category; the
 * one-argument constructor leaves the category null.
 */
package com.drasatro.moice.event;

import com.drasatro.moice.data.model.Category;

public class CRUDCategory {
    private int oper;//增删改
    private Category category;

    public CRUDCategory(int oper) {
        this.oper = oper;
    }

    //有时需要category对象
    public CRUDCategory(int oper, Category category) {
        this.oper = oper;
        this.category = category;
    }

    public int getOper() {
        return oper;
    }

    public Category getCategory() {
        return category;
    }
}
