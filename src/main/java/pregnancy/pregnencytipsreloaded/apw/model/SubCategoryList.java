/*
 * Keeps the given list reference as is, without copying, and returns it unchanged; the field stays
 * null until the setter runs.
 */
package pregnancy.pregnencytipsreloaded.apw.model;

import java.util.List;

/**
 * Plain holder for subcategory lines.
 */
public class SubCategoryList {

    private List<String> mSubCategoryData;

    public List<String> getSubCategoryData() {
        return mSubCategoryData;
    }

    public void setSubCategoryData(List<String> mSubCategoryData) {
        this.mSubCategoryData = mSubCategoryData;
    }
}
