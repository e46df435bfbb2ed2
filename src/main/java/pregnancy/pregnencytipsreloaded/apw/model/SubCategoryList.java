package pregnancy.pregnencytipsreloaded.apw.model;

import java.util.List;

/**
 * Accessors carry week names though the field holds subcategory text.
 */
public class SubCategoryList {

    private List<String> mSubCategoryDate;

    public List<String> getWeeksData() {
        return mSubCategoryDate;
    }

    public void setWeeksData(List<String> mWeeksData) {
        this.mSubCategoryDate = mWeeksData;
    }
}
