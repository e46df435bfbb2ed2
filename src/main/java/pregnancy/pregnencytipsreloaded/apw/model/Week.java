/*
 * Pairs week labels with drawable resource ids by index, since CustomAdapter reads position i from
 * both lists; both lists are null until their setters run.
 */
package pregnancy.pregnencytipsreloaded.apw.model;

import java.util.List;

public class Week {

    private List<String> mWeeksData;

    private List<Integer> mWeekImages;

    public List<String> getWeeksData() {
        return mWeeksData;
    }

    public void setWeeksData(List<String> mWeeksData) {
        this.mWeeksData = mWeeksData;
    }

    public List<Integer> getWeekImages() {
        return mWeekImages;
    }

    public void setWeekImages(List<Integer> mWeekImages) {
        this.mWeekImages = mWeekImages;
    }
}
