/*
 * Request parameters carrying one categoryModel string, stored as given, plus the inherited
 * version fields.
 */
package com.drasatro.moice.data.params;

public class CategoryParams extends VersionParams {

    private String categoryModel;

    public String getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(String categoryModel) {
        this.categoryModel = categoryModel;
    }


}
