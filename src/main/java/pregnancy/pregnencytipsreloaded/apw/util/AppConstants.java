/*
 * Keeps the drawable ids of the forty week pictures in week order, so the picture for week n is at
 * index n - 1, e.g. week 20 at index 19.
 */
package pregnancy.pregnencytipsreloaded.apw.util;

import pregnancy.pregnencytipsreloaded.apw.R;

/**
 * A holder of static values only; callers read IMAGES directly.
 */
public class AppConstants {

    /**
     * One picture a week, index for index with the weeks array.
     */
    public static final Integer[] IMAGES = {
            R.drawable.week1,
            R.drawable.week2,
            R.drawable.week3,
            R.drawable.week4,
            R.drawable.week5,
            R.drawable.week6,
            R.drawable.week7,
            R.drawable.week8,
            R.drawable.week9,
            R.drawable.week10,
            R.drawable.week11,
            R.drawable.week12,
            R.drawable.week13,
            R.drawable.week14,
            R.drawable.week15,
            R.drawable.week16,
            R.drawable.week17,
            R.drawable.week18,
            R.drawable.week19,
            R.drawable.week20,
            R.drawable.week21,
            R.drawable.week22,
            R.drawable.week23,
            R.drawable.week24,
            R.drawable.week25,
            R.drawable.week26,
            R.drawable.week27,
            R.drawable.week28,
            R.drawable.week29,
            R.drawable.week30,
            R.drawable.week31,
            R.drawable.week32,
            R.drawable.week33,
            R.drawable.week34,
            R.drawable.week35,
            R.drawable.week36,
            R.drawable.week37,
            R.drawable.week38,
            R.drawable.week39,
            R.drawable.week40
    };
}
