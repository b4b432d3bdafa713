/*
 * Wraps a list of city records for a picker. Each CityBean returns its AREAS_NM from
 * getPickerViewText, which the contrarywind picker library calls to label each row. The fields
 * match AreasBean.AreaBean one for one, but the two classes share no type. A List<CityBean>
 * therefore cannot be passed where a List<AreaBean> is expected.
 */
package brirotia.com.zuluoji.bean;

import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

public class CitysBean {

    /**
     * city : [{"AREAS_ID":"370300","PID":"370000","AREAS_NM":"淄博市","AREAS_LEVEL":"1","AREAS_TYPE":"2"}]
     */

    private List<CityBean> city;

    /**
     * This returns null until setCity runs, so callers need to handle a missing list separately
     * from an empty one.
     */
    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public static class CityBean implements IPickerViewData {
        @Override
        public String getPickerViewText() {
            // Only AREAS_NM reaches the picker, so cities with the same name show as identical
            // rows.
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
         * These are primitive ints, so each reads 0 until set, even where the sample above shows
         * the value quoted as text.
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
