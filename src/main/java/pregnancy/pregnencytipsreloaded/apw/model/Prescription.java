/*
 * Holds the prescription lines that CustomAdapter shows one per row; the list is null until
 * setPrescriptionData stores it.
 */
package pregnancy.pregnencytipsreloaded.apw.model;

import java.util.List;

public class Prescription {

    private List<String> mPrescriptionData;

    public List<String> getPrescriptionData() {
        return mPrescriptionData;
    }

    public void setPrescriptionData(List<String> mPrescriptionData) {
        this.mPrescriptionData = mPrescriptionData;
    }
}
