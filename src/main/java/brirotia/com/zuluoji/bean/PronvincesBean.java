/*
 * Wraps the province list for a picker. Each ProvinceBean returns AREAS_NM from getPickerViewText,
 * which the contrarywind picker library calls to label each row. It has the same five fields as
 * the city and area records but is a separate type, so lists of the three types cannot be mixed.
 */
package brirotia.com.zuluoji.bean;

import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

public class PronvincesBean {

    private List<ProvinceBean> province;

    /**
     * This is null until setProvince runs, so callers need to handle a missing list before
     * iterating.
     */
    public List<ProvinceBean> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceBean> province) {
        this.province = province;
    }

    public static class ProvinceBean implements IPickerViewData {

        @Override
        public String getPickerViewText() {
            // The label is AREAS_NM alone. Provinces with the same name are told apart only by
            // AREAS_ID.
            return this.AREAS_NM;
        }

        /**
         * AREAS_ID : 370300
         * PID : 370000
         * AREAS_NM : 淄博市
         * AREAS_LEVEL : 1
         * AREAS_TYPE : 2
         */

        private int AREAS_ID;
        /**
         * These are primitive ints, so each reads 0 until its setter runs.
         */
        private int PID;
        private String AREAS_NM;
        private int AREAS_LEVEL;
        private int AREAS_TYPE;

        public int getAREAS_ID() {
            return AREAS_ID;
        }

        public void setAREAS_ID(int AREAS_ID) {
            this.AREAS_ID = AREAS_ID;
        }

        public int getPID() {
            return PID;
        }

        public void setPID(int PID) {
            this.PID = PID;
        }

        public String getAREAS_NM() {
            return AREAS_NM;
        }

        public void setAREAS_NM(String AREAS_NM) {
            this.AREAS_NM = AREAS_NM;
        }

        public int getAREAS_LEVEL() {
            return AREAS_LEVEL;
        }

        public void setAREAS_LEVEL(int AREAS_LEVEL) {
            this.AREAS_LEVEL = AREAS_LEVEL;
        }

        public int getAREAS_TYPE() {
            return AREAS_TYPE;
        }

        public void setAREAS_TYPE(int AREAS_TYPE) {
            this.AREAS_TYPE = AREAS_TYPE;
        }
    }
}
