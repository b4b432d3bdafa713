/*
 * Holds a list of area records that a picker from the contrarywind picker library can show
 * directly, because each AreaBean supplies its own row label. The outer class only wraps the list.
 * Each AreaBean stores an AREAS_ID, a PID, a name, a level and a type as received.
 */
package brirotia.com.zuluoji.bean;

import java.util.List;

import com.contrarywind.interfaces.IPickerViewData;

public class AreasBean {


    /**
     * This stays null until setArea runs, so code that loops over getArea() must handle a missing
     * list as well as an empty one.
     */
    private List<AreaBean> area;

    public List<AreaBean> getArea() {
        return area;
    }

    public void setArea(List<AreaBean> area) {
        this.area = area;
    }

    /**
     * Implementing IPickerViewData lets a list of these go to the picker as options, with no
     * adapter class in between.
     */
    public static class AreaBean implements IPickerViewData {

        @Override
        public String getPickerViewText() {
            return this.AREAS_NM;
        }

        /**
         * AREAS_ID : 420100
         * PID : 420000
         * AREAS_NM : 武汉市
         * AREAS_LEVEL : 1
         * AREAS_TYPE : 2
         */


        private int AREAS_ID;
        /**
         * These are primitive ints, so each one reads 0 until its setter runs. A value that was
         * never set cannot be told apart from a real 0.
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
